/*
 * Hosts a Cocos course page in a Crosswalk XWalkView and serves as its native bridge for camera
 * preview, speech evaluation, playback, screen recording, downloads, REST calls, photo picking,
 * payment and report uploads. An AndroidInterface is registered under the name "ailexue" and given
 * the shared MyHandler. MyHandler then runs each request on the main thread by calling the
 * matching activity method. Every reply to the page goes through a senMsgToCocos method that posts
 * code 2222. The handler turns that message into a "javascript:ailexueReturn.xxxReturn('...')"
 * call, so worker threads and OkHttp callbacks reach the page only by that route. Per-exercise
 * state (fileName, answer, voiceResult, isRecordMovieAndVoice) is set by startFllowRead or
 * startShow and read later by handleResult and by the handler.
 */
package com.al.education.cocos;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.CheckResouceBean;
import com.al.education.bean.CocosHbBean;
import com.al.education.bean.CocosMXBean;
import com.al.education.bean.CocosReportBean;
import com.al.education.bean.LoginBean;
import com.al.education.bean.MessageEvent;
import com.al.education.bean.RechargeBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.ToastUtils;
import com.al.education.service.RecordService;
import com.al.education.ui.activity.MyCountingActivity;
import com.al.education.ui.activity.PayCountingActivity;
import com.al.education.ui.activity.WebViewActivity;
import com.al.education.utils.BarUtils;
import com.al.education.utils.FileUtils;
import com.al.education.utils.NetworkUtils;
import com.al.education.utils.OkHttpUtils;
import com.al.education.utils.ZipUtils;
import com.al.education.utils.filedownload.DonloadLisenter;
import com.al.education.utils.filedownload.DownloadUtil;
import com.al.education.utils.filedownload.IDownloadImpOkHttp;
import com.al.education.widget.WaveformView;
import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * Implements the speech EvaluatorListener and the MediaPlayer completion listener itself, so
 * scoring callbacks and playback completion arrive as methods of this activity.
 */
public class CocosWebActivity extends BaseMvpActivity implements EvaluatorListener, MediaPlayer.OnCompletionListener, CancelAdapt {
    /**
     * Intent extra key whose value is the page URL that initWeb loads.
     */
    public static String WEBURlKEY = "WEB_URL_KEY";
    private static final String TAG = "CocosWebActivity";
    /**
     * Target width-to-height ratio of the game area. It equals 1334/750 to four places, which is
     * the design size that getRellyX, getRellyY, getRellyW and getRellyH scale from.
     */
    private static final float des = 1.7786f;
    private static final int PLAY_VOICE = 7;
    /**
     * DRAW_FACE messages pass arg1 and arg2 to drawFace. DRAW_DELAY reveals the face panel after
     * the delay scheduled in handleOpenCamera, and closeCamera cancels it.
     */
    public final static int DRAW_FACE = 8;
    public final static int DRAW_DELAY = 9;

    //开启摄像头
    private static int OPEN_CAMERA = 1;
    //关闭摄像头
    private static int CLOSE_CAMERA = 0;
    //打开麦克风 语音评测
    private static int OPEN_MIC = 3;
    //关闭麦克风 语音评测
    private static int CLOSE_MIC = 4;
    //开启录屏
    private static int OPEN_RECORD_SCREEN = 5;
    //关闭录屏
    private static int CLOSE_RECORD_SCREEN = 6;
    //关闭当前界面
    private static int EXIT = 999999;
    //合并录屏视频和录音
    private static int MERGEMEDIA = 111111;


    private XWalkView mWebView;
    /**
     * Subfolder prefixed to fileName when the microphone, recorder or merge is started. Files
     * under BuildConfig.XF_PATH plus this folder are where handleResult, rellyPlayVoice and
     * checkResources look for recordings.
     */
    public String rootDir = "cocos/";
    private FrameLayout mRelativeLayout;
    private FrameLayout fl_surface;

    private ProxyCameraAndMicphone mProxyCameraAndMicphone;
    private DisplayMetrics metrics;
    private MediaProjection mediaProjection;
    /**
     * True while the camera preview should be shown. handleOpenCamera sets it only after a
     * successful parse, closeCamera clears it, and onResume uses it to reopen the preview.
     */
    private boolean isPalying = false;
    private MediaProjectionManager projectionManager;
    /**
     * Request code for the screen-capture consent screen started from the service connection.
     * onActivityResult matches on it.
     */
    private int RECORD_REQUEST_CODE = 101;
    private int STORAGE_REQUEST_CODE = 102;
    private int AUDIO_REQUEST_CODE = 103;
    private RecordService recordService;
    /**
     * True for a startShow exercise and false for startFllowRead. It selects the return function
     * in handleResult and decides whether the screen recording is stopped and merged.
     */
    private boolean isRecordMovieAndVoice = false;
    private String courseType = "";
    /**
     * total, after and front are copied from the exercise JSON and passed unchanged to
     * openMicphone by handler case 3.
     */
    private String total;
    private String after;
    private String front;

    /**
     * One handler for the whole activity lifetime. Each cross-thread request and each reply to the
     * page is serialized through it, so web view and view calls happen on the main thread.
     */
    private final MyHandler handler = new MyHandler(this);
    private LinearLayout face;
    private ImageView img_rebot;
    AndroidInterface mAndroidInterface;
    AnimationDrawable rebot;
    WaveformView mWaveformView;
    /**
     * Shared Gson used by createrVideoAndroid; the other parsers create their own instances.
     */
    Gson gson = new Gson();

    /**
     * Reads courseType, which courseType() and goShopping send on, and captures display metrics,
     * whose densityDpi configures the recorder once capture consent arrives. It also registers for
     * the EventBus progress and payment events that onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseType = getIntent().getStringExtra("courseType");
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        EventBus.getDefault().register(this);
        BuildConfig.getCachePath("/AlxXfyy/" + rootDir);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cocos_web;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


    @Override
    public void initView() {
        initWindow();
        fl_surface = findViewById(R.id.fl_surface);
        face = findViewById(R.id.face);
        img_rebot = findViewById(R.id.img_rebot);
        // Tag 12 marks the idle robot animation as loaded. drawFace compares this tag with 11 and
        // 12 so it swaps drawables only when the state changes.
        img_rebot.setTag(R.id.img_rebot, 12);
        mWaveformView = findViewById(R.id.mWaveformView);
        // The layout's background must be an AnimationDrawable for this cast to hold.
        // setOneShot(false) makes it loop until drawFace or case 0 stops it.
        rebot = (AnimationDrawable) img_rebot.getBackground();
        rebot.setOneShot(false);
        mWebView = findViewById(R.id.mWebView);
        mRelativeLayout = findViewById(R.id.mLinearLayout);
        // 适配
        setView();
    }

    /**
     * Reapplies fullscreen on every touch, so bars revealed by a swipe are hidden again on the
     * next touch before the event is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.dispatchTouchEvent(event);
    }

    private void initWindow() {
        BarUtils.transparentStatusBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        // The proxy is created and given the handler before the page loads. This way handler cases
        // 0, 1, 3, 4 and 142, which dereference it, find it set.
        mProxyCameraAndMicphone = new ProxyCameraAndMicphone(null, this);
        mProxyCameraAndMicphone.setHandler(handler);
        initWeb();
        bindService();
    }

    /**
     * 绑定录屏后台服务
     */
    private void bindService() {
        // BIND_AUTO_CREATE starts RecordService if needed. The connection callback then stores the
        // service and asks the user for screen-capture consent.
        bindService(new Intent(this, RecordService.class), connection, BIND_AUTO_CREATE);
    }

    private void initWeb() {
        XWalkPreferences.setValue(XWalkPreferences.ENABLE_JAVASCRIPT, true);
        XWalkSettings settings = mWebView.getSettings();
        mWebView.setUIClient(new XWalkUIClient(mWebView));
        mWebView.setResourceClient(new XWalkResourceClient(mWebView));
        // The interface holds the handler, so its calls from the page are handed to MyHandler. The
        // page sees it under the name "ailexue", and onDestroy removes it by the same name and
        // detaches its handler.
        mAndroidInterface = new AndroidInterface(handler);
        mWebView.addJavascriptInterface(mAndroidInterface, "ailexue");
        // 是否使用广视角，一般针对手机为false
        settings.setUseWideViewPort(false);
        // 是否放大缩小，一般针对手机为false
        settings.setLoadWithOverviewMode(false);
        // 是否支持缩放
        settings.setSupportZoom(false);
        // 是否内置缩放机制
        settings.setBuiltInZoomControls(false);
        // 不使用缓存
        settings.setCacheMode(XWalkSettings.LOAD_NO_CACHE);
        // 设置是否允许WebView使用File协议
        settings.setAllowFileAccess(true);
        //js开放window.open权限
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动下载图片
        settings.setLoadsImagesAutomatically(true);
        // Lets scripts in pages loaded from file URLs read content from any origin, not only from
        // their own file.
        settings.setAllowUniversalAccessFromFileURLs(true);
        //开启Dom缓存
        settings.setDomStorageEnabled(true);
        // 设置自动播放视频
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 设置透明
        mWebView.setBackgroundColor(2);
        mWebView.getBackground().setAlpha(0);
        mWebView.getSettings().setLayoutAlgorithm(XWalkSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The URL comes from the WEBURlKEY extra set by the starting screen.
        mWebView.loadUrl(getIntent().getStringExtra(WEBURlKEY));

    }

    /**
     * Back steps the page history one entry back while there is one and consumes the key. Only
     * with empty history does Back reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getNavigationHistory().canGoBack()) {
            mWebView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Both error callbacks forward the text to the analytics event in sendToException. Appending
     * "" turns a null message into the string "null" instead of passing null.
     */
    @Override
    public void onError(Throwable e) {
        sendToException(e.getMessage() + "");
    }

    @Override
    public void onFailed(String msg) {
        sendToException(msg + "");
    }


    /**
     * Forwards each volume level to the page as {"volume":n} through getVolumeReturn. The raw
     * audio bytes are not used.
     */
    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        JSONObject object = new JSONObject();
        try {
            object.put("volume", volume);
            senMsgToCocos("javascript:ailexueReturn.getVolumeReturn('" + object.toString() + "')");
        } catch (Exception e) {

        }
    }

    /**
     * A null result is parsed as empty text, which leaves voiceResult at "0". handleResult runs
     * after the try block, so the page gets a reply even when parsing throws.
     */
    @Override
    public void onResult(EvaluatorResult result, boolean isLast) {
        try {
            if (result == null) {
                parseXMLWithPull2("");
            } else {
                parseXMLWithPull2(result.getResultString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleResult();
    }

    /**
     * Raw score string from the evaluator XML. It is reset to "0" at the start of every exercise
     * and parsed as a float in handleResult.
     */
    public String voiceResult = "0";

    /**
     * Walks the evaluator XML with a pull parser and keeps the is_rejected and total_score
     * attributes of the read_chapter element; if several appear, the last one wins. The score is
     * kept only when is_rejected is exactly "false". For example, is_rejected="false"
     * total_score="3.8" gives "3.8", while "true" or a missing attribute gives "0".
     */
    private void parseXMLWithPull2(String xmlData) {
        String is_rejected = "";
        String total_score = "";
        try {
            int eventType;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlData));
            eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events; the string comparisons below are
                // written constant-first so a null name simply does not match.
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    // 开始解析某个结点
                    case XmlPullParser.START_TAG: {
                        if ("read_chapter".equals(nodeName)) {
                            is_rejected = xmlPullParser.getAttributeValue(null, "is_rejected");
                            total_score = xmlPullParser.getAttributeValue(null, "total_score");
                        }
                        break;
                    }
                    // 完成解析某个结点
                    case XmlPullParser.END_TAG: {
                        if ("read_chapter".equals(nodeName)) {
                            Log.i(TAG, "is_rejected=: " + is_rejected);
                            Log.i(TAG, "total_score=: " + total_score);
                        }
                        break;
                    }
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            if ("false".equals(is_rejected)) {
                voiceResult = total_score;
            } else {
                voiceResult = "0";
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Repeats the decision in finally, so a parse or IO exception part way through still
            // leaves voiceResult set from whatever attributes were read.
            if ("false".equals(is_rejected)) {
                voiceResult = total_score;
            } else {
                voiceResult = "0";
            }
        }
    }


    @Override
    public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    /**
     * An evaluator error still reports to the page. It sends whatever voiceResult holds, which
     * startFllowRead or startShow reset to "0", so the page is not left waiting.
     */
    @Override
    public void onError(SpeechError speechError) {
        handleResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * If the preview was on when the activity left the foreground, OPEN_CAMERA is posted after 500
     * ms. That message carries no "msg" data, so handleOpenCamera returns at once and the surface
     * keeps its earlier position and size while a new SurfaceView and camera are opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPalying) {
            fl_surface.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(OPEN_CAMERA, 500);
        }
    }

    /**
     * Ignores the requested animations and passes 0, 0, so every transition started from this
     * activity runs without animation.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    private volatile boolean isSetView = false;

    /**
     * The isSetView flag makes this run once. Posting to the container waits until it has been
     * laid out, so rellySetView, reached through handler code 12, reads real measured sizes.
     */
    private void setView() {
        if (isSetView) {
            return;
        }
        isSetView = true;
        mRelativeLayout.post(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(12);
            }
        });
    }

    /**
     * Fits the container to the 1334:750 ratio inside its measured area. For example, 2340×1080
     * has a ratio of about 2.17, which is above des, so the height stays 1080 and the width
     * becomes (int)(1080×1.7786) = 1920. A 1080×1080 area takes the other branch and gives
     * 1080×607.
     */
    public void rellySetView() {
        ViewGroup.LayoutParams layoutParams = mRelativeLayout.getLayoutParams();
        int width = mRelativeLayout.getMeasuredWidth();
        int height = mRelativeLayout.getMeasuredHeight();
        if (width * 1.0f / height > des) {
            layoutParams.height = height;
            layoutParams.width = (int) (height * des);
        } else {
            layoutParams.width = width;
            layoutParams.height = (int) (width / des);
        }
        mRelativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds the exercise result, sends it to the page, then shuts down capture. The duration
     * comes from the wav size, the score from voiceResult passed through getXfScore, and the
     * screen-record flag from the consent result.
     */
    private void handleResult() {
        File file = new File(BuildConfig.XF_PATH + rootDir + fileName + ".wav");
        // Used when no wav exists for fileName, so the page always receives a duration.
        float duration = 2;
        // The byte count is turned into seconds at 256000 bit/s using long division, so the result
        // is a whole number. For example, 512000 bytes gives 16, and 300000 bytes gives
        // 2400000/256000 = 9.
        if (file.exists()) {
            // 按 256000 bit/s 折算的整秒时长
            duration = file.length() * 8 / 256000;
        }
        float voiceResultInt = 0;
        // A non-numeric voiceResult leaves the raw score at 0 instead of failing the reply.
        try {
            voiceResultInt = Float.parseFloat(voiceResult + "");
        } catch (Exception e) {

        }
        float xfScore = MyApplication.getApplication().getXfScore(voiceResultInt);
        // The JSON is built by string concatenation, and fileName goes in unescaped. The whole
        // text is then wrapped in single quotes inside the JavaScript call.
        String response = "{" +
                "\"id\":\"" + fileName + "\"," +
                "\"result\":" + xfScore + "," +
                "\"duration\":" + duration + "," +
                "\"isScreenRecord\":" + isOpenRecordScreenPermisson +
                "}";
        Log.e("2121======》", response);
        if (isRecordMovieAndVoice) {
            senMsgToCocos("javascript:ailexueReturn.startShowReturn('" + response + "')");
        } else {
            senMsgToCocos("javascript:ailexueReturn.startFllowReadReturn('" + response + "')");
        }
        answer = null;
        // Messages run in the order posted, so the microphone closes first. For a show exercise
        // the screen recording is then stopped before the merge message runs.
        handler.sendEmptyMessage(CLOSE_MIC);
        if (isRecordMovieAndVoice) {
            handler.sendEmptyMessage(CLOSE_RECORD_SCREEN);
            handler.sendEmptyMessage(MERGEMEDIA);
        }
    }

    /**
     * Packs the page's JSON into the message bundle under "msg". Handler case 1 reads it back for
     * handleOpenCamera.
     */
    public void openCamera(String msg) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        message.setData(bundle);
        message.what = OPEN_CAMERA;
        handler.sendMessage(message);
    }


    /**
     * Positions the preview frame from page coordinates given in the 1334×750 design space. A null
     * message returns with nothing changed, which is how the onResume reopen keeps the old layout.
     * Invalid JSON shows a toast and returns before isPalying is set.
     */
    public void handleOpenCamera(String msg) {
        if (msg == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int x = jsonObject.optInt("x");
            int y = jsonObject.optInt("y");
            int w = jsonObject.optInt("w");
            int h = jsonObject.optInt("h");
            String openFace = jsonObject.optString("openFace", "");
            // openFace "1" schedules the face panel to appear 3 seconds later. closeCamera removes
            // that pending message if the camera closes first.
            if("1".equals(openFace)){
                handler.sendEmptyMessageDelayed(DRAW_DELAY, 3000);
            }
            if (fl_surface != null) {
                fl_surface.setX(getRellyX(x));
                fl_surface.setY(getRellyY(y));
                fl_surface.getLayoutParams().width = getRellyW(w);
                fl_surface.getLayoutParams().height = getRellyH(h);
            }
        } catch (JSONException e) {
            ToastUtils.getIns().showMsg("设置相机位置失败!");
            return;
        }
        isPalying = true;
    }

    /**
     * Each helper scales a design coordinate by the container's laid-out size. For example, with a
     * width of 1920, x = 667 maps to (667/1334)×1920 = 960, and with a height of 1080, y = 375
     * maps to 540.
     */
    private int getRellyX(int x) {
        return (int) ((x / 1334f) * mRelativeLayout.getLayoutParams().width);
    }

    private int getRellyY(int y) {
        return (int) ((y / 750f) * mRelativeLayout.getLayoutParams().height);
    }

    private int getRellyW(int w) {
        return (int) ((w / 1334f) * mRelativeLayout.getLayoutParams().width);
    }

    private int getRellyH(int h) {
        return (int) ((h / 750f) * mRelativeLayout.getLayoutParams().height);
    }

    /**
     * Does nothing when no preview is active. Otherwise it posts CLOSE_CAMERA and drops any
     * pending face-panel reveal.
     */
    public void closeCamera() {
        if(!isPalying){
            return;
        }
        isPalying = false;
        handler.sendEmptyMessage(CLOSE_CAMERA);
        handler.removeMessages(DRAW_DELAY);
    }

    /**
     * Finishes the activity through the handler, so the call is safe from the page's bridge
     * thread.
     */
    public void exitGame() {
        handler.sendEmptyMessage(EXIT);
    }


    public String answer = "";
    public String fileName = "";

    /**
     * Starts a read-along exercise. State is reset first so a stale score or file name cannot leak
     * into this result. On invalid JSON it returns after the reset without opening the microphone,
     * so no evaluation or reply follows.
     */
    public void startFllowRead(String msg) {
        voiceResult = "0";
        answer = "";
        fileName = "";
        isRecordMovieAndVoice = false;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            answer = jsonObject.optString("answer");
            fileName = jsonObject.optString("id");
            total = jsonObject.optString("total");
            after = jsonObject.optString("after");
            front = jsonObject.optString("front");

        } catch (JSONException e) {
            return;
        }
        handler.sendEmptyMessage(OPEN_MIC);
    }

    /**
     * Same as startFllowRead, except that it flags the exercise as a show. As a result, the screen
     * recording starts right after the microphone, and handleResult later stops and merges it.
     */
    public void startShow(String msg) {
        voiceResult = "0";
        answer = "";
        fileName = "";
        isRecordMovieAndVoice = true;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            answer = jsonObject.optString("answer");
            fileName = jsonObject.optString("id");
            total = jsonObject.optString("total");
            after = jsonObject.optString("after");
            front = jsonObject.optString("front");
        } catch (JSONException e) {
            return;
        }
        handler.sendEmptyMessage(OPEN_MIC);
        handler.sendEmptyMessage(OPEN_RECORD_SCREEN);
    }

    /**
     * Hands the page's JSON to handler case PLAY_VOICE, which calls rellyPlayVoice on the main
     * thread.
     */
    public void playRecord(String msg) {
        Message message = handler.obtainMessage();
        message.what = PLAY_VOICE;
        sendMessage(message, msg);
    }

    MediaPlayer mediaPlayer;

    /**
     * Plays the wav named by the JSON "id" under XF_PATH plus rootDir. A previous player is
     * stopped and released first, so only one plays at a time. mediaJson keeps the request so
     * onCompletion can echo it to the page.
     */
    public void rellyPlayVoice(String msg) {
        mediaJson = msg;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String id = jsonObject.optString("id");
            File file = new File(BuildConfig.XF_PATH + rootDir + id + ".wav");
            // Files of 10 bytes or less, or missing files, are skipped silently, and no completion
            // reply is sent for them.
            if (file.exists() && file.length() > 10) {
                mediaPlayer.setDataSource(BuildConfig.XF_PATH + rootDir + id + ".wav");
                this.mediaJson = msg;
                mediaPlayer.prepare();
                //媒体文件准备完毕时开始播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the JSON of the clip being played. "{}" means none, and onCompletion resets it to "{}"
     * so each clip is reported once.
     */
    volatile String mediaJson = "{}";

    /**
     * Reports the finished clip to playRecordReturn with the same JSON the page sent, then clears
     * it.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!"{}".equals(mediaJson)) {
            senMsgToCocos("javascript:ailexueReturn.playRecordReturn('" + mediaJson + "')");
        }
        mediaJson = "{}";
    }

    /**
     * Stops playback without releasing the player; rellyPlayVoice or onDestroy releases it later.
     */
    public void closePlayRecord() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Holds the activity weakly, so delayed messages (up to 10 s for reports, 3 s for the face
     * panel) do not keep a finished activity alive. Messages that arrive after it is collected are
     * dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<CocosWebActivity> mActivity;

        public MyHandler(CocosWebActivity activity) {
            mActivity = new WeakReference<CocosWebActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            CocosWebActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // The code fields such as OPEN_CAMERA are static but not final, so they cannot be case
            // labels. The literals 0, 1, 3, 4, 5, 6, 999999 and 111111 must stay equal to those
            // fields.
            switch (msg.what) {
                case 1://开启摄像头
                    // Each open adds a fresh SurfaceView at index 0 and hands its holder to the
                    // camera proxy. Case 0 removes it again.
                    activity.fl_surface.setVisibility(View.VISIBLE);
                    activity.handleOpenCamera(msg.getData().getString("msg"));
                    SurfaceView surfaceView = new SurfaceView(activity);
                    activity.fl_surface.addView(surfaceView, 0);
                    activity.mProxyCameraAndMicphone.openCamera(surfaceView.getHolder());
                    break;
                case 0://关闭摄像头
                    activity.mProxyCameraAndMicphone.closeCamera();
                    // Removes only a SurfaceView at index 0, and only when another child is also
                    // present, so the frame's own layout child stays.
                    if (activity.fl_surface.getChildCount() > 1 && activity.fl_surface.getChildAt(0) instanceof SurfaceView) {
                        SurfaceView surfaceView1 = (SurfaceView) activity.fl_surface.getChildAt(0);
                        activity.fl_surface.removeView(surfaceView1);
                    }
                    activity.fl_surface.setVisibility(View.GONE);
                    activity.face.setVisibility(View.GONE);
                    activity.rebot.stop();
                    break;
                case 3://打开麦克风
                    activity.mProxyCameraAndMicphone.openMicphone(activity.rootDir + activity.fileName, activity.answer
                            , activity.total, activity.front, activity.after);
                    break;
                case 4://关闭麦克风
                    activity.mProxyCameraAndMicphone.closeMicphone();
                    break;
                case PLAY_VOICE:
                    activity.rellyPlayVoice(msg.getData().getString("msg"));
                    break;
                case 5://开启录屏
                    activity.startRecordScreen(true);
                    break;
                case 6://关闭录屏
                    activity.stopRecordScreen();
                    break;
                case 999999://关闭当前界面
                    activity.finish();
                    break;
                case 12:
                    activity.rellySetView();
                    break;
                case DRAW_FACE:
                    activity.drawFace(msg.arg1, msg.arg2);
                    break;
                case DRAW_DELAY:
                    activity.face.setVisibility(View.VISIBLE);
                    break;
                // Codes 137, 123 to 145 and the report codes carry their payload in msg.obj rather
                // than in the bundle.
                case 137:
                    Intent intent2 = new Intent(activity, MyCountingActivity.class);
                    intent2.putExtra("rechargePebble", msg.obj.toString());
                    activity.startActivity(intent2);
                    break;
                case 555:
                    MyApplication.getApplication().startUpload();
                    break;
                // Tells the page that reportRes could not handle the request, as progress -1.
                case 666:
                    JSONObject object3 = new JSONObject();
                    try {
                        object3.put("progress", -1);
                        activity.senMsgToCocos("javascript:ailexueReturn.getCoursePresentationProgressReturn('" + object3.toString() + "')");
                    } catch (JSONException e1) {
                    }
                    break;
                // 888 is the first check after a report, and 777 the retry that merges even if the
                // first clip is still missing; see handlerStuationVideo.
                case 777:
                    //等待超时后强制合并
                    activity.handlerStuationVideo((CocosReportBean) msg.obj, true);
                    break;
                case 888:
                    //第一次，没合并媒体
                    activity.handlerStuationVideo((CocosReportBean) msg.obj, false);
                    break;
                case 999:
                    activity.createVideo((CocosMXBean) msg.obj,  msg.getData().getString("videoWidth"),msg.getData().getString("videoheight"));
                    break;
                // The only place the page is called. Every senMsgToCocos, including the one in
                // HttpCallBack, ends here on the main thread.
                case 2222:
                    if (activity.mWebView != null) {
                        activity.mWebView.evaluateJavascript(msg.getData().getString("msg"), null);
                    } else {
                        activity.sendToException("WebView初始化失败");
                    }
                    break;
                case 111111://合并录屏视频和录音
                    // Merges the screen video with the recorded voice under rootDir plus fileName,
                    // but only for a show exercise and only once the service is bound.
                    if (activity.isRecordMovieAndVoice && activity.recordService != null) {
                        activity.recordService.mergeVideoAndVoice(activity.rootDir + activity.fileName);
                    }
                    break;
                case 3333:
                    Toast.makeText(activity, "" + msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                    break;
                // Opens WebViewActivity for the same courseType and closes this page.
                case 4444:
                    Intent intent1 = new Intent(activity, WebViewActivity.class);
                    intent1.putExtra("typeId", activity.courseType);
                    activity.startActivity(intent1);
                    activity.finish();
                    break;
                case 123:
                    activity.startFllowRead(msg.obj.toString());
                    break;
                case 124:
                    activity.startShow(msg.obj.toString());
                    break;
                case 125:
                    activity.playRecord(msg.obj.toString());
                    break;
                case 126:
                    activity.openCamera(msg.obj.toString());
                    break;
                case 127:
                    activity.closeCamera();
                    break;
                case 128:
                    activity.exitGame();
                    break;
                case 129:
                    activity.downloadRes(msg.obj.toString());
                    break;
                case 130:
                    activity.courseType();
                    break;
                case 131:
                    activity.toAPI(msg.obj.toString());
                    break;
                case 132:
                    activity.goShopping(msg.obj.toString());
                    break;
                case 133:
                    activity.closePlayRecord();
                    break;
                case 134:
                    activity.checkResources(msg.obj.toString());
                    break;
                case 135:
                    activity.getLessonVersion(msg.obj.toString());
                    break;
                case 136:
                    activity.FaceRecognition(msg.obj.toString());
                    break;
                case 138:
                    activity.WechatPay(msg.obj.toString());
                    break;
                case 139:
                    activity.anomalyLog(msg.obj.toString());
                    break;
                case 140:
                    activity.startScreencap(msg.obj.toString());
                    break;
                case 141:
                    activity.stopRecordScreen();
                    break;
                case 142:
                    // Closes the microphone directly on the proxy's iMicphone rather than through
                    // closeMicphone.
                    activity.mProxyCameraAndMicphone.iMicphone.closeMicphone();
                    break;
                case 143:
                    activity.selectPhotograph(msg.obj.toString());
                    break;
                case 144:
                    activity.reportRes(msg.obj.toString());
                    break;
                case 145:
                    activity.createrVideoAndroid(msg.obj.toString());
                    break;
            }

        }
    }

    /**
     * Set from the capture-consent result and sent to the page as isScreenRecord in every
     * handleResult reply.
     */
    private boolean isOpenRecordScreenPermisson = false;

    /**
     * Handles two request codes: the screen-capture consent and the photo picker (21). Any
     * exception while handling the picker still sends result false to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // On consent, the granted projection and the screen density are handed to the bound
            // RecordService. Refusal clears the flag and shows a toast.
            if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
                isOpenRecordScreenPermisson = true;
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                recordService.setMediaProject(mediaProjection);
                recordService.setConfig(metrics.densityDpi);
            } else if (requestCode == RECORD_REQUEST_CODE) {
                isOpenRecordScreenPermisson = false;
                showMsg("未获得录屏权限，您将错过宝贝的精彩视频哦!");
            } else if (requestCode == 21) {
                // Renames the picked file to picName, then moves its folder's contents into the
                // cache folder "/AlxWebPakge/" plus picPath. Both names come from the last
                // selectPhotograph call. A null result, such as a cancel, sends result false.
                if (data != null) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    File file = new File(pictureBean.getPath());
                    String dir = BuildConfig.getCachePath("/AlxWebPakge/" + picPath);
                    FileUtils.rename(pictureBean.getPath(), picName);
                    FileUtils.move(file.getParent(), dir);
                    senMsgToCocos("javascript:ailexueReturn.selectPhotographReturn('" + "{\"result\":true}" + "')");
                } else {
                    senMsgToCocos("javascript:ailexueReturn.selectPhotographReturn('" + "{\"result\":false}" + "')");
                }
            }

        } catch (Exception e) {
            if (requestCode == 21) {
                senMsgToCocos("javascript:ailexueReturn.selectPhotographReturn('" + "{\"result\":false}" + "')");
            }
        }
    }

    /**
     * Echoes the given text back to the page as {"version": text}.
     */
    public void getLessonVersion(String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", message);
            senMsgToCocos("javascript:ailexueReturn.getLessonVersionReturn('" + object.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If storage or audio permission is refused, the activity shows a message and closes.
        if (requestCode == STORAGE_REQUEST_CODE || requestCode == AUDIO_REQUEST_CODE) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showMsg("请同意必要权限");
                finish();
            }
        }
    }

    /**
     * Tears down in order: player, EventBus, web view (interface removed, detached, destroyed),
     * camera and microphone, service binding and recording. It then clears the handler queue and
     * detaches the bridge's handler so nothing queued can call into the finished activity.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearFormData();
            mWebView.removeJavascriptInterface("ailexue");
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            if (mWebView != null) {
                mWebView.onDestroy();

            }
            mWebView = null;
        }
        if (mProxyCameraAndMicphone != null) {
            mProxyCameraAndMicphone.closeCamera();
            mProxyCameraAndMicphone.closeMicphone();
        }
        if (connection != null) {
            unbindService(connection);
        }
        stopRecordScreen();
        handler.removeMessages(OPEN_CAMERA);
        handler.removeMessages(CLOSE_CAMERA);
        handler.removeMessages(OPEN_MIC);
        handler.removeMessages(CLOSE_MIC);
        handler.removeMessages(OPEN_RECORD_SCREEN);
        handler.removeMessages(CLOSE_RECORD_SCREEN);
        handler.removeMessages(EXIT);
        handler.removeMessages(MERGEMEDIA);
        handler.removeMessages(2222);
        handler.removeMessages(3333);
        handler.removeMessages(4444);
        handler.removeMessages(DRAW_DELAY);
        handler.removeMessages(DRAW_FACE);
        // Clears every remaining message and callback, including the codes not listed above.
        handler.removeCallbacksAndMessages(null);
        if (mAndroidInterface != null) {
            mAndroidInterface.deletHanlder();
        }
        super.onDestroy();
    }

    /**
     * Downloads a zip for the page and unpacks it under BuildConfig.ROOT plus the JSON "path".
     * Progress is reported as the request JSON with a "progress" field added. Any failure before
     * the download starts, including a rejected path, reports progress -1 through the outer catch.
     */
    public void downloadRes(String msg) {
        final JSONObject jsonObject;
        try {
            JSONObject json = new JSONObject(msg);
            final String id = json.optString("id");
            String url = json.optString("url");
            final String path = "/" + json.optString("path");
            // A path such as "../x" resolves outside ROOT. It is rejected by throwing, which the
            // outer catch turns into progress -1.
            if (!isInsideDir(String.valueOf(BuildConfig.ROOT), String.valueOf(BuildConfig.ROOT) + path)) {
                throw new IOException("invalid path: " + path);
            }
            String mode = json.optString("mode");
            jsonObject = json;
            // The local file name is the URL's last segment; for example, ".../res/lesson3.zip"
            // gives "lesson3.zip".
            DownloadUtil.getInstance().setDownloadImp(new IDownloadImpOkHttp()).downloadFile(url, new DonloadLisenter() {
                @Override
                public void onStart() {

                }


                @Override
                public void onProgress(int current) {
                    try {
                        // Progress is capped at 99 during the transfer, so the page sees 100 only
                        // after unzipping succeeds.
                        if (current >= 99) {
                            jsonObject.put("progress", "99");
                        } else {
                            jsonObject.put("progress", "" + current);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    senMsgToCocos("javascript:ailexueReturn.downloadResReturn('" + jsonObject.toString() + "')");
                }

                @Override
                public void onFinish(String path2) {
                    try {
                        new ZipUtils().unZipFile(path2, BuildConfig.ROOT + path, true);
                        try {
                            jsonObject.put("progress", "100");
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        senMsgToCocos("javascript:ailexueReturn.downloadResReturn('" + jsonObject.toString() + "')");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        showMsg("解压失败!");
                    }
                }

                @Override
                public void onFailure() {
                    try {
                        jsonObject.put("progress", "-1");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    senMsgToCocos("javascript:ailexueReturn.downloadResReturn('" + jsonObject.toString() + "')");
                }
            }, url.substring(url.lastIndexOf("/") + 1, url.length()));
        } catch (Exception e) {
            sendToException(e.getMessage());
            JSONObject object3 = new JSONObject();
            try {
                object3.put("progress", "-1");
            } catch (JSONException e1) {

            }
            senMsgToCocos("javascript:ailexueReturn.downloadResReturn('" + object3.toString() + "')");
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The target must
     * equal the base or start with the base plus a separator, so "/data/root2" is not treated as
     * inside "/data/root". For example, base "/data/root" with target "/data/root/../y" gives
     * "/data/y", which returns false.
     */
    private static boolean isInsideDir(String base, String target) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String targetPath = new File(target).getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Sends the course type and the user's level, id, photo, token and English name to the page.
     * If building fails part way, a toast shows and the fields gathered so far are still sent.
     */
    public void courseType() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", courseType);
            object.put("level", MyApplication.getApplication().getLoginBean().getUser().getLevel());
            object.put("userID", MyApplication.getApplication().getLoginBean().getUser().getId());
            object.put("photo", MyApplication.getApplication().getLoginBean().getUser().getPhoto());
            object.put("token", MyApplication.getApplication().getLoginBean().getUser().getToken() + "");
            object.put("enName", MyApplication.getApplication().getLoginBean().getUser().getEnName().replace("'", "'"));
        } catch (Exception e) {
            showMsg("获取课程type失败!" + e.getMessage());
        }
        // Single quotes in the JSON are backslash-escaped because the text sits inside a
        // single-quoted JavaScript string. For example, O'Neil becomes O\'Neil.
        senMsgToCocos("javascript:ailexueReturn.courseTypeReturn('" + object.toString().replace("'", "\\'") + "')");
    }

    /**
     * OkHttp callback for toAPI. It runs off the main thread, so it reaches the page and toasts
     * only by posting 2222 and 3333 to the handler it was given. The id links each reply to its
     * request.
     */
    public static class HttpCallBack implements okhttp3.Callback {
        private String id;
        private MyHandler handler;
        private String requestJson;

        public HttpCallBack(String requestJson, String id, MyHandler handler) {
            this.id = id;
            this.handler = handler;
            this.requestJson = requestJson;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // On failure the page still gets a reply for this id, with an empty result. Requests
            // mentioning lessonRecord are also reported to analytics.
            String json = "{ \"id\": \"" + id + "\", \"result\": {} }";
            senMsgToCocos("javascript:ailexueReturn.toAPIReturn('" + json + "')");
            Log.e("-------->", "fail");
            if (requestJson.contains("lessonRecord")) {
                sendToException(requestJson + e.getMessage());
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A JSON body is sent as {id, result}. If the body is not JSON, id was already put, so
            // the page receives {id} without a result, and a toast shows the raw body.
            if (response != null && response.body() != null) {
                String temp = response.body().string();
                JSONObject object3 = new JSONObject();
                try {
                    object3.put("id", id);
                    object3.put("result", new JSONObject(temp));
                    Log.e("----->", "===>" + temp);
                } catch (JSONException e) {
                    showMsg("404!" + temp);
                }
                senMsgToCocos("javascript:ailexueReturn.toAPIReturn('" + object3.toString().replace("'", "\\'") + "')");
            } else {
                String json = "{ \"id\": \"" + id + "\", \"result\": {} }";
                senMsgToCocos("javascript:ailexueReturn.toAPIReturn('" + json + "')");
            }
        }

        /**
         * Reports the error with user id, name and time to Umeng as a plain error report. The
         * activity's own version sends a custom event instead.
         */
        private void sendToException(String exception) {
            String userInfo = "";
            if (MyApplication.getApplication().getLoginBean() != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
                userInfo = "用户id==" + MyApplication.getApplication().getLoginBean().getUser().getId() + " 用户名==" + MyApplication.getApplication().getLoginBean().getUser().getEnName();
                userInfo = userInfo + "\n";
            }
            Date now = new Date();
            System.out.println(now);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = formatter.format(now);
            MobclickAgent.reportError(MyApplication.getApplication(), userInfo + exception + "  time=" + date);
        }

        private void showMsg(String msg) {
            Message message = Message.obtain();
            message.what = 3333;
            sendMessage(message, msg);
        }

        private void senMsgToCocos(String msg) {
            Message message = Message.obtain();
            message.what = 2222;
            sendMessage(message, msg);
        }

        /**
         * Does nothing when the callback was built without a handler.
         */
        private void sendMessage(Message message, String msg) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            message.setData(bundle);
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Sends a page-described REST request to BASE_URL + "talk/" + path with the user's token
     * header. The reply comes back asynchronously through HttpCallBack.
     */
    public void toAPI(String msg) {
        // When offline it only warns; the request is still attempted and its failure is reported
        // through HttpCallBack.
        if (!NetworkUtils.isConnected()) {
            showMsg("当前网络不可用");
        }
        if (msg.contains("lessonRecord")) {
            sendToException(msg);
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String id = jsonObject.optString("id");
            int method = jsonObject.optInt("method");
            String url = jsonObject.optString("path");
            String parameters = jsonObject.optString("parameters");
            OkHttpClient okHttpClient = OkHttpUtils.getIns();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObjectParams = new JSONObject();
            // optString gives "null" for an explicit JSON null, which becomes an empty body. A
            // missing key gives "", which fails to parse and ends in the parse-error toast.
            if (parameters != null && !"null".equals(parameters)) {
                jsonObjectParams = new JSONObject(parameters);
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObjectParams));
            Request request = null;
            // method selects the verb: 0 GET, 1 PUT, 2 POST, 3 HEAD, 4 PATCH, 5 DELETE. The JSON
            // body is used only by PUT, POST and PATCH.
            if (method == 0) {
                //get请求
                request = new Request.Builder()
                        .get()
                        .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                        .url(BuildConfig.BASE_URL + "talk/" + url)
                        .build();
            } else if (method == 1) {
                //put请求
                request = new Request.Builder()
                        .put(body)
                        .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                        .url(BuildConfig.BASE_URL + "talk/" + url)
                        .build();
            } else if (method == 2) {
                //post请求
                request = new Request.Builder()
                        .post(body)
                        .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                        .url(BuildConfig.BASE_URL + "talk/" + url)
                        .build();
            } else if (method == 3) {
                //head请求
                request = new Request.Builder()
                        .head()
                        .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                        .url(BuildConfig.BASE_URL + "talk/" + url)
                        .build();
            } else if (method == 4) {
                //patch请求
                request = new Request.Builder()
                        .patch(body)
                        .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                        .url(BuildConfig.BASE_URL + "talk/" + url)
                        .build();
            } else if (method == 5) {
                //delete请求
                request = new Request.Builder()
                        .delete()
                        .addHeader("token", MyApplication.getApplication().getLoginBean().getUser().getToken())
                        .url(BuildConfig.BASE_URL + "talk/" + url)
                        .build();
            }
            // Any other method value leaves request null, so only a toast is shown and the page
            // gets no toAPIReturn.
            if (request == null) {
                showMsg("访问网络出错!");
                return;
            }
            Call call = okHttpClient.newCall(request);
            call.enqueue(new HttpCallBack(msg, id, handler));
        } catch (JSONException e) {
            showMsg("数据解析出错!" + msg);
        }

    }


    /**
     * Logs an error to Umeng as the "cococs_exception" event with time, user id, user name and
     * text. User fields stay empty when no one is logged in.
     */
    private void sendToException(String exception) {
        LoginBean loginBean = MyApplication.getApplication().getLoginBean();
        String userId = "";
        String userName = "";
        if (loginBean != null && MyApplication.getApplication().getLoginBean().getUser() != null) {
            userId = MyApplication.getApplication().getLoginBean().getUser().getId() + "";
            userName = MyApplication.getApplication().getLoginBean().getUser().getEnName() + "";
        }
        Date now = new Date();
        System.out.println(now);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(now);
        Map<String, Object> map = new HashMap<>();
        map.put("time", date);
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("errorStr", exception);
        MobclickAgent.onEventObject(this, "cococs_exception", map);
    }

    /**
     * Toasts go through handler code 3333, so they can be shown from any thread.
     */
    private void showMsg(String msg) {
        Message message = Message.obtain();
        message.what = 3333;
        sendMessage(message, msg);
    }

    private void senMsgToCocos(String msg) {
        Message message = Message.obtain();
        message.what = 2222;
        sendMessage(message, msg);
    }

    private void sendMessage(Message message, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * The message text is not used; code 4444 opens the course list and closes this screen.
     */
    public void goShopping(String msg) {
        handler.sendEmptyMessage(4444);
    }


    /**
     * Switches the robot between two looping animations. Any first argument other than -99 selects
     * the "x" animation with waveform amplitude 0.55, while -99 selects the "k" animation with
     * amplitude 0. The tag records which one is loaded, so repeated calls in the same state only
     * set the amplitude and make sure the animation is running.
     */
    private void drawFace(int msg, int arg1) {
        if (msg != -99) {
            if ((int) img_rebot.getTag(R.id.img_rebot) != 11) {
                if (rebot.isRunning()) {
                    rebot.stop();
                }
                img_rebot.setBackground(getResources().getDrawable(R.drawable.anim_robot_play_x));
                rebot = (AnimationDrawable) img_rebot.getBackground();
                rebot.start();
                img_rebot.setTag(R.id.img_rebot, 11);
            }
           mWaveformView.updateAmplitude(0.55f);
        } else {
            if ((int) img_rebot.getTag(R.id.img_rebot) != 12) {
                if (rebot.isRunning()) {
                    rebot.stop();
                }
                img_rebot.setBackground(getResources().getDrawable(R.drawable.anim_robot_play_k));
                rebot = (AnimationDrawable) img_rebot.getBackground();
                rebot.start();
                img_rebot.setTag(R.id.img_rebot, 12);
            }
            mWaveformView.updateAmplitude(0f);
        }
        if (!rebot.isRunning()) {
            rebot.start();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        JSONObject object3 = new JSONObject();
        try {
            // Progress above 100 is clamped to 100 before being sent to the page.
            if (messageEvent.getProgress() > 100) {
                messageEvent.setProgress(100);
            }
            object3.put("progress", messageEvent.getProgress());
            senMsgToCocos("javascript:ailexueReturn.getCoursePresentationProgressReturn('" + object3.toString() + "')");
        } catch (JSONException e) {
            showMsg("下载进度回传出错!" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayCountingActivity.MessagePayEvent messageEvent) {
        JSONObject object3 = new JSONObject();
        // Event value 1 is reported as success; any other value is reported as failure.
        if (messageEvent.getEvent() == 1) {
            try {
                object3.put("isSuccess", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                object3.put("isSuccess", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        senMsgToCocos("javascript:ailexueReturn.WechatPayReturn('" + object3.toString() + "')");
    }

    private void WechatPay(String msg) {
        // Builds a WeChat PayReq from the order fields in the page's JSON and sends it through the
        // application's API. The outcome returns later as a MessagePayEvent.
        RechargeBean rechargeBean = new Gson().fromJson(msg, RechargeBean.class);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.packageValue = rechargeBean.getPackageX();
        req.partnerId = rechargeBean.getPartnerid();
        req.timeStamp = rechargeBean.getTimestamp();
        req.sign = rechargeBean.getPaySign();
        req.signType = "MD5";
        req.nonceStr = rechargeBean.getNoncestr();
        req.prepayId = rechargeBean.getPrepayid();
        req.extData = "app data";
        MyApplication.getApplication().api.sendReq(req);
    }

    /**
     * Answers, for each name, whether that file exists under XF_PATH plus rootDir, as
     * {"files":[{name,isHave}]}. An empty list gives "files":[].
     */
    public void checkResources(String message) {
        CheckResouceBean checkResouceBean = new Gson().fromJson(message, CheckResouceBean.class);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < checkResouceBean.getName().size(); i++) {
            try {
                File file = new File(BuildConfig.XF_PATH + rootDir + checkResouceBean.getName().get(i));
                JSONObject object3 = new JSONObject();
                object3.put("name", checkResouceBean.getName().get(i));
                object3.put("isHave", file.exists());
                jsonArray.put(object3);
            } catch (JSONException e) {
                showMsg("检查音视频文件是否存在出错!");
            }
        }
        try {
            JSONObject object5 = new JSONObject();
            object5.put("files", jsonArray);
            senMsgToCocos("javascript:ailexueReturn.checkResourcesReturn('" + object5.toString() + "')");
        } catch (JSONException e) {
            senMsgToCocos("javascript:ailexueReturn.checkResourcesReturn('')");
            showMsg("无法对音视频文件存在结果进行回传!");
        }
    }


    /**
     * The target folder and file name for the next picked photo. onActivityResult reads them for
     * request 21.
     */
    String picPath = "";
    String picName = "";

    /**
     * Stores the target names, then asks for storage and camera permissions. The picker opens only
     * when both are granted, since RxPermissions emits a single true only if every requested
     * permission is granted.
     */
    private void selectPhotograph(String msg) {
        picPath = "";
        picName = "";
        try {
            JSONObject jsonObject = new JSONObject(msg);
            picPath = jsonObject.optString("path1");
            picName = jsonObject.optString("name");
            RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
            rxPermissions.setLogging(true);
            rxPermissions.request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        rellySelectPhotograph();
                    } else {
                        ToastUtils.getIns().showMsg("请允许权限");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 21 must match the branch in onActivityResult that moves the picked image.
     */
    private void rellySelectPhotograph() {
        PictureSelector
                .create(this, 21)
                .selectPicture(true, 800, 800, 1, 1);

    }

    public void FaceRecognition(String msg) {

    }

    /**
     * 上传学习数据
     */
    private void reportRes(String msg) {
        // Handles a report request by type. Type 0 starts the application's upload now. Type 2
        // waits 10 s, then checks for the merged video through handler 888. Type 1 combines on a
        // worker thread. Any other type or invalid JSON tells the page progress -1 through 666.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int type = jsonObject.optInt("type");
            Gson gson = new Gson();
            if (type == 0) {
                MyApplication.getApplication().startUpload();
            } else if (type == 2) {
                CocosReportBean cocosReportBean = gson.fromJson(msg, CocosReportBean.class);
                Message message = Message.obtain();
                message.what = 888;
                message.obj = cocosReportBean;
                handler.sendMessageDelayed(message, 10000);
            } else if (type == 1) {
                CocosHbBean cocosHbBean = gson.fromJson(msg, CocosHbBean.class);
                new Thread(new CombineHbRunnable(handler, cocosHbBean, rootDir)).start();
            } else {
                handler.sendEmptyMessage(666);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(666);
        }
    }

    /**
     * Does nothing until the service is bound, or while it is already recording. The output name
     * is rootDir plus the current fileName.
     */
    private void startRecordScreen(boolean showAction) {
        if (recordService == null) {
            return;
        }
        if (!recordService.isRunning()) {
            recordService.startRecord(rootDir + fileName, showAction);
        }
    }

    private void stopRecordScreen() {
        if (recordService == null) {
            return;
        }
        if (recordService.isRunning()) {
            recordService.stopRecord();
        }
    }

    /**
     * Sets fileName from the JSON "id" before recording, so the capture is named after it.
     */
    private void startScreencap(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String id = jsonObject.optString("id");
            fileName = id;
            startRecordScreen(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the page's text to analytics and acknowledges with an empty reply.
     */
    private void anomalyLog(String msg) {
        sendToException(msg);
        senMsgToCocos("javascript:ailexueReturn.anomalyLogReturn('" + "" + "')");
    }

    /**
     * Parses with org.json first, so malformed text is caught as a JSONException here. Gson alone
     * would throw its own unchecked exception, which this catch would not handle.
     */
    private void createrVideoAndroid(String msg) {
        try {
            // 校验是否为合法 JSON
            new JSONObject(msg);
            CocosMXBean cocosMXBean = gson.fromJson(msg, CocosMXBean.class);
            new Thread(new CreatImgRunnable(cocosMXBean, rootDir, handler)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts one worker per clip to combine the video with audio. The recorded voice wav uses the
     * suffix "first", and each entry in getSoundPath under ROOT uses "_" plus its index; for
     * example, two sounds give "_0" and "_1". The main voice pair is skipped when either name is
     * null.
     */
    private void createVideo(CocosMXBean cocosMXBean,String videoWidth, String videoHeight) {
        String videoPath = cocosMXBean.getVideoName();
        String voicePath = cocosMXBean.getVoiceName();
        String after = "first";
        if (videoPath != null && voicePath != null) {
            videoPath = rootDir + videoPath;
            voicePath = BuildConfig.XF_PATH + rootDir + voicePath + ".wav";
            new Thread(new WavCreatRunnable(videoPath, voicePath, after,videoWidth,videoHeight)).start();
        }
        for (int i = 0; i < cocosMXBean.getSoundPath().size(); i++) {
            voicePath = cocosMXBean.getSoundPath().get(i).getSoundPath();
            if (videoPath != null && voicePath != null) {
                voicePath = BuildConfig.ROOT + "/" + voicePath;
                new Thread(new WavCreatRunnable(videoPath, voicePath, "_" + i,videoWidth,videoHeight)).start();
            }
        }
    }

    /**
     * Looks for the last report item's video name plus "first.mp4", the same suffix createVideo
     * gives the main recording. If that file exists with more than 100 bytes, or when forced,
     * combining starts on a worker. Otherwise it retries once as 777 after 10 s, so reportRes
     * waits at most about 20 s before merging.
     */
    private void handlerStuationVideo(CocosReportBean cocosReportBean, boolean isForced) {
        File fileFirst = new File(BuildConfig.XF_PATH + rootDir + cocosReportBean.getResList().get(cocosReportBean.getResList().size()-1).getVideoName() + "first.mp4");
        if (fileFirst.exists() && fileFirst.length() > 100) {
            new Thread(new CombineVideoRunnable(handler, cocosReportBean, rootDir)).start();
        } else if (isForced) {
            new Thread(new CombineVideoRunnable(handler, cocosReportBean, rootDir)).start();
        } else {
            Message message = Message.obtain();
            message.what = 777;
            message.obj = cocosReportBean;
            handler.sendMessageDelayed(message, 10000);
        }
    }

    /**
     * When the service binds, it is stored for recording. The user is then immediately asked for
     * screen-capture consent, whose result onActivityResult applies to the service.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();
            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            showMsg("录屏服务断开！");
        }
    };

}
