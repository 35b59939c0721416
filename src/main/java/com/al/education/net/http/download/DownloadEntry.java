/*
 * State of one download, serializable so it can be passed as a whole, with its status, progress
 * counts and per-thread ranges.
 */
package com.al.education.net.http.download;

import java.io.Serializable;
import java.util.HashMap;

// 下载实体
public class DownloadEntry implements Serializable {

    public String id;
    public String name;
    public String url;
    // 保存目录，文件为 filePath/name
    public String filePath;
    public DownloadStatus status;
    public long totalLength;
    public int currentLength;
    public int percent;
    public boolean isSupportRange;
    // 每个线程已下载的长度
    public HashMap<Integer, Integer> ranges;
    public String error;

    public enum DownloadStatus {
        waiting, connecting, downloading, pause, cancel, completed, error
    }

    /**
     * 取消后清空进度
     */
    public void reSet() {
        // Only the progress is cleared; id, url, status, totalLength and isSupportRange keep their
        // values.
        currentLength = 0;
        percent = 0;
        ranges = null;
    }

    /**
     * The service gets a copy through the Intent, so entries are matched by id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadEntry && id != null && id.equals(((DownloadEntry) o).id);
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals, so copies of the same entry land in the same HashMap
        // bucket.
        return id == null ? 0 : id.hashCode();
    }
}
