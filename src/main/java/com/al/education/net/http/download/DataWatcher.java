/*
 * Adapts java.util.Observer to download updates by casting each update's data to DownloadEntry and
 * passing it to notifyUpdate.
 */
package com.al.education.net.http.download;

import java.util.Observable;
import java.util.Observer;

// 下载数据观察者
public abstract class DataWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        // Data that is not a DownloadEntry throws ClassCastException here, while null is passed
        // through.
        notifyUpdate((DownloadEntry) data);
    }

    public abstract void notifyUpdate(DownloadEntry entry);
}
