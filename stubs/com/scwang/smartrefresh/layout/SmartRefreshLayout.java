// Stand-in for SmartRefreshLayout 1.x (not served here): pull-down refresh and pull-up load-more around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts the content child given in the layout. Dragging the content down from its top (or up from
 * its end, when load-more is on) past a threshold starts a refresh (or load-more) and keeps a
 * spinner shown until finishRefresh (or finishLoadMore).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar header;
    private final ProgressBar footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (60 * density);
        int size = (int) (30 * density);
        int margin = (triggerDistance - size) / 2;
        // Added before the inflated children, so they sit behind the content and show as it moves away.
        header = addSpinner(context, size, margin, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = addSpinner(context, size, margin, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addSpinner(Context context, int size, int margin, int gravity) {
        ProgressBar spinner = new ProgressBar(context);
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.topMargin = margin;
        params.bottomMargin = margin;
        spinner.setVisibility(GONE);
        addView(spinner, params);
        return spinner;
    }

    /**
     * The first child that is not a spinner is taken as the content, so any other children are
     * never moved; SmartRefreshLayout, in contrast, can take a header and a footer among up to
     * three children of its own.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        // The listener runs after the current call returns, as after the real pull animation.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            settle(header);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            settle(footer);
        }
        return this;
    }

    private void startRefresh() {
        View content = getContent();
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (content != null) {
            content.animate().translationY(triggerDistance).setDuration(200).start();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        View content = getContent();
        loading = true;
        footer.setVisibility(VISIBLE);
        if (content != null) {
            content.animate().translationY(-triggerDistance).setDuration(200).start();
        }
        loadMoreListener.onLoadMore(this);
    }

    /** Moves the content back into place and then hides the given spinner. */
    private void settle(final View spinner) {
        View content = getContent();
        if (content == null) {
            spinner.setVisibility(GONE);
            return;
        }
        content.animate().translationY(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !loading) {
                    spinner.setVisibility(GONE);
                }
            }
        }).start();
    }

    /** Decides from a move whether the content is being pulled down or up; true once it is. */
    private boolean detectDrag(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - downY;
        if (content == null || refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                && !content.canScrollVertically(1)) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            downY = ev.getY();
            (dragDirection > 0 ? header : footer).setVisibility(VISIBLE);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || detectDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content != null && (dragDirection != 0 || detectDrag(ev))) {
                    // Half the finger's travel, only in the direction of the pull.
                    float offset = (ev.getY() - downY) / 2;
                    content.setTranslationY(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction == 0 || content == null) {
                    return true;
                }
                boolean passed = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(content.getTranslationY()) >= triggerDistance;
                if (passed && direction > 0) {
                    startRefresh();
                } else if (passed) {
                    startLoadMore();
                } else {
                    settle(direction > 0 ? header : footer);
                }
                return true;
            default:
                return true;
        }
    }
}
