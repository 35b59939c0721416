/*
 * Runs a follow-read practice page by page: it fetches the practice content, numbers its items and
 * downloads each item's audio into the BookVoice folder under names built from page and item
 * indexes. Each page image is loaded with Glide to read its natural size, the frame is fitted to
 * that aspect ratio, and one clickable box per item is laid over it, scaled from image
 * coordinates. Background results reach the UI only through MyHandler messages: DOWN_LOAD counts
 * finished files until the first page can be shown, and INIT_CARD lays a page out. Auto-play is a
 * chain: createView starts it, each overlay click plays the learner recording, and the player's
 * COMPLETE callback calls playNextVoice while isRunning holds. The index field is always one past
 * the page on screen, and postion is the item within it.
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
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DownVoiceRunable;
import com.al.education.utils.DpTools;
import com.al.education.utils.FileUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.IBestCompleteDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PracticeFllowReadCompleteActivity extends BaseMvpActivity implements MediaPlayerHelper.MediaPlayerHelperCallBack {

    private final static int INIT_CARD = 1;
    private final static int PLAY_COMPLETE = 2;
    private final static int PLAY_NEXT_VOICE = 3;
    private final static int HIDE_LOADING = 5;
    /**
     * The handler counts each DOWN_LOAD message as one finished audio file.
     */
    private final static int DOWN_LOAD = 999;

    /**
     * Pages, each holding its items. The outer and inner list indexes are the page and item
     * numbers used in every audio file name.
     */
    List<PracticeBean.ParentContentListBean> practiceBeanList = new ArrayList<>();

    private String practiceId;
    /**
     * True while auto-play runs. Manual taps and the read buttons set it false, and nothing here
     * sets it back, so once stopped the chain stays stopped for this activity.
     */
    private boolean isRunning = true;

    /**
     * Compared with downloadQuestion: the first page is shown only once this count of DOWN_LOAD
     * messages reaches the number of download threads started.
     */
    public volatile int voiceCount = 0;
    private volatile int downloadQuestion = 0;

    @BindView(R.id.fl_base)
    FrameLayout fl_base;
    @BindView(R.id.fl_rootview)
    FrameLayout fl_rootview;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.v_bk)
    View vBk;

    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.tv_cn)
    TextView tvCn;

    @BindView(R.id.ll_my_read)
    LinearLayout ll_my_read;
    @BindView(R.id.ll_tech_read)
    LinearLayout ll_tech_read;


    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * The play paths decide by whether a file exists, so leftover files from another practice with
     * the same page and item names would be played; the folder is emptied first on a worker
     * thread, and hiding the loader is posted back through the handler.
     */
    private void deleteVioce() {
        List<File> listFiles = FileUtils.listFilesInDir(BuildConfig.BookVoice);
        if (listFiles.size() <= 0) {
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
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Registering here lets the player's COMPLETE events drive the auto-play chain; onDestroy
        // clears it again.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
        practiceId = getIntent().getStringExtra("practiceId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_fllow_complete_practice;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        deleteVioce();
        img.setAdjustViewBounds(true);
        // Any value other than "0", including a missing extra (null), counts as a non-"0" state
        // and hides the right title.
        if (!"0".equals(getIntent().getStringExtra("practiceState"))) {
            tv_title_right.setVisibility(View.GONE);
            initCompleteView();
        }
        GestureViewBinder.bind(this, fl_base, fl_rootview);
        findViewById(R.id.img_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        getData();
    }

    /**
     * Number of pages already shown, so the page on screen is index - 1 and setData shows page
     * index next.
     */
    int index = 0;

    /**
     * File names are BookVoice plus page and item. For page 2, item 3 that gives "2-3.mp3"
     * (reference audio), "2_me_3.wav" (learner recording) and "2_3.mp3" (teacher remark). The
     * click handlers rebuild these same names, so both places must change together.
     */
    private void downLoadVoice(ResultModel<PracticeBean> t) {
        // Prefixing "" turns a missing extra into the text "null", which is not "0" and so takes
        // the full download branch.
        String practiceState = "" + getIntent().getStringExtra("practiceState");
        for (int i = 0; i < t.getData().getParentContentList().size(); i++) {
            for (int j = 0; j < t.getData().getParentContentList().get(i).getContentList().size(); j++) {
                // A non-"0" state downloads the reference audio plus the learner recording and
                // teacher remark when their addresses are non-empty; state "0" downloads only the
                // reference audio.
                if (!"0".equals(practiceState)) {
                    new Thread(new DownVoiceRunable(BuildConfig.BookVoice + i + "-" + j + ".mp3", t.getData().getParentContentList().get(i).getContentList().get(j).getAudioAddr(), handler, i, j)).start();
                    // One increment per thread started. For 2 pages of 2 items in a non-"0" state,
                    // each with a recording and no remark, 8 threads start and downloadQuestion
                    // ends at 8.
                    downloadQuestion += 1;
                    if (!TextUtils.isEmpty(t.getData().getParentContentList().get(i).getContentList().get(j).getVoiceAddr())) {
                        new Thread(new DownVoiceRunable(BuildConfig.BookVoice + i + "_me_" + j + ".wav", t.getData().getParentContentList().get(i).getContentList().get(j).getVoiceAddr(), handler, i, j)).start();
                        downloadQuestion += 1;
                    }
                    if (!TextUtils.isEmpty(t.getData().getParentContentList().get(i).getContentList().get(j).getTeacherVoiceRemark())) {
                        new Thread(new DownVoiceRunable(BuildConfig.BookVoice + i + "_" + j + ".mp3", t.getData().getParentContentList().get(i).getContentList().get(j).getTeacherVoiceRemark(), handler, i, j)).start();
                        downloadQuestion += 1;
                    }
                } else {
                    new Thread(new DownVoiceRunable(BuildConfig.BookVoice + i + "-" + j + ".mp3", t.getData().getParentContentList().get(i).getContentList().get(j).getAudioAddr(), handler, i, j)).start();
                    downloadQuestion += 1;
                }
            }
        }
    }

    private void getData() {
        showLoading();
        ApiRepository.getInstance().getPracticeContent(this, getLt(), getIntent().getStringExtra("practiceId") + "", getIntent().getStringExtra("practiceType") + "", new RetrofitCallback<PracticeBean>() {
            @Override
            public void onSuccess(ResultModel<PracticeBean> t) {
                practiceBeanList = t.getData().getParentContentList();
                try {
                    // Failures while copying these config values are swallowed, so the page still
                    // loads without them.
                    t.getData().setIsToTrans(t.getData().getAppConfigValue());
                    t.getData().setIsToEnglish(t.getData().getEnglishValue());
                } catch (Exception e) {

                }
                handlerPracticeBeanListData();
                index = 0;
                // With no subjects, the first page is shown at once; otherwise it appears only
                // from the DOWN_LOAD handler after all downloads report.
                if (t.getData().getSubjectNum() == 0) {
                    hideLoading();
                    setData();
                } else {
                    downLoadVoice(t);
                }

            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
            }
        });
    }

    /**
     * Numbers items 1..n across pages in reading order and flags the first and last with 99. Pages
     * of 2 and 3 items give ids 1 to 5, first at page 0 item 0, last at page 1 item 2.
     */
    private void handlerPracticeBeanListData() {
        int questionIndex = 0;
        int pageIndex = 0;
        int subIndex = 0;
        for (int i = 0; i < practiceBeanList.size(); i++) {
            for (int j = 0; j < practiceBeanList.get(i).getContentList().size(); j++) {
                pageIndex = i;
                subIndex = j;
                questionIndex += 1;
                practiceBeanList.get(i).getContentList().get(j).setQuestId(questionIndex);
                if (i == 0 && j == 0) {
                    practiceBeanList.get(i).getContentList().get(j).setIsFirstOne(99);
                }
            }
        }
        // pageIndex and subIndex hold the last item visited. On an empty list the lookup throws
        // and is caught, so nothing is marked last.
        try {
            practiceBeanList.get(pageIndex).getContentList().get(subIndex).setIsLastOne(99);
        } catch (Exception e) {

        }

    }

    /**
     * Shows page index, then advances. With 3 pages the first call shows page 0 (index 1: next
     * shown, last hidden), and the third shows page 2 (index 3: next hidden, last shown). An
     * out-of-range index does nothing.
     */
    private void setData() {
        if (null != practiceBeanList && practiceBeanList.size() > 0) {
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

    private void handlerData(PracticeBean.ParentContentListBean practiceBean) {

        // The background stays hidden until setFl_rootViewLayout has sized the frame for the new
        // page.
        vBk.setVisibility(View.GONE);
        getWh(practiceBean.getPageImg(), practiceBean);
    }

    /**
     * The bitmap is loaded only to read its natural width and height. The image view gets its own
     * load through GlideUtils, and the size and page bean go to the handler as INIT_CARD.
     */
    private void getWh(String path, PracticeBean.ParentContentListBean practiceBean) {
        Glide.with(MyApplication.getApplication())
                .asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                GlideUtils.getIns().loadImg(img, practiceBean.getPageImg(), DpTools.dp2px(15));
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                int imgWidth = resource.getWidth();//获取原图宽
                int imgHeight = resource.getHeight();//获取原图高
                bundle.putInt("BitMapWidth", imgWidth);
                bundle.putInt("BitMapHeight", imgHeight);
                msg.obj = practiceBean;
                msg.setData(bundle);
                msg.what = INIT_CARD;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Frame size after fitting and natural image size. Their ratio scales item coordinates.
     * Starting values of 1 keep the first division away from zero.
     */
    float rootviewW = 1;
    float rootviewH = 1;


    float imageViewW = 1;
    float imageViewH = 1;

    /**
     * Fits the frame to the image's aspect ratio: take the height at full width, and if that is
     * too tall shrink the width instead. For a 1000x800 frame, a 2000x1000 image gives height 500;
     * a 1000x2000 image gives 2000 > 800, so width 400.
     */
    private void setFl_rootViewLayout(int imgWidth, int imgHeight) {
        imageViewW = imgWidth;
        imageViewH = imgHeight;

        //  imgRatio  imgWidth/imgHeight   ViewRatio  viewWidth/viewHeight
        ViewGroup.LayoutParams layoutParams = fl_rootview.getLayoutParams();//取控件当前的布局参数
        int viewWidth = fl_rootview.getMeasuredWidth();//获取宽
        int viewHeight = fl_rootview.getMeasuredHeight();//获取高

        //imgWidth/imgHeight=viewWidth/viewHeight | viewHeight=viewWidth*imgHeight/imgWidth
        int newViewHeight = (int) (viewWidth * imageViewH / imageViewW);
        if (newViewHeight > viewHeight) {
            //viewHeight=imgHeight*newViewWidth/imgWidth ｜ newViewWidth=viewHeight*imgWidth/imgHeight
            int newViewWidth = (int) (viewHeight * imageViewW / imageViewH);
            layoutParams.width = newViewWidth;
        } else {
            layoutParams.height = newViewHeight;
        }
        rootviewW = layoutParams.width;
        rootviewH = layoutParams.height;
        vBk.setVisibility(View.VISIBLE);
    }

    /**
     * Overlays of the current page in item order; a view's position here equals its item index.
     */
    List<View> viewList = new ArrayList<>();

    /**
     * Removes the previous page's overlays before the new ones are added, so boxes never pile up
     * across pages.
     */
    private void clearViewList() {
        for (int i = 0; i < viewList.size(); i++) {
            fl_rootview.removeView(viewList.get(i));
        }
        viewList.clear();
    }

    /**
     * The last highlighted overlay, kept so the next click can restore its plain background.
     */
    View cickViewPre = null;

    /**
     * Resets postion and starts auto-play at the first item. A page with no items returns here, so
     * the chain stops on that page.
     */
    private void createView(List<PracticeBean.ParentContentListBean.ContentListBean> contentList) {

        for (int i = 0; i < contentList.size(); i++) {
            createChildView(contentList.get(i), i);
        }
        postion = 0;
        if (viewList.size() == 0) {
            return;
        }
        showView();
    }

    private void showView() {
        String cn = viewList.get(postion).getTag(R.id.tv_cn).toString();
        String en = viewList.get(postion).getTag(R.id.tv_en).toString();
        tvCn.setText(cn);
        tvEn.setText(en);
        if (viewList.size() > 0) {
            playVoice();
        } else {
            onViewClicked(tvNext);
        }
    }

    /**
     * Tag value 1 marks the click as coming from auto-play rather than from a finger; the listener
     * branches on it.
     */
    private void playVoice() {
        viewList.get(postion).setTag(R.id.rl_play, 1);
        viewList.get(postion).callOnClick();
    }

    /**
     * At the last item the next-page path runs; on the final page that only shows a toast, which
     * ends the chain.
     */
    private void playNextVoice() {
        if (postion >= viewList.size() - 1) {
            //播放下一题
            onViewClicked(tvNext);
        } else {
            postion++;
            playVoice();
        }
    }

    /**
     * Scales the item box from image pixels to frame pixels. With a 2000-wide image in a 1000-wide
     * frame, x 400 and width 200 become 200 and 100. View ids serve only as tag keys: ll_read
     * holds the item index, tv_intergral the page, and rl_play a play counter.
     */
    private void createChildView(PracticeBean.ParentContentListBean.ContentListBean contentListBean, int index) {
        View view = new View(PracticeFllowReadCompleteActivity.this);
        view.setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int) (contentListBean.getWidth() * rootviewW / imageViewW), (int) (contentListBean.getLength() * rootviewH / imageViewH));
        fl_rootview.addView(view);
        view.setX(contentListBean.getXaxis() * rootviewW / imageViewW);
        view.setY(contentListBean.getYaxis() * rootviewH / imageViewH);
        view.setLayoutParams(lp2);

        view.setTag(R.id.tv_title_right, contentListBean.hashCode());
        view.setTag(R.id.fl_rootview, contentListBean.getAudioAddr());
        view.setTag(R.id.tv_cn, contentListBean.getTranslation());
        view.setTag(R.id.tv_en, contentListBean.getOriginalText());
        view.setTag(R.id.ll_read, viewList.size());
        // page number of the current page (index was already advanced in setData)
        view.setTag(R.id.tv_intergral, this.index - 1);
        view.setTag(R.id.ad_full_id, contentListBean.getId());
        view.setTag(R.id.rl_play, 0);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one overlay is highlighted at a time, so the previous one is reset before
                // this one turns yellow.
                if (cickViewPre != null) {
                    cickViewPre.setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
                }

                String cn = v.getTag(R.id.tv_cn).toString();
                String en = v.getTag(R.id.tv_en).toString();
                tvCn.setText(cn);
                tvEn.setText(en);
                v.setBackgroundResource(R.drawable.shape_cirle_red_5yellow);
                cickViewPre = v;
                // Syncs postion to the tapped item so the text buttons, the read buttons and
                // playNextVoice all act on it.
                postion = (int) v.getTag(R.id.ll_read);
                int lastOne = (int) v.getTag(R.id.tv_intergral);
                boolean isCompleteAnim = false;
                v.setTag(R.id.img_sz, isCompleteAnim);
                // The learner recording is named page_me_item.wav, the same name downLoadVoice
                // wrote.
                String voicePath = BuildConfig.BookVoice + lastOne + "_me_" + postion + ".wav";
                Log.e("============>", "============>" + voicePath);
                if (new File(voicePath).exists()) {
                    MediaPlayerHelper.getInstance().playLocal(voicePath);
                } else if (isRunning && 1 == (int) v.getTag(R.id.rl_play)) {
                    // Without a recording, auto-advance moves straight on to the next item, skipping
                    // playback; a tap or a stopped chain stays on this item.
                    handler.sendEmptyMessage(PLAY_NEXT_VOICE);
                }
                // A real tap (counter not 1) stops the chain, so finishing this clip will not
                // advance.
                if (1 != (int) v.getTag(R.id.rl_play)) {
                    isRunning = false;
                }

                // The counter goes 0→2, 1→2, 2→3, so after any click it is at least 2 and a later
                // tap is never mistaken for auto-play until playVoice sets 1 again.
                int rl_play = (int) v.getTag(R.id.rl_play);
                rl_play = rl_play == 0 ? 2 : rl_play + 1;
                v.setTag(R.id.rl_play, rl_play);
            }
        });
        viewList.add(view);
    }

    /**
     * 转码
     */
    public String toUtf8(String str) {
        // Encoding and decoding with the same charset gives the text back unchanged, so the
        // visible effect is the %20 replacement. If the charset call threw, null would be
        // returned.
        String s = null;
        try {
            s = new String(str.getBytes("UTF-8"), "UTF-8");
            s = s.replace(" ", "%20");
            s = s.replace(" ", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    /**
     * Index of the current item on the page, used in the recording and remark file names.
     */
    private int postion = 0;

    /**
     * Created during activity construction, so with the no-argument Handler constructor it runs on
     * the creating thread's looper.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Holds the activity weakly so queued messages don't keep a finished activity alive; messages
     * arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PracticeFllowReadCompleteActivity> mActivity;

        public MyHandler(PracticeFllowReadCompleteActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PracticeFllowReadCompleteActivity activity = mActivity.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                    case DOWN_LOAD:
                        synchronized (this) {
                            activity.voiceCount = activity.voiceCount + 1;
                            // arg1 and arg2 carry the page and item indexes passed to each
                            // download runnable, and msg.obj replaces that item's audio address.
                            activity.practiceBeanList.get(msg.arg1).getContentList().get(msg.arg2).setAudioAddr(msg.obj.toString());
                            if (activity.voiceCount >= activity.downloadQuestion) {
                                activity.setData();
                            }
                        }
                        break;
                    case INIT_CARD:
                        // The frame must be sized before the overlays are created, because
                        // createChildView scales by rootviewW/H; old overlays are cleared in
                        // between.
                        activity.setFl_rootViewLayout(msg.getData().getInt("BitMapWidth"), msg.getData().getInt("BitMapHeight"));
                        activity.clearViewList();
                        activity.createView(((PracticeBean.ParentContentListBean) msg.obj).getContentList());
                        break;
                    case PLAY_COMPLETE:
                        activity.showCompletePopuWindow(msg.arg1);
                        break;
                    case PLAY_NEXT_VOICE:
                        activity.playNextVoice();
                        break;
                    case HIDE_LOADING:
                        activity.hideLoading();
                        break;

                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops whatever the shared player is playing so audio doesn't continue behind a hidden
        // screen.
        if (null != MediaPlayerHelper.getInstance().getMediaPlayer()) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }
    }

    /**
     * Also called internally with tvNext to move to the next page.
     */
    @OnClick({R.id.tv_last, R.id.tv_next, R.id.tv_title_right, R.id.tv_en, R.id.ll_tech_read, R.id.ll_my_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_my_read:
                if (viewList.size() == 0) break;
                if (null != MediaPlayerHelper.getInstance().getMediaPlayer()) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                // With isRunning false, playVoice's click plays only the existing recording; the
                // auto-advance branch is skipped, so it replays once and stays put.
                isRunning = false;
                playVoice();
                break;
            case R.id.ll_tech_read:
                if (null != MediaPlayerHelper.getInstance().getMediaPlayer()) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                isRunning = false;
                playTeacherVoice();
                break;
            case R.id.tv_en:
                if (viewList.size() == 0) break;
                // Plays the reference audio page-item.mp3. isRunning is left alone, so during
                // auto-play the end of this clip still advances the chain.
                MediaPlayerHelper.getInstance().playLocal(BuildConfig.BookVoice + viewList.get(postion).getTag(R.id.tv_intergral) + "-" + postion + ".mp3");
                break;
            case R.id.tv_last:
                if (index <= 1) {
                    ToastUtils.getIns().showMsg("已经是第一题了");
                    return;
                }
                // The page shown is index - 1. Going back two and letting setData advance one
                // shows the previous page: index 3 becomes 1, page 1 is shown, and index ends at
                // 2.
                index = index - 1;
                index = index - 1;
                if (null != MediaPlayerHelper.getInstance().getMediaPlayer()) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                setData();
                break;
            case R.id.tv_next:
                // index equal to the size means the final page is already shown.
                if (index >= practiceBeanList.size()) {
                    ToastUtils.getIns().showMsg("已经是最后第一题了");
                    return;
                }
                setData();
                break;
        }
    }

    //听老师评语
    private void playTeacherVoice() {
        // The current page is index - 1, clamped to 0 for the moment before any page has been
        // shown.
        int lastOne = index - 1;
        lastOne = lastOne > 0 ? lastOne : 0;
        String voicePath = BuildConfig.BookVoice + lastOne + "_" + postion + ".mp3";
        // A remark file exists only if its address was non-empty and the state was not "0", so its
        // absence is reported by a toast instead of a play attempt.
        if (!new File(voicePath).exists()) {
            ToastUtils.getIns().showMsg("没有老师评语!");
            return;
        }
        MediaPlayerHelper.getInstance().playLocal(BuildConfig.BookVoice + lastOne + "_" + postion + ".mp3");
    }


    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState status, MediaPlayerHelper mediaPlayerHelper, Object... obj) {
        switch (status) {
            case COMPLETE:
                // Each finished clip advances auto-play only while the chain is still running;
                // other player states are ignored.
                if (isRunning) {
                    playNextVoice();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only the "0" state shows the dialog. Scores above 80 get the first image, 61 to 80 the
     * second, and anything lower the third, so 80 falls in the second.
     */
    private void showCompletePopuWindow(int score) {
        if (!"0".equals(getIntent().getStringExtra("practiceState"))) {
            return;
        }
        IBestCompleteDialog completeDialog = new IBestCompleteDialog(PracticeFllowReadCompleteActivity.this, "恭喜你完成练习", "系统评分");
        if (score > 80) {
            completeDialog.setImg(R.mipmap.ic_ee_pr);
        } else if (score > 60) {
            completeDialog.setImg(R.mipmap.ic_gr_pr);
        } else {
            completeDialog.setImg(R.mipmap.ic_gd);
        }
        completeDialog.setOnClick(new IBestCompleteDialog.ButtonClick() {
            @Override
            public void sure() {
                if (null != MediaPlayerHelper.getInstance().getMediaPlayer()) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                finish();
            }
        });
        completeDialog.showDialog();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback so the shared helper stops calling into a destroyed activity.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(null);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onFailed(String msg) {

    }

    private void initCompleteView() {

    }

}
