/*
 * Moves the view by the raw screen delta between touch events while keeping it inside its parent,
 * then on release animates it to whichever side edge its centre is nearer. Touch state lives in
 * the fields and is reset on each ACTION_DOWN. A gesture becomes a drag only after leaving the
 * slop around the down point; otherwise release calls performClick.
 */
package com.al.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button that can be dragged inside its parent and, when let go, slides to the nearer
 * side edge. A touch that moves no more than the touch slop is a click.
 */
public class AttachButton extends AppCompatImageView {
    private float downX, downY;
    private float lastX, lastY;
    /**
     * True once the current gesture has moved past touchSlop; stays true until the next down.
     */
    private boolean isDrag;
    private int touchSlop;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = lastX = rawX;
                downY = lastY = rawY;
                // Keeps the parent from taking over the gesture while the button is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last event, so slow movement adds up: with
                // a slop of 8, three moves of 3 px each start a drag.
                if (!isDrag && (Math.abs(rawX - downX) > touchSlop || Math.abs(rawY - downY) > touchSlop)) {
                    isDrag = true;
                }
                if (isDrag) {
                    // Kept inside the parent.
                    float x = Math.max(0, Math.min(getX() + rawX - lastX, parent.getWidth() - getWidth()));
                    float y = Math.max(0, Math.min(getY() + rawY - lastY, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                // Updated even before a drag starts, so the first dragged step moves only by the
                // delta since the previous event.
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    // Compares centres: in a 1000 px parent a 100 px button at x 420 has centre
                    // 470 and goes to 0; at x 460, centre 510, it goes to 900.
                    float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(targetX).setDuration(200).start();
                } else {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the later move and up events coming to this view.
        return true;
    }
}
