/*
 * Downloads one URL asynchronously with OkHttp to a local file path and reports the outcome to a
 * DownLoadLisenter. downloadFile stores the URL, path and listener in fields and enqueues the
 * request with this object as its callback. OkHttp later calls onFailure or onResponse on its own
 * worker thread, and those read the same fields. Because each call overwrites the fields, one
 * instance serves one download at a time. An existing file whose length matches the reported body
 * length is kept, and completion is reported without reading the body.
 */
package com.al.education.utils.hbgdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadImpOkHttpNoProgress implements Callback {

    /**
     * Thirty seconds in milliseconds, applied alike to connect, read and write.
     */
    public static final long TIMEOUT = 30 * 1000;
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build();

    private DownLoadLisenter downLoadLisenter;
    private String url1;
    private String fileName;

    public void downloadFile(String url, String destFileDir, DownLoadLisenter downLoadLisenter) {

        this.url1 = url;
        this.fileName = destFileDir;
        this.downLoadLisenter = downLoadLisenter;

        Request request = null;
        // Request.Builder.url throws on a malformed URL; that failure is reported here,
        // synchronously on the caller's thread, and not through onFailure.
        try {
            request = new Request.Builder()
                    .url(url1).addHeader("Connection", "close")
                    .build();
            okHttpClient.newCall(request).enqueue(this);
        } catch (Exception e) {
            if (downLoadLisenter != null)
                downLoadLisenter.downFailure(e.getMessage());
            e.printStackTrace();
        }

    }

    //下载失败
    @Override
    public void onFailure(Call call, IOException e) {
        if (downLoadLisenter != null)
            downLoadLisenter.downFailure(e.getMessage());

    }


    //收到响应，写入文件
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        boolean isNeedDownload = true;
        try {
            // Non-2xx responses are turned into an exception so the catch below reports them, e.g.
            // a 404 gives the message "HTTP 404".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File downFile = new File(fileName);
            if (downFile.exists()) {
                // contentLength is -1 when the server sends no length, so an existing file never
                // matches then and is deleted and fetched again.
                if (downFile.length() == response.body().contentLength()) {
                    isNeedDownload = false;
                } else {
                    downFile.delete();
                }
            }
            if (isNeedDownload) {
                is = response.body().byteStream();
                // FileOutputStream truncates, so a partial file from an earlier run is replaced.
                fos = new FileOutputStream(fileName);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                if (downLoadLisenter != null)
                    downLoadLisenter.downComplete();
            } else {
                if (downLoadLisenter != null)
                    downLoadLisenter.downComplete();
            }
        } catch (Exception e) {
            if (downLoadLisenter != null) {
                downLoadLisenter.downFailure(e.getMessage());
            }
            e.fillInStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
            // Closing the response releases the connection even when the body was never read.
            response.close();
        }


    }
}
