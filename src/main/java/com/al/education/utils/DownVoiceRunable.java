/*
 * Fetches one voice file when run and reports back through a Handler. Each outcome posts a message
 * with what 999 and the two indices i and j in arg1 and arg2, so the receiver can tell which item
 * the result belongs to; only obj differs between outcomes.
 */
package com.al.education.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.al.education.utils.filedownload.DonloadLisenter;
import com.al.education.utils.filedownload.DownloadUtil;
import com.al.education.utils.filedownload.IDownloadVoiceImpOkHttp;

public class DownVoiceRunable implements Runnable {


    String path;
    public DownVoiceRunable(String path,String voice, Handler handler, int i, int j) {
        this.voice = voice;
        this.handler = handler;
        this.i = i;
        this.j = j;
        this.path = path;
    }
    String voice;
    Handler handler;
    int i;
    int j;

    @Override
    public void run() {
        // An empty or null voice address skips the download and posts an empty obj.
        if (TextUtils.isEmpty(voice)) {
            Message message = handler.obtainMessage();
            message.obj = "";
            message.what = 999;
            message.arg1 = i;
            message.arg2 = j;
            handler.sendMessage(message);
        } else {
            DownloadUtil.getInstance().setDownloadImp(new IDownloadVoiceImpOkHttp()).downloadFile(voice, new DonloadLisenter() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish(String absolute_path) {
                    synchronized (this) {
                        Message message = handler.obtainMessage();
                        // On success, obj carries the saved file's absolute path.
                        message.obj = absolute_path;
                        message.what = 999;
                        message.arg1 = i;
                        message.arg2 = j;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onFailure() {
                    Message message = handler.obtainMessage();
                    // On failure, obj carries the original voice address instead of a local path.
                    message.obj = voice;
                    message.what = 999;
                    message.arg1 = i;
                    message.arg2 = j;
                    handler.sendMessage(message);
                }
            }, path);
        }
    }
}
