// Stand-in for CombineBitmap (not served here): loads pictures by URL with Glide and joins them into one square bitmap.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

public class CombineBitmap {
    private final Context context;
    private WechatLayoutManager layoutManager = new WechatLayoutManager();
    private int size;
    private String[] urls = new String[0];

    private CombineBitmap(Context context) {
        this.context = context;
    }

    public static CombineBitmap init(Context context) {
        return new CombineBitmap(context);
    }

    public CombineBitmap setLayoutManager(WechatLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Side of the result in dp. */
    public CombineBitmap setSize(int size) {
        this.size = size;
        return this;
    }

    public CombineBitmap setUrls(String... urls) {
        this.urls = urls;
        return this;
    }

    /**
     * Downloads the pictures and draws them on a light grey square; a null or failed URL leaves its
     * place empty. It blocks while loading, so it must run off the main thread. The tag names
     * the result in logs only.
     */
    public Bitmap build(String tag) {
        float density = context.getResources().getDisplayMetrics().density;
        int side = Math.max(1, (int) (size * density));
        int gap = Math.max(1, side / 30);
        Bitmap[] bitmaps = new Bitmap[urls.length];
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] == null) {
                continue;
            }
            try {
                bitmaps[i] = Glide.with(context).asBitmap().load(urls[i]).centerCrop().submit(side, side).get();
            } catch (Exception e) {
                android.util.Log.w("CombineBitmap", tag + ": " + urls[i], e);
            }
        }
        return layoutManager.combineBitmap(side, gap, 0xFFDDDDDD, bitmaps);
    }
}
