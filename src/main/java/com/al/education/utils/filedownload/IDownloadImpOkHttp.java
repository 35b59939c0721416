/*
 * Fetches a url asynchronously with the client from OkHttpUtils.getIns() and streams the body into
 * a file, reporting through a DonloadLisenter. downloadFile builds the request on the caller's
 * thread, calls onStart, then enqueues the call. The callback hands the response to saveFile,
 * which writes the body and reports progress. The download ends with onFinish on success, or with
 * the partial file deleted and onFailure. getFilePath decides where the file goes, so subclasses
 * change the target without touching the transfer.
 */
package com.al.education.utils.filedownload;

import com.al.education.common.BuildConfig;
import com.al.education.utils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads over OkHttp with progress. The path given is a file name: the file is saved under
 * BuildConfig.ROOT (lesson packages, unzipped there by the caller).
 */
public class IDownloadImpOkHttp implements IDownload {

    @Override
    public void downloadFile(String url, final DonloadLisenter lisenter, String path) {
        // The target is resolved once, before the call, and shared with the callback so a failed
        // save can delete it.
        final File file = new File(getFilePath(path));
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            // A malformed url is reported here, on the caller's thread.
            e.printStackTrace();
            lisenter.onFailure();
            return;
        }
        // onStart comes only after the request is valid, so a malformed url gives onFailure
        // without any onStart.
        lisenter.onStart();
        OkHttpUtils.getIns().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                lisenter.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (saveFile(response, file, lisenter)) {
                    lisenter.onFinish(file.getAbsolutePath());
                } else {
                    // Removes whatever was partly written; if the file was never opened, there is
                    // nothing to remove.
                    file.delete();
                    lisenter.onFailure();
                }
            }
        });
    }

    /**
     * Where the file named by the caller is saved.
     */
    protected String getFilePath(String path) {
        return BuildConfig.ROOT + "/" + path;
    }

    /**
     * Writes the body to the file, reporting each new whole percent when the length is known.
     */
    private boolean saveFile(Response response, File file, DonloadLisenter lisenter) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // contentLength is -1 when no length is sent and 0 for an empty body; both skip
            // progress, so the listener may go straight from onStart to onFinish.
            long total = body.contentLength();
            long current = 0;
            int lastProgress = -1;
            byte[] buf = new byte[8192];
            int len;
            is = body.byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                if (total > 0) {
                    // Multiplying before dividing keeps whole percents: 4096 of 10000 bytes gives
                    // 409600 / 10000 = 40; long arithmetic keeps the product from overflowing on
                    // large files.
                    int progress = (int) (current * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        lisenter.onProgress(progress);
                    }
                }
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Closing the response releases the connection whether the copy succeeded or threw.
            response.close();
        }
    }
}
