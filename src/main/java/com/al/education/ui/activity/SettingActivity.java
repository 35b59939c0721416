/*
 * Settings screen that shows the app version and the size of the cache directory, clears that
 * directory, logs out, opens the two agreement pages, checks the server for a newer version and
 * saves one of three level choices. The cache size is measured on a worker thread and delivered to
 * MyHandler as message 1; clearing also runs on a worker thread and sends message 2, which
 * triggers a fresh measurement. The cache-clear prompt and the update prompt share one
 * CommonDialog, and the type field tells sure() which of the two prompts the user confirmed. The
 * chosen level is kept under the XF_LEVEL preference and restored in initData.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.CheckBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.FileSizeUtil;
import com.al.education.utils.FileUtils;
import com.al.education.utils.SPUtils;
import com.al.education.widget.CommonDialog;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseMvpActivity implements View.OnClickListener, CommonDialog.ButtonClick {
    TextView tv_memory,tv_versionnum,tv_ks,tv_bz,tv_yg;
    /**
     * Created once and reused for both prompts, so its title and tips are set again before each
     * showDialog call.
     */
    CommonDialog commonDialog;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * binds to that thread's looper and handleMessage runs on the UI thread.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * Set to 1 before the cache prompt and to 2 before the update prompt; sure() reads it to pick
     * the action, and while it is 0 sure() does nothing.
     */
    private int type = 0;
    @Override
    protected void onDestroy() {
        // Drops queued size and clear-finished messages so they are not delivered after the screen
        // is destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onDestroy();
    }

    @Override
    public void initView() {
        tv_versionnum=findViewById(R.id.tv_versionnum);
        findViewById(R.id.mButton).setOnClickListener(this);
        findViewById(R.id.rl_memory).setOnClickListener(this);
        findViewById(R.id.rl_yhfwxy).setOnClickListener(this);
        findViewById(R.id.rl_yhysxy).setOnClickListener(this);
        findViewById(R.id.rl_yjfk).setOnClickListener(this);
        findViewById(R.id.rl_version).setOnClickListener(this);
        tv_memory=findViewById(R.id.tv_memory);
        // The initial text is the same as the cache prompt's, which onClick sets again before each
        // show anyway.
        commonDialog=new CommonDialog(this,"确定删除","缓存过的数据将删除");
        commonDialog.setOnClick(this);
        tv_ks=findViewById(R.id.tv_ks);
        tv_bz=findViewById(R.id.tv_bz);
        tv_yg=findViewById(R.id.tv_yg);
        tv_ks.setOnClickListener(this);
        tv_bz.setOnClickListener(this);
        tv_yg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("设置");
        // The displayed version is hard-coded and matches the "1.6.4" string used in checpApp.
        tv_versionnum.setText("V1.6.4");
        // tv_memory stays empty until message 1 arrives from the worker thread.
        getFileSieze();
        // Replays the saved choice through onClick, which repaints all three buttons and saves the
        // same tag again, so initXFLevel runs once more; an empty or unknown value highlights no
        // button.
        String level = (String) SPUtils.getParam(this,"XF_LEVEL","");
        if ("tv_ks".equals(level)) {
            onClick(tv_ks);
        }else if ("tv_bz".equals(level)) {
            onClick(tv_bz);
        }else if ("tv_yg".equals(level)) {
            onClick(tv_yg);
        }

    }
    /**
     * Each call starts a new thread, because getFileOrFilesSize walks the directory under
     * BuildConfig.ROOT; "M" is appended to the result and the text is handed to the UI thread
     * under the key "size".
     */
    public void getFileSieze(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sizeMB =FileSizeUtil.getFileOrFilesSize(BuildConfig.ROOT,3)+"M";

                // Message.obtain reuses a message from the system pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what =1;
                Bundle bundle = new Bundle();
                bundle.putString("size",sizeMB);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
    }
    @Override
    public int getLayoutId() {
        return R.layout.acticity_setting;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Built up front but only sent by the two agreement cases, which add the page address and
        // title.
        Intent intent=new Intent(this, CommonWebViewActivity.class);
        switch (v.getId()){

            case R.id.rl_memory:
                // Marks the pending action as cache clearing before the shared dialog is shown.
                type=1;
                commonDialog.setTv_title("确定删除");
                commonDialog.setTv_tips("缓存过的数据将删除");
                commonDialog.showDialog();
                break;
            case R.id.mButton:
                //退出
                unRegisterJpush();
                SPUtils.setParam(this,"WX_CODE","");
                SPUtils.setParam(this,"UserInfo","");
                MyApplication.getApplication().setLoginBean(null);
                startActivity(new Intent(this,StartActivity.class));
                break;
            case R.id.rl_yjfk:
                startActivity(new Intent(this,KFActivity.class));
                break;
            case R.id.rl_version:
                    checpApp();

                break;
            case R.id.rl_yhfwxy:
                intent.putExtra(CommonWebViewActivity.WEBURlKEY,"http://www.edu-portal.example/xieyi.html");
                intent.putExtra("title","用户服务协议");
                startActivity(intent);
                break;
            case R.id.rl_yhysxy:
                intent.putExtra("title","隐私政策");
                intent.putExtra(CommonWebViewActivity.WEBURlKEY,"http://www.edu-portal.example/privacy.html");
                startActivity(intent);
                break;
            // The three level cases mirror each other: the chosen button gets white text on the
            // yellow background, the other two get grey text on the light background, and the
            // button's tag string is saved; these tags are the values initData compares against.
            case R.id.tv_ks:
                tv_ks.setTextColor(Color.parseColor("#FFFFFF"));
                tv_bz.setTextColor(Color.parseColor("#999999"));
                tv_yg.setTextColor(Color.parseColor("#999999"));
                tv_ks.setBackgroundResource(R.drawable.shape_cirle_corners_10yellow);
                tv_bz.setBackgroundResource(R.drawable.shape_cirle_corners_10fafafa);
                tv_yg.setBackgroundResource(R.drawable.shape_cirle_corners_10fafafa);
                saveLevel("tv_ks");
                break;
            case R.id.tv_bz:
                tv_ks.setTextColor(Color.parseColor("#999999"));
                tv_bz.setTextColor(Color.parseColor("#FFFFFF"));
                tv_yg.setTextColor(Color.parseColor("#999999"));
                tv_ks.setBackgroundResource(R.drawable.shape_cirle_corners_10fafafa);
                tv_bz.setBackgroundResource(R.drawable.shape_cirle_corners_10yellow);
                tv_yg.setBackgroundResource(R.drawable.shape_cirle_corners_10fafafa);
                saveLevel("tv_bz");
                break;
            case R.id.tv_yg:
                tv_ks.setTextColor(Color.parseColor("#999999"));
                tv_bz.setTextColor(Color.parseColor("#999999"));
                tv_yg.setTextColor(Color.parseColor("#FFFFFF"));
                tv_ks.setBackgroundResource(R.drawable.shape_cirle_corners_10fafafa);
                tv_bz.setBackgroundResource(R.drawable.shape_cirle_corners_10fafafa);
                tv_yg.setBackgroundResource(R.drawable.shape_cirle_corners_10yellow);
                saveLevel("tv_yg");
                break;
        }
    }

    /**
     * Writes the preference first and then calls initXFLevel on the application.
     */
    private void saveLevel(String tag) {
        SPUtils.setParam(this,"XF_LEVEL",tag);
        MyApplication.getApplication().initXFLevel();
    }
    //注销极光token
    private void unRegisterJpush(){
        // The callbacks are empty, so the result of the server call is ignored and logout goes on
        // regardless.
        ApiRepository.getInstance().unJpush(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> result) {

            }

            @Override
            public void onFailed(ErrorModel error) {

            }
        });
    }
    /**
     * The loading indicator shown here is hidden in both callbacks, so it clears whether the check
     * succeeds or fails.
     */
    private void checpApp(){
        showLoading();
        //检查版本更新
        ApiRepository.getInstance().check(getLt(), "1.6.4", 1, new RetrofitCallback<CheckBean>() {
            @Override
            public void onSuccess(ResultModel<CheckBean> checkBeanResultModel) {
                hideLoading();
                //有新版本
                String version=checkBeanResultModel.getData().getVersion();
                // Compares the versions numerically, part by part. The prompt shows only when the
                // server value is newer than "1.6.4"; otherwise a toast says the app is current.
                if (compareVersion(version, "1.6.4") > 0) {
                    // Marks the pending action as updating, so confirming opens the store page.
                    type=2;
                    commonDialog.setTv_title("是否更新");
                    commonDialog.setTv_tips("当前版本1.6.4\n最新版本"+checkBeanResultModel.getData().getVersion());
                    commonDialog.showDialog();
                }else {
                    Toast.makeText(getApplicationContext(),"当前已是最新版本",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
            }
        });
    }
    /**
     * Compares dotted versions part by part as numbers. Missing or non-numeric parts count as 0.
     */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Non-digits are stripped, so "4-beta" is read as 4 and a part such as "rc" becomes
            // empty and is read as 0.
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            long m = p.isEmpty() ? 0 : Long.parseLong(p);
            long n = q.isEmpty() ? 0 : Long.parseLong(q);
            // The first part that differs decides the result; later parts are never looked at.
            if (m != n) {
                return m > n ? 1 : -1;
            }
        }
        return 0;
    }
    @Override
    public void sure() {
        // Called when the shared dialog is confirmed, and branches on which prompt was shown.
        if (type==1){
        showLoading();
        // Deletion runs off the UI thread; message 2 then hides the loading indicator and measures
        // the directory again, so the label shows the emptied size.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteAllInDir(BuildConfig.ROOT);//清空根目录
                handler.sendEmptyMessage(2);
            }
        }).start();

        }else if (type==2){
            //去市场
            Intent intent = new Intent();
            // Opens the store page through a chooser, so the user picks the app that handles the
            // address.
            intent.setAction(Intent.ACTION_VIEW);
            //Url 就是你要打开的网址
            intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.al.education"));
            startActivity(Intent.createChooser(intent, "选择浏览器"));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive; messages that arrive after the activity has been collected are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<SettingActivity> mActivity;

        public MyHandler(SettingActivity activity) {
            mActivity = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                       // Fills in the size text built by getFileSieze.
                       activity.tv_memory.setText(msg.getData().getString("size"));
                        break;
                    case 2:
                        // Clearing is finished, so the loading indicator comes down and the
                        // directory is measured again.
                        activity.hideLoading();
                        activity.getFileSieze();
                        break;
                }
            }
        }
    }
}
