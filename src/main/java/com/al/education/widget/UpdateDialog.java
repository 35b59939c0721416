/*
 * Drives an in-app upgrade: a dialog shows version text, downloads the APK through DownloadManger,
 * shows progress and launches the package installer. Button behaviour is a small state machine
 * keyed on the buttons' current labels, which MyHandler rewrites when the download reports
 * completion or error. Download callbacks become Handler messages whose what field carries either
 * a percent or one of the codes 998 (error) and 999 (completed), so all view changes run on the
 * handler's thread. In forced mode the decline controls are hidden and back-key dismissal is off.
 */
package com.al.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.download.DataChanger;
import com.al.education.net.http.download.DataWatcher;
import com.al.education.net.http.download.DownloadEntry;
import com.al.education.net.http.download.DownloadManger;
import com.al.education.utils.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public boolean isForceUpdate = false; //是否强制更新 true 强制更新
    private Dialog dialog;
    private Context context;
    private String content;
    private TextView tv_content;
    private TextView tv_update, tv_cancle;
    private ImageView img_close;
    public String url; //下载的Url
    public LinearLayout ll_button; //存放立即更新和 取消更新的 按钮
    public RelativeLayout rl_progresslayout; //存放 下载进度
    private ProgressBar mProgressBar; //下载进度条
    private TextView tv_progress; //下载进度文字
    private UpdateDismissLisenter updateDismissLisenter;
    DownloadEntry downloadEntry;
    /**
     * Bound to the constructing thread's Looper; the download observer posts here instead of
     * touching views directly.
     */
    MyHandler handler = new MyHandler(this);
    private String remoteVersion = "";

    public UpdateDialog(Context context, boolean isForceUpdate, String url, String updateContent, UpdateDismissLisenter updateDismissLisenter, String remoteVersion) {
        this.context = context;
        this.isForceUpdate = isForceUpdate;
        this.url = url;
        // Builds three parts: a fixed current-version line, the remote version line, then
        // updateContent on its own line.
        this.content = "当前APP版本号:1.6.4\n更新APP版本号:" + remoteVersion + "\n" + updateContent;
        this.updateDismissLisenter = updateDismissLisenter;
        this.remoteVersion = remoteVersion;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        tv_content = view.findViewById(R.id.tv_content);
        tv_update = view.findViewById(R.id.tv_update);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        img_close = view.findViewById(R.id.img_close);
        ll_button = view.findViewById(R.id.ll_button);
        rl_progresslayout = view.findViewById(R.id.rl_progresslayout);
        mProgressBar = view.findViewById(R.id.mProgressBar);
        tv_progress = view.findViewById(R.id.tv_progress);
        tv_content.setText("" + content);
        img_close.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);

        // Forced mode hides the cancel button, both close views and, through setCancelable(false),
        // the back key, leaving only the update button.
        if (isForceUpdate) {
            tv_cancle.setVisibility(View.GONE);
            img_close.setVisibility(View.GONE);
            view.findViewById(R.id.tv_close).setVisibility(View.GONE);
            dialog.setCancelable(false);
        }

        // Removes any babytalk.apk already at the download path before this dialog's download
        // writes there. updateApk and the install branch use this same path.
        deleteFile();
    }

    private void deleteFile(){
        File file = new File(BuildConfig.APK + "babytalk.apk");
        if (file.exists()){
            file.delete();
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

            case R.id.tv_cancle: {
                // Labels act as state: "下次再说" just closes, while any other label exits the app,
                // such as the "退出App" that MyHandler sets after completion or error.
                if (tv_cancle.getText().toString().trim().equals("下次再说")) {
                    dissmissDialog();
                } else {
                    MyApplication.getApplication().exitApp();
                }
            }
            break;

            case R.id.tv_update: {
                // With the "立即更新" label this starts the download, or restarts it after an error
                // reset, and swaps the buttons for the progress bar. The offline check returns
                // early, so the buttons stay. Any other label, such as the "安装" set on completion,
                // installs the saved file.
                if (tv_update.getText().toString().trim().equals("立即更新")) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.getIns().showMsg("当前网络不可用!", 2);
                        return;
                    } else {
                        rl_progresslayout.setVisibility(View.VISIBLE);
                        ll_button.setVisibility(View.GONE);
                        updateApk();
                    }
                } else {
                    installApk(context, BuildConfig.APK + "babytalk.apk");
                }
            }
        }
    }

    private void updateApk() {
        downloadEntry = new DownloadEntry();
        downloadEntry.url = url;
        // The id is the URL's hashCode as a string, so the same URL always maps to the same id.
        // name and filePath together give the file that deleteFile removes and installApk opens.
        downloadEntry.id = url.hashCode() + "";
        downloadEntry.name = "babytalk.apk";
        downloadEntry.filePath = BuildConfig.APK;
        DataChanger.getInstance().addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                // Completion both starts the installer at once and sends 999 so the dialog also
                // shows an "安装" button. Statuses other than these three are ignored.
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    installApk(context, entry.filePath + downloadEntry.name);
                    handler.sendEmptyMessage(999);
                } else if (entry.status == DownloadEntry.DownloadStatus.downloading) {
                    // The percent travels in msg.what, so it must never equal 998 or 999, which
                    // the handler reads as error and completion.
                    handler.sendEmptyMessage(entry.percent);
                } else if (entry.status == DownloadEntry.DownloadStatus.error) {
                    handler.sendEmptyMessage(998);
                }
            }
        });
        DownloadManger.getmInstance(MyApplication.getApplication()).add(downloadEntry);
    }

    public void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(path);

        if (Build.VERSION.SDK_INT >= 24) {
            // NEW_TASK allows starting the installer from a non-Activity context, and the read
            // grant lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, MyApplication.getApplication().getPackageName() + ".fileProvider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    static class MyHandler extends Handler {
        //弱引用，解决内存泄漏问题
        private WeakReference<UpdateDialog> mUpdateDialog;

        public MyHandler(UpdateDialog updateDialog) {
            mUpdateDialog = new WeakReference<UpdateDialog>(updateDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateDialog updateDialog = mUpdateDialog.get();
            if (updateDialog != null) {
                switch (msg.what) {
                    case 998: {
                        // Error resets progress to 0 and brings the buttons back with "立即更新", so
                        // tapping it runs updateApk again. The cancel button is relabelled
                        // "退出App".
                        updateDialog.tv_progress.setText("0%");
                        updateDialog.mProgressBar.setProgress(0);
                        updateDialog.rl_progresslayout.setVisibility(View.GONE);
                        updateDialog.ll_button.setVisibility(View.VISIBLE);
                        updateDialog.tv_update.setText("立即更新");
                        updateDialog.tv_cancle.setText("退出App");
                        ToastUtils.getIns().showMsg("下载Apk失败，请点击重试!",5);
                    }
                    break;

                    case 999: {
                        updateDialog.rl_progresslayout.setVisibility(View.GONE);
                        updateDialog.ll_button.setVisibility(View.VISIBLE);
                        updateDialog.tv_update.setText("安装");
                        updateDialog.tv_cancle.setText("退出App");
                    }
                    break;

                    default: {
                        // Any other code is a percent, e.g. 42 shows "42%" and sets the bar to 42.
                        updateDialog.tv_progress.setText(msg.what + "%");
                        updateDialog.mProgressBar.setProgress(msg.what);
                    }
                    break;
                }
            }
        }
    }

    public interface UpdateDismissLisenter {
        public void updateDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal route. The constructor's listener is called without a null
        // check, so it must be non-null.
        updateDismissLisenter.updateDismiss();
    }
}
