// Stand-in for the Umeng analytics SDK (not served here): reports are written to the log instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void reportError(Context context, String error) {
        Log.e(TAG, "reportError: " + error);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "onEventObject: " + eventId + " " + map);
    }
}
