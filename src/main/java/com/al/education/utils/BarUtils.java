/*
 * Static helpers that change system-bar flags on an activity's window. One makes the status bar
 * transparent with the content drawn under it. The others switch light-mode icon flags on the
 * decor view, and do nothing below the API level that supports them.
 */
package com.al.education.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and navigation bar helpers.
 */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets given to views steady as the bars change. Both are ORed into the
            // current visibility so other flags stay set.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is added before the color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below Lollipop, setStatusBarColor does not exist, so the translucent-status flag is
            // used instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Light mode draws dark status bar icons (API 23 and up).
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isLightMode);
        }
    }

    /**
     * Light mode draws dark navigation bar buttons (API 26 and up).
     */
    public static void setNavBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, isLightMode);
        }
    }

    private static void setSystemUiFlag(Activity activity, int flag, boolean on) {
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // Sets or clears only the given bit: with vis 0x0500 and flag 0x2000, on gives 0x2500 and
        // off gives back 0x0500.
        decorView.setSystemUiVisibility(on ? vis | flag : vis & ~flag);
    }
}
