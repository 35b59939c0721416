/*
 * Runs download requests delivered as intents, keeping at most MAX_DOWNLOAD_TASKS DownloadTasks
 * active and queueing the rest in arrival order. Each task reports back through the handler, which
 * posts the entry to DataChanger. On completion the handler also frees the slot and starts the
 * next queued entry, while pause and cancel of a running task free the slot directly.
 * mDownloadTasks and the queue are touched from onStartCommand and handleMessage, both on the main
 * thread.
 */
package com.al.education.net.http.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

// 下载服务专用执行下载操作
public class DownloadService extends Service {


    // 下载线程池
    private ExecutorService mExecutors = Executors.newCachedThreadPool();
    // 存储下载任务
    private Map<String, DownloadTask> mDownloadTasks = new HashMap<>();
    // 等待队列
    private LinkedBlockingDeque<DownloadEntry> waiteEque = new LinkedBlockingDeque<>();

    // 下载中
    public static final int NOTIFY_DOWNLOADLING = 0x1;
    // 暂停或取消
    public static final int NOTIFY_PAUSE_OR_CANCEL = 0x2;
    // 下载错误
    public static final int NOTIFY_ERROR = 0x3;
    // 正在连接
    public static final int NOTIFY_CONNECTING = 0x4;
    // 正在更行进度
    public static final int NOTIFY_UPDATEING = 0x5;
    // 完成
    public static final int NOTIFY_COMPLETE = 0x6;
    // 下载数据改变
    public DataChanger mDataChanger;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs it, and a Service
     * is constructed on the main thread, so task callbacks are replayed there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadEntry obj = (DownloadEntry) msg.obj;
            // checkNext runs before postStatus, so the next queued entry is already started when
            // watchers hear of the completion.
            if (msg.what == NOTIFY_COMPLETE) {
            	// 下载完成，开始等待队列中的下一个任务
                checkNext(obj);
            }
           // 通知更新ui
            DataChanger.getInstance().postStatus(obj);

        }
    };

    /**
     * Completion, pause and cancel of a running task reach here to hand the freed slot on.
     */
    private void checkNext(DownloadEntry obj) {
        // The task may already be gone because pause or cancel removed it first; remove then does
        // nothing.
        mDownloadTasks.remove(obj.id);
        DownloadEntry entry = waiteEque.poll();
        if (entry != null) {
            startDownload(entry);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDataChanger = DataChanger.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            DownloadEntry entry = (DownloadEntry) intent
                    .getSerializableExtra(Contants.KEY_DOWNLOAD);
            // The entry read from the intent is replaced by the instance DataChanger holds, so the
            // task updates the same object that watchers receive.
            if (mDataChanger.containsDownLoadEntry(entry.id)) {
                entry = mDataChanger.queryDownloadEntryById(entry.id);
            }
            // A missing action yields -1, which matches no case in doAction and is ignored.
            int action = intent.getIntExtra(Contants.KEY_DOWNLOAD_ACTION,
                    -1);
            doAction(action, entry);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 执行动作
     *
     * @param action
     * @param entry
     */
    private void doAction(int action, DownloadEntry entry) {
        switch (action) {
            case Contants.KEY_DOWNLOAD_ACTION_ADD:
                addDownload(entry);
                break;
            case Contants.KEY_DOWNLOAD_ACTION_PAUSE:
                pauseDownload(entry);
                break;
            case Contants.KEY_DOWNLOAD_ACTION_CANCEL:
                cancelDownload(entry);
                break;
        }
    }

    /**
     * 暂停（移除）下载
     *
     * @param entry {@link DownloadEntry}
     */
    private void pauseDownload(DownloadEntry entry) {
        DownloadTask task = mDownloadTasks.get(entry.id);
        // A running task is paused and its slot handed on, while an entry that is only queued
        // leaves the queue and gets pause status at once without any task.
        if (task != null) {
            task.pause();
            mDownloadTasks.remove(entry.id);
            checkNext(entry);
        } else {
            waiteEque.remove(entry);
            // 未开始下载 直接更新ui
            entry.status = DownloadEntry.DownloadStatus.pause;
            DataChanger.getInstance().postStatus(entry);
        }

    }

    /**
     * 取消（移除）下载
     *
     * @param entry {@link DownloadEntry}
     */
    private void cancelDownload(DownloadEntry entry) {
        // Removing first frees the slot at once. The freed slot then starts the next waiting
        // entry.
        DownloadTask task = mDownloadTasks.remove(entry.id);
        if (task != null) {
            task.cancel();
            checkNext(entry);
        } else {
            waiteEque.remove(entry);
            // 未开始下载 直接更新ui
            entry.status = DownloadEntry.DownloadStatus.cancel;
            DataChanger.getInstance().postStatus(entry);
        }
    }

    /**
     * 开始下载
     *
     * @param entry {@link DownloadEntry}
     */
    private void startDownload(DownloadEntry entry) {
        // Registered before start, so a later pause or cancel finds it; start may already post a
        // connecting message through the handler.
        DownloadTask task = new DownloadTask(handler, entry, mExecutors);
        mDownloadTasks.put(entry.id, task);
        task.start();
    }

    /**
     * 添加下载任务
     *
     * @param entry {@link DownloadEntry}
     */
    private void addDownload(DownloadEntry entry) {
        // Example: with two tasks running, a third add is queued and shown as waiting, and it
        // starts when a completion, pause or cancel calls checkNext.
        if (mDownloadTasks.size() >= Contants.MAX_DOWNLOAD_TASKS) {
            waiteEque.offer(entry);
            // 等待中 直接更新ui
            entry.status = DownloadEntry.DownloadStatus.waiting;
            DataChanger.getInstance().postStatus(entry);
        } else {
            startDownload(entry);
        }
    }
}
