/*
 * Shows a picture book in landscape as two-page spreads in a PageFlipView and reads each page's
 * content items aloud one after another, highlighting and captioning the current one. Playback is
 * a loop: playMusic plays the item at currentpostion/inPagePostion, MediaPlayerHelper's completion
 * callback calls handleData, and handleData advances the indexes and posts message 1 to MyHandler,
 * or posts a fake swipe when a spread is finished. A finished flip comes back through flipfinsh,
 * which resets the indexes and posts message 1 again. Taps hit-test the item rectangles of both
 * visible pages and jump playback to the hit item. currentpostion, inPagePostion, isPlaying and
 * isOnlyPlay are shared by all of these paths.
 */
package com.al.education.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.HbgDetail;
import com.al.education.net.http.ToastUtils;
import com.al.education.utils.BarUtils;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.SPUtils;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.DialogLeadView;
import com.al.education.widget.GuideView;
import com.al.education.widget.flipage.FlipfinshLinester;
import com.al.education.widget.flipage.LoadBitmapTask;
import com.al.education.widget.flipage.PageFlipView;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * OnGestureListener lets mGestureDetector pass drag start and movement to the flip view, and
 * FlipfinshLinester lets the flip view report a flip in progress and its final page. CancelAdapt
 * opts this activity out of AndroidAutoSize density adaptation.
 */
public class HBGListenActivity extends BaseMvpActivity implements
        View.OnClickListener,
        GestureDetector.OnGestureListener,
        FlipfinshLinester,
        CancelAdapt {

    String TAG = "HBGActivity";
    private ImageView img_back;
    private ImageView img_play;
    private ImageView img_play_novoice;
    private ImageView img_bg;
    private PageFlipView mPageFlipView;
    private FrameLayout rootview;
    private FrameLayout rootviewparant;
    /**
     * Index into bean.getPages(): even indexes are drawn on the left half of a spread and odd ones
     * on the right. It can reach pages size after the last page, which playMusic treats as the end
     * of the book.
     */
    int currentpostion = 0;
    /**
     * Index into the current page's getPageContents(); each item supplies an audio path, a caption
     * and a rectangle in book pixels.
     */
    int inPagePostion = 0;
    private TextView tv_en;
    /**
     * While false, a finished item does not advance, because the completion callback only calls
     * handleData when this is set.
     */
    private boolean isPlaying = true;
    public HbgDetail.BookBean bean;
    private AlphaAnimation alphaAnimation;
    private GestureDetector gestureDetector;
    private int screenWidth;
    private int screenHeight;
    private LoadBitmapTask loadBitmapTask;
    /**
     * Page count taken in initView; handleData flips only while the next even index is below it.
     */
    private int totleFlipViewCount = 0;
    private FrameLayout baseView;
    /**
     * Message codes: 1 plays the current item, 2 shows the controls, 3 ends the book, 4 hides the
     * controls, 5 replays a synthetic touch, 6 opens the guide.
     */
    private MyHandler handler = new MyHandler(this);
    private CommonDialog commonDialog;
    /**
     * Copied from MyApplication.isNeedLead. While it is true, onResume does not start playback and
     * onTouchEvent swallows every touch until the guide exists; showGuide1 clears it.
     */
    private boolean isLead = true;
    DialogLeadView dialogLeadView;
    /**
     * Builds the lead dialog once and reuses it. Its click returns BACK_CODE to the caller and
     * closes the activity.
     */
    private void showLeadDialog() {
        if (dialogLeadView == null) {
            dialogLeadView = new DialogLeadView(this, baseView);
            dialogLeadView.setOnClickLisenter(new DialogLeadView.OnClickLisenter() {
                @Override
                public void onClick() {
                    HBGListenActivity.this.setResult(BACK_CODE);
                    finish();
                }
            });
        }
    }


    /**
     * Holds the activity weakly so delayed messages do not keep a finished activity alive.
     * Messages that arrive after the activity has been collected are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<HBGListenActivity> mActivity;

        private MyHandler(HBGListenActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final HBGListenActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.playMusic();
                        break;
                    case 2:
                        activity.showView();
                        break;
                    case 3:
                        // Same end-of-book steps as handleData's final branch: the book code is
                        // stored as read, then the lead or completion dialog appears.
                        SPUtils.setParam(activity, "IS_READ_" + activity.bean.getBookCode(), true);
                        if (MyApplication.isNeedLead) {
                            activity.showLeadDialog();
                        } else {
                            activity.commonDialog.showDialog();
                        }
                        break;
                    case 4:
                        activity.hideView();
                        break;
                    case 5:
                        // Events built by touch() go through dispatchTouchEvent so they reach
                        // onTouchEvent and the flip view exactly like real finger input.
                        MotionEvent event = (MotionEvent) msg.obj;
                        activity.dispatchTouchEvent(event);
                        break;
                    case 6:
                        activity.showGuide1();
                }
            }


        }
    }

    /**
     * Called after an item finishes. Example: page 0 has 3 items; after item 2, inPagePostion
     * becomes 3, which is not below 3, so it resets to 0 and currentpostion becomes 1. Index 1 is
     * odd, the right page of the same spread, so the next item plays after 3 s. After page 1,
     * currentpostion 2 is even, a new spread. If 2 is below the page count, a swipe is simulated;
     * otherwise playback stops and the book ends.
     */
    private void handleData() {
        inPagePostion++;
        if (inPagePostion < bean.getPages().get(currentpostion).getPageContents().size()) {
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            inPagePostion = 0;
            currentpostion++;
            if (currentpostion % 2 == 0) {
                if (currentpostion < totleFlipViewCount) {
                    // touch() only starts the page turn; playback resumes when the flip view calls
                    // flipfinsh.
                    touch();
                } else {
                    stopVicoe();
                    SPUtils.setParam(this, "IS_READ_" + bean.getBookCode(), true);
                    if (MyApplication.isNeedLead) {
                        showLeadDialog();
                    } else {
                        commonDialog.showDialog();
                    }
                }
            } else {
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    @Override
    public void initView() {
        if (MyApplication.isNeedLead) {
            isLead = true;
        } else {
            isLead = false;
        }
        // Orientation and fullscreen flags are set before any view is looked up or sized.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //设置为横屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Completion dialog: confirming returns BACK_CODE. Cancelling pins currentpostion to the
        // last page index so that later taps and playMusic index a page that exists.
        commonDialog = new CommonDialog(this, "提示", "恭喜你！\n已经听完绘本啦！");
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                setResult(BACK_CODE);
                finish();
            }
        });
        commonDialog.setButtonCancle(new CommonDialog.ButtonCancle() {
            @Override
            public void cancle() {
                currentpostion = bean.getPages().size() - 1;
            }
        });
        rootview = (FrameLayout) findViewById(R.id.rootview);
        rootviewparant = (FrameLayout) findViewById(R.id.rootviewparant);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        tv_en = (TextView) findViewById(R.id.tv_en);
        baseView = (FrameLayout) findViewById(R.id.baseView);
        // The intent extra must be a serialized HbgDetail; everything below reads its book.
        bean = ((HbgDetail) getIntent().getSerializableExtra("HBG_BEAN")).getBook();
        totleFlipViewCount = bean.getPages().size();
        isNeedFitNavBar = false;
        screenWidth = MyApplication.getApplication().getScreenW();
        screenHeight = MyApplication.getApplication().getScreenH();
        // Stops whatever the shared MediaPlayerHelper singleton was still playing. Any exception,
        // such as no player existing yet, is ignored.
        try {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        } catch (Exception e) {

        }
        if (bean != null) {
            initFlip();
        }

    }


    private void initViewAlphaAnimation() {
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new CycleInterpolator(3));
        alphaAnimation.setDuration(1200);
    }

    /**
     * Message 4 calls this a while after the controls are shown, to clear the page.
     */
    private void hideView() {
        img_play.setVisibility(View.GONE);
        img_back.setVisibility(View.GONE);
        img_play_novoice.setVisibility(View.GONE);
    }

    private void showView() {
        img_play_novoice.setVisibility(View.VISIBLE);
        img_play.setVisibility(View.VISIBLE);
        img_back.setVisibility(View.VISIBLE);
    }

    /**
     * The completion callback registered here is the only place that chains one item to the next.
     * A pause sets isPlaying false, so the item that finishes afterwards does not advance.
     */
    private void initFlip() {
        mGestureDetector = new GestureDetector(this, this);
        initFlipPage();
        img_bg = (ImageView) findViewById(R.id.img_hbg_bg);
        img_play_novoice = (ImageView) findViewById(R.id.img_play_novoice);
        img_play_novoice.setOnClickListener(this);
        GlideUtils.getIns().loadImgGS(img_bg, bean.getShowImg());

        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack((state, helper, objects) -> {
            if (MediaPlayerHelper.CallBackState.COMPLETE == state) {
                if (isPlaying) {
                    handleData();
                }
            }
        });
    }

    private GestureDetector mGestureDetector;

    /**
     * Restarts the bitmap loader with the book's page size, then replaces any old flip view with a
     * new one wired to this activity. A 1x1 highlight view is added above it, and showChooseView
     * later moves and resizes it over the current item.
     */
    private void initFlipPage() {
        if (loadBitmapTask == null) {
            loadBitmapTask = new LoadBitmapTask(this);
        } else {
            loadBitmapTask.cleanQueue();
            loadBitmapTask.stop();
        }
        loadBitmapTask.setInfo(bean.getPages(), bean.getWidth(), bean.getHeight());
        loadBitmapTask.start();
        if (mPageFlipView != null) {
            rootview.removeAllViews();
            mPageFlipView = null;
        }
        mPageFlipView = new PageFlipView(this);
        mPageFlipView.setFlipfinshLinester(this);
        mPageFlipView.setLoadBitmapTask(loadBitmapTask);
        rootview.addView(mPageFlipView);
        if (view == null) {
            view = new View(this);
            view.setBackgroundResource(R.drawable.shape_cirle_red_5yellow);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(1, 1);
            view.setLayoutParams(params1);
        }
        // A count of 1 or less means only the flip view is present, so the highlight is added only
        // once.
        if (rootview.getChildCount() <= 1) {
            rootview.addView(view);
        }
    }


    private void showPlayButton() {
        img_play.setVisibility(View.VISIBLE);
        img_play_novoice.setVisibility(View.VISIBLE);
    }

    /**
     * With the guide pending, the guide opens after 1 s. Otherwise playback restarts from the
     * stored indexes at 600 ms and the controls hide at 2 s; onPause stopped the audio, so this
     * resumes the interrupted item.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initRootView();
        if (isLead) {
            img_play.setImageResource(R.mipmap.ic_hbg_play);
            if (MyApplication.isNeedLead) {
                handler.sendEmptyMessageDelayed(6, 1000);
            }
        } else {
            isPlaying = true;
            img_play.setImageResource(R.mipmap.ic_hbg_stop);
            handler.sendEmptyMessageDelayed(1, 600);
            handler.sendEmptyMessageDelayed(4, 2000);
        }

    }

    /**
     * Sizes the spread container once. The available width is screen width minus 20dp and the
     * height is screen height minus 72dp. Example: a 2000x1000 px screen at density 1 with
     * 1000x800 pages gives ratio 2.5 and an area of 1980x928. Since 1980/928 ≈ 2.13 < 2.5, the
     * height shrinks to 1980/2.5 = 792, so the container is 1980x792.
     */
    private void initRootView() {
        if (isInitRootView) {
            return;
        }
        isInitRootView = true;
        int mWidth = MyApplication.getApplication().getScreenH() - DpTools.dp2px(47) - DpTools.dp2px(25);
        int mHeight = MyApplication.getApplication().getScreenW() - DpTools.dp2px(20);
        // Two pages side by side: fit the spread's aspect ratio into the available area
        float ratio = ((float) bean.getWidth() * 2) / ((float) bean.getHeight());
        int width2 = mHeight;
        int height2 = mWidth;
        if ((float) width2 / (float) height2 > ratio) {
            width2 = (int) ((float) height2 * ratio);

        } else {
            height2 = (int) ((float) width2 / ratio);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootviewparant.getLayoutParams();
        // 25dp top margin, placed below the top controls.
        params.setMargins(0, DpTools.dp2px(25), 0, 0);
        params.width = width2;
        params.height = height2;

    }


    /**
     * Past the last page, the book ends after 1 s. An index beyond the current page's items (for
     * example a page with none) goes straight to handleData. Otherwise the caption and highlight
     * update, and audio plays only while isOnlyPlay is set. Without audio no completion fires, so
     * the chain stops there.
     */
    public void playMusic() {
        if (currentpostion < bean.getPages().size()) {
            if (inPagePostion < bean.getPages().get(currentpostion).getPageContents().size()) {
                showScentecen();
                showChooseView();
                if (isOnlyPlay) {
                    img_play.setImageResource(R.mipmap.ic_hbg_stop);
                    MediaPlayerHelper.getInstance().playLocal(bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getAudioAddr());
                }
            } else {
                handleData();
            }
        } else {
            handler.sendEmptyMessageDelayed(3, 1000);
        }
    }



    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void onError(Throwable e) {
        showPlayButton();
    }

    /**
     * Back calls initLead and finishes without setting a result. The play button flips isOnlyPlay
     * on every press, so a press that pauses leaves it false and the next press makes it true
     * again before resuming. The voice button replays the current item from the start.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                MyApplication.getApplication().initLead();
                finish();
                break;
            case R.id.img_play:
                isOnlyPlay = !isOnlyPlay;
                handler.removeMessages(3);
                play();
                break;
            case R.id.img_play_novoice:
                if (isPlaying) {
                    stopVicoe();
                }
                handler.removeMessages(3);
                startPlayWithNoHandle(currentpostion, inPagePostion);
                img_play.setImageResource(R.mipmap.ic_hbg_stop);
                break;
        }
    }

    /**
     * On resume, handleData first moves past the item that the pause cut short. If that scheduled
     * message 1, it is cancelled and the next item plays at once instead of after 3 s.
     */
    private void play() {

        if (isPlaying) {
            stopVicoe();
        } else {
            handleData();
            handler.removeMessages(3);
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
                playMusic();
            }

            isPlaying = true;
            img_play.setImageResource(R.mipmap.ic_hbg_stop);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopVicoe();
    }

    /**
     * Cancels pending play and end messages so that nothing restarts the chain, stops the audio
     * and shows the play icon.
     */
    private void stopVicoe() {
        handler.removeMessages(3);
        handler.removeMessages(1);
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }
        isPlaying = false;
        img_play.setImageResource(R.mipmap.ic_hbg_play);
    }

    /**
     * All messages are cleared first so that no delayed callback touches the activity during
     * teardown; the page-turn sound player is then released.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        stopMusic();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void stopMusic() {
        try {
            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fakes a right-to-left drag, vertically centred, that starts 10 px inside the right edge of
     * rootview's laid-out width. DOWN is delivered at 5 ms, MOVEs 80 px apart at 100, 120 and 140
     * ms, and UP at 160 ms. Example: a 2000 px screen and a 1800 px rootview give startX = 2000 -
     * 100 - 10 = 1890, ending at 1650. The 240 px of travel exceeds the 5 px threshold, so
     * onTouchEvent hands the UP to onFingerUp.
     */
    private void touch() {
        int startX = MyApplication.getApplication().getScreenW() - (MyApplication.getApplication().getScreenW() - rootview.getLayoutParams().width) / 2 - 10;
        int startY = MyApplication.getApplication().getScreenH() / 2;
        //封装点击事件
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, startX, startY, 0);
        handler.sendMessageDelayed(getMessage(motionEvent), 5);
        MotionEvent motionEvent2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, startX - 80, startY,  0);
        handler.sendMessageDelayed(getMessage(motionEvent2), 100);
        MotionEvent motionEvent3 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, startX - 160, startY,  0);
        handler.sendMessageDelayed(getMessage(motionEvent3), 120);
        MotionEvent motionEvent4 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, startX - 240, startY,  0);
        handler.sendMessageDelayed(getMessage(motionEvent4), 140);
        MotionEvent motionEvent5 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, startX - 240, startY, 0);
        handler.sendMessageDelayed(getMessage(motionEvent5), 160);

    }

    /**
     * Tags the event with code 5 so MyHandler replays it.
     */
    private Message getMessage(MotionEvent motionEvent) {
        Message message = handler.obtainMessage();
        message.obj = motionEvent;
        message.what = 5;
        return message;
    }


    /**
     * Start of a drag, forwarded to the flip view; returning true lets the detector go on to
     * report scrolls.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        mPageFlipView.onFingerDown(e.getX(), e.getY());
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * Order matters. The guide and lead checks come first. isSingleTapUp must see every DOWN and
     * UP to record the press. An UP that moved more than 5 px completes the flip and is consumed
     * before the gesture detector sees it. Only DOWN and MOVE events reach the detector's onDown
     * and onScroll. A rightward release (negative difference) on the first spread, or a leftward
     * one on the last, shows the end-of-book toast.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLead) {
            if (guideView1 == null) {
                return true;
            }
        }
        if (guideView1 != null || dialogLeadView != null) {
            return false;
        }
        if (isSingleTapUp(event)) {
            onSingleClick(event);
            showView();
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 4000);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downx = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(downx - event.getX()) > 5) {
                mPageFlipView.onFingerUp(event.getX(), event.getY());
                if (downx - event.getX() < 0) {
                    if (mPageFlipView.mPageRender.isFirst()) {
                        ToastUtils.getIns().showMsg("已经到头啦");
                    }
                } else {
                    if (mPageFlipView.mPageRender.isLast()) {
                        ToastUtils.getIns().showMsg("已经到头啦~");
                    }
                }
            }
            return true;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    MediaPlayer mediaPlayer;
    AssetManager assetManager;

    /**
     * Plays the page-turn sound from assets. While the previous sound is still playing, the call
     * just closes the descriptor and returns, so repeated fliping calls do not overlap. Otherwise
     * the old player is released and a new one is prepared synchronously.
     */
    private void playFsMusic() {
        try {
            if (assetManager == null) {
                assetManager = getAssets();
            }

            AssetFileDescriptor fileDescriptor = assetManager.openFd("hbgsound/fanshu.mp3");
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    fileDescriptor.close();
                    return;
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mPageFlipView.onFingerMove(e2.getX(), e2.getY());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * A copy via obtain, because the framework may recycle the dispatched event.
     */
    MotionEvent eventDown;

    /**
     * True only for an UP at exactly the DOWN's coordinates within 1000 ms. Example: a DOWN at
     * (300,200) and an UP at (300,200) 400 ms later is a tap, but an UP at (301,200) is not. The
     * stored DOWN is cleared on success so a second UP cannot match it.
     */
    private boolean isSingleTapUp(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                eventDown = MotionEvent.obtain(event);
                clickCurrentTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (eventDown != null) {
                    long currentTime = System.currentTimeMillis() - clickCurrentTime;
                    if (currentTime < 1000) {
                        if (eventDown.getX() == event.getX() && eventDown.getY() == event.getY()) {
                            eventDown = null;
                            clickCurrentTime = -99;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_listen_hbg;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    boolean isInitRootView = false;
    boolean isOnlyPlay = true;
    float downx = 0;
    long clickCurrentTime = -99;

    /**
     * Maps an item's rectangle from book pixels to screen pixels, with each page taking half of
     * the container width. Example: book 1000x800, container 1980x792, item at (100,200) sized
     * 300x100, giving left 99, top 198, width 297, height 99. Centring on a 2000x1000 screen adds
     * 10 and 104 for (109,302). A right-page item is shifted by a further 990. Edges are excluded;
     * if rectangles overlap, the last item checked wins.
     */
    private void checkOnClick(int postion, int i, HbgDetail.BookBean.PagesBean.PageContentsBean item, boolean isleft, MotionEvent event) {
        float startX = item.getXaxis();
        float startY = item.getYaxis();
        float endX = item.getWidth();
        float endY = item.getHeight();
        float left1 = (float) startX / bean.getWidth() * (rootviewparant.getLayoutParams().width / 2.0F);
        float top1 = (float) startY / bean.getHeight() * rootviewparant.getLayoutParams().height;
        float width1 = (float) endX / bean.getWidth() * (rootviewparant.getLayoutParams().width / 2.0F);
        float height1 = (float) endY / bean.getHeight() * rootviewparant.getLayoutParams().height;
        left1 = left1 + (screenWidth - rootviewparant.getLayoutParams().width) / 2;
        top1 = top1 + (screenHeight - rootviewparant.getLayoutParams().height) / 2;
        if (isleft) {
            if (event.getX() > left1 && event.getX() < left1 + width1) {
                if (event.getY() > top1 && event.getY() < top1 + height1) {
                    startPlayWithNoHandle(postion, i);
                }
            }
        } else {
            if (event.getX() > rootviewparant.getLayoutParams().width / 2 + left1
                    && event.getX() < left1 + width1 + rootviewparant.getLayoutParams().width / 2) {
                if (event.getY() > top1 && event.getY() < (top1 + height1)) {
                    startPlayWithNoHandle(postion, i);
                }
            }
        }
    }

    /**
     * Jumps playback to the given page and item. Current audio and pending messages are cleared,
     * and isOnlyPlay is forced on so audio plays. Because isPlaying is then true, auto-advance
     * continues from the new position.
     */
    private void startPlayWithNoHandle(int postion, int i) {
        if (isPlaying) {
            stopVicoe();
        }
        isOnlyPlay = true;
        handler.removeMessages(3);
        handler.removeMessages(1);
        this.currentpostion = postion;
        inPagePostion = i;
        playMusic();
        isPlaying = true;
        img_play.setImageResource(R.mipmap.ic_hbg_stop);

    }

    /**
     * currentpostion can equal the page count after the book ends, so it is clamped first. The
     * page indexes used for the other half are clamped to the book's range. On a last page with an
     * even index, both loops test that same page, the second against the right half.
     */
    private void onSingleClick(MotionEvent event) {
        if (currentpostion >= bean.getPages().size()) {
            currentpostion = bean.getPages().size() - 1;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (currentpostion % 2 != 0) {
                // Odd page is shown on the right, the previous page on the left
                for (int i = 0; i < bean.getPages().get(currentpostion).getPageContents().size(); i++) {
                    HbgDetail.BookBean.PagesBean.PageContentsBean item = bean.getPages().get(currentpostion).getPageContents().get(i);
                    checkOnClick(currentpostion, i, item, false, event);
                }
                for (int i = 0; i < bean.getPages().get(currentpostion - 1 <= 0 ? 0 : currentpostion - 1).getPageContents().size(); i++) {
                    HbgDetail.BookBean.PagesBean.PageContentsBean item = bean.getPages().get(currentpostion - 1 <= 0 ? 0 : currentpostion - 1).getPageContents().get(i);
                    checkOnClick(currentpostion - 1 <= 0 ? 0 : currentpostion - 1, i, item, true, event);
                }
                return;
            }
            // Even page is shown on the left, the next page on the right
            for (int i = 0; i < bean.getPages().get(currentpostion).getPageContents().size(); i++) {
                HbgDetail.BookBean.PagesBean.PageContentsBean item = bean.getPages().get(currentpostion).getPageContents().get(i);
                checkOnClick(currentpostion, i, item, true, event);
            }
            for (int i = 0; i < bean.getPages().get(currentpostion + 1 > bean.getPages().size() - 1 ? bean.getPages().size() - 1 : currentpostion + 1).getPageContents().size(); i++) {
                HbgDetail.BookBean.PagesBean.PageContentsBean item = bean.getPages().get(currentpostion + 1 > bean.getPages().size() - 1 ? bean.getPages().size() - 1 : currentpostion + 1).getPageContents().get(i);
                checkOnClick(currentpostion + 1 > bean.getPages().size() - 1 ? bean.getPages().size() - 1 : currentpostion + 1, i, item, false, event);
            }
        }
    }

    View view;

    /**
     * Places the highlight over the current item using rootview's measured size, with half its
     * width per page. Example: a 1980 px rootview gives 990 per page; an item at x=100 in a 1000
     * px-wide book lands at 99, or 1089 on an odd page. playMusic calls this only after checking
     * that the indexes are in range.
     */
    private void showChooseView() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        int rootWidth = rootview.getWidth() / 2;
        int rootHeight = rootview.getHeight();
        float s = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getXaxis();
        float ss = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getYaxis();
        float sss = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getWidth();
        float ssss = bean.getPages().get(currentpostion).getPageContents().get(inPagePostion).getHeight();
        float startX = s / bean.getWidth() * rootWidth;
        float startY = ss / bean.getHeight() * rootHeight;
        float endX = sss / bean.getWidth() * rootWidth;
        float endY = ssss / bean.getHeight() * rootHeight;
        if (currentpostion % 2 != 0) {
            view.setX(startX + rootWidth);
        } else {
            view.setX(startX);
        }
        view.setY(startY);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = (int) endX;
        params.height = (int) endY;
        view.setLayoutParams(params);
    }

    /**
     * The flip view reports the page it settled on. Playback restarts immediately at that page's
     * first item, even if it had been paused, and the highlight stays hidden until playMusic moves
     * it.
     */
    @Override
    public void flipfinsh(int postion) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        handler.removeMessages(1);
        handler.removeMessages(3);
        inPagePostion = 0;
        currentpostion = postion;

        isOnlyPlay = true;
        isPlaying = true;
        img_play.setImageResource(R.mipmap.ic_hbg_stop);
        handler.sendEmptyMessage(1);
    }

    /**
     * Called while a flip is in progress; plays the page-turn sound.
     */
    @Override
    public void fliping() {
        playFsMusic();
    }

    /**
     * Clears the caption when the page has no items or the index has run past them. When
     * currentpostion is past the last page, the previous caption is left in place.
     */
    private void showScentecen() {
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
    }


    GuideView guideView1;

    /**
     * Clearing isLead lifts onTouchEvent's first gate, while a non-null guideView1 still makes it
     * return false. Closing the guide releases and drops it; choosing next starts playback with
     * the same timings as onResume.
     */
    public void showGuide1() {
        if (!MyApplication.isNeedLead) {
            return;
        }
        isLead = false;
        guideView1 = new GuideView(this, baseView, true, "点击对话或中间播放\n按钮就可以使用了哦！");
        guideView1.setTargetViewArrowLeft(img_play, 120, -50, -20, -300);
        guideView1.setMusic("6");
        guideView1.setOnClickLisenter(new GuideView.OnClickLisenter() {
            @Override
            public void onClick(boolean isNext) {
                HBGListenActivity.this.guideView1.onRelease();
                HBGListenActivity.this.guideView1 = null;
                if (isNext) {
                    isPlaying = true;
                    img_play.setImageResource(R.mipmap.ic_hbg_stop);
                    handler.sendEmptyMessageDelayed(1, 600);
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            }
        });
    }

    @Override
    public void onFailed(String errorMsg) {

    }

    /**
     * Result code set before finishing when the book is completed through either dialog.
     */
    public static final int BACK_CODE = 111;
}
