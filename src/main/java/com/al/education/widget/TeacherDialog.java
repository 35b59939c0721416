/*
 * Shows a dialog whose image is loaded from a JSON record kept in shared preferences, and lets a
 * long press on its background save the whole layout as a JPEG to the gallery. The long press
 * renders the view to a bitmap on the UI thread, and a worker thread writes the file. A Handler
 * message then carries the path back to the handler's thread, which registers the file with
 * MediaStore and requests a media scan. Every dismissal, by any route, is reported to the optional
 * dismiss listener.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.bean.TeacherBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.ToastUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class TeacherDialog implements View.OnClickListener {

    private Dialog dialog;
    private Context context;
    ImageView img_code;
    private LinearLayout bg;
    /**
     * Created in the field initializer, so the Handler binds to the Looper of the thread that
     * constructs the dialog, and saved-file messages are handled there.
     */
    private MyHandler handler = new MyHandler(this);

    public TeacherDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_teacher, null);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        bg = view.findViewById(R.id.bg);
        img_code = view.findViewById(R.id.img_code);
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (teacherDialogDismissLisenter != null){
                    teacherDialogDismissLisenter.teacherDialogDismissLisenter();
                }
            }
        });

        bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The bitmap is drawn synchronously here on the UI thread; only the file write
                // moves off it. Returning false leaves the long press unconsumed.
                Toast.makeText(context, "开始生成图片", Toast.LENGTH_LONG).show();
                Bitmap bitmap = createViewBitmap(bg);
                saveMyBitmap("示例课堂公众号", bitmap);
                return false;
            }
        });

        init();
    }

    public void init() {
        // Gson parses an empty string to null, so when nothing is stored no image is loaded.
        String wxstr = (String) SPUtils.getParam(context, "WXINDEX_BEAN", "");
        Gson gson = new Gson();
        TeacherBean teacherBean = gson.fromJson(wxstr, TeacherBean.class);
        if (teacherBean != null) {
            GlideUtils.getIns().loadImg(img_code,teacherBean.getWechatAddr());
        }
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close: {
                dissmissDialog();
            }
            break;
        }
    }


    public void saveMyBitmap(final String bitName, final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The caller fixes the name, so every save targets the same path, e.g.
                // BuildConfig.IMG + "示例课堂公众号.jpeg". FileOutputStream truncates an existing file,
                // so a repeat save replaces it.
                File f = new File(BuildConfig.IMG + bitName + ".jpeg");
                if (!f.exists()) {
                    f.getParentFile().mkdirs();
                }
                try {
                    f.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(f);

                    // Quality 100 is the maximum JPEG quality. The message is sent only after the
                    // stream is flushed and closed, so the handler never sees a partly written
                    // file; an IOException is only logged and no success toast follows.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    Message message = Message.obtain();
                    message.obj = f.getPath();
                    message.what = 9;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public Bitmap createViewBitmap(View v) {
        // Needs a laid-out view, because Bitmap.createBitmap throws on a zero width or height.
        // draw() paints the view and its children at their current size.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    static class MyHandler extends Handler {
        //弱引用，解决内存泄漏问题
        public WeakReference<TeacherDialog> teacherDialog;

        public MyHandler(TeacherDialog teacherDialog) {
            this.teacherDialog = new WeakReference<TeacherDialog>(teacherDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The WeakReference lets the dialog be collected while a save is pending; a message
            // that arrives after that is dropped.
            TeacherDialog dialog = teacherDialog.get();
            if (dialog != null) {
                String path = (String) msg.obj;
                // Takes the last path segment as the name and rebuilds the path under
                // BuildConfig.IMG, e.g. ".../示例课堂公众号.jpeg" gives "示例课堂公众号.jpeg". msg.what is not
                // checked.
                String[] strings = path.split("/");
                String photo_name = strings[strings.length - 1];
                try {
                    //保存图片到相册
                    MediaStore.Images.Media.insertImage(MyApplication.getApplication().getApplicationContext().getContentResolver(),
                            BuildConfig.IMG + photo_name, photo_name, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //通知图库更新
                dialog.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(BuildConfig.IMG + photo_name))));
                // The toast still shows when insertImage threw, because that exception is only
                // logged.
                ToastUtils.getIns().showMsg("保存成功，请到相册查看吧!");
            }
        }
    }

    /**
     * Called from the Dialog's dismiss listener, so it fires for the close image, dissmissDialog
     * and back-key cancels alike.
     */
    public TeacherDialogDismissLisenter teacherDialogDismissLisenter;

    public void setDismissLienter(TeacherDialogDismissLisenter teacherDialogDismissLisenter) {
        this.teacherDialogDismissLisenter = teacherDialogDismissLisenter;
    }


    public interface TeacherDialogDismissLisenter {
        public void teacherDialogDismissLisenter();
    }
}
