/*
 * Runnable that starts a DownloadImpOkHttpNoProgress download and turns its outcome into an empty
 * Handler message, DOWNLOAD_COMPLETE or DOWNLOAD_FAILURE, dropping the failure text. run only
 * enqueues the request and returns at once. The listener calls come on OkHttp's thread, and the
 * Handler passes them to its own looper.
 */
package com.al.education.utils.hbgdownload;

import android.os.Handler;

public class DownloadRunable implements Runnable, DownLoadLisenter {
    public static final int DOWNLOAD_COMPLETE = 1111;
    public static final int DOWNLOAD_FAILURE = -1111;

    String url;
    String filename;
    Handler handler;

    public DownloadRunable(String url, String file, Handler handler) {
        this.filename = file;
        this.url = url;
        this.handler = handler;

    }

    @Override
    public void run() {
        DownloadImpOkHttpNoProgress downloadImpOkHttpNoProgress = new DownloadImpOkHttpNoProgress();
        downloadImpOkHttpNoProgress.downloadFile(url, filename, this);
    }

    @Override
    public void downComplete() {
        if (handler != null)
            handler.sendEmptyMessage(DOWNLOAD_COMPLETE);

    }

    @Override
    public void downFailure(String msg) {
        if (handler != null)
            handler.sendEmptyMessage(DOWNLOAD_FAILURE);

    }
}
