// Stand-in for the Youth banner 2.x (served 2.2.x lacks setDelayTime): pages its adapter's items in a ViewPager2 and turns them on a timer.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;

public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout {
    private final ViewPager2 pager;
    private BA adapter;
    private Indicator indicator;
    private OnBannerListener<T> listener;
    private long delayTime = 3000;
    private boolean autoLoop = true;
    private boolean started;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (count > 1) {
                // Wrapping from the last page jumps straight back to page 0 in this stub. Youth
                // banner 2.x instead loops by default through extra copied pages that its adapter
                // adds at each end.
                int next = (pager.getCurrentItem() + 1) % count;
                // Back to the first page without sliding across all the others.
                pager.setCurrentItem(next, next != 0);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageChanged(getItemCount(), position);
                }
            }
        });
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public Banner setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * The item count is read only here, in setIndicator and when a page is selected, so later
     * changes to the adapter's data leave the indicator stale in this stub. Youth banner 2.x
     * registers an adapter data observer that refreshes the indicator.
     */
    public Banner setAdapter(BA adapter) {
        this.adapter = adapter;
        adapter.setOnBannerListener(listener);
        pager.setAdapter(adapter);
        if (indicator != null) {
            indicator.onPageChanged(getItemCount(), pager.getCurrentItem());
        }
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(indicator.getIndicatorView(), params);
        indicator.onPageChanged(getItemCount(), pager.getCurrentItem());
        return this;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener<T> listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    /** Starts turning the pages every delay time when auto loop is on. */
    public Banner start() {
        started = true;
        removeCallbacks(loopTask);
        if (autoLoop) {
            postDelayed(loopTask, delayTime);
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the timer; lifting it starts a fresh delay.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(loopTask);
        } else if (started && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
