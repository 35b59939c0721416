// Stand-in for GestureViewBinder (not served here): pinch-zooms and drags a view by gestures made on its container.
package com.jarvislau.destureviewbinder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touches on the group that its children do not take scale the target view between 1x and 3x
 * and, once zoomed, move it no further than its enlarged edges allow.
 */
public class GestureViewBinder {
    private static final float MAX_SCALE = 3f;
    private final View view;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    private GestureViewBinder(Context context, ViewGroup group, View view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, GestureViewBinder.this.view.getScaleX() * detector.getScaleFactor()));
                GestureViewBinder.this.view.setScaleX(scale);
                GestureViewBinder.this.view.setScaleY(scale);
                moveBy(0, 0);
                return true;
            }
        });
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
    }

    public static GestureViewBinder bind(Context context, ViewGroup group, View view) {
        return new GestureViewBinder(context, group, view);
    }

    private boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags follow the first finger; a change in finger count restarts from where it is now.
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == lastPointerCount
                && event.getPointerCount() == 1) {
            moveBy(x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : event.getPointerCount();
        return true;
    }

    /** Moves the view, keeping its scaled edges outside its original bounds. */
    private void moveBy(float dx, float dy) {
        float limitX = view.getWidth() * (view.getScaleX() - 1) / 2;
        float limitY = view.getHeight() * (view.getScaleY() - 1) / 2;
        view.setTranslationX(Math.max(-limitX, Math.min(limitX, view.getTranslationX() + dx)));
        view.setTranslationY(Math.max(-limitY, Math.min(limitY, view.getTranslationY() + dy)));
    }
}
