package com.al.education.Iwebview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * The "ailexue" object of the share web page (CommonNewShareWebViewActivity): each call is
 * passed to the page's handler.
 */
public class AndroidCommonInterface {
    public static final int share = 1;
    public static final int toCourseDetail = 2;

    private String TAG = "AndroidCommonInterface---";
    private Handler handler;

    public AndroidCommonInterface(Handler handler) {
        this.handler = handler;
    }

    /**
     * Opens the share window.
     */
    @JavascriptInterface
    public void share() {
        Log.e(TAG + "share", "share");
        sendMessage(share, "");
    }

    /**
     * Opens the course detail page.
     *
     * @param typeId id of the course type
     */
    @JavascriptInterface
    public void toCourseDetail(String typeId) {
        Log.e(TAG + "toCourseDetail", String.valueOf(typeId));
        sendMessage(toCourseDetail, typeId);
    }

    private void sendMessage(int what, String value) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = value;
            handler.sendMessage(message);
        }
    }
}
