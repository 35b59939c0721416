/*
 * Shows one picture book's details, caches all of its media locally, then opens it for listening
 * or reading. initData takes the BookBean from the intent and getData fetches the HbgDetail.
 * handlerData rewrites every remote image and audio address in that HbgDetail to a file under a
 * folder named by the book code, and queues one download per file. downSource runs one
 * DownloadRunable thread at a time; its result message on MyHandler advances downIndex, updates
 * the progress ring and starts the next file. After the last file, checkDownload either offers to
 * retry the failures through CommonDialog or sets hasDownloadComplete, and the start button then
 * checks permissions and opens the listen or read screen with the rewritten HbgDetail.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.BookBean;
import com.al.education.bean.HbgDetail;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.PermissionUtils;
import com.al.education.utils.SPUtils;
import com.al.education.utils.hbgdownload.DownloadRunable;
import com.al.education.widget.CommonDialog;
import com.al.education.widget.PercentCircleView11;
import com.iflytek.cloud.msc.util.FileUtil;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 绘本馆详情
 */
public class HBGDetailActivity extends BaseMvpActivity implements CancelAdapt, CommonDialog.ButtonClick, MediaPlayerHelper.MediaPlayerHelperCallBack {
    @BindView(R.id.bookName)
    TextView bookName;
    @BindView(R.id.img_book)
    ImageView imgBook;
    @BindView(R.id.img_thb)
    ImageView imgThb;

    @BindView(R.id.img_dhb)
    ImageView imgDhb;
    @BindView(R.id.img_3jx1)
    ImageView img_3jx1;
    @BindView(R.id.img_3jx2)
    ImageView img_3jx2;

    @BindView(R.id.tv_lrjs)
    TextView tvLrjs;
    @BindView(R.id.tv_content_introduce)
    TextView tvContentIntroduce;  //内容简介

    @BindView(R.id.tv_start_learn)
    TextView tvStartLearn;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    @BindView(R.id.ic_run_mx)
    ImageView icRunMx;
    @BindView(R.id.mPercentCircleView)
    PercentCircleView11 mPercentCircleView;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;
    /**
     * Book passed in under "hbgbean"; its id keys the detail request and its book code keys the
     * saved read flag in checkButton.
     */
    private BookBean dataBean;


    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.fl_lb)
    FrameLayout fl_lb;  //喇叭
    @BindView(R.id.img_sd)
    ImageView img_sd;   //声道

    @Override
    public int getLayoutId() {
        return R.layout.acticity_hbg_new_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    // 静态内部Handler
    static class MyHandler extends Handler {
        // 持有Activity的弱引用，避免Handler导致内存泄漏
        private WeakReference<HBGDetailActivity> mActivity;

        public MyHandler(HBGDetailActivity activity) {
            mActivity = new WeakReference<HBGDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // Null once onDestroy has cleared the reference, in which case every message is
            // ignored.
            final HBGDetailActivity activity = mActivity.get();

            if (activity != null) {
                switch (message.what) {

                    // Sent by checkedPermission once permissions are granted; isJumpTopHBGActivity
                    // picks the read screen, which also gets the remote cover address, or the
                    // listen screen.
                    case 1:
                        Intent intent = new Intent();
                        // hbgDetail here already carries the local file paths written by
                        // handlerData.
                        intent.putExtra("HBG_BEAN", activity.hbgDetail);
                        if (activity.isJumpTopHBGActivity) {
                            intent.putExtra("showImgUrl", activity.showImgUrl);
                            intent.setClass(activity, HBGActivity.class);
                        } else {
                            intent.setClass(activity, HBGListenActivity.class);
                        }
                        activity.startActivityForResult(intent, 111);
                        activity.overridePendingTransition(0, 0);
                        break;
                    case 2:
                        activity.imgBook.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        activity.flProgress.setVisibility(View.VISIBLE);
                        break;
                    // indexDownSuccess keeps counting across retry passes while totalSize stays
                    // the size of the first pass, so progress reaches 100 only when every file has
                    // succeeded once.
                    case 1111: // 单个文件下载成功
                        activity.downIndex++;
                        activity.indexDownSuccess += 1;
                        try {
                            // Integer percent of all files: with totalSize 11 and 4 successes, 4 *
                            // 100 / 11 gives 36.
                            int progress = activity.indexDownSuccess * 100 / activity.totalSize;
                            activity.tvProgress.setText(progress + "%");
                            activity.mPercentCircleView.setProgress(progress);

                            // If items remain in this pass, the next download starts; otherwise
                            // the ring is hidden and checkDownload chooses between a retry and
                            // completion.
                            if (activity.downIndex < activity.downLoadList.size()) {
                                activity.downSource();
                            } else {
                                activity.flProgress.setVisibility(View.GONE);
                                activity.checkDownload();
                            }
                        } catch (Exception e) {

                        }
                        // Plays the introduction audio automatically on the first success after
                        // its local file exists, and starts the speaker animation; isPlayIntroduce
                        // prevents a replay on later messages.
                        if (!activity.isPlayIntroduce) {
                            File introduceFile = new File(activity.hbgDetail.getBook().getAudioIntroduce());
                            Log.e("------->", activity.hbgDetail.getBook().getAudioIntroduce());
                            if (introduceFile.exists()) {
                                MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(activity);
                                MediaPlayerHelper.getInstance().playLocal(activity.hbgDetail.getBook().getAudioIntroduce());
                                activity.isPlayIntroduce = true;
                                activity.playLbAnim();
                            }
                        }
                        break;
                    // A failed file is recorded for the retry pass, then the queue moves on as
                    // after a success, but the progress ring is left unchanged.
                    case -1111:
                        // Must run before downIndex++ because it reads the item at the current
                        // index.
                        activity.addDownloadFialed();
                        activity.downIndex++;
                        if (activity.downIndex < activity.downLoadList.size()) {
                            activity.downSource();
                        } else {
                            activity.flProgress.setVisibility(View.GONE);
                            activity.checkDownload();
                        }
                        break;
                }
            }
        }
    }


    /**
     * Created with the activity, so its messages are handled on the main thread; downSource hands
     * it to each DownloadRunable.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Set only by checkDownload when a pass ends with no failures; the start button refuses to
     * open the book until then.
     */
    private boolean hasDownloadComplete = false;
    /**
     * Size of the first download pass, used as the progress denominator for retry passes as well.
     */
    private int totalSize = 0;
    private int indexDownSuccess = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Guards the automatic introduction playback in the 1111 case so it happens at most once.
     */
    private boolean isPlayIntroduce = false;
    /**
     * Remote cover address, captured in onSuccess before handlerData replaces it with a local
     * path.
     */
    private String showImgUrl = "";
    /**
     * True selects the read screen and false the listen screen when message 1 is handled.
     */
    boolean isJumpTopHBGActivity = false;

    private HbgDetail hbgDetail;
    /**
     * Items that failed in the current pass; checkDownload moves them into downLoadList for a
     * retry pass and empties this list.
     */
    List<HbgDownBean> downLoadFialedList = new ArrayList<>(); //下载失败的文件列表
    /**
     * The current download queue: the whole book on the first pass, only the previous failures on
     * a retry pass.
     */
    List<HbgDownBean> downLoadList = new ArrayList<>();

    Thread downloadThread; //下载资源的线程
    /**
     * Runs on every resume; the per-book shared-preference flag "IS_READ_" plus the book code,
     * default false, decides whether reading is unlocked, and the Boolean it stores as the read
     * button's tag is what onViewClicked checks.
     */
    public void checkButton() {
        if (dataBean == null) {
            return;
        }
        boolean is_read = (boolean) SPUtils.getParam(HBGDetailActivity.this, "IS_READ_" + dataBean.getBookCode(), false);
        if (is_read) {
            tvTip.setVisibility(View.GONE);
            imgDhb.setTag(R.id.img_dhb, true);
            imgDhb.setImageResource(R.mipmap.ic_dhb_normal);
            // Simulates a click so read mode is selected automatically whenever reading is
            // unlocked.
            onViewClicked(imgDhb);
            tvStartLearn.setText("开始读绘本");
        } else {
            tvStartLearn.setText("开始听绘本");
            tvTip.setVisibility(View.VISIBLE);
            imgDhb.setTag(R.id.img_dhb, false);
            imgDhb.setImageResource(R.mipmap.ic_dhb_nonormal);
        }
    }

    @Override
    public void initView() {
        // Registers for the shared player's callbacks so that COMPLETE reaches onCallBack and
        // stops the speaker animation.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
        BarUtils.transparentStatusBar(this);
        //设置全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        // Expected from the launching screen; getData and checkButton both read it.
        dataBean = (BookBean) getIntent().getSerializableExtra("hbgbean");
        GlideUtils.getIns().loadImg(imgBook, "" + dataBean.getShowImg());
        //加载绘本的内容信息
        getData();
    }

    private void getData() {
        RequestParams params = RequestParams.create();
        params.put("bookId", dataBean.getId());
        // Requires a logged-in user, whose id is sent together with the book id.
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());

        ApiRepository.getInstance().hbgDetail_V2(getLt(), params, new RetrofitCallback<HbgDetail>() {
            @Override
            public void onSuccess(ResultModel<HbgDetail> model) {
                // A response without data or without a book fills in nothing and starts no
                // download.
                if (model.getData() != null && model.getData().getBook() != null) {
                    tvContentIntroduce.setText("" + model.getData().getBook().getBookInfo());
                    bookName.setText("" + model.getData().getBook().getBookName());
                    showImgUrl = model.getData().getBook().getShowImg();
                    hbgDetail = model.getData();
                    handlerData();
                }
            }

            @Override
            public void onFailed(ErrorModel m) {
                ToastUtils.getIns().showMsg(m.getErrorMsg());
            }
        });
    }


    /**
     * Builds the queue and rewrites hbgDetail in place: each remote address is paired with a local
     * file name and then replaced by it, so the screens opened later read only local files. Queue
     * order is cover, page images, introduction audio, then every page content's audio; 3 pages of
     * 2 contents each give 1 + 3 + 1 + 6 = 11 files. Returns early when the book or its pages are
     * missing.
     */
    private void handlerData() {
        if (hbgDetail.getBook() == null || hbgDetail.getBook().getPages() == null) {
            return;
        }
        downLoadList.clear();

        String sourceFolder = BuildConfig.HbgDir + hbgDetail.getBook().getBookCode() + "/";
        FileUtil.makeDir(sourceFolder);

        //封面下载
        downLoadList.add(new HbgDownBean(sourceFolder + "book_showImge.png", hbgDetail.getBook().getShowImg()));
        // Overwritten only after the item above has captured the remote address; swapping the two
        // lines would queue the local path as the download source.
        hbgDetail.getBook().setShowImg(sourceFolder + "book_showImge.png");

        for (int i = 0; i < hbgDetail.getBook().getPages().size(); i++) {
            downLoadList.add(new HbgDownBean(sourceFolder + "book_page_" + i + "_pageImg.png", hbgDetail.getBook().getPages().get(i).getPageImg()));
            hbgDetail.getBook().getPages().get(i).setPageImg(sourceFolder + "book_page_" + i + "_pageImg.png");
        }

        downLoadList.add(new HbgDownBean(sourceFolder + "book_audioIntroduce.mp3", hbgDetail.getBook().getAudioIntroduce()));
        hbgDetail.getBook().setAudioIntroduce(sourceFolder + "book_audioIntroduce.mp3");

        for (int i = 0; i < hbgDetail.getBook().getPages().size(); i++) {
            for (int j = 0; j < hbgDetail.getBook().getPages().get(i).getPageContents().size(); j++) {
                downLoadList.add(new HbgDownBean(sourceFolder + "book_page_" + i + "_pageContents_" + j + "_audioAddr.mp3", hbgDetail.getBook().getPages().get(i).getPageContents().get(j).getAudioAddr()));
                hbgDetail.getBook().getPages().get(i).getPageContents().get(j).setAudioAddr(sourceFolder + "book_page_" + i + "_pageContents_" + j + "_audioAddr.mp3");
            }
        }

        totalSize = downLoadList.size();
        downIndex = 0;
        flProgress.setVisibility(View.VISIBLE);
        MyApplication.getApplication().showNetworkState();
        downSource();
    }


    /**
     * Index into downLoadList of the item being downloaded; only handleMessage advances it, and
     * the speaker button also requires it to be at least 1.
     */
    private volatile int downIndex = 0;

    /**
     * Starts a thread for the current item only; the next one starts from handleMessage after this
     * one reports, so files download strictly one after another. Does nothing once the index is
     * past the end.
     */
    private void downSource() {
        if (downIndex < downLoadList.size()) {
            downloadThread = new Thread(new DownloadRunable(downLoadList.get(downIndex).fileUrl, downLoadList.get(downIndex).fileName, handler));
            downloadThread.start();
        }
    }

    /**
     * Shared handler for the bound views, also called directly by checkButton.
     */
    @OnClick({R.id.fl_lb, R.id.img_dhb, R.id.tv_start_learn, R.id.img_thb, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                isJumpTopHBGActivity = false;
                img_3jx2.setVisibility(View.GONE);
                img_3jx1.setVisibility(View.VISIBLE);
                finish();
                break;
            case R.id.tv_start_learn:
                // Blocked until a download pass ends with no failures; the introduction is stopped
                // first.
                if (hasDownloadComplete) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    //检查权限后进入绘本
                    checkedPermission();
                } else {
                    ToastUtils.getIns().showMsg("资源下载中，请勿退出!", 4);
                }
                break;
            case R.id.img_dhb:
                //处理读绘本的点击响应
                boolean is_read = (Boolean) view.getTag(R.id.img_dhb);
                // The tag set by checkButton locks reading until the book's read flag is saved.
                if (!is_read) {
                    ToastUtils.getIns().showMsg("小朋友请先听后读哟!");
                    return;
                }
                tvStartLearn.setText("开始读绘本");
                // Only selects read mode; the book itself opens through the start button.
                isJumpTopHBGActivity = true;
                img_3jx2.setVisibility(View.VISIBLE);
                img_3jx1.setVisibility(View.GONE);
                break;
            case R.id.img_thb:
                isJumpTopHBGActivity = false;
                img_3jx2.setVisibility(View.GONE);
                img_3jx1.setVisibility(View.VISIBLE);
                tvStartLearn.setText("开始听绘本");
                break;
            case R.id.fl_lb:
                //处理喇叭的点击响应
                if (new File(hbgDetail.getBook().getAudioIntroduce()).exists() && downIndex >= 1) {
                    // Replays the introduction only when its local file exists and at least the
                    // first queue item has been handled; the callback is set again before playing.
                    MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
                    MediaPlayerHelper.getInstance().playLocal(hbgDetail.getBook().getAudioIntroduce());
                    playLbAnim();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the read flag on each resume, so a flag saved while another screen was open
        // takes effect on return.
        checkButton();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    public void sure() {
        flProgress.setVisibility(View.VISIBLE);
        downSource();
    }

    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState state, MediaPlayerHelper helperManager, Object... args) {
        // Only playback completion stops the speaker animation; other states are ignored.
        if (state == MediaPlayerHelper.CallBackState.COMPLETE) {
            onlyStopLbAnim();
        }
    }

    /**
     * Called after the last item of a pass. With failures, the queue becomes exactly those items
     * and the user is asked to retry; 2 failures out of 11 leave a 2-item queue while totalSize
     * stays 11.
     */
    private void checkDownload() {
        if (downLoadFialedList.size() > 0) {
            downIndex = 0;
            downLoadList.clear();
            downLoadList.addAll(downLoadFialedList);
            new CommonDialog(HBGDetailActivity.this, "下载失败", "当前有" + downLoadFialedList.size() + "个文件下载失败!\n是否继续下载？").setOnClick(this);
            // Emptied so the retry pass records only its own failures.
            downLoadFialedList.clear();
        } else {
            tvProgress.setText("100%");
            flProgress.setVisibility(View.GONE);
            hasDownloadComplete = true;
        }
    }

    private void addDownloadFialed() {
        downLoadFialedList.add(downLoadList.get(downIndex));
    }

    private void checkedPermission() {
        new PermissionUtils().getPermisiion(this, new PermissionUtils.GetPermisssion() {
            @Override
            public void getPermission(boolean is_get) {
                if (is_get) {
                    // Handled by MyHandler case 1, which opens the chosen screen.
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.getIns().showMsg("请到设置->应用管理->权限管理->打开权限");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Drops queued messages; clearing the weak reference makes any message posted later by a
        // still-running download do nothing.
        handler.removeCallbacksAndMessages(null);
        handler.mActivity.clear();
        super.onDestroy();
    }


    /**
     * One queue item: the remote address to download and the local path to write it to.
     */
    public static class HbgDownBean {
        private String fileUrl;
        private String fileName;

        /**
         * Takes the local path first and the remote address second, the reverse of the field
         * order.
         */
        public HbgDownBean(String fileName, String fileUrl) {
            this.fileName = fileName;
            this.fileUrl = fileUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }


    Animation alpha;
    Animation rotation;

    /**
     * Shows the speaker and starts its rotation together with the alpha pulse on the channel icon.
     */
    public void playLbAnim() {
        fl_lb.setVisibility(View.VISIBLE);
        playRotationAnim();
        playAlphaAnim();
    }


    /**
     * Clears both animations but leaves the speaker visible.
     */
    public void onlyStopLbAnim() {
        stopAlphaAnim();
        stopRotationAnim();
    }


    private void playAlphaAnim() {
        // Loaded once and reused; CycleInterpolator(2f) runs the animation curve as two sine
        // cycles, so the effect swings back and forth twice per run.
        if (alpha == null) {
            alpha = AnimationUtils.loadAnimation(this, R.anim.anim_lb_alpha);
            CycleInterpolator cycleInterpolator = new CycleInterpolator(2f);
            alpha.setInterpolator(cycleInterpolator);
        }
        img_sd.startAnimation(alpha);
    }

    private void stopAlphaAnim() {
        img_sd.clearAnimation();
    }


    private void playRotationAnim() {
        // Same lazy loading and two-cycle interpolation as the alpha animation.
        if (rotation == null) {
            rotation = AnimationUtils.loadAnimation(this, R.anim.anim_lb_rotate);
            CycleInterpolator cycleInterpolator = new CycleInterpolator(2f);
            rotation.setInterpolator(cycleInterpolator);
        }
        fl_lb.startAnimation(rotation);
    }

    private void stopRotationAnim() {
        fl_lb.clearAnimation();
    }
}
