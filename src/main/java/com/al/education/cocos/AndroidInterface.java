/*
 * Exposes methods that script in an org.xwalk web view can call. Most of them log the call and
 * forward its string payload to a Handler as a Message, with the request constant in what and the
 * payload in obj, so the handler's thread does the real work. A few act directly: reportRes()
 * starts an upload, informType deletes files, OpenExceptionLogListen reports an error to Umeng,
 * and getLessonVersion reads a JSON file under ROOT and replies through the handler with its
 * version or "0.0.0". Once deletHanlder has run, every forwarded request is dropped.
 */
package com.al.education.cocos;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.utils.FileUtils;
import com.google.gson.stream.JsonReader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.xwalk.core.JavascriptInterface;

public class AndroidInterface implements IAndroidInterface {
    /**
     * These are the Message.what codes the handler switches on, so each must stay unique; they
     * are, though reportRes is 144 and sits out of numeric order.
     */
    public static final int startFllowRead = 123;
    public static final int startShow = 124;
    public static final int playRecord = 125;
    public static final int openCamera = 126;
    public static final int closeCamera = 127;
    public static final int exitGame = 128;
    public static final int downloadRes = 129;
    public static final int courseType = 130;
    public static final int toAPI = 131;
    public static final int goShopping = 132;
    public static final int closePlayRecord = 133;
    public static final int reportRes = 144;
    public static final int checkResources = 134;
    public static final int getLessonVersion = 135;
    public static final int FaceRecognition = 136;
    public static final int rechargePebble = 137;
    public static final int WechatPay = 138;//WeChat Payment
    public static final int anomalyLog = 139;//Exception log
    public static final int startScreencap = 140;//Start screenshot and recording
    public static final int stopScreencap = 141;
    public static final int stopFllowRead = 142;
    public static final int selectPhotograph = 143;
    public static final int createrVideoAndroid = 145;//create review video

    /**
     * Each method appends its own name to this prefix to form its log tag.
     */
    private String TAG = "AndroidInterface---";
    /**
     * This can become null through deletHanlder, and sendMessage checks for that before each use.
     */
    private Handler handler;

    public AndroidInterface(Handler handler) {
        this.handler = handler;
    }

    /**
     * Follow read-aloud
     * {"sentence":"hello, world","audio":"/sdcard/lesson/Lesson_0001_RolePlay_A/audio/Actor_1001_Grandmother/Lesson_0001_RolePlay_A_011_Action.ogg","voice":15}
     *
     * @param str
     */
    @Override
    @JavascriptInterface
    public void startFllowRead(String str) {
        Log.e(TAG + "startFllowRead", String.valueOf(str));
        // The JSON payload is forwarded unparsed, and the receiver reads it from message.obj.
        sendMessage(startFllowRead, str);
    }

    /**
     * Create your own video
     *
     * @param str
     */
    @JavascriptInterface
    public void createrVideoAndroid(String str) {
        Log.e(TAG + "createrVideoAndroid", String.valueOf(str));
        sendMessage(createrVideoAndroid, str);
    }

    /**
     * Start the dialog
     *
     * @param str
     */
    @Override
    @JavascriptInterface
    public void startShow(String str) {
        Log.e(TAG + "startShow", String.valueOf(str));
        sendMessage(startShow, str);
    }

    /**
     * Playback record
     *
     * @param str
     */
    @Override
    @JavascriptInterface
    public void playRecord(String str) {
        Log.e(TAG + "playRecord", String.valueOf(str));
        sendMessage(playRecord, str);
    }

    /**
     * Invoke the App's camera capture function
     *
     * @param str
     */
    @Override
    @JavascriptInterface
    public void openCamera(String str) {
        Log.e(TAG + "openCamera", String.valueOf(str));
        sendMessage(openCamera, str);
    }

    @Override
    @JavascriptInterface
    public void closeCamera() {
        Log.e(TAG + "closeCamera", "closeCamera");
        // Calls with no argument send an empty string, so obj is a String for every forwarded
        // code.
        sendMessage(closeCamera, "");
    }

    @Override
    @JavascriptInterface
    public void exitGame() {
        Log.e(TAG + "exitGame", "exitGame");
        sendMessage(exitGame, "");
    }

    /**
     * Download related resources
     */
    @Override
    @JavascriptInterface
    public void downloadRes(String str) {
        Log.e(TAG + "downloadRes", String.valueOf(str));
        sendMessage(downloadRes, str);
    }

    /**
     * The type used to program the course
     * {type: 1}
     */
    @Override
    @JavascriptInterface
    public void courseType() {
        Log.e(TAG + "courseType", "courseType");
        sendMessage(courseType, "");
    }

    @Override
    @JavascriptInterface
    public void toAPI(String str) {
        Log.e(TAG + "toAPI", String.valueOf(str));
        sendMessage(toAPI, str);
    }

    @Override
    @JavascriptInterface
    public void goShopping(String str) {
        Log.e(TAG + "goShopping", String.valueOf(str));
        sendMessage(goShopping, str);
    }

    @Override
    @JavascriptInterface
    public void closePlayRecord() {
        Log.e(TAG + "closePlayRecord", "closePlayRecord");
        sendMessage(closePlayRecord, "");
    }

    /**
     * Multimedia resources-activity.
     *
     * @param str
     */
    @JavascriptInterface
    public void reportRes(String str) {
        Log.e(TAG + "reportRes", "" + str);
        sendMessage(reportRes, str);
    }

    /**
     * Multimedia resource-javascript.
     */
    @JavascriptInterface
    public void reportRes() {
        // Unlike the one-argument overload, this skips the handler and starts the upload on the
        // thread that made the call.
        MyApplication.getApplication().startUpload();
    }

    /**
     * Reporting error logs
     *
     * @param str
     */
    @JavascriptInterface
    public void anomalyLog(String str) {
        Log.e(TAG + "anomalyLog", "==" + str);
        sendMessage(anomalyLog, str);
    }

    /**
     * Deletes the files in XF_PATH whose names start with "free"
     */
    @JavascriptInterface
    public void informType() {
        Log.e(TAG + "informType", "informType");
        // Exceptions from listing or deleting are caught and dropped, so the script is never told
        // whether any file was removed.
        try {
            // The null and size check guards against a directory that is missing or empty.
            List<File> list = FileUtils.listFilesInDir(BuildConfig.XF_PATH);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The match is a case-sensitive prefix test on the bare file name, and the
                    // delete path is XF_PATH concatenated with that name, with no separator added.
                    if (list.get(i).getName().startsWith("free"))
                        FileUtils.delete(BuildConfig.XF_PATH + list.get(i).getName());
                }
            }
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void OpenExceptionLogListen(String str) {
        String tempStr = "";
        // When a user is logged in, the id and English name go in front of the reported text on
        // their own line; otherwise only the script's string is sent.
        if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            tempStr = "用户id==" + MyApplication.getApplication().getLoginBean().getUser().getId() + " 用户名==" + MyApplication.getApplication().getLoginBean().getUser().getEnName();
            tempStr = tempStr + "\n";
        }
        MobclickAgent.reportError(MyApplication.getApplication(), tempStr + str);
    }

    /**
     * startCheckResourcesActivity
     *
     * @param str
     */
    @Override
    @JavascriptInterface
    public void checkResources(String str) {
        Log.e(TAG + "checkResources", str);
        sendMessage(checkResources, str);
    }

    /**
     * @param str json file name
     */
    @Override
    @JavascriptInterface
    public void getLessonVersion(String str) {
        Log.e(TAG + "getLessonVersion", BuildConfig.ROOT + "/" + str);

        // The name is resolved under ROOT; for example, "lesson/config.json" becomes
        // ROOT/lesson/config.json.
        File file = new File(BuildConfig.ROOT + "/" + str);
        // A missing file, or a name that resolves outside ROOT such as "../x.json", gets the
        // "0.0.0" reply below.
        if (file.exists() && isInsideRoot(file)) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                JsonReader reader = new JsonReader(new InputStreamReader(in));
                // The file must hold a JSON object, and only its top-level "version" is read while
                // every other value is skipped whole.
                reader.beginObject();
                String sStr = "";
                while (reader.hasNext()) {
                    // A repeated "version" key has its values joined together, and a missing one
                    // sends an empty string.
                    if (reader.nextName().equals("version")) {
                        // nextString also returns a number value as its text, so both 1.2 and
                        // "1.2" work.
                        sStr += reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                sendMessage(getLessonVersion, sStr);
            } catch (IOException e) {
                // Read errors, and malformed JSON (which JsonReader reports as an IOException),
                // reply "0.0.0".
                sendMessage(getLessonVersion, "0.0.0");
            } finally {
                // The stream is closed in every case once it has been opened.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            sendMessage(getLessonVersion, "0.0.0");
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and the trailing separator
     * stops a sibling such as ROOT-old from passing as inside ROOT. For example, with ROOT
     * "/sdcard/a", "/sdcard/a/../b.json" becomes "/sdcard/b.json" and fails the test, and an
     * IOException also gives false.
     */
    private static boolean isInsideRoot(File file) {
        try {
            String basePath = new File(BuildConfig.ROOT + "/").getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Gesture recognition
     *
     * @param str
     */
    @Override
    @JavascriptInterface
    public void FaceRecognition(String str) {
        Log.e(TAG + "FaceRecognition", "==>" + str);
        sendMessage(FaceRecognition, str);
    }

    /**
     * obtainMessage takes a pooled Message, and sendMessage queues it for the handler's Looper
     * thread; with no handler the request is silently dropped.
     */
    public void sendMessage(int what, String value) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = value;
            handler.sendMessage(message);
        }
    }

    @JavascriptInterface
    public void rechargePebble(String str) {
        Log.e(TAG + "rechargePebble", "----" + str);
        sendMessage(rechargePebble, str);
    }

    @JavascriptInterface
    public void WechatPay(String str) {
        Log.e(TAG + "WechatPay", "----" + str);
        sendMessage(WechatPay, str);
    }

    /**
     * After this, every call that forwards is a no-op, while reportRes(), informType,
     * OpenExceptionLogListen and the file reading in getLessonVersion still run.
     */
    public void deletHanlder() {
        handler = null;
    }

    @JavascriptInterface
    public void startScreencap(String str) {
        Log.e(TAG + "startScreencap", "----" + str);
        sendMessage(startScreencap, str);
    }

    @JavascriptInterface
    public void stopScreencap() {
        Log.e(TAG + "stopScreencap", "----");
        sendMessage(stopScreencap, "");
    }

    @JavascriptInterface
    public void stopFllowRead() {
        Log.e(TAG + "stopFllowRead", "----");
        sendMessage(stopFllowRead, "");
    }

    @JavascriptInterface
    public void selectPhotograph(String str) {
        Log.e(TAG + "selectPhotograph", "----" + str);
        sendMessage(selectPhotograph, str);
    }
}
