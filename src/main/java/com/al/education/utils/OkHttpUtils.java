/*
 * Lazily builds one OkHttpClient with 30-second connect, read and write timeouts. It hands the
 * same instance to every caller, so they all share its connection and thread pools.
 */
package com.al.education.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient shared by the direct calls (cocos toAPI proxy, file downloads).
 */
public class OkHttpUtils {

    private static final long TIMEOUT = 30 * 1000;
    private static OkHttpClient ins;

    private OkHttpUtils() {

    }

    /**
     * synchronized so that two threads calling it for the first time cannot each build a client.
     */
    public static synchronized OkHttpClient getIns() {
        if (ins == null) {
            ins = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        return ins;
    }
}
