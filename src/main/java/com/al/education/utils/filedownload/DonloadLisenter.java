package com.al.education.utils.filedownload;

/**
 * Progress of one download. Called on an OkHttp worker thread; onFinish or onFailure ends it.
 */
public interface DonloadLisenter {

    void onStart();

    /**
     * @param progress 0-100
     */
    void onProgress(int progress);

    /**
     * @param path absolute path of the saved file
     */
    void onFinish(String path);

    void onFailure();
}
