// Stand-in for the iFlytek speech SDK (not served here): the SDK's entry point, made once per app.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /**
     * params is the SDK's "appid=..." string; the stand-in engine needs no account.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
