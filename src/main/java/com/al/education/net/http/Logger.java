/*
 * Writes error-level log lines, cutting long messages into chunks so each call to Log.e stays
 * within 5000 characters. It also logs a marker line that names the method that called
 * printMethod.
 */
package com.al.education.net.http;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private static final int LOG_LENGTH = 5000;

    public static void e(String tag, String message) {
        // Null or empty messages produce no output at all.
        if (TextUtils.isEmpty(message))
            return;
        int strLength = message.length();
        // A 12000-character message recurses twice and is logged as characters 0–5000, 5000–10000
        // and 10000–12000.
        if (strLength > LOG_LENGTH) {
            Log.e(tag, message.substring(0, LOG_LENGTH));
            e(tag, message.substring(LOG_LENGTH, message.length()));
        } else
            Log.e(tag, message);
    }

    /**
     * 打印信息
     *
     * @param object 要打印的对象，取其类名
     * @param msg    打印的消息
     */
    public static void e(Object object, String msg) {
        e(object.getClass().getSimpleName(), msg);
    }

    /**
     * 打印方法调用
     *
     * @param object 要打印的对象，取其类名
     */
    public static void printMethod(Object object) {
        String tagName = object.getClass().getSimpleName();
        // Index 4 resolves to the caller of printMethod, because frame 3 is printMethod itself.
        String msg = "-----------------------------" + ClassUtil.getCallMethodName(4)
                + "-----------------------------";
        e(tagName, msg);
    }

}
