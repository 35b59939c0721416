/*
 * Runs a picture-book dubbing session: two pages at a time are drawn in a PageFlipView, each
 * sentence's reference clip plays, the child records it, and a score is counted up and announced
 * with sounds and a badge. Callbacks from the recorder, the evaluator, the MediaPlayerHelper
 * singleton and the video uploader are turned into numbered messages for MyHandler, which calls
 * back into the activity on the main thread. Position is the pair currentpostion (page) and
 * inPagePostion (sentence on that page); handleData advances it, flipfinsh and checkOnClick reset
 * it, and most playback and recording methods read it. Per-sentence scores collect in hashMap, and
 * at the last page handerCompleteData turns them into three ratings and calls creatVideo. The
 * final.mp4 is then uploaded with a fetched token and a report is posted, with CommonDialog
 * retries chosen by errorTag.
 */
package com.al.education.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.CourseReportBean;
import com.al.education.bean.HbgDetail;
import com.al.education.bean.MessageShareEvent;
import com.al.education.bean.ShareResultBean;
import com.al.education.cocos.ProxyCameraAndMicphone;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.record.FFmepgRunable;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.FileUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.GuideView;
import com.al.education.widget.PercentCircleView;
import com.al.education.widget.ShareDialog;
import com.al.education.widget.ShareSucessDialog;
import com.al.education.widget.flipage.FlipfinshLinester;
import com.al.education.widget.flipage.LoadBitmapTask;
import com.al.education.widget.flipage.PageFlipView;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.yhd.mediaplayer.MediaPlayerHelper;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import static com.al.education.common.BuildConfig.XF_PATH;

public class HBGActivity extends BaseMvpActivity implements View.OnClickListener, EvaluatorListener, CommonDialog.ButtonClick,
        RecordResultListener, GestureDetector.OnGestureListener, FlipfinshLinester, CancelAdapt {
    String TAG = "HBGActivity";
    /**
     * Index of the current page in bean.getPages(); even indexes are the left page of a spread and
     * odd indexes the right page, as showChooseView and onSingleClick assume.
     */
    int currentpostion = 0;
    /**
     * Index of the current sentence within that page. handleData sets it to -1 after moving to a
     * new page, and the readers clamp a negative value back to 0 before indexing.
     */
    int inPagePostion = 0;
    /**
     * Score per sentence, keyed by the page index text followed by the sentence index text, e.g.
     * page 3 sentence 1 gives "31". handerCompleteData sums the values and averages them over all
     * sentences.
     */
    private Map<String, Float> hashMap = new HashMap<>();
    private int errorTag = 0;//点击重试的标签
    /**
     * Page count taken once in initView; handleData ends the book when currentpostion reaches it.
     */
    private int totleFlipViewCount = 0;
    /**
     * Single handler for all deferred work; delayed messages sent through it are cleared in
     * onDestroy.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Each flag lets its guide show at most once per activity; onCreate clears the first five when
     * MyApplication.isNeedLead is false.
     */
    private boolean lead1 = true, lead2 = true, lead3 = true, lead4 = true, lead5 = true, lead6 = true;
    private LoadBitmapTask loadBitmapTask;
    private ShareDialog shareDialog;
    /**
     * Cover image URL passed in by the launching intent and handed to ShareDialog.
     */
    private String showImgUrl;

    /**
     * Retry button of commonDialog. errorTag selects what to redo: 0, set by message 6, wipes all
     * recordings and restarts the book; 1 repeats the video upload from the token request; 2
     * resends only the report, since the video is already stored.
     */
    @Override
    public void sure() {
        switch (errorTag) {
            case 0:
                startDeleteAllFiles();
                break;
            case 1:
                //重试上传
                startUploadVideo();
                break;
            case 2:
                //重传配音报告
                uploadCourseReport();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so delayed messages (up to 1000 ms in this class) do not keep a
     * finished activity reachable; a message that arrives after the activity is collected is
     * dropped by the null check.
     */
    static class MyHandler extends Handler {
        private WeakReference<HBGActivity> mActivity;

        private MyHandler(HBGActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            final HBGActivity activity = mActivity.get();
            if (activity != null) {
                // Codes: 1 play sentence, 2 show back and replay buttons, 3 play own recording, 4
                // re-recording done, 5 upload final.mp4, 6 failure with text, 7 unsupported-device
                // toast, 9 progress, 10 restart, 11 send report, 12 upload failed, 13 count-up
                // step, 14 feedback done, 15 evaluator XML, 16 start recording, 17 synthetic
                // touch, 18 clip finished, 19, 20 and 22 guides.
                switch (msg.what) {
                    case 1:
                        activity.playMusic();
                        break;
                    case 2:
                        activity.showView();
                        break;
                    case 3:
                        activity.playRecord();
                        break;
                    case 4:
                        // Blocks another tap while the score of a re-recording is counted up;
                        // message 14 enables the button again.
                        activity.img_record.setEnabled(false);
                        activity.audioReturn();
                        break;
                    case 5:
                        // Codes 5, 6 and 7 are not posted from this class; the handler is handed
                        // to FFmepgRunable in creatVideo.
                        activity.initUpload();

                        break;
                    case 6:
                        // errorTag 0 makes the retry wipe the recordings and start the book over;
                        // the fake progress timer is cancelled so the bar stops where it is.
                        activity.errorTag = 0;
                        String string = msg.getData().getString("msg");
                        ToastUtils.getIns().showMsg(string);
                        activity.commonDialog.showDialog();
                        if (activity.progressDownTimer != null) {
                            activity.progressDownTimer.cancel();
                        }
                        break;
                    case 7:
                        ToastUtils.getIns().showMsg("您的手机机型不支持合成视频!");
                        break;
                    case 9:
                        // Sent by progressDownTimer every 60 ms with a value from 0 to 99.
                        int progress = msg.getData().getInt("progress");
                        activity.mProgressBar.setProgress(progress);
                        activity.tv_progress.setText(progress + "%");
                        break;
                    case 10:
                        activity.reStartGame();
                        break;
                    case 11:
                        activity.uploadCourseReport();
                        break;
                    case 12:
                        activity.errorTag = 1;
                        activity.commonDialog.showDialog();
                        break;
                    case 13:
                        Bundle bundle = msg.getData();
                        activity.updateScore(bundle.getInt("score"), bundle.getInt("total"));
                        break;
                    case 14:
                        activity.showReplayView();
                        activity.showPlayButton();
                        activity.img_record.setEnabled(true);
                        // End of the score feedback chain (updateScore, playBeforSound,
                        // playCompleteSound, completion listener); only from here may a new
                        // recording start or a page be flipped.
                        activity.isRecording = false;

                        break;
                    case 15:
                        //activity就是弱引用的Activity
                        Bundle data = msg.getData();
                        String value = data.getString("result");
                        // Parsing, scoring and recoloring run here on the main thread.
                        // parseXMLWithPull2 gives "0.0" for a rejected reading, and getXfScore
                        // turns the parsed value into the score passed on.
                        final float f = Float.parseFloat(activity.parseXMLWithPull2(value));
                        activity.handlResultScore(MyApplication.getApplication().getXfScore(f));
                        // changeStencenColor indexes the split words by evaluator indexes. Indexes
                        // past the last word are skipped there; any other bad index ends it here
                        // and leaves the text as it was.
                        try {
                            activity.changeStencenColor();
                        } catch (IndexOutOfBoundsException e) {
                        }
                        // Cancels the record countdown early and runs its onFinish, so the circle
                        // resets and the mic is closed as if time had run out.
                        activity.handleCountDownTimer();
                        break;
                    case 16:
                        activity.startRecord();
                        break;
                    case 17:
                        // Replays an event queued by touch() through the normal touch path, so the
                        // simulated swipe reaches the gesture detector and the flip view.
                        activity.onTouchEvent((MotionEvent) msg.obj);
                        break;
                    case 18:
                        activity.playComplete();
                        break;
                    case 19:
                        activity.showGuide2();
                        break;
                    case 20:
                        activity.showGuide4();
                        break;
                    case 22:
                        activity.showGuide6();
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_hbg;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private CommonDialog commonDialog;
    private FrameLayout rootview, baseView, rootview_parent;
    private FrameLayout rl_record;
    private PageFlipView mPageFlipView;
    private FrameLayout hbg_popu;
    private TextView tv_progress;
    private PercentCircleView mPercentCircleView;
    private ProgressBar mProgressBar_zqd, mProgressBar_lld, mProgressBar_wzd;
    private TextView tv_progress_zqd, tv_progress_lld, tv_progress_wzd;
    private TextView tv_final_score;
    private ImageView img_complete_bg, img_bg;
    private ImageView img_flower;
    private FrameLayout fl_onclick;
    GuideView guideView1, guideView2, guideView3, guideView4, guideView6;
    private LinearLayout ll_showbutton, ll_showprogress;
    private TextView tv_share;

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void initView() {
        // Locks landscape and fullscreen before any layout is measured.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One dialog is reused for every failure; sure() decides what its retry does from
        // errorTag.
        commonDialog = new CommonDialog(this, "提示", "生成绘本配音失败");
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setRightButtonText("重试");
        commonDialog.setOnClick(this);
        rootview = findViewById(R.id.rootview);
        rootview_parent = findViewById(R.id.rootview_parent);
        baseView = findViewById(R.id.baseView);
        hbg_popu = findViewById(R.id.hbg_popu);
        fl_onclick = findViewById(R.id.fl_onclick);
        fl_onclick.setOnClickListener(this);
        rl_replay = findViewById(R.id.rl_replay);
        rl_replay.setOnClickListener(this);

        img_hbg_bg = findViewById(R.id.img_hbg_bg);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        findViewById(R.id.img_back2).setOnClickListener(this);

        img_flower = findViewById(R.id.img_flower);

        img_play = findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        img_record = findViewById(R.id.img_record);
        img_record.setOnClickListener(this);
        img_play_novoice = findViewById(R.id.img_play_novoice);
        img_play_novoice.setOnClickListener(this);
        img_replay = findViewById(R.id.img_replay);
        // The replay icon's background is a looping frame animation; rl_replay clicks start it and
        // playComplete stops it when the recording has played.
        animationDrawable = (AnimationDrawable) img_replay.getBackground();
        animationDrawable.setOneShot(false);


        img_score = findViewById(R.id.img_score);
        tv_en = findViewById(R.id.tv_en);
        tv_cn = findViewById(R.id.tv_cn);
        tv_score = findViewById(R.id.tv_score);
        tv_final_score = findViewById(R.id.tv_final_score);
        img_anim = findViewById(R.id.img_anim);
        GlideUtils.getIns().loadImgNoChange(img_anim, R.mipmap.ic_mc1);
        mPercentCircleView = findViewById(R.id.mPercentCircleView);
        rl_record = findViewById(R.id.rl_record);
        mPercentCircleView.setProgress(0);

        mProxyCameraAndMicphone = new ProxyCameraAndMicphone(null,this);

        // The intent must carry HBG_BEAN. Its book code builds fileName, the per-book folder under
        // XF_PATH that holds audioDir, mp4Dir and imgDir.
        HbgDetail bean = (HbgDetail) getIntent().getSerializableExtra("HBG_BEAN");
        fileName = "hbglist" + "/" + bean.getBook().getBookCode();

        showImgUrl = getIntent().getStringExtra("showImgUrl");

        this.bean = bean.getBook();
        // Fixed page count; handleData ends the book when currentpostion reaches it.
        totleFlipViewCount = this.bean.getPages().size();
        screenWidth = MyApplication.getApplication().getScreenW();
        screenHeight = MyApplication.getApplication().getScreenH();
        if (this.bean != null) {
            initFlip(this.bean);
            initPopu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without guide mode the guide flags are cleared here; lead6 stays set, but showGuide6
        // returns early in the same case.
        if (!MyApplication.isNeedLead) {
            lead1 = false;
            lead2 = false;
            lead3 = false;
            lead4 = false;
            lead5 = false;
        }
        EventBus.getDefault().register(this);
        // The recorder is a shared singleton, so its sample rate, encoding, directory and listener
        // are set on every open, and the listener is cleared in onDestroy.
        RecordManager.getInstance().init(MyApplication.getApplication(), false);
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        // The directory is built from fileName, which initView assigns, so that setup must already
        // have run for the path to name this book.
        RecordManager.getInstance().changeRecordDir(XF_PATH + fileName + "/audioDir/");
        RecordManager.getInstance().setRecordResultListener(this);
    }

    /**
     * Binds the end-of-book popup: the three rating bars and their labels, the video progress bar,
     * the two button rows and the two cover images loaded from bean.getShowImg().
     */
    private void initPopu() {
        img_bg = findViewById(R.id.img_bg);
        mProgressBar_zqd = findViewById(R.id.mProgressBar_zqd);
        mProgressBar_lld = findViewById(R.id.mProgressBar_lld);
        mProgressBar_wzd = findViewById(R.id.mProgressBar_wzd);
        tv_progress_zqd = findViewById(R.id.tv_progress_zqd);
        tv_progress_lld = findViewById(R.id.tv_progress_lld);
        tv_progress_wzd = findViewById(R.id.tv_progress_wzd);
        img_complete_bg = findViewById(R.id.img_complete_bg);
        tv_progress = findViewById(R.id.tv_progress);
        mProgressBar = findViewById(R.id.mProgressBar);
        ll_showprogress = findViewById(R.id.ll_showprogress);
        ll_showbutton = findViewById(R.id.ll_showbutton);
        findViewById(R.id.tv_record_to_start).setOnClickListener(this);
        tv_share = findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        GlideUtils.getIns().loadImgcenterCrop(img_complete_bg, bean.getShowImg(), DpTools.dp2px(15));
        GlideUtils.getIns().loadImgGS(img_bg, bean.getShowImg());
    }

    /**
     * 上传视频报告
     */
    private void uploadCourseReport() {
        // Reads the ratings back from the bars that handerCompleteData filled, so it must run
        // after that method. mp4Name must already be set by uploadVideo; the video address is
        // formed from it plus ".mp4".
        RequestParams create = RequestParams.create();
        create.put("accuracyScore", mProgressBar_zqd.getProgress());
        create.put("bookCode", bean.getBookCode());
        create.put("bookId", bean.getId());
        create.put("completeScore", mProgressBar_wzd.getProgress());
        create.put("dubbingScore", mProgressBar_lld.getProgress());
        create.put("fluentScore", mProgressBar_lld.getProgress());
        create.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        create.put("dubbingIndex", mp4Name);
        // The video host is chosen by the build's ADDRESS value.
        if (BuildConfig.ADDRESS.equals("app.picturebook.example")) {
            create.put("videoAddr", "http://video-app.picturebook.example/" + mp4Name + ".mp4");
        } else
            create.put("videoAddr", "http://video-test.picturebook.example/" + mp4Name + ".mp4");

        ApiRepository.getInstance().dubbinReport(getLt(), create, new RetrofitCallback<CourseReportBean>() {
            @Override
            public void onSuccess(ResultModel<CourseReportBean> resultModel) {
                // Success swaps the progress row for the share and restart buttons.
                ll_showbutton.setVisibility(View.VISIBLE);
                ll_showprogress.setVisibility(View.GONE);
                // ShareDialog is built only when the response has share data; without it the share
                // button only shows a toast.
                if (resultModel.getData() != null && resultModel.getData().getShare() != null) {
                    shareDialog = new ShareDialog(
                            showImgUrl,
                            resultModel.getData().getBookDubbing().getDubbingIndex(),
                            HBGActivity.this,
                            resultModel.getData().getShare().getShareUrl() + "?dubbingIndex=" + resultModel.getData().getBookDubbing().getDubbingIndex(),
                            resultModel.getData().getShare().getTitle() + "《" + bean.getBookName() + "》",
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share2wx),
                            "" + resultModel.getData().getShare().getShareInfo());
                }
                // The share guide appears 1 s later, and only after the first successful report.
                if (lead4) {
                    handler.sendEmptyMessageDelayed(20, 1000);
                    lead4 = false;
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                // errorTag 2 makes the retry resend only the report, since the video upload
                // already succeeded.
                errorTag = 2;
                commonDialog.showDialog();
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
            }
        });
    }

    /**
     * 播放结束音频
     */
    private MediaPlayer mediaPlayerPlayOver;

    /**
     * Plays an asset clip once, releasing any earlier player first so only one end clip sounds.
     * Closing the descriptor right after setDataSource does not stop playback. IO errors are only
     * logged.
     */
    private void playOverSound(String fileName) {
        try {
            AssetFileDescriptor fileDescriptor = getAssets().openFd(fileName);
            if (mediaPlayerPlayOver != null) {
                if (mediaPlayerPlayOver.isPlaying()) {
                    mediaPlayerPlayOver.stop();
                }
                mediaPlayerPlayOver.release();
                mediaPlayerPlayOver = null;
            }
            mediaPlayerPlayOver = new MediaPlayer();
            mediaPlayerPlayOver.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayerPlayOver.prepare();
            mediaPlayerPlayOver.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any view gets the event, so the fullscreen flag is restored even when a
        // child consumes the touch.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Turns the session into three ratings, picks a flower and starts the video. qxd is the mean
     * stored score, wzd the share of sentences with a recording file, lld a weighted mix. Example:
     * 3 sentences scored 80, 60 and 0, 2 files, 6 s read of 9 s: qxd = 140/300×100 ≈ 46.7, wzd ≈
     * 66.7, time part 66.7×0.1 ≈ 6.7, lld ≈ 6.7 + 25.7 + 23.3 = 55.7, shown as 55 with flower 1.
     */
    private void handerCompleteData() {
        ll_showprogress.setVisibility(View.GONE);
        ll_showbutton.setVisibility(View.VISIBLE);
        img_flower.setVisibility(View.VISIBLE);
        playAnim(img_flower);
        int readNum = getReadNum();//朗读句子数目
        float readTime = getReadTime();//朗读的时长
        float qxd = 0;
        float wzd;
        float lld;
        for (String key : hashMap.keySet()) {
            Log.e("key : " + key, " value : " + String.valueOf(hashMap.get(key)));
            qxd += hashMap.get(key);
        }
        // With no recording files or a zero total length every bar shows 0%, no video is made and
        // the progress timer does not start, so the buttons show at once.
        if (readNum <= 0 || readTime <= 0) {
            mProgressBar_zqd.setProgress(0);
            mProgressBar_lld.setProgress(0);
            mProgressBar_wzd.setProgress(0);
            tv_progress_zqd.setText("0%");
            tv_progress_lld.setText("0%");
            tv_progress_wzd.setText("0%");
        } else {
            // Dividing by sentences × 100 and multiplying by 100 gives the mean score; a sentence
            // never played has no entry and counts as 0 through the divisor.
            qxd = qxd / (getSentenceNum() * 100);
            qxd = qxd * 100;
            wzd = readNum / (float) getSentenceNum();
            wzd = wzd * 100;
            // More files than sentences would push the ratio past 100, so it is capped.
            if (wzd > 100) {
                wzd = 100;
            }

            lld = readTime / getSentenceTime();
            lld = lld * 100;
            // When reading time exceeds the reference time the time part is dropped rather than
            // capped, leaving at most 55 + 35 = 90 points.
            if (lld > 100) {
                lld = qxd * 0.55f + 0 + wzd * 0.35f;
            } else
                lld = lld * 0.1f + qxd * 0.55f + wzd * 0.35f;

            mProgressBar_zqd.setProgress((int) qxd);
            int lldInt = (int) lld;
            mProgressBar_lld.setProgress(lldInt);
            mProgressBar_wzd.setProgress((int) wzd);


            tv_progress_zqd.setText(getResult((int) qxd) + "%");
            tv_progress_lld.setText(getResult((int) lld) + "%");
            tv_progress_wzd.setText(getResult((int) wzd) + "%");
            // creatVideo returns at once; the bar below is driven by progressDownTimer over a
            // fixed 6 s, not by the video work.
            creatVideo();

            ll_showprogress.setVisibility(View.VISIBLE);
            tv_progress.setText("0%");
            mProgressBar.setProgress(0);
            ll_showbutton.setVisibility(View.GONE);
            progressDownTimer.start();
            //选择小花及评判

            chooseFlower(lldInt);
        }

    }

    /**
     * 根据进度选择小花
     */
    private void chooseFlower(int lldInt) {
        // Buckets of 10 above 60: 55 gives flower 1, 65 flower 2, 90 flower 4, 91 flower 5.
        if (lldInt <= 60) {
            img_flower.setImageResource(R.mipmap.ic_flower1);
        } else if (lldInt <= 70) {
            img_flower.setImageResource(R.mipmap.ic_flower2);
        } else if (lldInt <= 80) {
            img_flower.setImageResource(R.mipmap.ic_flower3);
        } else if (lldInt <= 90) {
            img_flower.setImageResource(R.mipmap.ic_flower4);
        } else {
            img_flower.setImageResource(R.mipmap.ic_flower5);
        }
    }

    /**
     * Fake progress over 6 s in 60 ms ticks: progress = 100 − remaining/60, so 6000 ms left gives
     * 0, 3000 gives 50 and 60 gives 99. Values are held at 99 and onFinish does nothing, so the
     * bar never reaches 100; case 6 cancels it.
     */
    CountDownTimer progressDownTimer = new CountDownTimer(6000, 60) {
        @Override
        public void onTick(long millisUntilFinished) {
            Message message = Message.obtain();
            message.what = 9;
            Bundle bundle = new Bundle();
            long l = millisUntilFinished / 60;
            if ((100 - l) >= 99) {
                bundle.putInt("progress", 99);

            } else bundle.putInt("progress", 100 - (int) l);
            message.setData(bundle);
            handler.sendMessage(message);
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Sum of the reference lengths of all sentences, in the unit of getTimeLength, which the
     * record timers multiply by 1000 to get milliseconds. A book with no sentences returns 1 so
     * handerCompleteData never divides by zero.
     */
    private float getSentenceTime() {
        float i = 0;
        for (int j = 0; j < bean.getPages().size(); j++) {
            for (int k = 0; k < bean.getPages().get(j).getPageContents().size(); k++) {
                i += bean.getPages().get(j).getPageContents().get(k).getTimeLength();
            }
        }
        if (i == 0) {
            i = 1;
        }
        return i;
    }

    /**
     * Counts every sentence on every page; an empty book returns 1 to keep the divisions in
     * handerCompleteData finite.
     */
    private int getSentenceNum() {
        int num = 0;
        for (int j = 0; j < bean.getPages().size(); j++) {
            for (int k = 0; k < bean.getPages().get(j).getPageContents().size(); k++) {
                num++;
            }
        }
        if (num == 0) {
            num = 1;
        }
        return num;
    }

    /**
     * Pads to two digits: 5 gives "05", 0 gives "00", 42 stays "42"; 100 and above pass through
     * unchanged.
     */
    private String getResult(int result) {
        if (result <= 9) {
            return 0 + "" + result;
        } else return "" + result;
    }

    /**
     * Builds the flip view, the gesture detector that feeds onDown and onScroll, hides the system
     * bars, and routes the helper's completion to message 18 so playComplete runs on the handler.
     */
    private void initFlip(HbgDetail.BookBean bean) {
        initFlipPage();
        mGestureDetector = new GestureDetector(this, this);
        // Below API 16 only the window flag is used; newer versions set immersive system UI flags
        // on the flip view.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            mPageFlipView.setSystemUiVisibility(uiOptions);
        }
        GlideUtils.getIns().loadImgGS(img_hbg_bg, bean.getShowImg());

        // MediaPlayerHelper is a singleton; its callback is replaced here and cleared in onDestroy
        // so a finished activity is not called back.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(new MediaPlayerHelper.MediaPlayerHelperCallBack()
        {
            @Override
            public void onCallBack(MediaPlayerHelper.CallBackState state, MediaPlayerHelper helper, Object... obj) {
                if (MediaPlayerHelper.CallBackState.COMPLETE == state) {
                    handler.sendEmptyMessage(18);
                }
            }
        });
    }


    //初始化翻页视图
    private void initFlipPage()
    {
        // Called at start and by reStartGame. An existing loader is emptied and stopped before it
        // receives the page list again, so a restart begins from an empty queue.
        if(loadBitmapTask==null){
            loadBitmapTask=new LoadBitmapTask(this);
        }else {
            loadBitmapTask.cleanQueue();
            loadBitmapTask.stop();
        }

        loadBitmapTask.setInfo(bean.getPages(), bean.getWidth(), bean.getHeight());
        loadBitmapTask.start();
        // Removing all children also drops the highlight view; the child-count check below re-adds
        // it after the new flip view.
        if (mPageFlipView != null)
        {
            rootview.removeAllViews();
            mPageFlipView = null;
        }
       mPageFlipView = new PageFlipView(this);
        mPageFlipView.setFlipfinshLinester(this);

        mPageFlipView.setLoadBitmapTask(loadBitmapTask);
        rootview.addView(mPageFlipView);
        if(view == null)
        {
            // The highlight box starts at 1×1; showChooseView later moves and sizes it over the
            // sentence being read.
            view = new View(this);
            view.setBackgroundResource(R.drawable.shape_cirle_red_5yellow);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);
            view.setLayoutParams(layoutParams);
        }
        // After a fresh or rebuilt root the flip view is the only child here, so the highlight is
        // added once, above it.
        if (rootview.getChildCount() <= 1)
        {
            rootview.addView(view);
        }

    }

    private RelativeLayout rl_replay;

    MediaPlayer mediaPlayer;
    private MediaPlayer beforMediaPlayer;
    private MediaPlayer completeMediaPlayer;
    private MediaPlayer numberMediaPlayer;

    /**
     * Runs when a MediaPlayerHelper clip ends, or from playMusic past the last page. If
     * isPlayRecord is set, the clip was the child's recording or a reference replay, so playback
     * just ends and a guide may show. Otherwise a new sentence's reference has ended, so a spoken
     * prompt plays and its completion starts recording.
     */
    private void playComplete() {
        showRecordView();
        if (isPlayRecord) {

            animationDrawable.stop();
            img_record.setEnabled(true);
            showPlayButton();
            isPlayRecord = false;
            isPlayVoiceoing = false;
            // Guide 3 follows the first such playback and guide 6 the next one, each only once.
            if (lead3) {
                showGuide3();
                lead3 = false;
            } else if (lead6) {
                handler.sendEmptyMessageDelayed(22, 200);
                lead6 = false;
            }
        } else {
            isPlayRecord = false;
            playLoudlySound("hbgsound/sl.mp3");
        }
    }

    private void showPlayButton() {
        img_back.setVisibility(View.VISIBLE);
        img_play.setVisibility(View.VISIBLE);
        img_play_novoice.setVisibility(View.VISIBLE);
    }

    AssetManager assetManager;

    /**
     * Page-turn sound. While it is still playing a new request is dropped, so fast flips do not
     * restart it; otherwise the old player is released and a new one created.
     */
    private void playFsMusic() {
        try {
            if (assetManager == null) {
                assetManager = getAssets();
            }
            AssetFileDescriptor afd = null;
            afd = assetManager.openFd("hbgsound/fanshu.mp3");

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    afd.close();
                    return;
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the record panel with the still mic image and an empty score; the record button stays
     * disabled until startRecord enables it.
     */
    private void showRecordView() {

        img_record.setEnabled(false);
        tv_score.setText("");
        rl_record.setVisibility(View.VISIBLE);
        img_anim.setVisibility(View.VISIBLE);
        GlideUtils.getIns().loadImgNoChange(img_anim, R.mipmap.ic_mc1);
    }

    private void hideRecordView() {
        rl_replay.setVisibility(View.GONE);
        rl_record.setVisibility(View.GONE);
        hidePlaybButton();
    }

    /**
     * On every resume, unless the book is finished, the current sentence is shown again and its
     * reference replays after 600 ms; initRootView does its work only the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initRootView();
        if (!isGameOver) {
            showScentecen();
            hideRecordView();
            playMusicProxy(600);
        }
        mPageFlipView.onResume();
    }

    /**
     * isPlayVoiceoing is set at once, before the delayed message 1 fires, so taps and flips are
     * refused during the wait as well.
     */
    private void playMusicProxy(long time) {
        isPlayVoiceoing = true;
        handler.sendEmptyMessageDelayed(1, time);
    }

    /**
     * Stops the mic, recorder, every sound and the record countdown and resets the circle, so
     * onResume starts the sentence over instead of continuing it.
     */
    @Override
    protected void onPause() {
        if (mProxyCameraAndMicphone != null) {
            mProxyCameraAndMicphone.closeMicphone();
        }
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop();
        }

        stopAllVoice();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        mPercentCircleView.setProgress(0);
        mPageFlipView.onPause();
        if (loadBitmapTask != null) {
            loadBitmapTask.stop();
        }
        super.onPause();
    }

    /**
     * Full screen size, used by checkOnClick to find the offset of the centred spread.
     */
    private int screenWidth;
    private int screenHeight;
    private GestureDetector mGestureDetector;
    View view;
    private ImageView img_play, img_replay, img_anim;
    private ImageView img_record, img_play_novoice, img_score;
    private TextView tv_en, tv_cn, tv_score;
    /**
     * Makes initRootView run once; later resumes keep the first computed size.
     */
    private boolean isInitRootView = false;

    /**
     * Fits a two-page spread into the screen less 72 dp of height and 20 dp of width, keeping two
     * page widths to one height. Example: page 800×600 gives 2.67; free area 1900×1000 has ratio
     * 1.9, narrower, so the height becomes 1900/2.67 ≈ 712. The params are changed in place and
     * apply at the next layout pass.
     */
    private void initRootView() {
        if (isInitRootView) {
            return;
        }
        isInitRootView = true;
        int screenH = MyApplication.getApplication().getScreenH() - DpTools.dp2px(47) - DpTools.dp2px(25);
        int screenW = MyApplication.getApplication().getScreenW() - DpTools.dp2px(20);
        float v = (bean.getWidth() * 2.0f) / (float) bean.getHeight();
        if ((screenW / (float) screenH) > v) {
            screenW = (int) (screenH * v);
        } else {
            screenH = (int) (screenW / v);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootview_parent.getLayoutParams();
        layoutParams.setMargins(0, DpTools.dp2px(25), 0, 0);
        layoutParams.width = screenW;
        layoutParams.height = screenH;
    }

    /**
     * True from startRecord until message 14, an evaluator error or a feedback sound that cannot
     * play; blocks play, flips and a new recording start.
     */
    private boolean isRecording = false;

    private ProxyCameraAndMicphone mProxyCameraAndMicphone;

    /**
     * First recording of a sentence goes through the mic proxy with the sentence text, its length
     * in ms and two fixed "2000" values. The countdown ticks every hundredth of the length, e.g. 4
     * s gives 40 ms ticks, so progress climbs to about 100; onFinish closes the mic. An evaluator
     * result ends it earlier via handleCountDownTimer.
     */
    private void recordMyVioce() {

        rl_replay.setVisibility(View.GONE);
        if (inPagePostion < 0) inPagePostion = 0;
        mProxyCameraAndMicphone.openMicphone(fileName + "/audioDir/" + bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getOriginalText(), bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getOriginalText(), String.valueOf(bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getTimeLength() * 1000), "2000", "2000");
        progress = 0;
        countDownTimer = new CountDownTimer(bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getTimeLength() * 1000L, bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getTimeLength() * 1000L / 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                mPercentCircleView.setProgress(progress);
            }

            @Override
            public void onFinish() {
                mPercentCircleView.setProgress(0);
                stopRecordAnim();
            }
        };
        countDownTimer.start();
        showRecordAnim();
    }

    /**
     * Later takes skip evaluation: the recorder writes a file named after the sentence text and is
     * stopped when the countdown ends; onResult(File) then posts message 4.
     */
    private void recordMyVioce2time() {

        rl_replay.setVisibility(View.GONE);
        if (inPagePostion < 0) inPagePostion = 0;
        RecordManager.getInstance().setFileFileName(bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getOriginalText());
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE || RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop();
        }
        RecordManager.getInstance().start();
        progress = 0;
        countDownTimer = new CountDownTimer(bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getTimeLength() * 1000L, bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getTimeLength() * 1000L / 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                mPercentCircleView.setProgress(progress);
            }

            @Override
            public void onFinish() {
                mPercentCircleView.setProgress(0);
                RecordManager.getInstance().stop();
                stopAfterView();
            }
        };
        countDownTimer.start();
        showRecordAnim();
    }


    /**
     * A re-recording's score is drawn at random from 85 to 94 (nextInt(10) gives 0 to 9); it then
     * goes through the same count-up and storage as an evaluated score.
     */
    private void audioReturn() {
        int i1 = new Random().nextInt(10) + 85;
        handlResultScore2time(i1);
        handleCountDownTimer();
    }

    /**
     * Swaps in the animated mic and hides the play and back buttons for the length of the
     * recording.
     */
    private void showRecordAnim() {
        tv_score.setVisibility(View.GONE);
        img_anim.setVisibility(View.VISIBLE);
        hidePlaybButton();
        GlideUtils.getIns().loadImgNoChange(img_anim, R.drawable.ic_mc_gif);

    }

    private ImageView img_back;
    private AlphaAnimation alphaAnimation;
    private AnimationDrawable animationDrawable;

    /**
     * Shared by the first-take countdown's onFinish and handleCountDownTimer: closes the proxy mic
     * only while a recording is active, stops the recorder if it runs, then restores the still
     * mic.
     */
    private void stopRecordAnim() {
        if (isRecording) {
            mProxyCameraAndMicphone.closeMicphone();
        }
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop();
        }
        stopAfterView();
    }

    private void stopAfterView() {
        tv_score.setVisibility(View.VISIBLE);
        img_anim.setVisibility(View.GONE);
        GlideUtils.getIns().loadImgNoChange(img_anim, R.mipmap.ic_mc1);
    }

    /**
     * Set when handleData passes the last page and cleared only by reStartGame; blocks flips and
     * reference replays.
     */
    private boolean isGameOver = false;

    /**
     * Target of message 1. Plays the current sentence's reference clip and highlights its box;
     * past the page's last sentence it advances with handleData instead, and past the last page it
     * goes to playComplete.
     */
    public void playMusic() {
        if (inPagePostion < 0) {
            inPagePostion = 0;
        }
        if (currentpostion < bean.getPages().size()) {
            if (inPagePostion < bean.getPages().get(currentpostion).getPageContents().size()) {
                // Stores 0 before a sentence without a stored score plays. A sentence that is played but never scored
                // therefore counts as 0 in the final average, and a later score overwrites it.
                if (!hashMap.containsKey(String.valueOf(currentpostion) + String.valueOf(inPagePostion))) {
                    renmberMyScore(0);
                }
                playAminView();
                showChooseView();
                MediaPlayerHelper.getInstance().playLocal(bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getAudioAddr());

            } else {
                isPlayVoiceoing = false;
                showPlayButton();
                handleData();
            }
        } else {
            isPlayVoiceoing = false;
            playComplete();
        }
    }

    private void playAminView() {

    }

    /**
     * True from playMusicProxy until the playback or prompt chain ends; blocks recording, flips
     * and play presses.
     */
    private boolean isPlayVoiceoing = false;

    /**
     * Maps the sentence box from book pixels onto the half of rootview that shows the page.
     * Example: book width 800 and rootview 1600 wide give 800 per page; xaxis 100 gives l = 100,
     * and on odd page 3 the box moves right by 800 to x = 900.
     */
    private void showChooseView() {
        view.setVisibility(View.VISIBLE);
        int splitViewWidth_bg = rootview.getWidth() / 2;
        int splitViewHight_bg = rootview.getHeight();
        float xaxis = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getXaxis();
        float yaxis = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getYaxis();
        float width = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getWidth();
        float height = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getHeight();

        float l = (float) xaxis / (float) bean.getWidth() * splitViewWidth_bg;
        float t = (float) yaxis / (float) bean.getHeight() * splitViewHight_bg;

        float w = (float) width / (float) bean.getWidth() * splitViewWidth_bg;
        float h = (float) height / (float) bean.getHeight() * splitViewHight_bg;

        if (currentpostion % 2 != 0) {
            view.setX(l + splitViewWidth_bg);
        } else {
            view.setX(l);
        }
        view.setY(t);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) w;
        layoutParams.height = (int) h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Overwrites any earlier score of the same sentence, using the key format of hashMap.
     */
    private void renmberMyScore(float i) {
        String s = String.valueOf(currentpostion) + String.valueOf(inPagePostion);
        hashMap.put(s, i);
    }

    private ImageView img_hbg_bg;

    @Override
    public void onClick(View v) {
        // Any click first clears the score badge.
        img_score.clearAnimation();
        img_score.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.tv_share:
                if (shareDialog != null) {
                    shareDialog.showDialog();
                } else {
                    ToastUtils.getIns().showMsg("没有获取到分享信息!");
                }
                break;
            case R.id.img_play:
                startPlay();
                break;
            // Replays the current sentence's reference without advancing; isPlayRecord makes
            // playComplete treat its end as a replay, so no recording prompt follows.
            case R.id.img_play_novoice:
                if (!NetworkUtils.isAvailable(this)) {
                    ToastUtils.getIns().showMsg("网络获取失败", 2);
                    return;
                }
                if (isPlayVoiceoing || isRecording || isGameOver) {
                    return;
                }
                showScentecen();
                hideRecordView();
                isPlayRecord = true;
                playMusicProxy(1);
                break;

            case R.id.img_back:
            case R.id.img_back2:
                finish();
                break;
            case R.id.img_record:
                if (!NetworkUtils.isAvailable(this)) {
                    ToastUtils.getIns().showMsg("网络获取失败", 2);
                    return;
                }
                startRecord();
                break;
            // Plays the child's last take of this sentence; the icon animation is stopped by
            // playComplete.
            case R.id.rl_replay:
                animationDrawable.start();
                handler.sendEmptyMessage(3);
                break;
            case R.id.fl_onclick:
                Log.e("--------->", "点击了弹窗");
                break;
            // Restart button: deletes the recordings on a worker thread, then message 10 restarts
            // from page 0.
            case R.id.tv_record_to_start:
                startDeleteAllFiles();
                break;
            default:
                break;
        }
    }

    /**
     * Play button: refused while offline, recording or playing. handleData moves to the next
     * sentence first; when it returns false a page flip or the end of the book has been started
     * instead, and nothing is played here.
     */
    private void startPlay() {
        if (!NetworkUtils.isAvailable(this)) {
            ToastUtils.getIns().showMsg("网络获取失败", 2);
            return;
        }
        if (isRecording) {
            return;
        }
        if (isPlayVoiceoing) {
            return;
        }
        if (!handleData()) return;
        showScentecen();
        hideRecordView();
        playMusicProxy(1);
    }

    /**
     * Jumps straight to a tapped sentence without advancing, with the same refusals as startPlay.
     */
    private void startPlayWithNoHandle(int currentpostion, int inPagePostion) {
        if (!NetworkUtils.isAvailable(this)) {
            ToastUtils.getIns().showMsg("网络获取失败", 2);
            return;
        }
        if (isRecording) {
            return;
        }
        if (isPlayVoiceoing) {
            return;
        }
        this.currentpostion = currentpostion;
        this.inPagePostion = inPagePostion;
        showScentecen();
        hideRecordView();
        playMusicProxy(1);
    }

    /**
     * 提交上传
     */
    private void initUpload() {
        // Message 5: uploads mp4Dir/final.mp4 if it exists; without it neither the upload nor the
        // report is sent.
        File file;
        file = new File(XF_PATH + fileName + "/mp4Dir/final.mp4");
        if (file.exists()) {
            //合成视频成功，上传服务器
            startUploadVideo();

        } else {
            ToastUtils.getIns().showMsg("您没有进行配音，请点击重录!");
        }
    }

    /**
     * Asks for an upload token of type 2; failure sets errorTag 1 so the retry starts again from
     * the token.
     */
    private void startUploadVideo() {
        ApiRepository.getInstance().uploadToken(getLt(), RequestParams.create().put("type", "2"), new RetrofitCallback<String>() {


            @Override
            public void onSuccess(ResultModel<String> resultModel) {
                uploadVideo(resultModel.getData());
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                errorTag = 1;
                commonDialog.showDialog();
            }
        });
    }

    /**
     * Deletion runs off the main thread; the restart has to wait for it, so message 10 is sent
     * only after the files are gone.
     */
    private void startDeleteAllFiles() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                deletAllFiles();
                handler.sendEmptyMessage(10);
            }
        }).start();
    }

    /**
     * 合成视频
     */
    private void creatVideo() {
        Log.e("=======>", "=======>" + fileName);

        new Thread(new FFmepgRunable(handler, fileName, bean)).start();
    }

    /**
     * 重新开始
     */
    private void reStartGame() {
        // Only message 10 calls this, so the recordings are already deleted. Rebuilds the flip
        // view and loader, clears scores and positions, hides the popup and plays the first
        // sentence after 600 ms.
        initFlipPage();
        img_flower.setVisibility(View.INVISIBLE);

        isGameOver = false;
        inPagePostion = 0;
        currentpostion = 0;
        showScentecen();
        hideRecordView();
        hashMap.clear();
        hbg_popu.setVisibility(View.GONE);
        // Setting a listener makes the popup clickable so it takes taps itself; onClick has no
        // case for it beyond clearing the badge.
        hbg_popu.setOnClickListener(this);
        playMusicProxy(600);
    }

    /**
     * 删除所以文件
     */
    private void deletAllFiles() {
        // Removes every recording, video and image of this book; getReadNum and getReadTime read
        // audioDir, so they count from zero afterwards.
        FileUtils.deleteAllInDir(XF_PATH + fileName + "/mp4Dir/");
        FileUtils.deleteAllInDir(XF_PATH + fileName + "/audioDir/");
        FileUtils.deleteAllInDir(XF_PATH + fileName + "/imgDir/");
    }

    /**
     * 展现英文
     */
    private void showScentecen() {
        // Shows the current sentence, or an empty line when the page has no sentences or the index
        // is past its end; a page index past the book leaves the text as it was. The record panel
        // is hidden in every case.
        if (inPagePostion < 0) inPagePostion = 0;
        if (currentpostion < bean.getPages().size()) {
            if (bean.getPages().get(currentpostion).getPageContents().size() > 0) {
                if (inPagePostion < bean.getPages().get(currentpostion).getPageContents().size()) {
                    tv_en.setText(bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getOriginalText());
                } else {
                    tv_en.setText("");
                }
            } else {
                tv_en.setText("");
            }
        }
        rl_record.setVisibility(View.GONE);
    }

    /**
     * 隐藏按钮
     */
    private void hidePlaybButton() {
        img_play.setVisibility(View.GONE);
        img_play_novoice.setVisibility(View.GONE);
        img_back.setVisibility(View.GONE);

    }

    private ProgressBar mProgressBar;
    /**
     * Tick counter of the current record countdown; each recording start resets it to 0.
     */
    int progress = 0;



    /**
     * Evaluation failed: shows the error and releases both busy flags so the child can replay or
     * flip; the record countdown keeps running until it finishes on its own.
     */
    @Override
   public void onError(SpeechError speechError) {
        ToastUtils.getIns().showMsg(speechError.getErrorDescription());

        isPlayVoiceoing = false;
        isRecording = false;
        showPlayButton();
    }


    /**
     * Tear-down order: close the mic and stop the recorder, leave EventBus, drop the singleton
     * listeners and queued handler messages so nothing calls back into the finished activity, stop
     * page loading, then release every MediaPlayer.
     */
    @Override
    protected void onDestroy() {
        MyApplication.getApplication().initLead();
        if (mProxyCameraAndMicphone != null) {
            mProxyCameraAndMicphone.closeMicphone();
        }
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop();
        }
        EventBus.getDefault().unregister(this);
        RecordManager.getInstance().setRecordResultListener(null);
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(null);
        handler.removeCallbacksAndMessages(null);
        // Stopping a player in a state that does not allow stop throws IllegalStateException; it
        // is ignored while the activity is ending.
        try {
            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            }
        } catch (Exception e) {

        }
        if (loadBitmapTask != null) {
            loadBitmapTask.cleanQueue();
            loadBitmapTask.stop();
        }
        rootview.removeView(mPageFlipView);
        mPageFlipView = null;
        mediaPlayer = releasePlayer(mediaPlayer);
        beforMediaPlayer = releasePlayer(beforMediaPlayer);
        completeMediaPlayer = releasePlayer(completeMediaPlayer);
        numberMediaPlayer = releasePlayer(numberMediaPlayer);
        loudlySoundMediaPlayer = releasePlayer(loudlySoundMediaPlayer);
        mediaPlayerPlayOver = releasePlayer(mediaPlayerPlayOver);
        super.onDestroy();
    }

    /**
     * Returns null so callers release and clear a field in one assignment.
     */
    private MediaPlayer releasePlayer(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
        return null;
    }

    /**
     * Name of the uploaded video without ".mp4", reused by uploadCourseReport; empty until
     * uploadVideo runs.
     */
    private String mp4Name = "";

    /**
     * Names the upload with the current time in ms followed by the user id, e.g. 123456 and 42
     * give "12345642". Success posts message 11 to send the report; failure posts 12 to show the
     * retry dialog with errorTag 1.
     */
    private void uploadVideo(String token) {
        mp4Name = String.valueOf(System.currentTimeMillis()) + MyApplication.getApplication().getLoginBean().getUser().getId();
        UploadManager uploadManager = new UploadManager(MyApplication.getApplication().getConfig(), 3);
        uploadManager.put(XF_PATH + fileName + "/mp4Dir/final.mp4", mp4Name + ".mp4", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    handler.sendEmptyMessage(11);
                } else {
                    errorTag = 1;
                    handler.sendEmptyMessage(12);
                    ToastUtils.getIns().showMsg("上传视频失败" + info.error, 3);
                }
            }
        }, null);
    }

    /**
     * Marks that the clip now playing through MediaPlayerHelper is a replay, either the child's
     * own take or the reference; this changes what playComplete does.
     */
    private boolean isPlayRecord = false;

    /**
     * 播放录音
     */
    private void playRecord() {

        isPlayRecord = true;
        isPlayVoiceoing = true;
        if (inPagePostion < 0) inPagePostion = 0;
        // Takes are stored under the sentence text as file name with ".wav" added.
        MediaPlayerHelper.getInstance().playLocal(XF_PATH + fileName + "/audioDir/" + bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getOriginalText() + ".wav");
    }


    /**
     * 停止所有声音
     */
    private void stopAllVoice() {
        // Stops the prompt, feedback, count-up and reference players without releasing them and
        // hides the badge; they are released only when replaced or in onDestroy.
        if (loudlySoundMediaPlayer != null && loudlySoundMediaPlayer.isPlaying()) {
            loudlySoundMediaPlayer.stop();
        }
        if (completeMediaPlayer != null && completeMediaPlayer.isPlaying()) {
            completeMediaPlayer.stop();
        }

        if (beforMediaPlayer != null && beforMediaPlayer.isPlaying()) {
            beforMediaPlayer.stop();
        }

        if (numberMediaPlayer != null && numberMediaPlayer.isPlaying()) {
            numberMediaPlayer.stop();
        }

        if (MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying() && MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }
        img_score.setVisibility(View.GONE);
    }

    private void showView() {
        img_back.setVisibility(View.VISIBLE);
        img_play_novoice.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a 0 to 1 alpha animation that runs three cycles in 1200 ms and keeps it in
     * alphaAnimation.
     */
    private void initViewAlphaAnimation() {
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new CycleInterpolator(3f));
        alphaAnimation.setDuration(1200);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Hit test of a touch against one sentence box in screen coordinates. The box is scaled from
     * book pixels to half the spread width from initRootView, then shifted by half the free screen
     * space on each axis. Example: spread 1600×600 on a 1900×1000 screen, book 800×600, xaxis 100
     * gives l = 100 + 150 = 250; a right page adds 800. A hit jumps playback to that sentence.
     */
    private void checkOnClick(int pagePosition, int contentPosition, HbgDetail.BookBean.PagesBean.PageContentsBean pageContentsBean, boolean isLeftPage, MotionEvent e) {
        float xaxis = pageContentsBean.getXaxis();
        float yaxis = pageContentsBean.getYaxis();
        float width = pageContentsBean.getWidth();
        float height = pageContentsBean.getHeight();
        float l = (float) xaxis / (float) bean.getWidth() * ((float) rootview_parent.getLayoutParams().width / 2);
        float t = ((float) yaxis / (float) bean.getHeight()) * (float) rootview_parent.getLayoutParams().height;

        float w = ((float) width / (float) bean.getWidth() * ((float) rootview_parent.getLayoutParams().width / 2));
        float h = ((float) height / (float) bean.getHeight() * (float) rootview_parent.getLayoutParams().height);

        l += (screenWidth - this.rootview_parent.getLayoutParams().width) / 2;
        t += (screenHeight - this.rootview_parent.getLayoutParams().height) / 2;
        if (isLeftPage) {
            if (e.getX() > l && e.getX() < (l + w)) {
                if (e.getY() > t && e.getY() < (t + h)) {
                    img_score.setVisibility(View.GONE);
                    startPlayWithNoHandle(pagePosition, contentPosition);
                }
            }
        } else {
            if (e.getX() > l + rootview_parent.getLayoutParams().width / 2 && e.getX() < l + w + rootview_parent.getLayoutParams().width / 2) {
                if (e.getY() > t && e.getY() < (t + h)) {
                    img_score.setVisibility(View.GONE);
                    startPlayWithNoHandle(pagePosition, contentPosition);
                }
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private Map<String, Long> map = new HashMap<>();


    /**
     * While any guide is on screen all touches are ignored. Otherwise DOWN records the start
     * point; UP is refused during recording, playback or after the book ends, and a horizontal
     * move of more than 5 px completes the flip, with a toast at the first or last page. UP is
     * always consumed here, so the gesture detector never sees it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (guideView1 == null && guideView2 == null && guideView3 == null && guideView4 == null && guideView6 == null) {
            // Keeps the DOWN event and time that isSingleTapUp compares against.
            isSingleTapUp(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //按下记录X坐标
                downx = event.getX();
                downy = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isRecording || isPlayVoiceoing) {
                    return true;
                }
                if (isRecording || isGameOver) {
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(downx - event.getX()) > 5) {
                        mPageFlipView.onFingerUp(event.getX(), event.getY());
                        if (downx - event.getX() < 0) {//从左向右翻页
                            if (mPageFlipView.mPageRender.isFirst()) {
                                ToastUtils.getIns().showMsg("已经到头啦");
                            }
                        } else {//从右向左翻页
                            if (mPageFlipView.mPageRender.isLast()) {
                                ToastUtils.getIns().showMsg("已经到头啦~");
                            }
                        }
                    }
                    return true;
                }
            }
            return mGestureDetector.onTouchEvent(event);
        }
        return false;
    }


    /**
     * Last DOWN seen by isSingleTapUp and its wall-clock time; -99 means none is pending.
     */
    MotionEvent eventDown;

    long clickCurrentTime = -99;

    /**
     * True for an UP within 1000 ms of the last DOWN at exactly the same coordinates, so a move of
     * even one pixel fails it. A match clears the stored DOWN so one press counts once.
     */
    private boolean isSingleTapUp(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                eventDown = event;
                clickCurrentTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (eventDown != null) {
                    if ((System.currentTimeMillis() - clickCurrentTime) < 1000 && eventDown.getX() == event.getX() && eventDown.getY() == event.getY()) {
                        eventDown = null;
                        clickCurrentTime = -99;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Start point of the current gesture; onTouchEvent compares the UP x against downx.
     */
    float downx = 0, downy = 0;


    private MediaPlayer loudlySoundMediaPlayer;

    /**
     * 查找是否点到文本区域并播放音频
     */
    private void onSingleClick(MotionEvent e) {
        if (currentpostion >= bean.getPages().size()) {
            currentpostion = bean.getPages().size() - 1;
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (currentpostion % 2 != 0) {
                for (int i = 0; i < bean.getPages().get(currentpostion).getPageContents().size(); i++) {
                    HbgDetail.BookBean.PagesBean.PageContentsBean pageContentsBean = bean.getPages().get(currentpostion).getPageContents().get(i);
                    checkOnClick(currentpostion, i, pageContentsBean, false, e);
                }
                for (int i = 0; i < bean.getPages().get(currentpostion - 1 <= 0 ? 0 : currentpostion - 1).getPageContents().size(); i++) {
                    HbgDetail.BookBean.PagesBean.PageContentsBean pageContentsBean = bean.getPages().get(currentpostion - 1 <= 0 ? 0 : currentpostion - 1).getPageContents().get(i);
                    checkOnClick(currentpostion - 1 <= 0 ? 0 : currentpostion - 1, i, pageContentsBean, true, e);
                }
            } else {
                for (int i = 0; i < bean.getPages().get(currentpostion).getPageContents().size(); i++) {
                    HbgDetail.BookBean.PagesBean.PageContentsBean pageContentsBean = bean.getPages().get(currentpostion).getPageContents().get(i);
                    checkOnClick(currentpostion, i, pageContentsBean, true, e);
                }
                for (int i = 0; i < bean.getPages().get((currentpostion + 1) > bean.getPages().size() - 1 ? bean.getPages().size() - 1 : currentpostion + 1).getPageContents().size(); i++) {
                    HbgDetail.BookBean.PagesBean.PageContentsBean pageContentsBean = bean.getPages().get((currentpostion + 1) > bean.getPages().size() - 1 ? bean.getPages().size() - 1 : currentpostion + 1).getPageContents().get(i);
                    checkOnClick((currentpostion + 1) > bean.getPages().size() - 1 ? bean.getPages().size() - 1 : currentpostion + 1, i, pageContentsBean, false, e);
                }
            }
        }
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The curl follows the finger only while idle; the scroll is reported as handled either
        // way.
        if (!isRecording && !isPlayVoiceoing && !isRecording && !isGameOver) {
            mPageFlipView.onFingerMove(e2.getX(), e2.getY());
        }

        return true;
    }

    /**
     * Book folder relative to XF_PATH: "hbglist/" plus the book code.
     */
    public String fileName;
    public HbgDetail.BookBean bean;

    /**
     * 切换到下一句，返回是否可以继续播放
     *
     * @return
     */
    private boolean handleData() {
        // Moves to the next sentence. Example: page 0 has 2 sentences; index 1 becomes 2, past the
        // end, so the index becomes -1 and the page 1. Page 1 is odd, on the same spread, so true
        // is returned and playMusic clamps -1 to 0. Finishing page 1 reaches even page 2, so
        // touch() fakes a flip and false is returned. Reaching the page count ends the book.
        inPagePostion++;
        if (currentpostion >= bean.getPages().size()) {
            currentpostion = bean.getPages().size() - 1;
        }

        if (inPagePostion < bean.getPages().get(currentpostion).getPageContents().size()) {
            Log.e("=====>", "=====>");
        } else {
            inPagePostion = -1;
            currentpostion++;
            if (currentpostion % 2 == 0 || currentpostion >= totleFlipViewCount) {
                if (currentpostion < totleFlipViewCount) {
                    touch();
                    return false;
                } else {
                    // After this, flips and reference replays are refused; handerCompleteData
                    // fills the popup and starts the video.
                    isGameOver = true;
                    hbg_popu.setVisibility(View.VISIBLE);
                    handerCompleteData();
                    playOverSound("hbgsound/over.mp3");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取朗读句子数目
     *
     * @return
     */
    private int getReadNum() {
        // Counts every file in audioDir as one read sentence.
        List<File> files = FileUtils.listFilesInDir(XF_PATH + fileName + "/audioDir/");
        return files.size();
    }

    /**
     * 获取所有句子的时长
     *
     * @return
     */
    private float getReadTime() {
        float i = 0;
        List<File> files = FileUtils.listFilesInDir(XF_PATH + fileName + "/audioDir/");
        if (files != null && files.size() > 0) {
            for (int j = 0; j < files.size(); j++) {
                // Each file adds 8 × bytes / 256000 in long division, so the value is cut per file
                // before adding: 64000 bytes give 2, 60000 bytes give 1.
                i += (8 * files.get(j).length() / 256000);
            }
        }
        return i;
    }

    /**
     * 触摸
     */
    private void touch() {
        Log.e("---->", "------>");
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                MyApplication.getApplication().getScreenW() - (MyApplication.getApplication().getScreenW() - this.rootview.getLayoutParams().width) / 2 - 10, MyApplication.getApplication().getScreenH() / 2, 0);
        handler.sendMessageDelayed(getMessage(motionEvent), 5);

        MotionEvent motionEvent2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                MyApplication.getApplication().getScreenW() - (MyApplication.getApplication().getScreenW() - this.rootview.getLayoutParams().width) / 2 - 90, MyApplication.getApplication().getScreenH() / 2, 0);

        handler.sendMessageDelayed(getMessage(motionEvent2), 100);

        MotionEvent motionEvent3 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                MyApplication.getApplication().getScreenW() - (MyApplication.getApplication().getScreenW() - this.rootview.getLayoutParams().width) / 2 - 170, MyApplication.getApplication().getScreenH() / 2, 0);

        handler.sendMessageDelayed(getMessage(motionEvent3), 120);

        MotionEvent motionEvent5 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                MyApplication.getApplication().getScreenW() - (MyApplication.getApplication().getScreenW() - this.rootview.getLayoutParams().width) / 2 - 250, MyApplication.getApplication().getScreenH() / 2, 0);

        handler.sendMessageDelayed(getMessage(motionEvent5), 140);

        MotionEvent motionEvent6 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                MyApplication.getApplication().getScreenW() - (MyApplication.getApplication().getScreenW() - this.rootview.getLayoutParams().width) / 2 - 250, MyApplication.getApplication().getScreenH() / 2, 0);

        handler.sendMessageDelayed(getMessage(motionEvent6), 160);
    }

    private Message getMessage(MotionEvent motionEvent) {
        Message message = handler.obtainMessage();
        message.obj = motionEvent;
        message.what = 17;
        return message;
    }


    @Override
    public void onVolumeChanged(int volume, byte[] data) {

    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }

    /**
     * Evaluator result callback; isLast is not checked, so every result posted is parsed and
     * scored through message 15.
     */
    @Override
    public void onResult(EvaluatorResult result, boolean isLast) {

        Log.e("------>", result.getResultString());
        Message message = Message.obtain();
        message.what = 15;
        Bundle bundle = new Bundle();
        bundle.putString("result", result.getResultString());
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 显示重听按钮
     */
    private void showReplayView() {
        rl_replay.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(150);
        rl_replay.startAnimation(alphaAnimation);
        if (lead2) {
            handler.sendEmptyMessageDelayed(19, 200);
            lead2 = false;
        }
    }


    /**
     * Timer of the current recording; replaced on each start and cancelled by handleCountDownTimer
     * or onPause.
     */
    CountDownTimer countDownTimer;

    /**
     * Ends the record countdown at once: cancel stops the ticks and the direct onFinish call
     * resets the circle and closes the mic. The timer object is kept, so a second call runs
     * onFinish again.
     */
    private void handleCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            mPercentCircleView.setProgress(0);
        }
    }

    /**
     * 处理打分
     *
     * @param result
     */
    private void handlResultScore(float result) {
        // Scales by 20 and truncates: 3.8 gives 76, 5 gives 100.
        int i = (int) (result * 20);
        updateTextScore(i);

    }

    private void handlResultScore2time(int i) {
        updateTextScore(i);
    }

    /**
     * 更新文本分数
     *
     * @param finalScore
     */
    @SuppressLint("SetTextI18n")
    private void updateTextScore(int finalScore) {
        // Starts the score feedback: count-up sound, tv_score counting from 0, the final number
        // coloured red up to 40, yellow up to 60 and green above (55 is yellow), and the stored
        // sentence score.
        img_record.setEnabled(false);
        palyNumberSound("hbgsound/number_change.mp3");
        updateScore(0, finalScore);
        tv_final_score.setText(String.valueOf(finalScore));
        if (finalScore <= 40) {
            tv_final_score.setTextColor(Color.RED);
        } else if (finalScore <= 60) {
            tv_final_score.setTextColor(Color.YELLOW);
        } else tv_final_score.setTextColor(Color.GREEN);
        renmberMyScore(finalScore);
    }

    /**
     * 动态更新分数
     *
     * @param finalScore
     */
    private void updateScore(int s, int finalScore) {
        // Counts up one step per message 13, 2 ms apart, so 76 takes 76 steps; at the target the
        // count-up sound stops and the spoken feedback starts. A target of 0 goes straight to the
        // feedback.
        tv_score.setText(String.valueOf(s));
        if (s >= finalScore) {
            stopNumberMediaPlaySound();
            playbefor(finalScore);
        } else {
            Message message = Message.obtain();
            message.what = 13;
            Bundle bundle = new Bundle();
            bundle.putInt("score", (s + 1));
            bundle.putInt("total", finalScore);
            message.setData(bundle);
            handler.sendMessageDelayed(message, 2);
        }
    }

    private void stopNumberMediaPlaySound() {
        if (numberMediaPlayer != null && numberMediaPlayer.isPlaying()) {
            numberMediaPlayer.stop();
        }
    }

    @Override
    public void onResult(File audio) {
        // The recorder finished a re-recording; message 4 handles it on the main thread.
        handler.sendEmptyMessage(4);
    }

    private void palyNumberSound(String fileName) {
        // While the activity is not resumed no sound plays; the count-up continues silently.
        if (!isActivityOnResume) {
            return;
        }
        try {
            AssetFileDescriptor fileDescriptor = getAssets().openFd(fileName);
            if (numberMediaPlayer != null) {
                numberMediaPlayer.release();
                numberMediaPlayer = null;
            }
            numberMediaPlayer = new MediaPlayer();
            numberMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            numberMediaPlayer.prepare();
            numberMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对孩子欢呼鼓掌
     */
    private void playCompleteSound(String fileName) {
        // If the activity is not resumed the chain stops before message 14, so isRecording is
        // cleared here to allow a new recording.
        if (!isActivityOnResume) {
            isRecording = false;
            return;
        }
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(fileName);
            if (completeMediaPlayer != null) {
                completeMediaPlayer.release();
                completeMediaPlayer = null;
            }
            completeMediaPlayer = new MediaPlayer();
            completeMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            // The praise clip's completion posts message 14, which ends the feedback chain.
            completeMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.sendEmptyMessage(14);
                }
            });
            completeMediaPlayer.prepare();
            completeMediaPlayer.start();
        } catch (IOException e) {
            isRecording = false;
            e.printStackTrace();
        }
    }

    private void playBeforSound(String fileName, int total) {
        if (!isActivityOnResume) {
            isRecording = false;
            return;
        }
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(fileName);
            if (beforMediaPlayer != null) {
                beforMediaPlayer.release();
                beforMediaPlayer = null;
            }
            beforMediaPlayer = new MediaPlayer();
            beforMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            // The lead-in clip's completion starts the praise clip chosen by the score.
            beforMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playCompleteSound(total);

                }
            });
            beforMediaPlayer.prepare();
            beforMediaPlayer.start();
        } catch (IOException e) {
            isRecording = false;
            e.printStackTrace();
        }
    }

    /**
     * Prompt played after a sentence's reference clip. On completion the first run shows guide 1
     * and every later run starts recording through message 16. If it cannot play, isPlayVoiceoing
     * is cleared so play and record are not locked.
     */
    private void playLoudlySound(String fileName) {
        if (!isActivityOnResume) {
            isPlayVoiceoing = false;
            return;
        }
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(fileName);
            if (loudlySoundMediaPlayer != null) {
                loudlySoundMediaPlayer.release();
                loudlySoundMediaPlayer = null;
            }
            loudlySoundMediaPlayer = new MediaPlayer();
            loudlySoundMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            loudlySoundMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlayVoiceoing = false;
                    if (lead1) {
                        showGuide1();
                        lead1 = false;
                    } else {
                        handler.sendEmptyMessage(16);
                    }

                }
            });
            loudlySoundMediaPlayer.prepare();
            loudlySoundMediaPlayer.start();
        } catch (IOException e) {
            isPlayVoiceoing = false;
            e.printStackTrace();
        }
    }

    /**
     * Refused while a clip plays. A press during recording stops the mic and recorder early.
     * Otherwise the first take of a sentence is evaluated through the proxy and its flag cleared
     * on the page bean, so later takes use the plain recorder and a random score.
     */
    private void startRecord() {
        if (isPlayVoiceoing) {
            return;
        }
        if (isRecording) {
            mProxyCameraAndMicphone.closeMicphone();
            if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
                RecordManager.getInstance().stop();
            }
        } else {
            isRecording = true;
            img_record.setEnabled(true);//录音或者评测时设置true
            if (inPagePostion < 0) {
                inPagePostion = 0;
            }
            if (bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).isFirstTimeRecord()) {
                //第一次录音
                recordMyVioce();
                bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).setFirstTimeRecord(false);
            } else {
                recordMyVioce2time();

            }
        }
    }


    /**
     * 提交成功后.提示
     */
    private void playbefor(int total) {
        playBeforSound("hbgsound/befor.mp3", total);
    }

    /**
     * 根据分数播放音效和动画
     *
     * @param total
     */
    private void playCompleteSound(int total) {
        // Feedback by score: 0 gives the jy clip and ic_jxjy badge, 1 to 60 go, 61 to 85 gr, above
        // 85 ex; e.g. 72 plays gr.
        if (total == 0) {
            playCompleteSound("hbgsound/jy.mp3");
            playAnim(R.mipmap.ic_jxjy);
        } else if (total <= 60) {
            playCompleteSound("hbgsound/go.mp3");
            playAnim(R.mipmap.ic_gd);
        } else if (total <= 85) {
            playCompleteSound("hbgsound/gr.mp3");
            playAnim(R.mipmap.ic_gr);
        } else {
            playCompleteSound("hbgsound/ex.mp3");
            playAnim(R.mipmap.ic_ex);
        }
    }

    /**
     * 显示动画
     *
     * @param resId
     */
    private void playAnim(int resId) {
        // The badge pops in with an overshoot; onClick and stopAllVoice hide it again.
        img_score.setVisibility(View.VISIBLE);
        img_score.setImageResource(resId);

        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.anim_scal);
        //动画插值器
        animation2.setInterpolator(new OvershootInterpolator());
        img_score.startAnimation(animation2);
    }

    /**
     * 显示动画
     *
     * @param view
     */
    private void playAnim(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.anim_scal_big2small);
        //动画插值器
        animation2.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation2);
    }

    /**
     * One scored word from the evaluator XML. Values are kept as text and parsed on each read, and
     * an unparseable value reads as 0, so a bad index colours the first word.
     */
    private static class WordsBean {
        private String global_index;
        private String word_score;

        public int getGlobal_index() {
            int i = 0;
            try {
                i = Integer.parseInt(global_index);
            } catch (Exception e) {

            }
            return i;
        }

        public void setGlobal_index(String global_index) {
            this.global_index = global_index;
        }

        public float getWord_score() {
            float i = 0;
            try {
                i = Float.parseFloat(word_score);
            } catch (Exception e) {

            }
            return i;
        }

        public void setWord_score(String word_score) {
            this.word_score = word_score;
        }
    }


    /**
     * Filled by parseXMLWithPull2 and read by changeStencenColor for the same result.
     */
    List<WordsBean> listWords = new ArrayList<WordsBean>();

    /**
     * 变色语句
     */
    private void changeStencenColor() {
        String s = tv_en.getText().toString();
        // Trimming a leading space keeps index 0 on the first word instead of an empty token.
        if (s.startsWith(" ")) {
            s = s.trim();
        }
        String[] strings = s.split(" ");
        for (int i = 0; i < strings.length; i++) {
            Log.e("====>1", "===>" + strings[i]);
        }
        String s2 = "";
        for (int i = 0; i < listWords.size(); i++) {
            Log.e("====>", "" + listWords.get(i).word_score);
            if (listWords.get(i).getGlobal_index() >= strings.length) {
                continue;
            }
            if (listWords.get(i).getWord_score() < 2) {
                s2 += "<font color=\"#F46565\">" + strings[listWords.get(i).getGlobal_index()] + " </font>";
            } else {
                s2 += "<font color=\"#3AA56F\">" + strings[listWords.get(i).getGlobal_index()] + " </font>";
            }
        }
        tv_en.setText((Html.fromHtml(s2)));
    }

    /**
     * 解析evaluator获取的xml数据
     *
     * @param xml
     * @return
     */
    private String parseXMLWithPull2(String xml) {
        // Walks the evaluator XML once: read_chapter supplies is_rejected and the total score, and
        // each word element with both global_index and total_score becomes a WordsBean in
        // listWords, cleared first. The total is returned only when is_rejected is exactly
        // "false"; any other value or no chapter gives "0.0". Returning from finally discards any
        // exception thrown while parsing.
        String is_rejected = "";
        String total_score = "";
        listWords.clear();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("read_chapter".equals(nodeName)) {
                            is_rejected = xmlPullParser.getAttributeValue(null, "is_rejected");
                            total_score = xmlPullParser.getAttributeValue(null, "total_score");
                        } else if ("word".equals(nodeName)) {
                            String global_index = xmlPullParser.getAttributeValue(null, "global_index");
                            Log.e("-----12>global_index", "" + global_index);
                            String word_score = xmlPullParser.getAttributeValue(null, "total_score");
                            Log.e("-----12>word_score", "" + word_score);
                            if (!TextUtils.isEmpty(word_score) && !TextUtils.isEmpty(global_index)) {
                                WordsBean wordsBean = new WordsBean();
                                wordsBean.setGlobal_index(global_index);
                                wordsBean.setWord_score(word_score);
                                listWords.add(wordsBean);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("read_chapter".equals(nodeName)) {
                            Log.i(TAG, "is_rejected=: " + is_rejected);
                            Log.i(TAG, "total_score=: " + total_score);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if ("false".equals(is_rejected)) {
                return total_score;
            } else return "0.0";
        }
    }

    /**
     * Handles a share event on the main thread: reports the share with type 1 and the dialog's
     * channel, then shows the amount granted. With no ShareDialog the channel is left out of the
     * request and the report still goes out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageShareEvent event) {
        RequestParams create = RequestParams.create();
        try {
            create.put("channel", shareDialog.chanel);
        } catch (NullPointerException e) {

        }
        create.put("type", 1);
        create.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().getCrystal(getLt(), create, new RetrofitCallback<ShareResultBean>() {
            @Override
            public void onSuccess(ResultModel<ShareResultBean> resultModel) {
                if (resultModel.getData() == null) return;
                ShareSucessDialog shareSucessDialog = new ShareSucessDialog(HBGActivity.this);
                shareSucessDialog.setTv_counting(String.valueOf((int) resultModel.getData().getDealAmount()));
                shareSucessDialog.showDialog();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
            }
        });
    }

    /**
     * Leaves without a transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    @Override
    public boolean onDown(MotionEvent event) {
        // The curl starts only while idle; DOWN is reported as handled either way.
        if (!isRecording && !isPlayVoiceoing && !isRecording && !isGameOver) {
            mPageFlipView.onFingerDown(event.getX(), event.getY());
        }
        return true;
    }


    /**
     * 引导页面功能实现
     */
    public void showGuide1() {
        if (!MyApplication.isNeedLead)
            return;
        guideView1 = new GuideView(HBGActivity.this, baseView, true, "咪休请你对着\n话筒大声说哦！");
        guideView1.setTargetViewArrowLeft(rl_record, 120, -50, -1020, -300);
        guideView1.setMusic("9");
        guideView1.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean leftOrRight) {
                guideView1.onRelease();
                guideView1 = null;
                if (leftOrRight) {
                    HBGActivity.this.onClick(img_record);
                }
            }
        });
    }

    /**
     * Shown after the first recording; confirming plays that take through the replay button.
     */
    public void showGuide2() {
        if (!MyApplication.isNeedLead)
            return;
        guideView2 = new GuideView(HBGActivity.this, baseView, true, "点这里\n可以听听你的配音哦!\n试试吧~");
        guideView2.setTargetViewArrowLeft(rl_replay, 120, -50, -20, -300);
        guideView2.setMusic("10");
        guideView2.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean leftOrRight) {
                guideView2.onRelease();
                guideView2 = null;
                if (leftOrRight) {
                    HBGActivity.this.onClick(rl_replay);
                }
            }
        });
    }

    /**
     * Shown after the first own playback; confirming replays the reference of the current
     * sentence.
     */
    public void showGuide3() {
        if (!MyApplication.isNeedLead)
            return;
        guideView3 = new GuideView(HBGActivity.this, baseView, true, "如果忘记了怎么配音\n可以再听听老师的配音哦\n试试吧~");
        guideView3.setTargetViewArrowLeft(img_play_novoice, 120, -50, -1700, 300);
        guideView3.setMusic("11");
        guideView3.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean leftOrRight) {
                guideView3.onRelease();
                guideView3 = null;
                if (leftOrRight) {
                    HBGActivity.this.onClick(img_play_novoice);
                }
            }
        });
    }

    /**
     * Shown once after the report upload; confirming opens the share dialog.
     */
    public void showGuide4() {
        if (!MyApplication.isNeedLead)
            return;
        guideView4 = new GuideView(HBGActivity.this, baseView, true, "小朋友真棒!\n快去分享你的实力配音吧!");
        guideView4.setTargetViewArrowLeft(tv_share, 120, -50, -300, -300);
        guideView4.setMusic("13");
        guideView4.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean leftOrRight) {
                guideView4.onRelease();
                guideView4 = null;
                if (leftOrRight) {
                    HBGActivity.this.onClick(tv_share);
                }
            }
        });
    }

    /**
     * Confirming hides the record panel and presses play, moving to the next sentence.
     */
    public void showGuide6() {
        if (!MyApplication.isNeedLead)
            return;
        guideView6 = new GuideView(this, baseView, true, "点击播放\n继续下一条配音哦！");
        guideView6.setTargetViewArrowLeft(img_play, 120, -50, -20, -300);
        guideView6.setMusic("12");
        guideView6.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean leftOrRight) {
                guideView6.onRelease();
                guideView6 = null;
                if (leftOrRight) {
                    hideRecordView();
                    HBGActivity.this.onClick(img_play);
                }

            }
        });
    }

    /**
     * Flip done: the new page becomes current at its first sentence, any queued sentence playback
     * (message 1) is dropped and a new one is queued 10 ms later, so the old sentence does not
     * play after the flip.
     */
    @Override
    public void flipfinsh(int postion) {
       if(view!=null) view.setVisibility(View.GONE);
        inPagePostion = 0;
        currentpostion = postion;
        showScentecen();
        hideRecordView();
        stopAllVoice();
        handler.removeMessages(1);
        playMusicProxy(10);
    }

    /**
     * Called while a flip runs; playFsMusic ignores calls while its sound is still playing.
     */
    @Override
    public void fliping() {
        playFsMusic();
    }
}
