/*
 * A picture-book detail panel hosted in NewHBGListActivity. setData resets per-book state, fetches
 * the book detail, and swaps every remote image and audio URL in it for a path under a per-book
 * directory. It then downloads those files one at a time, each on a new thread, with progress and
 * sequencing driven by MyHandler messages. Failed files can be retried after a dialog. Once all
 * files are present, the start button opens the read or listen screen according to the chosen
 * mode, and the intro audio can play with an animated speaker.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.HbgDetail;
import com.al.education.bean.NewHbgDataBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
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
 * Implements CommonDialog.ButtonClick so the retry dialog's confirm button reaches sure(), and the
 * media-player callback so finished intro audio stops the speaker animation.
 */
public class NewHBGDetailActivity extends BaseMvpFragment implements CancelAdapt, CommonDialog.ButtonClick, MediaPlayerHelper.MediaPlayerHelperCallBack {
    @BindView(R.id.img_book)
    ImageView imgBook;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;
    @BindView(R.id.tv_lrjs)
    TextView tvLrjs;
    @BindView(R.id.img_dhb)
    ImageView imgDhb;
    @BindView(R.id.img_thb)
    ImageView imgThb;
    @BindView(R.id.img_sd)
    ImageView img_sd;
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.ic_run_mx)
    ImageView icRunMx;
    @BindView(R.id.tv_start_learn)
    public TextView tvStartLearn;
    @BindView(R.id.bookName)
    TextView bookName;
    @BindView(R.id.mPercentCircleView)
    PercentCircleView11 mPercentCircleView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img_3jx1)
    ImageView img_3jx1;
    @BindView(R.id.img_3jx2)
    ImageView img_3jx2;
    @BindView(R.id.tv_content_introduce)
    TextView tvContentIntroduce;
    @BindView(R.id.fl_lb)
    FrameLayout fl_lb;
    Animation rotation, alpha;
    private NewHbgDataBean dataBean;
    private HbgDetail hbgDetail;
    /**
     * Replaced on every setData; download results carrying an older handler are then ignored,
     * because the 1111 and -1111 cases check activity.handler != this.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Gates the start button; set only by checkDownload when a pass ends with no failures.
     */
    private boolean hasDownloadComplete = false;
    private boolean isjumpToActivity = false;
    /**
     * totalSize is the queue length from the first pass, while indexDownSuccess counts successes
     * across all passes, so the percentage stays relative to the whole book.
     */
    private int totalSize = 0;
    private int indexDownSuccess = 0;

    private boolean isPlayIntroduce = false;//是否已播放介绍
    /**
     * Remote cover URL, captured before handlerData overwrites showImg with the local path; it is
     * passed to HBGActivity.
     */
    private String showImgUrl = "";
    Thread downloadThread;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared at the start of checkButton and set again only outside lead mode, so the intro audio
     * never auto-plays during the lead.
     */
    boolean isPlayedLeadMusic = true;

    /**
     * Chooses the target of handler message 1: true opens HBGActivity (read), false opens
     * HBGListenActivity (listen).
     */
    boolean isJumpTopHBGActivity = false;

    /**
     * Must run before getData so counters, queues and progress views start from zero for the new
     * book.
     */
    public void setData(NewHbgDataBean dataBean) {
        hbgDetail = null;
        hasDownloadComplete = false;
        // A fresh handler orphans callbacks still pending from the previous book's download
        // threads.
        handler = new MyHandler(this);
        downLoadList.clear();
        downLoadFialedList.clear();
        isPlayIntroduce = false;
        flProgress.setVisibility(View.GONE);
        imgBook.setVisibility(View.GONE);
        mPercentCircleView.setProgress(0);
        totalSize = 0;
        downIndex = 0;
        indexDownSuccess = 0;
        this.dataBean = dataBean;
        tvProgress.setText("0%");
        bookName.setText(dataBean.getBookName());
        GlideUtils.getIns().loadImg(imgBook, dataBean.getShowImg());
        stopLbAnim();
        checkButton(MyApplication.isNeedLead);
        getData();
    }

    /**
     * The imgDhb tag records whether reading is unlocked, and onViewClicked reads it. Outside lead
     * mode, reading unlocks if the book was marked read in preferences under "IS_READ_" plus the
     * book code, or if dataBean.isLearn() is true. Read mode is then preselected.
     */
    public void checkButton(boolean isNeedLead) {
        isPlayedLeadMusic = false;
        if (dataBean == null) return;
        boolean isRead = (boolean) SPUtils.getParam(getActivity(), "IS_READ_" + dataBean.getBookCode(), false);
        if (isNeedLead) {
            isRead = false;
        }
        // In lead mode the unlock follows isLearn alone; listen mode stays selected and
        // isJumpTopHBGActivity is left unchanged.
        if (isNeedLead) {
            if (dataBean.isLearn()) {
                tvTip.setVisibility(View.VISIBLE);
                imgDhb.setTag(R.id.img_dhb, true);//是学习状态
                imgDhb.setImageResource(R.mipmap.ic_dhb_normal);
                img_3jx2.setVisibility(View.GONE);
                img_3jx1.setVisibility(View.VISIBLE);
                tvStartLearn.setText("开始读绘本");
            } else {
                tvStartLearn.setText("开始听绘本");
                tvTip.setVisibility(View.VISIBLE);
                imgDhb.setTag(R.id.img_dhb, false);
                imgDhb.setImageResource(R.mipmap.ic_dhb_nonormal);
                img_3jx2.setVisibility(View.GONE);
                img_3jx1.setVisibility(View.VISIBLE);
            }
        } else {
            isPlayedLeadMusic = true;
            if (isRead || dataBean.isLearn()) {
                isJumpTopHBGActivity = true;
                tvTip.setVisibility(View.GONE);
                imgDhb.setTag(R.id.img_dhb, true);//是学习状态
                tvStartLearn.setText("开始读绘本");
                imgDhb.setImageResource(R.mipmap.ic_dhb_normal);
                img_3jx2.setVisibility(View.VISIBLE);
                img_3jx1.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                imgDhb.setTag(R.id.img_dhb, false);
                tvStartLearn.setText("开始听绘本");
                imgDhb.setImageResource(R.mipmap.ic_dhb_nonormal);
                img_3jx2.setVisibility(View.GONE);
                img_3jx1.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 播放入场动画
     */
    public void playAnimIn() {
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_hbg_detail_in);
        fl_root.startAnimation(loadAnimation);
        // Reveals the cover 400 ms and the progress frame 600 ms after the entry animation starts
        // (handler cases 2 and 3).
        handler.sendEmptyMessageDelayed(2, 400);
        handler.sendEmptyMessageDelayed(3, 600);
    }

    /**
     * 播放出场动画
     */
    private void playAnimOut() {
        imgBook.setVisibility(View.GONE);
        flProgress.setVisibility(View.GONE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_hbg_detail_out);
        fl_root.startAnimation(loadAnimation);
    }

    @OnClick({R.id.tv_start_learn, R.id.img_dhb, R.id.img_thb, R.id.img_back, R.id.fl_lb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_lb://播放声音

                // Replays the intro only if its local file exists and at least one download
                // callback has advanced downIndex.
                if (new File(hbgDetail.getBook().getAudioIntroduce()).exists()) {
                    if (downIndex >= 1) {
                        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
                        MediaPlayerHelper.getInstance().playLocal(hbgDetail.getBook().getAudioIntroduce());
                        playLbAnim();
                    }
                }
                break;
            case R.id.img_back:
                // Besides the exit animations, this stops the shared player and resets the mode to
                // listen, so the next book opens in listen mode unless checkButton selects read.
                MyApplication.getApplication().initLead();
                playAnimOut();
                MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                ((NewHBGListActivity) getActivity()).playBackAnim();
                isJumpTopHBGActivity = false;
                img_3jx2.setVisibility(View.GONE);
                img_3jx1.setVisibility(View.VISIBLE);
                break;
            case R.id.img_dhb://读绘本
                // A false tag means reading is locked; the toast shows and the mode stays
                // unchanged.
                if (!(boolean) view.getTag(R.id.img_dhb)) {
                    ToastUtils.getIns().showMsg("小朋友请先听后读哟!");
                    return;
                }

                isJumpTopHBGActivity = true;
                img_3jx2.setVisibility(View.VISIBLE);
                img_3jx1.setVisibility(View.GONE);
                tvStartLearn.setText("开始读绘本");
                break;
            case R.id.img_thb://听绘本
                isJumpTopHBGActivity = false;
                img_3jx2.setVisibility(View.GONE);
                img_3jx1.setVisibility(View.VISIBLE);
                tvStartLearn.setText("开始听绘本");

                break;
            case R.id.tv_start_learn:
                onlyStopLbAnim();
                // Navigation waits for the whole queue; it stops the player, then
                // checkedPermission posts message 1 if permission is granted.
                if (hasDownloadComplete) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    checkedPermission();
                } else {
                    ToastUtils.getIns().showMsg("资源正在下载中，请勿退出!", 4);
                }
                break;
        }
    }


    /**
     * Holds the fragment weakly so queued or delayed messages do not keep it alive; a message
     * arriving after it is collected does nothing.
     */
    static class MyHandler extends Handler {

        private WeakReference<NewHBGDetailActivity> mActivity;

        public MyHandler(NewHBGDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            NewHBGDetailActivity activity = mActivity.get();
            if (activity == null) return;
            switch (message.what) {
                case 1111:
                    if (activity.handler != this) return;
                    // downIndex moves the queue forward, and indexDownSuccess alone feeds the
                    // percentage.
                    activity.downIndex++;
                    activity.indexDownSuccess++;
                    try {
                        // Integer percent, for example 10 of 40 files gives 10 * 100 / 40 = 25%.
                        // Any exception here is swallowed, including division when totalSize is 0,
                        // so the intro attempt below still runs.
                        int i = activity.indexDownSuccess * 100 / activity.totalSize;
                        activity.tvProgress.setText(i + "%");
                        activity.mPercentCircleView.setProgress(i);
                        if (activity.downIndex < activity.downLoadList.size()) {
                            activity.downSource();
                        } else {
                            activity.checkDownload();
                        }
                    } catch (Exception e) {
                    }
                    if (activity.hbgDetail == null) return;
                    // Tried after every successful file; isPlayIntroduce inside playInfoMusic
                    // makes it play at most once per book.
                    activity.playInfoMusic();
                    break;
                case -1111:
                    if (activity.handler != this) return;
                    // Records the failed item at the current index before advancing past it.
                    activity.addDownloadFialed();
                    activity.downIndex++;
                    if (activity.downIndex < activity.downLoadList.size()) {
                        activity.downSource();
                    } else {
                        activity.checkDownload();
                    }
                    break;
                case 1:
                    if (activity.hbgDetail == null) return;
                    Intent intent = new Intent();
                    intent.putExtra("HBG_BEAN", activity.hbgDetail);
                    if (activity.isJumpTopHBGActivity) {
                        intent.putExtra("showImgUrl", activity.showImgUrl);
                        intent.setClass(activity.getActivity(), HBGActivity.class);
                    } else {
                        intent.setClass(activity.getActivity(), HBGListenActivity.class);
                    }
                    // Request code 111; the transition animation is disabled, and isjumpToActivity
                    // records that the jump happened.
                    activity.startActivityForResult(intent, 111);
                    activity.getActivity().overridePendingTransition(0, 0);
                    activity.isjumpToActivity = true;
                    break;
                case 2:
                    activity.imgBook.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    activity.flProgress.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * downLoadList is the active queue and downIndex its cursor; downLoadFialedList collects the
     * current pass's failures until checkDownload turns them into the next queue.
     */
    List<HbgDownBean> downLoadFialedList = new ArrayList<>();
    List<HbgDownBean> downLoadList = new ArrayList<>();

    private volatile int downIndex = 0;


    /**
     * Dialog confirm starts the retry pass; checkDownload has already reset downIndex to 0 and
     * loaded the failed items.
     */
    @Override
    public void sure() {
        downSource();
    }

    /**
     * fileName is the local target path and fileUrl the remote source; DownloadRunable receives
     * both.
     */
    public static class HbgDownBean {

        private String fileName;
        private String fileUrl;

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

    @Override
    public int getLayoutId() {
        return R.layout.acticity_hbg_new_detail;
    }

    @Override
    protected void reloadingData() {
    }

    @Override
    public void onError(Throwable model) {
    }

    @Override
    public void onFailed(String model) {
    }

    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState callBackState, MediaPlayerHelper mediaPlayerHelper, Object... objects) {
        // Only the animation stops, and fl_lb stays visible so the intro can be tapped again.
        if (callBackState == MediaPlayerHelper.CallBackState.COMPLETE) {
            onlyStopLbAnim();
        }
    }

    public void playInfoMusic() {
        try {
            // Plays only when the host list's container is visible, the intro has not played yet
            // for this book, and lead mode is off. Any exception, such as from a null hbgDetail,
            // is swallowed.
            if (((NewHBGListActivity) getActivity()).container.getVisibility() == View.VISIBLE && !isPlayIntroduce && isPlayedLeadMusic) {
                if (new File(hbgDetail.getBook().getAudioIntroduce()).exists()) {
                    MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
                    MediaPlayerHelper.getInstance().playLocal(hbgDetail.getBook().getAudioIntroduce());
                    isPlayIntroduce = true;
                    playLbAnim();
                }
            }
        } catch (Exception e) {

        }
    }

    private void checkDownload() {
        // With failures, the next pass covers only them. For example, if 3 of 40 fail,
        // indexDownSuccess stays 37 and progress resumes at 37 * 100 / 40 = 92%. The failure list
        // is cleared after it is copied, so the new pass collects fresh failures.
        if (downLoadFialedList.size() > 0) {
            downIndex = 0;
            downLoadList.clear();
            downLoadList.addAll(downLoadFialedList);
            CommonDialog dialog = new CommonDialog(getActivity(), "下载失败", "当前有" + downLoadFialedList.size() + "个文件下载失败!\n是否继续下载？");
            dialog.setOnClick(this);
            dialog.showDialog();
            downLoadFialedList.clear();
        } else {
            tvProgress.setText("100%");
            flProgress.setVisibility(View.GONE);
            hasDownloadComplete = true;
        }
    }

    private void addDownloadFialed() {
        // Clamps the index to the last element in case the cursor has already moved past the end.
        downLoadFialedList.add(downLoadList.get(downIndex >= downLoadList.size() ? downLoadList.size() - 1 : downIndex));
    }

    @Override
    public void initView(View view) {
        // The callback is registered before views are bound, so playback events reach this
        // fragment from the start.
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
        ButterKnife.bind(this, view);
    }

    private void getData() {
        RequestParams params = RequestParams.create();
        params.put("bookId", dataBean.getId());
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().hbgDetail_V2(getLt(), params, new RetrofitCallback<HbgDetail>() {
            @Override
            public void onSuccess(ResultModel<HbgDetail> model) {
                // showImgUrl is taken here while the cover is still remote, because handlerData
                // rewrites it.
                showImgUrl = model.getData().getBook().getShowImg();
                hbgDetail = model.getData();
                bookName.setText("" + model.getData().getBook().getBookName());
                tvContentIntroduce.setText("" + model.getData().getBook().getBookInfo());
                handlerData();
            }

            @Override
            public void onFailed(ErrorModel model) {
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    /**
     * Queue order is the cover, page images, intro audio, then each page's content audio. Each
     * remote URL in hbgDetail is replaced by its local path, so the detail passed on refers only
     * to local files. For example, page 2, content 1 becomes
     * book_page_2_pageContents_1_audioAddr.mp3.
     */
    private void handlerData() {
        if (hbgDetail.getBook() == null || hbgDetail.getBook().getPages() == null) return;
        downLoadList.clear();
        String bookDir = BuildConfig.HbgDir + hbgDetail.getBook().getBookCode() + "/";
        FileUtil.makeDir(bookDir);
        // The cover is queued only if it ends in png or jpg; page images that are not png are
        // saved with a .jpg name.
        if (hbgDetail.getBook().getShowImg().endsWith("png")) {
            downLoadList.add(new HbgDownBean(bookDir + "book_showImge" + ".png", hbgDetail.getBook().getShowImg()));
            hbgDetail.getBook().setShowImg(bookDir + "book_showImge" + ".png");
        } else if (hbgDetail.getBook().getShowImg().endsWith("jpg")) {
            downLoadList.add(new HbgDownBean(bookDir + "book_showImge" + ".jpg", hbgDetail.getBook().getShowImg()));
            hbgDetail.getBook().setShowImg(bookDir + "book_showImge" + ".jpg");
        }

        for (int i = 0; i < hbgDetail.getBook().getPages().size(); i++) {
            if (hbgDetail.getBook().getPages().get(i).getPageImg().endsWith("png")) {
                downLoadList.add(new HbgDownBean(bookDir + "book_page_" + i + "_pageImg.png", hbgDetail.getBook().getPages().get(i).getPageImg()));
                hbgDetail.getBook().getPages().get(i).setPageImg(bookDir + "book_page_" + i + "_pageImg.png");
            } else {
                downLoadList.add(new HbgDownBean(bookDir + "book_page_" + i + "_pageImg.jpg", hbgDetail.getBook().getPages().get(i).getPageImg()));
                hbgDetail.getBook().getPages().get(i).setPageImg(bookDir + "book_page_" + i + "_pageImg.jpg");
            }
        }

        if (hbgDetail.getBook().getAudioIntroduce() != null) {
            downLoadList.add(new HbgDownBean(bookDir + "book_audioIntroduce.mp3", hbgDetail.getBook().getAudioIntroduce()));
        }
        // Set even when the remote intro is null, so playback code tests whether the file exists
        // rather than testing for null.
        hbgDetail.getBook().setAudioIntroduce(bookDir + "book_audioIntroduce" + ".mp3");
        for (int i = 0; i < hbgDetail.getBook().getPages().size(); i++) {
            int pageBookSize = hbgDetail.getBook().getPages().get(i).getPageContents().size();
            for (int j = 0; j < pageBookSize; j++) {
                downLoadList.add(new HbgDownBean(bookDir + "book_page_" + i + "_pageContents_" + j
                        + "_audioAddr" + ".mp3", hbgDetail.getBook().getPages().get(i).getPageContents().get(j).getAudioAddr()));
                hbgDetail.getBook().getPages().get(i).getPageContents().get(j).setAudioAddr(bookDir + "book_page_" + i + "_pageContents_" + j
                        + "_audioAddr" + ".mp3");
            }
        }
        // Fixed here as the percentage denominator; later retry passes do not change it.
        totalSize = downLoadList.size();

        downIndex = 0;
        MyApplication.getApplication().showNetworkState();
        downSource();
    }

    /**
     * Downloads run one at a time, because the next thread starts only from the handler after the
     * previous file reports back.
     */
    private void downSource() {
        if (downIndex < downLoadList.size()) {
            downloadThread = new Thread(new DownloadRunable(downLoadList.get(downIndex).fileUrl, downLoadList.get(downIndex).fileName, handler));
            downloadThread.start();
        }
    }


    private void checkedPermission() {
        new PermissionUtils().getPermisiion(getActivity(), new PermissionUtils.GetPermisssion() {
            @Override
            public void getPermission(boolean isGet) {
                if (isGet) {
                    // Permission granted leads to handler message 1, which starts the read or
                    // listen activity.
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.getIns().showMsg("请到设置->应用管理->权限管理->打开权限");
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // The player is a shared singleton, so it is stopped here to keep audio from outliving
        // this screen.
        mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onDestroy();
    }

    public void playLbAnim() {
        fl_lb.setVisibility(View.VISIBLE);
        playRotationAnim();
        playAlphaAnim();
    }

    /**
     * stopLbAnim also hides the speaker; onlyStopLbAnim keeps it visible so it can be tapped for
     * replay.
     */
    public void stopLbAnim() {
        stopAlphaAnim();
        stopRotationAnim();
        fl_lb.setVisibility(View.GONE);
    }

    public void onlyStopLbAnim() {
        stopAlphaAnim();
        stopRotationAnim();
    }

    private void playAlphaAnim() {
        // Loaded once and reused; CycleInterpolator(2) makes the fade run two sine cycles per
        // play.
        if (alpha == null) {
            alpha = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_lb_alpha);
            alpha.setInterpolator(new CycleInterpolator(2));
        }
        img_sd.startAnimation(alpha);
    }

    private void stopAlphaAnim() {
        // Exceptions are swallowed so this can be called when img_sd may not be bound.
        try {
            img_sd.clearAnimation();
        } catch (Exception e) {
        }
    }


    private void playRotationAnim() {
        // Loaded lazily, like the alpha animation; the null checks on fl_lb skip the work when the
        // view is not bound.
        if (rotation == null) {
            rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_lb_rotate);
            rotation.setInterpolator(new CycleInterpolator(2));
        }
        if (fl_lb != null) {
            fl_lb.startAnimation(rotation);
        }
    }

    private void stopRotationAnim() {
        if (fl_lb != null) {
            fl_lb.clearAnimation();
        }
    }


}
