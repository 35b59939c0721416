/*
 * Runs a follow-read exercise: it fetches a practice's pages, downloads each sentence's audio one
 * file at a time, draws each page image with a tappable hotspot View per sentence, and plays,
 * records and scores the learner's reading. Network, Glide, download threads and the speech
 * evaluator report back through MyHandler, so card building, download chaining, the record
 * countdown and score parsing all run on the main thread. Navigation state is shared through index
 * (one past the page shown), postion (the current hotspot in viewList) and the tags set on each
 * hotspot. Scores collect in scoremap and vocieBeanList until submission uploads the recordings in
 * sequence and then posts the total.
 */
package com.al.education.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.PracticeBean;
import com.al.education.bean.VocieBean;
import com.al.education.cocos.ProxyCameraAndMicphone;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DownVoiceRunable;
import com.al.education.utils.DpTools;
import com.al.education.utils.FileUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.IBestCompleteDialog;
import com.al.education.widget.IXueReadDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Serves as the media player callback that drives auto-advance, as the reading dialog's button
 * listener, and as the speech evaluator listener whose onResult carries the score XML.
 */
public class PracticeFllowReadActivity extends BaseMvpActivity implements MediaPlayerHelper.MediaPlayerHelperCallBack, IXueReadDialog.OnClickQuestuin, EvaluatorListener {


    @BindView(R.id.ll_read)
    LinearLayout ll_read;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.tv_cn)
    TextView tvCn;
    @BindView(R.id.img_play_complete)
    ImageView img_play_complete;
    @BindView(R.id.fl_base)
    FrameLayout fl_base;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.v_bk)
    View vBk;
    @BindView(R.id.fl_rootview)
    FrameLayout fl_rootview;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Pages from the server; each page's content list becomes that page's hotspots.
     */
    List<PracticeBean.ParentContentListBean> practiceBeanList = new ArrayList<>();
    /**
     * MyHandler dispatches these messages on the main thread and holds the activity only weakly.
     */
    private final MyHandler handler = new MyHandler(this);
    private static final int INIT_CARD = 1;
    private static final int PLAY_COMPLETE = 2;
    private static final int COUNTDOWN_TIME = 3;
    private static final int HANDLE_DATA = 4;
    private static final int HIDE_LOADING = 5;
    /**
     * Besides being a message code, it is passed to setResult after a successful submit and when
     * the completion dialog closes.
     */
    private static final int DOWN_LOAD = 999;
    /**
     * These two flags tell showView where to land after a page change: isNext alone plays hotspot
     * 0 of the new page, and both together jump to the page's last hotspot; showView resets both.
     */
    boolean isNext = false;
    boolean isLast = false;
    private String practiceId;
    CommonDialog commonDialog;
    CommonDialog sumbitDialog;
    private IXueReadDialog iXueReadDialog;
    /**
     * Built from the application's upload configuration; uploadVideo issues the uploads one after
     * another.
     */
    private UploadManager uploadManager = new UploadManager(MyApplication.getApplication().getConfig(), 3);
    private String unitId, materialId;
    /**
     * True only until the first page is shown, so the opening page auto-plays its first sentence.
     */
    private boolean isFirstGetin = true;
    /**
     * Set by playVoice so the hotspot click leaves the dialog's play image alone when no recording
     * exists; the click handler clears it again.
     */
    private boolean clickTextToPlay = false;
    /**
     * Cleared when playback completes, is stopped, or the activity pauses; startRecord refuses to
     * begin while it is set.
     */
    private boolean isPlayVoiceoing = false;
    /**
     * While true, clickLast, clickNext and playVoice return at once, and record ends the recording
     * instead of starting one.
     */
    private boolean isRecording = false;
    /**
     * Path of the learner's recording for the current sentence, or empty when there is none;
     * playRecord does nothing while it is empty.
     */
    private String voiceLocal = "";
    /**
     * Content id of the sentence being recorded; -99 means no recording awaits a score, and
     * handlResultScore then stores nothing into scoremap.
     */
    private int currentVoiceId = -99;
    /**
     * Content id to its latest scaled score; the map's size is the answered count used for the
     * submit threshold, the title and the clickNum sent on submit.
     */
    private Map<Integer, Integer> scoremap = new HashMap<>();
    /**
     * Session start; sumbitScore sends the elapsed whole seconds.
     */
    private long studentTime = 0;


    @Override
    public void clickLast() {
        // Recording blocks navigation, and any playback is stopped before moving.
        if (isRecording) {
            return;
        }
        if (isPlayVoiceoing) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            isPlayVoiceoing = false;
        }
        // Cleared so playRecord cannot replay the previous sentence's recording before the new
        // hotspot sets it.
        voiceLocal = "";
        if (postion >= 1) {
            iXueReadDialog.clear();
            postion--;
            // With img_sz true, the hotspot click plays the learner's own recording when one
            // exists, otherwise the model audio.
            viewList.get(postion).setTag(R.id.img_sz, true);
            rellyPlayVoice();
            String translation = viewList.get(postion).getTag(R.id.tv_cn).toString();
            String original = viewList.get(postion).getTag(R.id.tv_en).toString();
            iXueReadDialog.setInfo("第" + viewList.get(postion).getTag(R.id.ll_rank_1) + "题", original, translation);
            // A sentence scored earlier shows its score band again.
            if (scoremap.containsKey(viewList.get(postion).getTag(R.id.ad_full_id))) {
                updateTextScore(scoremap.get(viewList.get(postion).getTag(R.id.ad_full_id)));
            }
            checkButton();
        } else {
            // At the first hotspot: if an earlier page exists (index > 1), both flags make
            // showView open that page at its last hotspot; otherwise tvLast just shows the
            // first-page toast.
            if (index > 1) {
                isNext = true;
                isLast = true;
            }
            onViewClicked(tvLast);
        }
    }

    private void setTitleInfo() {
        // The submit button turns yellow once at least half are answered, e.g. 3 of 5 passes
        // because 3 >= 2.5.
        settitle("已完成:" + scoremap.size() + "/" + questionLength);
        if (scoremap.size() >= questionLength * 0.5) {
            tv_title_right.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
        }
    }

    /**
     * Replays the current hotspot through its click handler; playNext also calls it after
     * advancing postion.
     */
    @Override
    public void playVoice() {
        if (isRecording) {
            return;
        }
        if (isPlayVoiceoing) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            isPlayVoiceoing = false;
        }
        isPlayVoiceoing = true;
        clickTextToPlay = true;
        rellyPlayVoice();
    }

    @Override
    public void clickNext() {
        if (isRecording) {
            return;
        }
        if (isPlayVoiceoing) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            isPlayVoiceoing = false;
        }
        voiceLocal = "";
        // Moves within the page; at the last hotspot, isNext alone makes the next page open at
        // hotspot 0 and play it, and on the last page tvNext only shows a toast.
        if (postion < viewList.size() - 1) {
            iXueReadDialog.clear();
            postion++;
            viewList.get(postion).setTag(R.id.img_sz, true);
            rellyPlayVoice();
            String translation = viewList.get(postion).getTag(R.id.tv_cn).toString();
            String original = viewList.get(postion).getTag(R.id.tv_en).toString();
            iXueReadDialog.setInfo("第" + viewList.get(postion).getTag(R.id.ll_rank_1) + "题", original, translation);
            if (scoremap.containsKey(viewList.get(postion).getTag(R.id.ad_full_id))) {
                updateTextScore(scoremap.get(viewList.get(postion).getTag(R.id.ad_full_id)));
            }
            checkButton();
        } else {
            isNext = true;
            isLast = false;
            onViewClicked(tvNext);
        }
    }

    /**
     * Tag icon_view holds isLastOne and img_score holds isFirstOne; 99 marks the very last or
     * first sentence of the whole practice, which greys the matching dialog arrow.
     */
    private void checkButton() {
        if ((int) viewList.get(postion).getTag(R.id.icon_view) == 99) {
            iXueReadDialog.setRightButtonBg(R.drawable.shape_cirl_17gray);
        } else {
            iXueReadDialog.setRightButtonBg(R.drawable.shape_cirl_17yellow);
        }

        if ((int) viewList.get(postion).getTag(R.id.img_score) == 99) {
            iXueReadDialog.setLeftButtonBg(R.drawable.shape_cirl_17gray);
        } else {
            iXueReadDialog.setLeftButtonBg(R.drawable.shape_cirl_17yellow);
        }
    }

    @Override
    public void record() {
        // Without network the recording is refused; a second tap during recording ends the
        // countdown early.
        if (!NetworkUtils.isAvailable(this)) {
            ToastUtils.getIns().showMsg("网络获取失败", 2);
            return;
        }
        if (isRecording) {
            if (isRecording) {
                // Jumping the countdown to 100 calls stopAnim, which clears isRecording and closes
                // the microphone.
                handler.removeMessages(COUNTDOWN_TIME);
                startCountDown(100, 0);
                proxyCameraAndMicphone.closeMicphone();
            }
            return;
        }
        if (isPlayVoiceoing) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            isPlayVoiceoing = false;
        }
        startRecord();
    }

    @Override
    public void playRecord() {
        if (TextUtils.isEmpty(voiceLocal)) {
            return;
        }
        isPlayVoiceoing = true;
        MediaPlayerHelper.getInstance().playLocal(voiceLocal);
    }

    private void startRecord() {
        // Nothing happens when no pages or hotspots are loaded or while audio is playing.
        if (practiceBeanList == null || practiceBeanList.size() <= 0) {
        } else {
            if (viewList.size() == 0) {
                return;
            }
            if (isPlayVoiceoing) {
                return;
            }
            isRecording = true;
            recordMyVioce();
        }
    }

    /**
     * The countdown runs 100 ticks of delay ms each, so the recording window lasts (timeLength +
     * 20) × 1000 ms; e.g. timeLength 5 gives 250 ms ticks and 25000 ms in all.
     */
    private void recordMyVioce() {
        //显示一个time-progressbar[根据英语句子长度获取]
        currentVoiceId = (int) viewList.get(postion).getTag(R.id.ad_full_id);
        int delay=(((int)(viewList.get(postion).getTag(R.id.img_play)))+20)*1000/100;
        // The same content-id wav path is what the hotspot click, playRecord and upLoadFile look
        // for.
        voiceLocal = BuildConfig.XF_PATH + "ibs/" + viewList.get(postion).getTag(R.id.ad_full_id) + ".wav";
        proxyCameraAndMicphone.openMicphone("ibs/" + viewList.get(postion).getTag(R.id.ad_full_id), viewList.get(postion).getTag(R.id.tv_en).toString(), "40000", "5000", "40000");
        startCountDown(0, delay);
        showRecordAnim();
    }

    private void showRecordAnim() {
        iXueReadDialog.showAnim();
    }

    /**
     * Runs whenever the countdown reaches 100, whether by timeout, a second record tap or an
     * evaluator result.
     */
    private void stopAnim() {
        isRecording = false;
        if (proxyCameraAndMicphone != null) {
            proxyCameraAndMicphone.closeMicphone();
        }
        iXueReadDialog.stopAnim();
    }

    /**
     * Each tick posts COUNTDOWN_TIME with arg1 = time + 1 and the same delay; the handler sets the
     * progress circle to arg1 and calls back here, so ticks 1 to 100 follow, and reaching 100
     * stops recording instead of posting.
     */
    private void startCountDown(int time, int dely) {
        Log.e("dely===>", "" + dely);
        if (time >= 100) {
            stopAnim();
            return;
        }
        Message message = handler.obtainMessage();
        message.what = COUNTDOWN_TIME;
        message.arg1 = time + 1;
        message.arg2 = dely;
        handler.sendMessageDelayed(message, dely);
    }

    @Override
    public void onResult(EvaluatorResult result, boolean isLast) {
        Message message = handler.obtainMessage();
        message.obj = result.getResultString();
        message.what = HANDLE_DATA;
        handler.sendMessage(message);
        handler.removeMessages(COUNTDOWN_TIME);
        startCountDown(100, 0);
    }

    /**
     * Returns the read_chapter element's total_score when its is_rejected attribute is "false",
     * otherwise "0.0"; a later read_chapter overrides an earlier one. E.g. is_rejected="false"
     * total_score="3.5" yields "3.5", while is_rejected="true" yields "0.0" whatever the score.
     */
    private String parseXMLWithPull2(String xmlData) {
        String is_rejected = "";
        String total_score = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlData));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if ("read_chapter".equals(nodeName)) {
                            is_rejected = xmlPullParser.getAttributeValue(null, "is_rejected");
                            total_score = xmlPullParser.getAttributeValue(null, "total_score");
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        if ("read_chapter".equals(nodeName)) {
                        }
                        break;
                    }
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
            // 任何异常都按已解析到的结果返回
            return "false".equals(is_rejected) ? total_score : "0.0";
        }
    }


    /**
     * Scales the evaluator score by 20 and truncates, e.g. 3.5 becomes 70. currentVoiceId returns
     * to -99, so only the first result after a recording enters scoremap.
     */
    private void handlResultScore(float score) {
        int finalScore = (int) (20 * score);
        updateTextScore(finalScore);
        if (currentVoiceId != -99) {
            scoremap.put(currentVoiceId, finalScore);
        }
        currentVoiceId = -99;
        View tempview = viewList.get(postion);
        // The upload record is keyed by the hotspot at postion and holds score, page index (tag
        // tv_intergral), practice id and content id; an existing record is updated in place, so
        // each sentence is submitted once.
        if (vocieBeanList.containsKey(tempview.getTag(R.id.ad_full_id))) {
            vocieBeanList.get(tempview.getTag(R.id.ad_full_id)).setVoiceScore(finalScore);
            vocieBeanList.get(tempview.getTag(R.id.ad_full_id)).setPageId((int) tempview.getTag(R.id.tv_intergral));
            vocieBeanList.get(tempview.getTag(R.id.ad_full_id)).setPracticeId(Integer.parseInt(practiceId));
            vocieBeanList.get(tempview.getTag(R.id.ad_full_id)).setPageContentId((int) tempview.getTag(R.id.ad_full_id));
        } else {
            VocieBean vocieBean = new VocieBean();
            vocieBeanList.put((int) tempview.getTag(R.id.ad_full_id), vocieBean);
            vocieBeanList.get((int) tempview.getTag(R.id.ad_full_id)).setVoiceScore(finalScore);
            vocieBeanList.get((int) tempview.getTag(R.id.ad_full_id)).setPageId((int) tempview.getTag(R.id.tv_intergral));
            vocieBeanList.get((int) tempview.getTag(R.id.ad_full_id)).setPracticeId(Integer.parseInt(practiceId));
            vocieBeanList.get((int) tempview.getTag(R.id.ad_full_id)).setPageContentId((int) tempview.getTag(R.id.ad_full_id));
        }
    }

    /**
     * Bands: 0 shows the encouragement message, up to 60 "Good!", 61 to 85 "Great！", above 85
     * "Excellent！"; e.g. 70 is Great.
     */
    private void updateTextScore(int finalScore) {
        if (finalScore == 0) {
            iXueReadDialog.setResultScore("继续加油哦！");
            iXueReadDialog.playAnim(R.mipmap.ic_jxjy);
        } else if (finalScore <= 60) {
            iXueReadDialog.setResultScore("Good!");
            iXueReadDialog.playAnim(R.mipmap.ic_gd);
        } else if (finalScore <= 85) {
            iXueReadDialog.setResultScore("Great！");
            iXueReadDialog.playAnim(R.mipmap.ic_gr);
        } else {
            iXueReadDialog.setResultScore("Excellent！");
            iXueReadDialog.playAnim(R.mipmap.ic_ex);
        }
    }

    /**
     * Clears downloaded model audio on a background thread; when the folder is already empty it
     * only hides the loading view.
     */
    private void deleteVioce() {
        if (FileUtils.listFilesInDir(BuildConfig.BookVoice).size() <= 0) {
            hideLoading();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteAllInDir(BuildConfig.BookVoice);
                handler.sendEmptyMessage(HIDE_LOADING);
            }
        }).start();
    }

    /**
     * Clears earlier recordings, so the wav files that the hotspot click and upLoadFile check for
     * come from this session.
     */
    private void deleteLocalVioce() {
        if (FileUtils.listFilesInDir(BuildConfig.XF_PATH + "ibs").size() <= 0) {
            hideLoading();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteAllInDir(BuildConfig.XF_PATH + "ibs");
                handler.sendEmptyMessage(HIDE_LOADING);
            }
        }).start();
    }

    private ProxyCameraAndMicphone proxyCameraAndMicphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both deletions and the portrait request run before super.onCreate.
        deleteVioce();
        deleteLocalVioce();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        studentTime = System.currentTimeMillis();
        // The media helper is a shared instance; this activity registers as its callback here and
        // unregisters in onDestroy.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
        proxyCameraAndMicphone = new ProxyCameraAndMicphone(null, this);
        practiceId = getIntent().getStringExtra("practiceId");
        // Confirms leaving without submitting; the back image opens it.
        commonDialog = new CommonDialog(this, "温馨提示", "作业还未提交,是否放弃提交?");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                PracticeFllowReadActivity.this.finish();
            }
        });

        findViewById(R.id.img_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.showDialog();
            }
        });
        tjDialog = new CommonDialog(this, "提交", "完成练习并提交？");
        tjDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                // Created here so the upload and submit failure callbacks can show it.
                if (sumbitDialog == null) {
                    initSumbitDialog();
                }
                //至少完成一半的题才能提交
                if (scoremap.size() >= questionLength * 0.5) {
                    // The submit button stays hidden until a failure callback shows it again, so
                    // it cannot be pressed twice during upload.
                    tv_title_right.setVisibility(View.GONE);
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    isPlayVoiceoing = false;
                    upLoadFile();
                } else {
                    ToastUtils.getIns().showMsg("要完成50%的题才能提交!");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_fllow_practice;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        img.setAdjustViewBounds(true);
        // practiceState "0" means the practice is open for answering; any other value hides submit
        // and shows the replay button in place of the read button.
        if (("" + 0).equals(getIntent().getStringExtra("practiceState"))) {
        } else {
            tv_title_right.setVisibility(View.GONE);
            initCompleteView();
        }
        unitId = getIntent().getStringExtra("unitId");
        materialId = getIntent().getStringExtra("materialId");
        iXueReadDialog = new IXueReadDialog(this);
        iXueReadDialog.setOnClickQuestuin(this);
        GestureViewBinder.bind(this, fl_base, fl_rootview);
    }

    private void initCompleteView() {
        img_play_complete.setVisibility(View.VISIBLE);
        ll_read.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        getData();
    }

    /**
     * In state "0" the model audio is always fetched. Otherwise a stored voice recording is
     * fetched as .wav when present, with the model audio as the fallback. Local names join the two
     * indices with an underscore, e.g. i 0 and j 3 give "0_3.mp3".
     */
    private void downLoadVoice(ResultModel<PracticeBean> resultModel) {
        downloadDatas.clear();
        String practiceState = "" + getIntent().getStringExtra("practiceState");
        for (int i = 0; i < resultModel.getData().getParentContentList().size(); i++) {
            for (int j = 0; j < resultModel.getData().getParentContentList().get(i).getContentList().size(); j++) {
                if (("" + 0).equals(practiceState)) {
                    downloadDatas.add(new DownloadData(BuildConfig.BookVoice + i + "_" + j + ".mp3", resultModel.getData().getParentContentList().get(i).getContentList().get(j).getAudioAddr(), i, j));
                } else {
                    if (TextUtils.isEmpty(resultModel.getData().getParentContentList().get(i).getContentList().get(j).getVoiceAddr())) {
                        downloadDatas.add(new DownloadData(BuildConfig.BookVoice + i + "_" + j + ".mp3", resultModel.getData().getParentContentList().get(i).getContentList().get(j).getAudioAddr(), i, j));
                    } else {
                        downloadDatas.add(new DownloadData(BuildConfig.BookVoice + i + "_" + j + ".wav", resultModel.getData().getParentContentList().get(i).getContentList().get(j).getVoiceAddr(), i, j));
                    }
                }
            }
        }
        // Downloads run one at a time: each DOWN_LOAD message starts the next entry, and the last
        // one shows the first page.
        downloadQuestion = 0;
        downloadData(downloadQuestion);
    }

    /**
     * The runnable gets the handler plus the page and sentence indices, which the DOWN_LOAD case
     * reads back as arg1 and arg2 to update the right sentence.
     */
    private void downloadData(int index) {
        new Thread(new DownVoiceRunable(downloadDatas.get(index).getLocal(), downloadDatas.get(index).getUrl(), handler, downloadDatas.get(index).getI(), downloadDatas.get(index).getJ())).start();
    }

    private void getData() {
        showLoading();
        ApiRepository.getInstance().getPracticeContent(this, getLt(), "" + getIntent().getStringExtra("practiceId"), "" + getIntent().getStringExtra("practiceType"), new RetrofitCallback<PracticeBean>() {
            @Override
            public void onSuccess(ResultModel<PracticeBean> resultModel) {
                // subjectNum becomes questionLength, the denominator for the submit threshold and
                // the average; with zero subjects nothing is downloaded and setData runs at once.
                questionLength = resultModel.getData().getSubjectNum();
                practiceBeanList = resultModel.getData().getParentContentList();
                try {
                    // Wrapped so a failure in these two copies does not stop the page from
                    // loading.
                    resultModel.getData().setIsToTrans(resultModel.getData().getAppConfigValue());
                    resultModel.getData().setIsToEnglish(resultModel.getData().getEnglishValue());
                } catch (Exception e) {

                }
                handlerPracticeBeanListData();
                index = 0;
                if (resultModel.getData().getSubjectNum() == 0) {
                    hideLoading();
                    setData();
                } else {
                    downLoadVoice(resultModel);
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                Log.e("===================>", "=================>" + errorModel.getErrorMsg());
                hideLoading();
            }
        });

    }

    /**
     * Numbers sentences 1 to n across all pages in order and marks the first and last with 99;
     * e.g. pages of 2 and 3 sentences get ids 1 to 5, first at (0,0), last at (1,2). With no
     * sentences at all, marking (0,0) fails and the exception is ignored.
     */
    private void handlerPracticeBeanListData() {
        int value = 0;
        int x = 0;
        int y = 0;
        for (int i = 0; i < practiceBeanList.size(); i++) {
            for (int j = 0; j < practiceBeanList.get(i).getContentList().size(); j++) {
                value++;
                practiceBeanList.get(i).getContentList().get(j).setQuestId(value);
                if (i == 0 && j == 0) {
                    practiceBeanList.get(i).getContentList().get(j).setIsFirstOne(99);
                }
                x = i;
                y = j;
            }
        }
        try {
            practiceBeanList.get(x).getContentList().get(y).setIsLastOne(99);
        } catch (Exception e) {

        }
    }

    /**
     * Shows page index, then advances it, so index stays one past the visible page: after page 0
     * it is 1, tvLast is hidden, and tvNext shows only if more pages follow.
     */
    private void setData() {
        if (practiceBeanList == null || practiceBeanList.size() <= 0) {

        } else {
            if (index < practiceBeanList.size()) {
                handlerData(practiceBeanList.get(index));
                index++;
                if (index >= practiceBeanList.size()) {
                    tvNext.setVisibility(View.GONE);
                } else {
                    tvNext.setVisibility(View.VISIBLE);
                }
                if (index > 1) {
                    tvLast.setVisibility(View.VISIBLE);
                } else {
                    tvLast.setVisibility(View.GONE);
                }
            }
        }
    }

    private void handlerData(PracticeBean.ParentContentListBean parentContentListBean) {
        // vBk stays hidden until setFl_rootViewLayout has sized the card.
        vBk.setVisibility(View.GONE);
        getWh(parentContentListBean.getPageImg(), parentContentListBean);
    }

    /**
     * The bitmap is decoded only to read its size; INIT_CARD carries width, height and page so
     * layout and hotspots are built on the main thread.
     */
    private void getWh(String url, PracticeBean.ParentContentListBean parentContentListBean) {
        Glide.with(MyApplication.getApplication()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                GlideUtils.getIns().loadImg(img, parentContentListBean.getPageImg(), DpTools.dp2px(15));
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                int BitMapWidth = resource.getWidth();
                int BitMapHeight = resource.getHeight();
                bundle.putInt("BitMapWidth", BitMapWidth);
                bundle.putInt("BitMapHeight", BitMapHeight);
                message.obj = parentContentListBean;
                message.setData(bundle);
                message.what = INIT_CARD;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Displayed size of fl_rootview and natural size of the page image; their ratios scale hotspot
     * geometry. They start at 1 so the ratios are defined before a page is measured.
     */
    float rootviewW = 1;
    float rootviewH = 1;
    float imageViewW = 1;
    float imageViewH = 1;

    /**
     * Fits the image's aspect ratio inside the measured root. E.g. root 1000×800 with image
     * 2000×1000: needH is 500, under 800, so height becomes 500; with image 1000×2000, needH is
     * 2000, so width becomes 800×1000/2000 = 400. The other dimension keeps whatever the layout
     * params already held, and that value feeds rootviewW or rootviewH.
     */
    private void setFl_rootViewLayout(int bitMapWidth, int bitMapHeight) {
        imageViewW = bitMapWidth;
        imageViewH = bitMapHeight;
        ViewGroup.LayoutParams params = fl_rootview.getLayoutParams();
        int measuredWidth = fl_rootview.getMeasuredWidth();
        int measuredHeight = fl_rootview.getMeasuredHeight();
        int needH = (int) (measuredWidth * imageViewH / imageViewW);
        if (needH > measuredHeight) {
            params.width = (int) (measuredHeight * imageViewW / imageViewH);
        } else {
            params.height = needH;
        }
        rootviewW = params.width;
        rootviewH = params.height;
        vBk.setVisibility(View.VISIBLE);
    }

    /**
     * Next page to show, i.e. one past the visible page.
     */
    int index = 0;
    List<View> viewList = new ArrayList<>();
    /**
     * Position in viewList of the current hotspot.
     */
    private int postion = 0;
    /**
     * While true, each finished playback auto-plays the next hotspot; a direct hotspot tap or
     * opening the read dialog clears it, and nothing here sets it back.
     */
    private boolean isRunning = true;

    /**
     * Removes the previous page's hotspots before the new page's are added.
     */
    private void clearViewList() {
        for (int i = 0; i < viewList.size(); i++) {
            fl_rootview.removeView(viewList.get(i));
        }
        viewList.clear();
    }

    private void createView(List<PracticeBean.ParentContentListBean.ContentListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            createChildView(list.get(i), i);
        }
        // Reset to the first hotspot; showView may move it to the page's end.
        postion = 0;
        if (viewList.size() == 0) {
            return;
        }
        showView();
    }

    /**
     * Plays the landing hotspot when the page change came through clickLast, clickNext or
     * auto-advance (isNext), and on the first page shown; a plain tap on the page arrows only
     * updates the dialog text and buttons.
     */
    private void showView() {
        if (isNext) {
            if (isLast) {
                //从后一页返回时定位到本页最后一题
                postion = viewList.size() - 1;
            }
            viewList.get(postion).setTag(R.id.img_sz, true);
            rellyPlayVoice();
            if (scoremap.containsKey(viewList.get(postion).getTag(R.id.ad_full_id))) {
                updateTextScore(scoremap.get(viewList.get(postion).getTag(R.id.ad_full_id)));
            }
        }
        if (isFirstGetin) {
            //播放音乐
            if (postion < viewList.size()) {
                rellyPlayVoice();
            }
        }
        isFirstGetin = false;
        //设置文字英文  翻译
        isNext = false;
        isLast = false;
        String translation = viewList.get(postion).getTag(R.id.tv_cn).toString();
        String original = viewList.get(postion).getTag(R.id.tv_en).toString();
        iXueReadDialog.setInfo("第" + viewList.get(postion).getTag(R.id.ll_rank_1) + "题", original, translation);
        checkButton();
    }

    /**
     * Tag rl_play is set to 1 before the synthetic click, so the handler knows the click came from
     * code and keeps auto-advance running.
     */
    private void rellyPlayVoice() {
        viewList.get(postion).setTag(R.id.rl_play, 1);
        viewList.get(postion).callOnClick();
    }

    /**
     * The hotspot highlighted last, reset to the plain outline on the next click.
     */
    View cickViewPre = null;
    List<Integer> clickList = new ArrayList<>();
    List<Integer> readList = new ArrayList<>();
    /**
     * Content id to the record sent for that sentence on submit.
     */
    private Map<Integer, VocieBean> vocieBeanList = new HashMap<>();

    /**
     * Scales the sentence rectangle from image pixels to the displayed card; e.g. with a 2000 px
     * image shown 1000 px wide, x 400 becomes 200.
     */
    private void createChildView(PracticeBean.ParentContentListBean.ContentListBean childBean, int index) {
        View view = new View(this);
        view.setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((childBean.getWidth() * rootviewW / imageViewW)), (int) (childBean.getLength() * rootviewH / imageViewH));
        fl_rootview.addView(view);
        view.setX(childBean.getXaxis() * rootviewW / imageViewW);
        view.setY(childBean.getYaxis() * rootviewH / imageViewH);
        view.setLayoutParams(params);
        // The rest of the activity reads each sentence's data from these tags: tv_cn translation,
        // tv_en text, ad_full_id content id, ll_read position in viewList, img_play time length,
        // ll_rank_1 question number, fl_rootview audio address.
        view.setTag(R.id.tv_title_right, childBean.hashCode());
        view.setTag(R.id.fl_rootview, childBean.getAudioAddr());
        view.setTag(R.id.tv_cn, childBean.getTranslation());
        view.setTag(R.id.tv_en, childBean.getOriginalText());
        view.setTag(R.id.ll_read, viewList.size());
        // setData has already advanced index before the image loaded, so index - 1 is this
        // hotspot's page.
        view.setTag(R.id.tv_intergral, this.index - 1);
        view.setTag(R.id.ad_full_id, childBean.getId());
        view.setTag(R.id.img_play, childBean.getTimeLength());
        view.setTag(R.id.ll_rank_1, childBean.getQuestId());
        view.setTag(R.id.img_sz, false);
        view.setTag(R.id.img_score, childBean.getIsFirstOne());
        view.setTag(R.id.icon_view, childBean.getIsLastOne());
        view.setTag(R.id.rl_play, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cickViewPre != null) {
                    cickViewPre.setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
                }
                String ss = toUtf8(v.getTag(R.id.fl_rootview).toString());
                // With img_sz set (arrow or auto navigation) the learner's recording is preferred
                // and exposed through voiceLocal; otherwise the model audio plays, and an existing
                // recording only switches the play image and restores the score.
                if ((boolean) v.getTag(R.id.img_sz)) {
                    String inda = BuildConfig.XF_PATH + "ibs/" + v.getTag(R.id.ad_full_id) + ".wav";
                    Log.e("------>", "------->" + inda);
                    File file = new File(inda);
                    isPlayVoiceoing = true;
                    if (file.exists()) {
                        MediaPlayerHelper.getInstance().playLocal(inda);
                        iXueReadDialog.setImg(R.mipmap.ic_hbg_play);
                        voiceLocal = inda;
                    } else {
                        if (!TextUtils.isEmpty(ss)) {
                            MediaPlayerHelper.getInstance().playLocal(ss);
                        }
                        if (!clickTextToPlay) {
                            Log.e("======>", "======>1");
                            iXueReadDialog.setImg(R.mipmap.ic_playno);
                        }
                        voiceLocal = "";
                    }
                } else {
                    isPlayVoiceoing = true;
                    MediaPlayerHelper.getInstance().playLocal(ss);
                    String inda = BuildConfig.XF_PATH + "ibs/" + v.getTag(R.id.ad_full_id) + ".wav";
                    File file = new File(inda);
                    isPlayVoiceoing = true;
                    if (file.exists()) {
                        iXueReadDialog.setImg(R.mipmap.ic_hbg_play);
                        if (scoremap.containsKey(v.getTag(R.id.ad_full_id))) {
                            updateTextScore(scoremap.get(v.getTag(R.id.ad_full_id)));
                        }
                    } else {
                        if (!clickTextToPlay) {
                            iXueReadDialog.setImg(R.mipmap.ic_playno);
                        }
                    }
                }
                clickTextToPlay = false;
                tvCn.setText(v.getTag(R.id.tv_cn).toString());
                tvEn.setText(v.getTag(R.id.tv_en).toString());
                handleSubmitButton((Integer) v.getTag(R.id.tv_title_right));
                v.setBackgroundResource(R.drawable.shape_cirle_red_5yellow);
                cickViewPre = v;
                int value = (int) v.getTag(R.id.ll_read);
                // Moving to another sentence clears the dialog's previous result.
                if (postion != value) {
                    iXueReadDialog.clear();
                }
                postion = value;
                v.setTag(R.id.img_sz, false);
                // rl_play counts plays: programmatic clicks arrive with 1, so any other value
                // means a direct tap and turns auto-advance off; it is then raised, e.g. 0 becomes
                // 2 and 1 becomes 2, so a repeat tap is also seen as direct.
                int temp = (int) v.getTag(R.id.rl_play);
                if (1 != temp) {
                    isRunning = false;
                }
                temp = (int) v.getTag(R.id.rl_play);
                if (temp == 0) {
                    temp = 2;
                } else {
                    temp++;
                }
                v.setTag(R.id.rl_play, temp);
            }
        });
        viewList.add(view);
    }

    //把地址中的空格替换成%20
    public String toUtf8(String s) {
        String s2 = null;
        try {
            s2 = new String(s.getBytes("UTF-8"), "UTF-8");
            s2 = s2.replace(" ", "%20");
            s2 = s2.replace(" ", "%20");
        } catch (UnsupportedEncodingException ex1) {
        }
        return s2;
    }

    /**
     * Records each tapped hotspot's id once and turns the submit button yellow when half the
     * questions are answered.
     */
    private void handleSubmitButton(Integer id) {
        if (!clickList.contains(id)) {
            clickList.add(id);
        }
        if (scoremap.size() >= questionLength * 0.5) {
            Log.e("----------->" + scoremap.size(), "=========>" + questionLength * 0.5);
            tv_title_right.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
        }
    }

    private void handleRead(Integer id) {
        if (!readList.contains(id)) {
            readList.add(id);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps audio from playing on after the activity leaves the foreground.
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            isPlayVoiceoing = false;
        }
    }

    @OnClick({R.id.tv_next, R.id.tv_last, R.id.tv_title_right, R.id.ll_read, R.id.img_play_complete})
    public void onViewClicked(View view) {
        // Also called directly by clickLast, clickNext, playNext and the retry dialog.
        switch (view.getId()) {
            case R.id.img_play_complete:
                if (postion < viewList.size()) {
                    rellyPlayVoice();
                }
                break;
            case R.id.ll_read:
                // Opening the read dialog stops auto-advance and plays the current sentence.
                isRunning = false;
                if (viewList.size() <= 0) {
                    ToastUtils.getIns().showMsg("当前没有音频!");
                    return;
                }
                String translation = viewList.get(postion).getTag(R.id.tv_cn).toString();
                String original = viewList.get(postion).getTag(R.id.tv_en).toString();
                iXueReadDialog.setInfo("第" + viewList.get(postion).getTag(R.id.ll_rank_1) + "题", original, translation);
                iXueReadDialog.showDialog();
                rellyPlayVoice();
                checkButton();
                break;
            case R.id.tv_next:
                // index equal to the page count means the last page is showing.
                if (index >= practiceBeanList.size()) {
                    ToastUtils.getIns().showMsg("已经是最后第一题了");
                } else {
                    iXueReadDialog.clear();
                    setData();
                }
                break;
            case R.id.tv_last:
                if (index <= 1) {
                    ToastUtils.getIns().showMsg("已经是第一题了");
                } else {
                    // Stepping back by two lands setData on the previous page: on page 2 index is
                    // 3, drops to 1, page 1 is shown, and index becomes 2.
                    index = index - 1;
                    index = index - 1;
                    if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                        MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                        isPlayVoiceoing = false;
                    }
                    iXueReadDialog.clear();
                    setData();
                }
                break;
            case R.id.tv_title_right:
                tjDialog.showDialog();
                break;
        }
    }

    /**
     * Confirms submission; its sure() applies the half-answered rule.
     */
    CommonDialog tjDialog;

    /**
     * Retry reopens the submit confirmation through onViewClicked.
     */
    private void initSumbitDialog() {
        sumbitDialog = new CommonDialog(this, "提示", "提交失败");
        sumbitDialog.setRightButtonText("重试");
        sumbitDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                onViewClicked(tv_title_right);
            }
        });
    }


    /**
     * Total questions from the server, written in the network callback.
     */
    private volatile int questionLength = 0;

    /**
     * Only sentences that were scored and still have a wav on disk are uploaded; voiceAddr is
     * first set to the local path, which uploadVideo reads. With nothing to upload, the score is
     * submitted with an empty list.
     */
    private void upLoadFile() {
        uploadFiles.clear();
        Iterator<Map.Entry<Integer, VocieBean>> iterator = vocieBeanList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VocieBean> entry = iterator.next();
            File file = new File(BuildConfig.XF_PATH + "ibs/" + entry.getKey() + ".wav");
            boolean fileExist = file.exists();
            if (fileExist) {
                entry.getValue().setVoiceAddr(BuildConfig.XF_PATH + "ibs/" + entry.getKey() + ".wav");
                uploadFiles.add(entry.getValue());
            }
        }
        showLoading();
        if (uploadFiles.size() > 0) {
            startUploadVideo();
        } else {
            sumbitScore();
        }
    }

    /**
     * Averages over all questions, not only answered ones, with integer division: scores 80 and 60
     * with 4 questions give 140 / 4 = 35; zero questions give 0.
     */
    private int getScore() {
        int score = 0;
        for (Map.Entry entry : scoremap.entrySet()) {
            score = score + (int) entry.getValue();
            System.out.println("----Key: " + entry.getKey() + "---- Value: " + entry.getValue());
        }
        return questionLength == 0 ? 0 : score / questionLength;
    }

    /**
     * Sent as voiceAddrList; after upload each holds the remote address, or an empty string if its
     * upload failed.
     */
    List<VocieBean> uploadFiles = new ArrayList<>();

    /**
     * One token is fetched and reused for every file; on failure the submit button returns and the
     * retry dialog opens.
     */
    private void startUploadVideo() {
        showLoading();
        ApiRepository.getInstance().uploadToken(getLt(), RequestParams.create().put("type", "2"), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> resultModel) {
                uploadVideo(0, resultModel.getData());
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                tv_title_right.setVisibility(View.VISIBLE);
                hideLoading();
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                sumbitDialog.showDialog();
            }
        });
    }

    /**
     * Uploads entry i and recurses to i + 1 from the completion callback, so uploads never
     * overlap; after the last entry, successful or not, the score is submitted. The key is the
     * current millisecond time followed by the content id and ".wav".
     */
    private void uploadVideo(int i, String token) {
        String name = "" + System.currentTimeMillis() + uploadFiles.get(i).getPageContentId() + ".wav";
        uploadManager.put(uploadFiles.get(i).getVoiceAddr(), name, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // The public address prefix depends on BuildConfig.ADDRESS.
                    if (BuildConfig.ADDRESS.equals("app.edu-service.example")) {
                        uploadFiles.get(i).setVoiceAddr("http://media.edu-service.example/" + name);
                    } else {
                        uploadFiles.get(i).setVoiceAddr("http://media-test.edu-service.example/" + name);
                    }
                } else {
                    uploadFiles.get(i).setVoiceAddr("");
                }
                if (i >= (uploadFiles.size() - 1)) {
                    sumbitScore();
                } else {
                    uploadVideo((i + 1), token);
                }
            }
        }, null);
    }

    /**
     * Sends answered count, seconds since onCreate, average score, the upload records, practice id
     * and user id.
     */
    private void sumbitScore() {
        int score = getScore();
        long now = System.currentTimeMillis();
        long int_me = (now - studentTime) / 1000;
        RequestParams params = RequestParams.create().put("clickNum", scoremap.size()).put("practiceTimeLength", int_me).
                put("systemScore", score).put("voiceAddrList", uploadFiles).put("practiceId", getIntent().getStringExtra("practiceId") + "")
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().submit(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> resultModel) {
                // On success the score travels through PLAY_COMPLETE to the completion dialog; on
                // failure the submit button and retry dialog come back.
                PracticeFllowReadActivity.this.hideLoading();
                setResult(DOWN_LOAD);
                tv_title_right.setVisibility(View.GONE);
                Message message = handler.obtainMessage();
                message.arg1 = score;
                message.what = PLAY_COMPLETE;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                PracticeFllowReadActivity.this.hideLoading();
                PracticeFllowReadActivity.this.tv_title_right.setVisibility(View.VISIBLE);
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                sumbitDialog.showDialog();
            }
        });
    }

    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState callBackState, MediaPlayerHelper mediaPlayerHelper, final Object... objects) {
        // Only COMPLETE is handled: it clears the playing flag and, while auto-advance is on,
        // moves to the next sentence.
        if (callBackState == MediaPlayerHelper.CallBackState.COMPLETE) {
            isPlayVoiceoing = false;
            if (isRunning) {
                playNext();
            }
        }
    }

    /**
     * At a page's last hotspot it opens the next page with isNext set, so showView keeps playing
     * from hotspot 0; on the last page tvNext only toasts and playback stops.
     */
    private void playNext() {
        if (postion >= viewList.size() - 1) {
            isNext = true;
            onViewClicked(tvNext);
        } else {
            postion++;
            playVoice();
        }
    }

    private void showCompletePopuWindow(int score) {
        // Shown only in practiceState "0"; above 80, above 60 or otherwise picks the image, e.g.
        // 70 picks the middle one.
        if (!(("" + 0).equals(getIntent().getStringExtra("practiceState")))) {
            return;
        }
        IBestCompleteDialog iBestCompleteDialog = new IBestCompleteDialog(this, "恭喜你完成练习", "系统评分");
        if (score > 80) {
            iBestCompleteDialog.setImg(R.mipmap.ic_ee_pr);
        } else if (score > 60) {
            iBestCompleteDialog.setImg(R.mipmap.ic_gr_pr);
        } else {
            iBestCompleteDialog.setImg(R.mipmap.ic_gd);
        }
        iBestCompleteDialog.setOnClick(new IBestCompleteDialog.ButtonClick() {
            @Override
            public void sure() {
                // Closing stops audio, reports DOWN_LOAD as the result and finishes.
                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    isPlayVoiceoing = false;
                }
                setResult(DOWN_LOAD);
                PracticeFllowReadActivity.this.finish();
            }
        });
        iBestCompleteDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages, which ends the countdown chain; unregistering the callback frees
        // the activity from the shared player helper.
        handler.removeCallbacksAndMessages(null);
        if (isRecording && proxyCameraAndMicphone != null) {
            proxyCameraAndMicphone.closeMicphone();
        }
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(null);
        super.onDestroy();
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onFailed(String error) {
    }

    @Override
    public void onError(SpeechError error) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {

    }

    /**
     * One pending download: local file path, source URL, and the page and sentence indices that
     * getI and getJ return.
     */
    class DownloadData {
        String local;
        String url;
        int groupIndex;
        int contentIndex;

        public DownloadData(String local, String url, int groupIndex, int contentIndex) {
            this.local = local;
            this.url = url;
            this.groupIndex = groupIndex;
            this.contentIndex = contentIndex;
        }

        public String getLocal() {
            return local;
        }

        public void setLocal(String local) {
            this.local = local;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getI() {
            return groupIndex;
        }

        public void setI(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public int getJ() {
            return contentIndex;
        }

        public void setJ(int contentIndex) {
            this.contentIndex = contentIndex;
        }
    }

    /**
     * Ordered list built by downLoadVoice; downloadQuestion counts finished downloads and is the
     * index of the next one.
     */
    List<DownloadData> downloadDatas = new ArrayList<>();
    private volatile int downloadQuestion = 0;

    /**
     * Holds the activity weakly so queued messages do not keep it alive; messages arriving after
     * it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PracticeFllowReadActivity> mActivity;

        public MyHandler(PracticeFllowReadActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PracticeFllowReadActivity activity = mActivity.get();
            float score = 0;
            if (activity != null) {
                switch (msg.what) {
                    case INIT_CARD:
                        // The root is sized first so createChildView scales with the new ratios,
                        // then old hotspots are removed before new ones are added.
                        activity.setFl_rootViewLayout(msg.getData().getInt("BitMapWidth"), msg.getData().getInt("BitMapHeight"));
                        activity.clearViewList();
                        activity.createView(((PracticeBean.ParentContentListBean) msg.obj).getContentList());
                        break;
                    case PLAY_COMPLETE:
                        activity.showCompletePopuWindow(msg.arg1);
                        break;
                    case DOWN_LOAD:
                        synchronized (this) {
                            // The address from the download replaces the sentence's audioAddr,
                            // which createChildView later stores as the hotspot's audio tag.
                            activity.practiceBeanList.get(msg.arg1).getContentList().get(msg.arg2).setAudioAddr(msg.obj.toString());
                            activity.downloadQuestion = (activity.downloadQuestion) + 1;
                            Log.e("=============>", "==============>" + activity.downloadQuestion);
                            if (activity.downloadQuestion >= activity.downloadDatas.size()) {
                                activity.hideLoading();
                                activity.setData();
                            } else {
                                activity.downloadData(activity.downloadQuestion);
                            }
                        }
                        break;
                    case COUNTDOWN_TIME:
                        // Moves the dialog's progress circle through 1 to 100.
                        activity.iXueReadDialog.mPercentCircleView.setProgress(msg.arg1);
                        activity.startCountDown(msg.arg1, msg.arg2);
                        break;
                    case HANDLE_DATA:
                        // The parsed string goes through MyApplication.getXfScore before
                        // handlResultScore multiplies it by 20; then the title count and play
                        // image are refreshed.
                        String xfScoreStr = activity.parseXMLWithPull2(msg.obj.toString());
                        score = Float.parseFloat(xfScoreStr);
                        score = MyApplication.getApplication().getXfScore(score);
                        activity.handlResultScore(score);
                        activity.setTitleInfo();
                        activity.iXueReadDialog.setImg(R.mipmap.ic_hbg_play);
                        break;
                }
            }
        }

    }

}
