/*
 * Runs one custom practice screen. It fetches the practice's items and cover pages, downloads each
 * item's audio on worker threads, then steps through the items of parent list 0 one at a time,
 * playing audio and showing the original text with its translation. In review mode (any
 * practiceState but "0") it also downloads the stored recording and the teacher remark for each
 * item. Recording opens the microphone evaluator under a 100-step countdown ring; the evaluator's
 * XML result becomes a score, stored per content id in vocieBeanList and shown as a grade image.
 * Worker threads, downloads and countdown ticks all report through MyHandler, so their UI work
 * runs on its looper. Submission uploads the recorded .wav files one after another, then the
 * screen video, then posts the summary; a failed post offers a retry that starts again from
 * sumbitScore.
 */
package com.al.education.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseScollviewMvpFragment;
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
import com.al.education.ui.activity.MyZDYActivity;
import com.al.education.utils.DownVoiceRunable;
import com.al.education.utils.DpTools;
import com.al.education.utils.FileUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.ChildViewPager;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.IBestCompleteDialog;
import com.al.education.widget.PercentCircleView;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Registered as the MediaPlayerHelper callback, which drives auto-advance on track completion, and
 * implements EvaluatorListener, which receives recording results. Its arguments carry
 * practiceType, practiceState and practiceId. In review mode the record panel is hidden, the
 * stored recordings and teacher remarks are downloaded as well, and playback runs from item to
 * item by itself.
 */
public class PracticeCustomizeFragment extends BaseScollviewMvpFragment implements MediaPlayerHelper.MediaPlayerHelperCallBack, EvaluatorListener {

    @BindView(R.id.ll_my_read)
    LinearLayout ll_my_read;
    @BindView(R.id.mPercentCircleView)
    PercentCircleView mPercentCircleView;
    @BindView(R.id.ll_tech_read)
    LinearLayout ll_tech_read;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.ll_words)
    LinearLayout ll_words;
    @BindView(R.id.rl_record)
    FrameLayout rlRecord;
    @BindView(R.id.tv_cn)
    TextView tvCn;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.img_anim)
    ImageView imgAnim;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    @BindView(R.id.mViewPager)
    ChildViewPager mViewPager;
    /**
     * Shows the grade image chosen by updateTextScore; hidden again whenever another item is
     * brought up through tv_last or playVoiceNext.
     */
    @BindView(R.id.img_score)
    ImageView imgScore;

    /**
     * fl_base and fl_rootview are the pair handed to GestureViewBinder in onResume.
     */
    @BindView(R.id.fl_base)
    LinearLayout fl_base;
    @BindView(R.id.fl_rootview)
    LinearLayout fl_rootview;
    /**
     * Created only after a successful submission in state "0"; dismissed in onDestroyView if it
     * exists.
     */
    private IBestCompleteDialog completeDialog;

    @Override
    public void onResume() {
        super.onResume();
        // In review mode every resume swaps the play and record panel rl_play for ll_complete.
        if (!"0".equals(practiceState)) {
            rl_play.setVisibility(View.GONE);
            ll_complete.setVisibility(View.VISIBLE);
        }
        // The gesture binding is redone on every resume, not only once.
        GestureViewBinder.bind(getActivity(), fl_base, fl_rootview);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and again in initView, so track completion events reach
        // onCallBack.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so the fragment needs the three-string constructor
        // or arguments set by whoever creates it.
        practiceType = getArguments().getString("practiceType");
        practiceState = getArguments().getString("practiceState");
        practiceId = getArguments().getString("practiceId");
        // isRunning makes onCallBack move on to the next item when playback completes; the first
        // tap in onViewClicked clears it, and nothing sets it again during this fragment's life.
        if (!"0".equals(practiceState)) {
            isRunning = true;
        }
        // Empties BookVoice, the folder for downloaded audio, and XF_PATH/ibs, the folder for the
        // learner's recordings, on worker threads, so files from an earlier session are removed.
        deleteVioceAll();
        deleteLocalVioce();
    }


    /**
     * Clears XF_PATH/ibs, the folder recordMyVioce records into and that playVoice,
     * playRecordVoice and upLoadFile read from. An empty folder hides the loading indicator at
     * once; otherwise a worker thread deletes the files and then posts HIDE_LOADING.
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
                // Posted instead of calling hideLoading here, so the hide runs on the handler's
                // thread rather than on this worker.
                handler.sendEmptyMessage(HIDE_LOADING);
            }
        }).start();
    }

    /**
     * Empties BookVoice, where downLoadVoice saves item audio, stored recordings and teacher
     * remarks. It uses the same empty check and the same thread-plus-message pattern as
     * deleteLocalVioce.
     */
    private void deleteVioceAll() {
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

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {
        Log.e("====>", "1");
    }

    @Override
    public void onFailed(String errorCode) {

    }

    @Override
    public void onResult(EvaluatorResult result, boolean isLast) {
        Log.e("====>", "2");
        Message message = handler.obtainMessage();
        message.obj = result.getResultString();
        message.what = HANDLE_DATA;
        handler.sendMessage(message);
        imgPlay.setImageResource(R.mipmap.ic_hbg_play);
        handler.removeMessages(COUNTDOWN_TIME);
        startCountDown(100, 0);
    }

    @Override
    public void onError(SpeechError speechError) {
        Log.e("====>", "3");
        Message message = handler.obtainMessage();
        message.obj = "";
        message.what = HANDLE_DATA;
        handler.sendMessage(message);
        imgPlay.setImageResource(R.mipmap.ic_hbg_play);
        handler.removeMessages(COUNTDOWN_TIME);
        startCountDown(100, 0);
    }

    /**
     * Event and volume callbacks are left empty; the countdown ring, not the input volume, shows
     * recording progress.
     */
    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {

    }

    /**
     * Runs the BookVoice cleanup again from initView, just before getData starts downloading into
     * that same folder.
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

    private void handlResultScore(float resultString) {
        // The mapped evaluator score is scaled by 20 and truncated: 4.1 gives 82, and 2.99 gives
        // 59.
        int score = (int) (resultString * 20f);
        // Scores belong to the recorded item, recordedIndex in parent 0, and are keyed by its
        // content id. The local below names that item as playVoiceIndex - 1.
        int playVoiceIndex = recordedIndex + 1;
        // Both branches set the same four fields; the else branch first inserts an empty
        // VocieBean. pageId is fixed at 0 because only parent 0 is practiced, and Integer.parseInt
        // requires practiceId to be a decimal integer string.
        if (vocieBeanList.containsKey(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId())) {
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setVoiceScore(score);
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setPageId(0);
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setPracticeId(Integer.parseInt(practiceId));
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setPageContentId(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId());
        } else {
            VocieBean vocieBean = new VocieBean();
            vocieBeanList.put(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId(), vocieBean);
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setVoiceScore(score);
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setPageId(0);
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setPracticeId(Integer.parseInt(practiceId));
            vocieBeanList.get(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId()).setPageContentId(practiceBeanList.get(0).getContentList().get(playVoiceIndex - 1).getId());
        }

        updateTextScore(score);
        // Integer percentage of items recorded. With totalNum 7, three items give 42 and four give
        // 57. A totalNum of 0 counts as half done, as in sumbitScore.
        if (totalNum == 0 || vocieBeanList.size() * 100 / totalNum >= 50) {
            // CHANGE_SBUMIT restyles the host activity's submit button; it is sent again after
            // every scored item once the threshold is reached.
            handler.sendEmptyMessage(CHANGE_SBUMIT);
        }
        setTitle();
    }

    /**
     * Posts the "done n/total" label for MyZDYActivity's title. n is the size of vocieBeanList,
     * which also counts items whose recording has started but has not been scored yet.
     */
    private void setTitle() {
        Message message = handler.obtainMessage();
        message.what = SET_TITLE;
        message.obj = "已完成:" + vocieBeanList.size() + "/" + totalNum;
        handler.sendMessage(message);
    }

    /**
     * Four grade bands by image: exactly 0, up to 60, 61 to 85, and above 85. A negative score
     * falls into the up-to-60 image, since only equality with 0 is tested first.
     */
    private void updateTextScore(int i) {
        if (i == 0) {
            playAnim(R.mipmap.ic_jxjy);
        } else if (i <= 60) {
            playAnim(R.mipmap.ic_gd);
        } else if (i <= 85) {
            playAnim(R.mipmap.ic_gr);
        } else {
            playAnim(R.mipmap.ic_ex);
        }
    }

    /**
     * Makes imgScore visible with the given image and plays anim_scal through an
     * OvershootInterpolator, which runs past the end value and then settles back.
     */
    public void playAnim(int id) {
        imgScore.setVisibility(View.VISIBLE);
        imgScore.setImageResource(id);
        Animation mHiddenAction = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scal);
        mHiddenAction.setInterpolator(new OvershootInterpolator());
        imgScore.startAnimation(mHiddenAction);
    }

    // Returns the total score of the evaluation result, or "0.0" when it was rejected or could not be parsed
    private String parseXMLWithPull2(String xmlData) {
        // Both stay empty unless a read_chapter start tag is met; if several appear, the
        // attributes of the last one win.
        String total_score = "";
        String is_rejected = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlData));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() returns null for text and document events; the literal-first equals
                // calls keep that null from throwing.
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if ("read_chapter".equals(nodeName)) {
                            is_rejected = xmlPullParser.getAttributeValue(null, "is_rejected");
                            total_score = xmlPullParser.getAttributeValue(null, "total_score");
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        if ("read_chapter".equals(nodeName)) {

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
            // Returning from finally makes this the result in every case: only an explicit
            // is_rejected of "false" passes total_score through, while a missing attribute, "true"
            // or a failed parse gives "0.0".
            if ("false".equals(is_rejected)) {
                return total_score;

            } else {
                return "0.0";
            }
        }
    }

    /**
     * One past the item on screen once playVoice has run: 0 before the first item, 1 while item 0
     * is shown, and the list size at the last item. Taps subtract 1 to replay the current item and
     * 2 to step back, and playVoiceNext plays the item this points at.
     */
    int playVoiceIndex = 0;
    /**
     * True from startRecord until stopAnim. While it is set, the play, my-read and teacher-read
     * taps are ignored and a record tap stops the recording.
     */
    private boolean isRecording = false;
    // Index in parent 0 of the item last passed to recordMyVioce.
    private int recordedIndex = 0;

    /**
     * Shows and plays the item at playVoiceIndex in parent 0, then moves the index one past it and
     * updates the last and next buttons. With islocal it plays BookVoice + "0" + index + "ys.mp3",
     * the name downLoadVoice gives parent 0's items; index 3 gives "03ys.mp3". Otherwise the
     * learner's recording XF_PATH/ibs/<id>.wav is played if it exists, else audioAddr, which
     * DOWN_LOAD replaces with the local download path once that file arrives.
     */
    private void playVoice(boolean islocal) {
        if (practiceBeanList != null && practiceBeanList.size() > 0) {
            if (playVoiceIndex >= 0 && playVoiceIndex < practiceBeanList.get(0).getContentList().size()) {
                // playList holds each distinct index ever played; its size over totalNum becomes
                // systemScore in commit and the grade in showCompletePopuWindow.
                if (!playList.contains(playVoiceIndex)) {
                    playList.add(playVoiceIndex);
                }
                if (islocal) {
                    MediaPlayerHelper.getInstance().playLocal(BuildConfig.BookVoice + "0" + playVoiceIndex + "ys.mp3");
                } else {
                    String idWav = BuildConfig.XF_PATH + "ibs/" + practiceBeanList.get(0).getContentList().get(playVoiceIndex).getId() + ".wav";
                    if (new File(idWav).exists()) {
                        MediaPlayerHelper.getInstance().playLocal(idWav);
                        imgPlay.setImageResource(R.mipmap.ic_hbg_play);
                    } else {
                        if (!TextUtils.isEmpty(practiceBeanList.get(0).getContentList().get(playVoiceIndex).getAudioAddr())) {
                            // ic_playno marks that the item's own audio is playing; onResult,
                            // onError and HANDLE_DATA set the icon back to ic_hbg_play.
                            imgPlay.setImageResource(R.mipmap.ic_playno);
                            MediaPlayerHelper.getInstance().playUrl(practiceBeanList.get(0).getContentList().get(playVoiceIndex).getAudioAddr());
                        }
                    }
                }
                // Appending "" turns a null translation or text into the string "null" rather than
                // passing null to setText.
                tvCn.setText(practiceBeanList.get(0).getContentList().get(playVoiceIndex).getTranslation() + "");
                tvEn.setText(practiceBeanList.get(0).getContentList().get(playVoiceIndex).getOriginalText() + "");
                playVoiceIndex = playVoiceIndex + 1;
                // At the last item the index is clamped to the list size. With 5 items, showing
                // item 4 leaves playVoiceIndex at 5, so tv_next hides and playVoiceNext has
                // nothing further to play.
                if (playVoiceIndex >= practiceBeanList.get(0).getContentList().size()) {
                    tvNext.setVisibility(View.GONE);
                    playVoiceIndex = practiceBeanList.get(0).getContentList().size();
                } else {
                    tvNext.setVisibility(View.VISIBLE);
                }
                // tv_last shows from the second item on, that is, once playVoiceIndex is 2 or
                // more.
                if (playVoiceIndex > 1) {
                    tvLast.setVisibility(View.VISIBLE);
                } else {
                    tvLast.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Plays the learner's recording of the item on screen (playVoiceIndex - 1) if
     * XF_PATH/ibs/<content id>.wav exists. Nothing happens before the first item is shown or when
     * that item has no recording.
     */
    private void playRecordVoice() {
        if (practiceBeanList != null && practiceBeanList.size() > 0) {
            int recordIndex = playVoiceIndex - 1;
            if (recordIndex >= 0 && recordIndex < practiceBeanList.get(0).getContentList().size()) {
                if (new File(BuildConfig.XF_PATH + "ibs/" + practiceBeanList.get(0).getContentList().get(
                        recordIndex).getId() + ".wav").exists()) {
                    MediaPlayerHelper.getInstance().playLocal(BuildConfig.XF_PATH + "ibs/" + practiceBeanList.get(0).getContentList().get(
                            recordIndex).getId() + ".wav");
                }
            }
        }
    }


    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState state, MediaPlayerHelper mediaPlayerHelper, Object... valus) {
        // Only COMPLETE is handled. In review mode, finishing one track starts the next through
        // playVoiceNext, which does nothing past the last item, so the run stops there.
        if (state.equals(MediaPlayerHelper.CallBackState.COMPLETE)) {
            if (isRunning) {
                playVoiceNext();
            }
        }

    }

    /**
     * Message codes for MyHandler, each distinct. The DOWN_LOAD case reads a file path from obj
     * and uses arg1 and arg2 as the parent and item indexes.
     */
    private static final int INIT_CARD = 0x01;
    private static final int SET_TITLE = 0x04;
    private static final int PLAY_VOICE = 0x02;
    private static final int CHANGE_SBUMIT = 0x03;
    private static final int HANDLE_DATA = 6;
    private static final int COUNTDOWN_TIME = 5;
    private static final int DOWN_LOAD = 999;
    private static final int HIDE_LOADING = 7;
    private static final int SUBMIT_VISIBLE = 8;
    private static final int PLAY_VOICE_LOCAL = 9;


    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the fragment; messages from workers and delayed countdown ticks are handled
     * there.
     */
    private final MyHandler handler = new MyHandler(this);

    // Set once getData shows its loading indicator, so the deletion threads no longer hide it.
    private boolean dataRequested = false;

    /**
     * Auto-advance flag read by onCallBack; onCreate sets it for review mode, and the first tap in
     * onViewClicked clears it.
     */
    private boolean isRunning = false;

    /**
     * Clears BookVoice again, starts the practice timer that commit turns into practiceTimeLength,
     * registers the media callback again, creates the microphone proxy used by recordMyVioce and
     * stopAnim, and then loads the content.
     */
    @Override
    protected void initView(View view) {
        deleteVioce();
        studentTime = System.currentTimeMillis();
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
        proxyCameraAndMicphone = new ProxyCameraAndMicphone(null, this);
        getData();
    }

    /**
     * On success, totalNum becomes subjectNum, and practiceBeanList is replaced only when the
     * parent list is non-empty. With subjectNum 0 nothing is downloaded and playback starts
     * through INIT_CARD; otherwise loading stays up until every file started by downLoadVoice has
     * reported.
     */
    private void getData() {
        dataRequested = true;
        showLoading();
        ApiRepository.getInstance().getPracticeContent(getActivity(), getLt(), practiceId + "", practiceType + "", new RetrofitCallback<PracticeBean>() {
            @Override
            public void onSuccess(ResultModel<PracticeBean> model) {
                // The two config copies are wrapped so that a missing data object or field does
                // not stop the rest; any exception here is swallowed.
                try {
                    model.getData().setIsToTrans(model.getData().getAppConfigValue());
                    model.getData().setIsToEnglish(model.getData().getEnglishValue());
                } catch (Exception e) {
                }
                if (model.getData() != null) {
                    totalNum = model.getData().getSubjectNum();
                    if (model.getData().getParentContentList() != null && model.getData().getParentContentList().size() > 0) {
                        practiceBeanList = model.getData().getParentContentList();
                    }
                    if (model.getData().getCustomCoverList() != null && model.getData().getCustomCoverList().size() > 0) {
                        initViewPager(model.getData().getCustomCoverList());
                    }
                    tvLast.setVisibility(View.GONE);
                    // A single item has no next item, so tv_next is hidden from the start; tv_last
                    // stays hidden until playVoice reaches the second item.
                    if (practiceBeanList.get(0).getContentList().size() <= 1) {
                        tvNext.setVisibility(View.GONE);
                    }
                    if (model.getData().getSubjectNum() == 0) {
                        hideLoading();
                        handler.sendEmptyMessage(INIT_CARD);
                    } else {
                        downLoadVoice(model);
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                // On failure the server's error message is shown and nothing is played.
                hideLoading();
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    MyPagerAdapter pagerAdapter;

    /**
     * Each cover page is built lazily by MyPagerAdapter when the pager asks for it.
     */
    private void initViewPager(List<PracticeBean.CustomCoverListBean> customViewLsitBeans) {
        pagerAdapter = new MyPagerAdapter(getActivity(), customViewLsitBeans);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Starts one thread per file and counts each one in downloadQuestion; DOWN_LOAD counts
     * completions in voiceCount and starts playback when the two meet. File names join the indexes
     * as text: parent 0, item 3 gives "03ys.mp3" for item audio, "03.wav" for the stored recording
     * and "0_3.mp3" for the teacher remark.
     */
    private void downLoadVoice(ResultModel<PracticeBean> model) {
        for (int i = 0; i < model.getData().getParentContentList().size(); i++) {
            for (int j = 0; j < model.getData().getParentContentList().get(i).getContentList().size(); j++) {
                new Thread(new DownVoiceRunable(BuildConfig.BookVoice + i + j + "ys.mp3", model.getData().getParentContentList().get(i).getContentList().get(j).getAudioAddr(), handler, i, j)).start();
                downloadQuestion++;
                // The recording and the remark are fetched only in review mode, and only when
                // their address is non-empty.
                if (!"0".equals(practiceState)) {
                    if (!TextUtils.isEmpty(model.getData().getParentContentList().get(i).getContentList().get(j).getVoiceAddr())) {
                        downloadQuestion++;
                        new Thread(new DownVoiceRunable(BuildConfig.BookVoice + i + j + ".wav", model.getData().getParentContentList().get(i).getContentList().
                                get(j).getVoiceAddr(), handler, i, j)).start();

                    }
                    if (!TextUtils.isEmpty(model.getData().getParentContentList().get(i).getContentList().get(j).getTeacherVoiceRemark())) {
                        downloadQuestion++;
                        new Thread(new DownVoiceRunable(BuildConfig.BookVoice + i + "_" + j + ".mp3", model.getData().getParentContentList().get(i).getContentList().
                                get(j).getTeacherVoiceRemark(), handler, i, j)).start();
                    }
                }
            }
        }
    }

    private void initPlayVoice() {
        handler.sendEmptyMessage(PLAY_VOICE);
    }

    /**
     * Static, holding the fragment through a WeakReference, so queued messages do not keep a
     * discarded fragment reachable; once the fragment is collected, messages are dropped.
     * SET_TITLE, CHANGE_SBUMIT and SUBMIT_VISIBLE cast the host to MyZDYActivity, so the fragment
     * must be hosted by that activity.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<PracticeCustomizeFragment> mActivity;

        public MyHandler(PracticeCustomizeFragment fragment) {
            mActivity = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PracticeCustomizeFragment activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // Ignored once getData has raised dataRequested, which leaves the spinner to
                    // the content request.
                    case HIDE_LOADING:
                        if (!activity.dataRequested) {
                            activity.hideLoading();
                        }
                        break;
                    case INIT_CARD:
                        activity.initPlayVoice();
                        break;
                    case SET_TITLE:
                        ((MyZDYActivity) activity.getActivity()).settitle(msg.obj.toString());
                        break;
                    case PLAY_VOICE:
                        activity.playVoice(false);
                        break;
                    case PLAY_VOICE_LOCAL:
                        activity.playVoice(true);
                        break;
                    case CHANGE_SBUMIT:
                        ((MyZDYActivity) activity.getActivity()).tv_title_right.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
                        break;
                    case SUBMIT_VISIBLE:
                        ((MyZDYActivity) activity.getActivity()).tv_title_right.setVisibility(View.VISIBLE);
                        break;
                    // Each tick draws the ring at arg1 and schedules the next tick with the same
                    // delay. At arg1 100, startCountDown calls stopAnim and the recording ends;
                    // with a 450 ms step that is 45 s after the first tick was scheduled.
                    case COUNTDOWN_TIME:
                        activity.mPercentCircleView.setProgress(msg.arg1);
                        activity.startCountDown(msg.arg1, msg.arg2);
                        break;
                    case DOWN_LOAD:
                        // A download finished; start playing once all downloads are done
                        synchronized (this) {
                            activity.voiceCount++;
                            // Only the item's own audio ("<i><j>ys.mp3") replaces its audio
                            // address; the recording and the remark keep theirs.
                            if (msg.obj.toString().endsWith("ys.mp3"))
                                activity.practiceBeanList.get(msg.arg1).getContentList().get(msg.arg2).setAudioAddr(msg.obj.toString());
                            // Playback waits for the last file so that the first item can play
                            // from its local audio path.
                            if (activity.voiceCount >= activity.downloadQuestion) {
                                activity.hideLoading();
                                activity.initPlayVoice();
                            }
                        }
                        break;
                    // Turns the evaluator XML into a float, maps it through the application's
                    // getXfScore and stores it for the recorded item. parseFloat expects either a
                    // number such as "3.8" or the "0.0" fallback.
                    case HANDLE_DATA:
                        float resultString = Float.parseFloat(activity.parseXMLWithPull2(msg.obj.toString()));
                        float score = MyApplication.getApplication().getXfScore(resultString);
                        activity.handlResultScore(score);
                        activity.imgPlay.setImageResource(R.mipmap.ic_hbg_play);
                        break;
                }
            }
        }
    }


    /**
     * Pages come from the cover list. instantiateItem reuses any view already at the same child
     * index, and destroyItem removes nothing, so each page, once built, stays attached to the
     * container.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private List<PracticeBean.CustomCoverListBean> mData;
        private Context context;

        public MyPagerAdapter(Context c, List<PracticeBean.CustomCoverListBean> list) {
            this.mData = list;
            this.context = c;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.e("初始化=====>", "======>" + position);
            // The child index serves as the page key, and views are appended in the order the
            // pages are first requested.
            if (container.getChildAt(position) == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.zdy_view, null);
                // The bitmap is fetched so that MyTagetBitMap can size the frame. The label reads
                // position + 1 over the count, for example "2/5" for the second of five covers.
                Glide.with(MyApplication.getApplication()).asBitmap().load(mData.get(position).getCoverExtendImg()).into(
                        new MyTagetBitMap(getActivity(), view, mData.get(position).getCoverExtendImg(), (position + 1) + "/" + mData.size()));
                container.addView(view);
                return view;
            } else {
                return container.getChildAt(position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("destroy=====>", "======>" + position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Glide target for one cover page. When the bitmap arrives, the image view is loaded again
     * through GlideUtils and the frame rl_root is fitted to the bitmap's aspect ratio.
     */
    public static class MyTagetBitMap extends SimpleTarget<Bitmap> {
        ImageView imageView;
        RelativeLayout rl_root;
        LinearLayout ll_baseview;
        TextView tv_page;
        String imgStr;
        Activity activity;

        /**
         * Looks up the page's views inside root and sets the page label at once, before the image
         * arrives.
         */
        public MyTagetBitMap(Activity a, View root, String s, String p) {
            imageView = root.findViewById(R.id.img);
            rl_root = root.findViewById(R.id.rl_root);
            ll_baseview = root.findViewById(R.id.ll_baseview);
            tv_page = root.findViewById(R.id.tv_page);
            tv_page.setText(p);
            imgStr = s;
            activity = a;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            Log.e("======>", "onResourceReady======>" + imgStr);
            // The bitmap itself is not displayed; its width and height only drive
            // setFl_rootViewLayout, while the image view is loaded from the same address with
            // DpTools.dp2px(15f) as the extra argument.
            GlideUtils.getIns().loadImg(imageView, imgStr, DpTools.dp2px(15f));
            setFl_rootViewLayout(resource.getWidth(), resource.getHeight());
        }

        /**
         * Fits rl_root inside its measured size. It first tries the full width; if the needed
         * height is too tall, it uses the full height and shrinks the width. In a 1000×600 frame,
         * an 800×600 image needs 750 in height, which is too tall, so the width becomes
         * 600×800/600 = 800. A 1600×600 image needs 375, so the height becomes 375.
         */
        private void setFl_rootViewLayout(int width, int height) {
            Log.e("--------->" + width, "-------->" + height);
            ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
            int w = rl_root.getMeasuredWidth();
            int h = rl_root.getMeasuredHeight();
            int value = (int) (w * (float) height / (float) width);
            if (value > h) {
                value = (int) (h * (float) width / (float) height);
                layoutParams.width = value;
            } else {
                layoutParams.height = value;
            }
            rl_root.setBackgroundResource(R.drawable.shape_rectangle_yellow_practice);
            // Gestures are bound only after the frame has its final size.
            GestureViewBinder.bind(activity, ll_baseview, rl_root);
        }
    }

    /**
     * Shown only in state "0", after a successful commit. The grade uses the same played-items
     * percentage as systemScore: 7 of 8 gives 87, above 80; 5 of 8 gives 62, above 60; anything
     * lower, or totalNum 0, gives the third image. Confirming stops playback and finishes the host
     * activity.
     */
    private void showCompletePopuWindow() {
        if (!"0".equals(practiceState)) {
            return;
        }
        int baifenbi = totalNum == 0 ? 0 : (playList.size() * 100 / totalNum);
        completeDialog = new IBestCompleteDialog(getActivity(), "恭喜你完成练习", "系统评分");
        if (baifenbi > 80) {
            completeDialog.setImg(R.mipmap.ic_ee_pr);
        } else if (baifenbi > 60) {
            completeDialog.setImg(R.mipmap.ic_gr_pr);
        } else {
            completeDialog.setImg(R.mipmap.ic_gd);
        }
        completeDialog.showDialog();
        completeDialog.setOnClick(new IBestCompleteDialog.ButtonClick() {
            @Override
            public void sure() {
                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment is paused.
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_zdy_practice;
    }

    @Override
    public void onDestroyView() {
        if (completeDialog != null)
            completeDialog.dissmissDialog();
        handler.removeMessages(PLAY_VOICE);
        handler.removeMessages(INIT_CARD);
        handler.removeMessages(COUNTDOWN_TIME);
        if (isRecording) {
            stopAnim();
        }
        super.onDestroyView();

    }

    /**
     * Every tap first clears isRunning, which ends review-mode auto-advance. The index arithmetic
     * relies on playVoiceIndex being one past the item on screen.
     */
    @OnClick({R.id.img_play, R.id.img_record, R.id.ll_my_read, R.id.ll_tech_read, R.id.ll_words, R.id.tv_last, R.id.tv_next, 2131297374})
    public void onViewClicked(View view) {
        isRunning = false;
        switch (view.getId()) {
            case R.id.ll_words:
                // Replays the current item from its downloaded file through PLAY_VOICE_LOCAL;
                // playVoice then raises the index again.
                playVoiceIndex = playVoiceIndex - 1;
                if (playVoiceIndex <= 0) {
                    tvLast.setVisibility(View.GONE);
                } else {
                    tvLast.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessage(PLAY_VOICE_LOCAL);
                break;
            case R.id.img_play:
                if (isRecording) {
                    return;
                }
                playRecordVoice();
                break;
            case R.id.img_record:
                // Without a network connection recording is refused with a toast.
                if (!NetworkUtils.isAvailable(getActivity())) {
                    ToastUtils.getIns().showMsg("网络获取失败",2);
                    return;
                }
                if (isRecording) {
                    stopRecord();
                } else {
                    // Any playback is stopped before the microphone opens; the item recorded is
                    // the one on screen.
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    startRecord(playVoiceIndex - 1);
                }
                break;
            case R.id.ll_my_read:
                if (isRecording) {
                    return;
                }
                // Replays the current item through PLAY_VOICE, which plays the learner's recording
                // when one exists and the item audio otherwise.
                playVoiceIndex = playVoiceIndex - 1;
                handler.sendEmptyMessage(PLAY_VOICE);
                break;
            case R.id.ll_tech_read:
                if (isRecording) {
                    return;
                }
                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                // The teacher remark is read from "0_<index>.mp3" for parent 0, clamped to item 0
                // before anything has been shown. A missing file means no remark was downloaded
                // for that item.
                int ipos = playVoiceIndex - 1;
                ipos = ipos < 0 ? 0 : ipos;
                String laoshi = BuildConfig.BookVoice + "0_" + ipos + ".mp3";
                if (!new File(laoshi).exists()) {
                    ToastUtils.getIns().showMsg("没有老师评语!");
                    return;
                }
                MediaPlayerHelper.getInstance().playLocal(laoshi);
                break;
            case R.id.tv_last:
                // Two steps back: one undoes playVoice's increment and one moves to the previous
                // item. For example, playVoiceIndex 4 (item 3 shown) becomes 2, and item 2 is
                // played.
                playVoiceIndex = playVoiceIndex - 1;
                playVoiceIndex = playVoiceIndex - 1;
                if (playVoiceIndex <= 0) {
                    tvLast.setVisibility(View.GONE);
                } else {
                    tvLast.setVisibility(View.VISIBLE);
                }
                imgScore.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessage(PLAY_VOICE);
                // PLAY_VOICE is handled only after this method returns, so the lookup here still
                // sees the index of the item about to be shown and restores its stored grade;
                // negative scores are not shown.
                if (practiceBeanList.size() > 0 && practiceBeanList.get(0).getContentList().size() > 0) {
                    if (vocieBeanList.containsKey(practiceBeanList.get(0).getContentList().get(playVoiceIndex).
                            getId()) && vocieBeanList.get(practiceBeanList.get(0).
                            getContentList().get(playVoiceIndex).getId()).getVoiceScore() >= 0) {
                        updateTextScore(vocieBeanList.get(practiceBeanList.get(0).
                                getContentList().get(playVoiceIndex).getId()).getVoiceScore());
                    }
                }
                break;
            case R.id.tv_next:
                playVoiceNext();
                break;
        }
    }

    /**
     * Removes the queued countdown tick and runs startCountDown(100, 0), which calls stopAnim at
     * once.
     */
    private void stopRecord() {
        handler.removeMessages(COUNTDOWN_TIME);
        startCountDown(100, 0);
    }

    /**
     * Plays the item at playVoiceIndex, the one after the item on screen, and shows its saved
     * grade first if it has one. At the end of the list nothing happens, which also ends
     * auto-advance in review mode.
     */
    private void playVoiceNext() {
        imgScore.setVisibility(View.INVISIBLE);
        if (playVoiceIndex < practiceBeanList.get(0).getContentList().size()) {
            if (vocieBeanList.containsKey(practiceBeanList.get(0).getContentList().
                    get(playVoiceIndex).getId()) && vocieBeanList.get(practiceBeanList.get(0).
                    getContentList().get(playVoiceIndex).getId()).getVoiceScore() >= 0) {
                updateTextScore(vocieBeanList.get(practiceBeanList.get(0).
                        getContentList().get(playVoiceIndex).getId()).getVoiceScore());
            }
            handler.sendEmptyMessage(PLAY_VOICE);
        }
    }


    @Override
    public void onDestroy() {
        mViewPager = null;
        super.onDestroy();
    }

    // The system re-creates this fragment through this constructor; its fields come back from the arguments.
    public PracticeCustomizeFragment() {
    }

    /**
     * Keeps the three values both in fields and in the arguments bundle; onCreate reads them back
     * from the bundle.
     */
    public PracticeCustomizeFragment(String practiceType, String practiceState, String practiceId) {
        this.practiceId = practiceId;
        this.practiceState = practiceState;
        this.practiceType = practiceType;
        Bundle bundle = new Bundle();
        bundle.putString("practiceType", practiceType);
        bundle.putString("practiceState", practiceState);
        bundle.putString("practiceId", practiceId);
        setArguments(bundle);
    }

    /**
     * Retry dialog created by sumbitScore; its confirm button runs sumbitScore again.
     */
    CommonDialog sumbitDialog;
    /**
     * Start time in milliseconds, set in initView; commit sends the elapsed whole seconds.
     */
    private long studentTime = 0;
    /**
     * Parent content lists. Only the first one is played, recorded and scored, although
     * downLoadVoice fetches files for every parent.
     */
    List<PracticeBean.ParentContentListBean> practiceBeanList = new ArrayList<>();
    ProxyCameraAndMicphone proxyCameraAndMicphone;
    private String practiceId;
    private String practiceType;
    private String practiceState;
    /**
     * One VocieBean per content id that has been recorded. Its size is the done count in the
     * title, the figure for the 50% submit check, and the set that uploadFiles is built from.
     */
    private Map<Integer, VocieBean> vocieBeanList = new HashMap<>();
    /**
     * voiceCount counts finished downloads and downloadQuestion counts scheduled ones; totalNum is
     * the subject count from the server and the denominator of every percentage here.
     */
    public volatile int voiceCount = 0;
    public volatile int downloadQuestion = 0;
    public volatile int totalNum = 0;


    private void recordMyVioce(int index) {
        // Delay between progress steps of the countdown ring
        int time = (practiceBeanList.get(0).getContentList().get(index).getLength() + 40) * 1000 / 100;
        // handlResultScore uses recordedIndex to know which item the next result belongs to, since
        // the item on screen may change before the result arrives.
        recordedIndex = index;
        // The empty entry makes the item count as done from the moment recording starts, as seen
        // by setTitle and sumbitScore.
        if (!vocieBeanList.containsKey(practiceBeanList.get(0).getContentList().get(index).getId())) {
            VocieBean vocieBean = new VocieBean();
            vocieBeanList.put(practiceBeanList.get(0).getContentList().get(index).getId(), vocieBean);
        }
        // The recording goes to "ibs/<content id>", the name that playVoice, playRecordVoice and
        // upLoadFile look up as XF_PATH/ibs/<id>.wav. The item's original text is passed along
        // with it.
        proxyCameraAndMicphone.openMicphone("ibs/" + practiceBeanList.get(0).getContentList().get(index).getId(), practiceBeanList.get(0).getContentList().get(index).getOriginalText(),
                "40000", "5000", "40000");

        // For example, length 5 gives (5 + 40) × 1000 / 100 = 450 ms per step, so the ring fills
        // and the microphone closes 45 s later unless a result arrives first.
        startCountDown(0, time);
        showRecordAnim();
    }

    /**
     * Shows the microphone GIF while recording; stopAnim replaces it with the still ic_mc1 image.
     */
    private void showRecordAnim() {
        imgAnim.setVisibility(View.VISIBLE);
        GlideUtils.getIns().loadImgNoChange(imgAnim, R.drawable.ic_mc_gif);
    }

    /**
     * The parameter shadows the field and holds the index of the item on screen. An index past the
     * list, or an empty list, is ignored. An ongoing recording is closed before a new one starts,
     * though onViewClicked sends a tap during recording to stopRecord instead.
     */
    private void startRecord(int playVoiceIndex) {
        if (practiceBeanList != null && practiceBeanList.size() > 0) {
            if (playVoiceIndex >= practiceBeanList.get(0).getContentList().size()) {
                return;
            }
        } else {
            return;
        }
        if (isRecording) {
            proxyCameraAndMicphone.closeMicphone();
        }
        isRecording = true;
        recordMyVioce(playVoiceIndex);
    }

    /**
     * Schedules the tick for progress + 1 after time milliseconds; a progress of 100 or more ends
     * the recording at once instead. Each handled tick schedules the next, so one tick is queued
     * at a time.
     */
    private void startCountDown(int progress, int time) {
        if (progress >= 100) {
            stopAnim();
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = COUNTDOWN_TIME;
        msg.arg1 = progress + 1;
        msg.arg2 = time;
        handler.sendMessageDelayed(msg, time);
    }

    /**
     * Builds the "submission failed" dialog; its retry button runs sumbitScore again.
     */
    private void initSumbitDialog() {
        sumbitDialog = new CommonDialog(getActivity(), "提示", "提交失败");
        sumbitDialog.setRightButtonText("重试");
        sumbitDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                sumbitScore();
            }
        });
    }

    /**
     * Where a recording ends: it resets the ring, clears isRecording, shows the still image and
     * closes the microphone. It is reached from the last countdown tick, a second record tap, an
     * evaluator callback and onDestroyView.
     */
    private void stopAnim() {
        mPercentCircleView.setProgress(0);
        isRecording = false;
        imgAnim.setImageResource(R.mipmap.ic_mc1);
        if (proxyCameraAndMicphone != null) {
            proxyCameraAndMicphone.closeMicphone();
        }
    }

    /**
     * Requires half the subjects to be recorded: with totalNum 7, 3 entries are below 3.5 and
     * refused, while 4 pass; totalNum 0 always passes. On refusal, SUBMIT_VISIBLE shows the
     * activity's submit button again.
     */
    public void sumbitScore() {
        if (sumbitDialog == null) {
            initSumbitDialog();
        }
        if (vocieBeanList.size() < totalNum * 0.5f) {
            ToastUtils.getIns().showMsg("要完成50%的题才能提交!");
            handler.sendEmptyMessage(SUBMIT_VISIBLE);
            return;
        }
        upLoadFile();
    }


    /**
     * Distinct item indexes that have been played; its size is sent as clickNum and drives
     * systemScore.
     */
    List<Integer> playList = new ArrayList<>();

    /**
     * Collects the recordings that exist on disk and sets each entry's voiceAddr to the local
     * path, which uploadVideo sends and then replaces. With no recordings and no screen video the
     * summary is posted at once; otherwise an upload token is requested first.
     */
    private void upLoadFile() {
        uploadFiles.clear();
        for (Map.Entry<Integer, VocieBean> item : vocieBeanList.entrySet()) {
            if (new File(BuildConfig.XF_PATH + "ibs/" + item.getKey() + ".wav").exists()) {
                item.getValue().setVoiceAddr(BuildConfig.XF_PATH + "ibs/" + item.getKey() + ".wav");
                uploadFiles.add(item.getValue());
            }
        }
        showLoading();
        // The screen video path is built from the user id and the practice id; sunbitScoreRelly
        // rebuilds the same path.
        File file = new File(BuildConfig.RecordVideo + MyApplication.getApplication().getLoginBean().getUser().getId() + practiceId + "android" + ".mp4");
        if (uploadFiles.size() == 0 && !file.exists()) {
            commit("");
        } else {
            startUploadVideo();
        }
    }

    /**
     * Qiniu uploader shared by the .wav uploads and the video upload.
     */
    private UploadManager uploadManager = new UploadManager(MyApplication.getApplication().getConfig(), 3);

    /**
     * Last upload step. It sends the screen video if the file exists and commits with its media
     * address; with no file, or a failed upload, it commits with an empty address, so the summary
     * is posted either way.
     */
    private void sunbitScoreRelly(String token) {
        File file = new File(BuildConfig.RecordVideo + MyApplication.getApplication().getLoginBean().getUser().getId() + practiceId + "android" + ".mp4");
        if (!file.exists()) {
            commit("");
            return;
        }
        // The key starts with the current time in milliseconds, so each submission gets a new
        // object name.
        String videoName = System.currentTimeMillis() + "zdy_record_video_" + practiceId + "_" + "android" + ".mp4";
        uploadManager.put(BuildConfig.RecordVideo + MyApplication.getApplication().getLoginBean().getUser().getId() + practiceId + "android" + ".mp4", videoName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // The media host is chosen by comparing BuildConfig.ADDRESS with the
                    // production API host; any other address uses the staging media host.
                    if (BuildConfig.ADDRESS.equals("api.sample-school.example")) {
                        commit("http://media.sample-school.example/" + videoName);
                    } else {
                        commit("http://media-staging.sample-school.example/" + videoName);

                    }
                } else {
                    commit("");
                }
            }
        }, null);
    }

    /**
     * Posts the summary. clickNum and systemScore both come from playList: 6 played of 8 subjects
     * gives 75. practiceTimeLength is whole seconds since initView, and voiceAddrList is
     * uploadFiles, with media addresses where uploads succeeded and local paths where they failed.
     */
    private void commit(String video) {
        long studentTimeLength = (System.currentTimeMillis() - studentTime) / 1000;
        int baifenbi = totalNum == 0 ? 0 : (playList.size() * 100 / totalNum);
        RequestParams rs = RequestParams.create()
                .put("clickNum", playList.size())
                .put("practiceTimeLength", studentTimeLength)
                .put("systemScore", baifenbi)
                .put("practiceId", practiceId + "")
                .put("voiceAddrList", uploadFiles)
                .put("userRecordingVideo", video)
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().submit(getLt(), rs, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                hideLoading();
                ToastUtils.getIns().showMsg("提交练习成功!", 1);
                // On success the host activity gets result code 999 and its submit button is
                // hidden before the completion dialog opens.
                getActivity().setResult(999);
                ((MyZDYActivity) getActivity()).tv_title_right.setVisibility(View.GONE);
                showCompletePopuWindow();
            }

            @Override
            public void onFailed(ErrorModel model) {
                // A failed post shows the retry dialog, which starts again from sumbitScore and
                // uploads every file again.
                sumbitDialog.showDialog();
                hideLoading();
                handler.sendEmptyMessage(SUBMIT_VISIBLE);
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    /**
     * Requests an upload token of type "2" and starts the upload chain at index 0. On failure the
     * submit button comes back and the retry dialog opens; this relies on sumbitScore having
     * created sumbitDialog.
     */
    private void startUploadVideo() {
        ApiRepository.getInstance().uploadToken(getLt(), RequestParams.create().put("type", "2"), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                uploadVideo(0, model.getData());
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                handler.sendEmptyMessage(SUBMIT_VISIBLE);
                ToastUtils.getIns().showMsg(model.getErrorMsg());
                sumbitDialog.showDialog();
            }
        });
    }

    /**
     * Recordings to send, rebuilt by each upLoadFile call; each voiceAddr starts as a local path
     * and becomes a media address after a successful upload.
     */
    List<VocieBean> uploadFiles = new ArrayList<>();

    /**
     * Uploads uploadFiles[i] and continues from the completion callback, so files go one at a time
     * in list order, followed by the video step. A failed file keeps its local path and the chain
     * goes on. Keys are the time in milliseconds, then pageContentId, then ".wav".
     */
    private void uploadVideo(int i, String token) {
        if (uploadFiles == null || uploadFiles.size() == 0) {
            sunbitScoreRelly(token);
            return;
        }
        String videoName = "" + System.currentTimeMillis() + uploadFiles.get(i).getPageContentId() + ".wav";
        uploadManager.put(uploadFiles.get(i).getVoiceAddr(), videoName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    if (BuildConfig.ADDRESS.equals("api.sample-school.example")) {
                        uploadFiles.get(i).setVoiceAddr("http://media.sample-school.example/" + videoName);

                    } else {
                        uploadFiles.get(i).setVoiceAddr("http://media-staging.sample-school.example/" + videoName);
                    }
                }
                // i reaches size - 1 at the last file: with three files the chain runs 0, 1, 2 and
                // then sunbitScoreRelly.
                if (i >= uploadFiles.size() - 1) {
                    sunbitScoreRelly(token);
                } else {
                    uploadVideo(i + 1, token);
                }
            }
        }, null);
    }


    @Override
    public void onError(Throwable e) {

    }

}
