package com.al.education.widget.flipage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.al.education.bean.HbgDetail;

import java.util.LinkedList;
import java.util.List;

/**
 * Decodes the page images of a picture book (local files named by getPageImg) on a worker thread
 * and keeps the last CACHE_SIZE of them. PageFlipView asks with getBitmap; a page not yet decoded
 * is queued and the listener is told when it is ready.
 */
public class LoadBitmapTask implements Runnable {
    private static final int CACHE_SIZE = 8;
    private final LinkedList<Integer> queue = new LinkedList<>();
    private final LruCache<Integer, Bitmap> cache = new LruCache<>(CACHE_SIZE);
    private List<HbgDetail.BookBean.PagesBean> pages;
    private int maxWidth;
    private int maxHeight;
    private int screenWidth;
    private volatile Thread thread;
    private Runnable onLoadedListener;

    public LoadBitmapTask(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param width  page width in pixels; a page is decoded no larger than this, nor than half
     *               the screen width, keeping its proportions
     * @param height page height in pixels
     */
    public void setInfo(List<HbgDetail.BookBean.PagesBean> pages, float width, float height) {
        this.pages = pages;
        maxWidth = (int) Math.min(width, screenWidth / 2f);
        maxHeight = (int) (height * maxWidth / width);
    }

    int getPageCount() {
        return pages == null ? 0 : pages.size();
    }

    void setOnLoadedListener(Runnable onLoadedListener) {
        this.onLoadedListener = onLoadedListener;
    }

    /**
     * Returns the decoded page, or null while it is being loaded (or the index is out of range).
     */
    Bitmap getBitmap(int index) {
        if (index < 0 || index >= getPageCount()) {
            return null;
        }
        Bitmap bitmap = cache.get(index);
        if (bitmap == null) {
            synchronized (queue) {
                if (!queue.contains(index)) {
                    queue.add(index);
                    queue.notify();
                }
            }
        }
        return bitmap;
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "LoadBitmapTask");
            thread.start();
        }
    }

    /**
     * Ends the worker after the page it is decoding; queued pages wait for the next start().
     */
    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Drops the queued pages and the decoded ones.
     */
    public void cleanQueue() {
        synchronized (queue) {
            queue.clear();
        }
        cache.evictAll();
    }

    @Override
    public void run() {
        // A stopped worker sees that it is no longer the task's thread and ends.
        while (thread == Thread.currentThread()) {
            int index;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                index = queue.peek();
            }
            Bitmap bitmap = decode(pages.get(index).getPageImg());
            synchronized (queue) {
                queue.remove(Integer.valueOf(index));
            }
            if (bitmap != null) {
                cache.put(index, bitmap);
                if (onLoadedListener != null) {
                    onLoadedListener.run();
                }
            }
        }
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The largest power of two that keeps the image at least the wanted size.
        int sampleSize = 1;
        while (maxWidth > 0 && options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
