package com.al.education.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's layout inside the visible part of the window. The status bar is
 * transparent, so the layout starts at the top of the window; its height is set to the bottom of
 * the visible frame on every layout pass in which that changed, so neither the navigation bar nor
 * the soft keyboard covers it.
 */
public class AndroidWorkaround {
    private View mChildOfContent;
    private int usableHeightPrevious;

    /**
     * @param content the activity's android.R.id.content view; its first child is resized.
     */
    public AndroidWorkaround(View content) {
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            mChildOfContent.getLayoutParams().height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
