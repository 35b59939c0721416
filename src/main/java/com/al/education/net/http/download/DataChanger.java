/*
 * Process-wide Observable that sends each DownloadEntry status change to registered watchers. It
 * also keeps the latest entry object per id, so later add, pause or cancel requests reuse the live
 * entry with its progress. Completed entries leave the map right after their final notification.
 */
package com.al.education.net.http.download;

import java.util.LinkedHashMap;
import java.util.Observable;

// 数据通知者
public class DataChanger extends Observable {

    private DataChanger() {
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DataChanger singleton = null;

    public static DataChanger getInstance() {
        if (singleton == null) {
            synchronized (DataChanger.class) {
                if (singleton == null) {
                    singleton = new DataChanger();
                }
            }
        }
        return singleton;
    }

    /**
     * 提交状态改变通知观察者
     *
     * @param entry
     */
    public void postStatus(DownloadEntry entry) {
        addToOperatedEntryMap(entry.id, entry);
        // Observable.notifyObservers does nothing unless the changed flag has been set first.
        setChanged();
        notifyObservers(entry);
        if (entry.status == DownloadEntry.DownloadStatus.completed) {
            // Removed only after notifying, so watchers still receive the completed entry; a later
            // query for this id returns null.
            mOperterEntries.remove(entry.id);
        }
    }

    private LinkedHashMap<String, DownloadEntry> mOperterEntries = new LinkedHashMap<>();

    /**
     * 添加操作数据到映射表
     *
     * @param id
     * @param downloadEntry
     */
    public void addToOperatedEntryMap(String id, DownloadEntry downloadEntry) {
        mOperterEntries.put(id, downloadEntry);
    }

    /**
     * 是否包含下载实体
     *
     * @param id id
     */
    public boolean containsDownLoadEntry(String id) {
        return mOperterEntries.containsKey(id);
    }

    /**
     * 通过id查询下载条目
     *
     * @param id        id
     * @return {@link DownloadEntry}
     */
    public DownloadEntry queryDownloadEntryById(String id) {
        return mOperterEntries.get(id);
    }

}
