/*
 * Reports whether the device has an active, connected network. It asks through the application
 * context, so callers need no context of their own.
 */
package com.al.education.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.al.education.application.MyApplication;

/**
 * Network state of the device (needs ACCESS_NETWORK_STATE).
 */
public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no default network, which counts as not connected.
        return info != null && info.isConnected();
    }
}
