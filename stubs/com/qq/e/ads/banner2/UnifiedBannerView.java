// Stand-in for the GDT ad SDK (not served here): an empty banner; no ad is served, so a load answers onNoAD on the main looper.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener listener;
    private final Runnable noAd = new Runnable() {
        @Override
        public void run() {
            listener.onNoAD(AdError.noAd());
        }
    };

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        mainHandler.post(noAd);
    }

    public void destroy() {
        mainHandler.removeCallbacks(noAd);
    }
}
