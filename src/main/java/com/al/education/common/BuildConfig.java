package com.al.education.common;

import android.os.Environment;

import com.al.education.application.MyApplication;

import java.io.File;

/**
 * des: apk需要配置的一些信息
 */
public class BuildConfig {

    public static final String NATIVE_EXPRESS_SUPPORT_VIDEO_POS_ID = "YOUR_NATIVE_EXPRESS_POS_ID";
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    public static final String GDTADSDK_APP_ID = "YOUR_GDT_APP_ID";




    public static String ADDRESS = "app.example";
    public static String PORT = "/";
    public static String HTTP = "http://";
    public static boolean DEBUG_MODE = false;
    public static String BASE_URL = BuildConfig.HTTP + BuildConfig.ADDRESS + BuildConfig.PORT;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String RY_APP_ID = "YOUR_RONGCLOUD_APP_KEY";

    public static String XF_PATH = getCachePath("/AlxXfyy/");
    public static String ROOT = getCachePath("/AlxWebPakge");
    public static String IMG = getCachePath("/img/");
    public static String APK = getCachePath("/apk/");
    public static String BookVoice = getCachePath("/BookVoice/");

    public static String RecordVideo = getCachePath("/RecordVideo/");
    public static String RequierVoice = getCachePath("/RequierVoice/");
    //合成视频 存储文件
    public static String HbgDir = getCachePath("/hbgDir/");
    public static final boolean LOG_ON = true;//log是否开启
    public static final String APK_NAME = "babytalk.apk";//保存apk至SD中的名称

    public static String getCachePath(String path) {
        String fPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //sdcard已挂载
            fPath = MyApplication.getApplication().getExternalFilesDir(null).getAbsolutePath() + path;
        } else {
            //sdcard未安装或者没有挂载上
            fPath = MyApplication.getApplication().getApplicationContext().getFilesDir().getAbsolutePath() + path;
        }
        File file = new File(fPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fPath;
    }

}
