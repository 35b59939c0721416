/*
 * Shows the service teacher's greeting, WeChat number and QR code image, read from a TeacherBean
 * stored as JSON in shared preferences. A long press on the code area saves it as a gallery image.
 * The press draws rl_code into a bitmap on the main thread, and saveMyBitmap writes that bitmap to
 * a JPEG on a background thread. The result comes back through Myhandler as a message whose obj is
 * the file path, or null on failure. handMsg then registers the file with the media store, asks
 * the media scanner to index it and closes the loading indicator shown at the start.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.TeacherBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.ToastUtils;
import com.al.education.utils.BarUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MyTeacherActivity extends BaseMvpActivity {
    ImageView img_code;
    RelativeLayout rl_code;
    TextView tv_wx;
    TextView tv_tips1;
    TextView tv_tips2;
    @Override
    public int getLayoutId() {
        return R.layout.acticity_myteacher;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this,true);
        img_code=findViewById(R.id.img_code);
        tv_wx=findViewById(R.id.tv_wx);
        rl_code=findViewById(R.id.rl_code);
        tv_tips2=findViewById(R.id.tv_tips2);
        tv_tips1=findViewById(R.id.tv_tips1);
        rl_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.getIns().showMsg("开始生成图片");
                showLoading();
                // The bitmap holds the layout as currently drawn, so the QR image appears in the
                // saved picture only once Glide has finished loading it.
                Bitmap bitmap = createViewBitmap(rl_code);

               saveMyBitmap("爱乐学公众号",bitmap);
                // Returning false reports the long click as not consumed by this listener.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this,true);
        settitle("服务老师");
        String liveData = (String) SPUtils.getParam(this, "WXINDEX_BEAN","");
        // The null check below skips filling the views when no teacher could be parsed, leaving
        // the layout's own text in place.
        TeacherBean teacherBean = new Gson().fromJson(liveData, TeacherBean.class);
        if (teacherBean != null) {
            String teachStu="我是Baby talk的英语老师"+teacherBean.getTeacherName()+"欢迎来到我们的学习小天地。接下来的时间里老师会陪着你们一起学习哦！";
            tv_tips2.setText(teachStu);
            tv_wx.setText("微信号:"+teacherBean.getWechatNumber());
            // The QR code address comes from getWechatAddr and is loaded into img_code by
            // GlideUtils.
            GlideUtils.getIns().loadImg(img_code,teacherBean.getWechatAddr());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }



    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String errotMsg) {

    }

    /**
     * Created while the activity is being constructed, so it posts to the main thread's looper,
     * and messages from the saving thread are handled there; the weak reference inside lets a
     * finished activity be collected before a late message arrives.
     */
    Myhandler handler = new Myhandler(this);

    static class Myhandler extends Handler {
        private WeakReference<MyTeacherActivity> mActivity;

        private Myhandler(MyTeacherActivity mainActivity) {
            mActivity = new WeakReference<MyTeacherActivity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyTeacherActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }

    private void handMsg(Message msg) {
        // A null obj marks the IOException path in saveMyBitmap; both paths send what 9, which is
        // not checked here.
        String path = (String) msg.obj;
        if (path == null) {
            ToastUtils.getIns().showMsg("保存失败");
            hideLoading();
            return;
        }
        // Only the last path segment is kept and joined again with BuildConfig.IMG, so for a save
        // named bitName this rebuilds BuildConfig.IMG + bitName + ".jpeg", the file just written.
        String temp[] = path.split("/");
        String localimgName = temp[temp.length - 1];
        try {
            // A failure to insert into the media store is only logged; the scan broadcast and the
            // success toast still follow.
            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), BuildConfig.IMG + localimgName, localimgName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(BuildConfig.IMG + localimgName))));
        ToastUtils.getIns().showMsg("保存成功，请到相册查看吧!");
        hideLoading();
    }
    public void saveMyBitmap(String bitName, final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is fixed by bitName, so each save overwrites the previous picture
                // of the same name.
                File f = new File(BuildConfig.IMG + bitName + ".jpeg");
                if (!f.exists()) {
                    // Parent directories are created only when the file is missing, and the result
                    // of mkdirs is not checked, so a failed mkdir shows up as an IOException
                    // below.
                    f.getParentFile().mkdirs();
                }
                try {
                    f.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(f);
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    Message msg = Message.obtain();
                    msg.obj = f.getPath();
                    msg.what = 9;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 9;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * Needs a laid-out view, because a width or height of zero makes Bitmap.createBitmap throw
     * IllegalArgumentException; ARGB_8888 takes four bytes per pixel, so a 600×800 view needs
     * about 1.9 MB.
     */
    public Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
