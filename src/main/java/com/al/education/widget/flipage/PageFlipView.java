package com.al.education.widget.flipage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open picture book: the left half of the view shows an even page, the right half the page
 * after it. The host forwards its touches (window coordinates) to onFingerDown/Move/Up. Dragging
 * to the left turns the right page over to the next spread, dragging to the right turns the left
 * page back; the turning page narrows towards the spine and its back side opens on the other half.
 * On release the turn finishes if the finger is still past its starting point in the turn's
 * direction, and otherwise falls back. The view itself takes no touches.
 */
public class PageFlipView extends View {
    private static final long FLIP_DURATION = 400;
    public PageRender mPageRender = new PageRender();
    private LoadBitmapTask loadBitmapTask;
    private FlipfinshLinester flipfinshLinester;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private RectF dst = new RectF();
    private int[] location = new int[2];
    private float downX;
    /**
     * 1 while turning forward, -1 while turning back, 0 when no page is turning.
     */
    private int direction;
    /**
     * How far the current turn is, from 0 (flat) to 1 (turned over).
     */
    private float progress;
    private ValueAnimator animator;

    public PageFlipView(Context context) {
        super(context);
    }

    public PageFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadBitmapTask(LoadBitmapTask loadBitmapTask) {
        this.loadBitmapTask = loadBitmapTask;
        mPageRender.pageCount = loadBitmapTask.getPageCount();
        loadBitmapTask.setOnLoadedListener(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
    }

    public void setFlipfinshLinester(FlipfinshLinester flipfinshLinester) {
        this.flipfinshLinester = flipfinshLinester;
    }

    /**
     * Restarts page loading, which the host stops when it pauses.
     */
    public void onResume() {
        if (loadBitmapTask != null) {
            loadBitmapTask.start();
        }
    }

    public void onPause() {
        if (loadBitmapTask != null) {
            loadBitmapTask.stop();
        }
    }

    public void onFingerDown(float x, float y) {
        if (isAnimating()) {
            return;
        }
        downX = toLocalX(x);
        direction = 0;
        progress = 0;
        invalidate();
    }

    public void onFingerMove(float x, float y) {
        if (isAnimating() || getWidth() == 0) {
            return;
        }
        float dx = toLocalX(x) - downX;
        if (direction == 0) {
            if (dx < 0 && !mPageRender.isLast()) {
                direction = 1;
            } else if (dx > 0 && !mPageRender.isFirst()) {
                direction = -1;
            } else {
                return;
            }
            if (flipfinshLinester != null) {
                flipfinshLinester.fliping();
            }
        }
        progress = Math.max(0, Math.min(1, -direction * dx / getWidth()));
        invalidate();
    }

    public void onFingerUp(float x, float y) {
        if (isAnimating() || direction == 0) {
            return;
        }
        float dx = toLocalX(x) - downX;
        animateTo(-direction * dx > 0 ? 1 : 0);
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private float toLocalX(float x) {
        getLocationInWindow(location);
        return x - location[0];
    }

    private void animateTo(final float target) {
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration((long) (FLIP_DURATION * Math.abs(target - progress)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean turned = target == 1;
                if (turned) {
                    mPageRender.leftPage += 2 * direction;
                }
                direction = 0;
                progress = 0;
                invalidate();
                if (turned && flipfinshLinester != null) {
                    flipfinshLinester.flipfinsh(mPageRender.leftPage);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        if (loadBitmapTask == null) {
            return;
        }
        int left = mPageRender.leftPage;
        float spine = getWidth() / 2f;
        // Asks for the spreads before and after too, so they are ready when a turn starts.
        for (int i = left - 2; i <= left + 3; i++) {
            loadBitmapTask.getBitmap(i);
        }
        if (direction == 1) {
            drawPage(canvas, left, 0, spine);
            drawPage(canvas, left + 3, spine, getWidth());
            if (progress < 0.5f) {
                drawPage(canvas, left + 1, spine, spine + spine * (1 - 2 * progress));
            } else {
                drawPage(canvas, left + 2, spine - spine * (2 * progress - 1), spine);
            }
        } else if (direction == -1) {
            drawPage(canvas, left - 2, 0, spine);
            drawPage(canvas, left + 1, spine, getWidth());
            if (progress < 0.5f) {
                drawPage(canvas, left, spine - spine * (1 - 2 * progress), spine);
            } else {
                drawPage(canvas, left - 1, spine, spine + spine * (2 * progress - 1));
            }
        } else {
            drawPage(canvas, left, 0, spine);
            drawPage(canvas, left + 1, spine, getWidth());
        }
    }

    private void drawPage(Canvas canvas, int index, float from, float to) {
        Bitmap bitmap = loadBitmapTask.getBitmap(index);
        if (bitmap != null) {
            dst.set(from, 0, to, getHeight());
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    /**
     * Which spread is open: leftPage is the index of its left page.
     */
    public static class PageRender {
        int pageCount;
        int leftPage;

        public boolean isFirst() {
            return leftPage <= 0;
        }

        public boolean isLast() {
            return leftPage + 2 >= pageCount;
        }
    }
}
