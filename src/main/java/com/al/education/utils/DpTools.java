/*
 * Converts density-independent pixels to pixels using the application's display metrics.
 */
package com.al.education.utils;

import android.util.TypedValue;

import com.al.education.application.MyApplication;

public class DpTools {

    public static int dp2px(float dp) {
        // The cast truncates: 15 dp at density 2.75 is 41.25, returned as 41.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getApplication().getResources().getDisplayMetrics()));
    }

    public static float dp2pxF(float dp) {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getApplication().getResources().getDisplayMetrics()));
    }
}
