/*
 * Shows a practice exercise as a series of page images with tappable hotspots. A tap plays that
 * item's audio, shows its text and translation, and records the item toward a submit threshold.
 * Content comes from one of two API calls, chosen by whether a unit id was passed, and each item's
 * audio is then downloaded on its own thread. MyHandler brings download results, page-layout
 * requests and the completion signal back onto its own thread, while the shared index, voiceCount
 * and clickList fields tie paging, download progress and scoring together. Submission posts the
 * click count, elapsed seconds and a percentage score, then shows a graded completion dialog.
 */
package com.al.education.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The media player callback is registered in onCreate, and onCallBack only logs the state name.
 */
public class PracticeClickActivity extends BaseMvpActivity implements MediaPlayerHelper.MediaPlayerHelperCallBack {


    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.tv_cn)
    TextView tvCn;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.fl_rootview)
    FrameLayout fl_rootview;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.v_bk)
    View vBk;
    @BindView(R.id.fl_base)
    FrameLayout fl_base;

    /**
     * Shown on back while the submit button is still visible; confirming finishes the activity.
     */
    CommonDialog commonDialog;
    /**
     * Submit confirmation; its sure handler applies the 50% threshold before calling sumbitScore.
     */
    CommonDialog tjDialog;
    /**
     * Retry dialog for a failed submission, created lazily on the first confirm.
     */
    CommonDialog sumbitDialog;
    /**
     * Pages of the exercise, replaced by the API response and patched in place as audio downloads
     * finish.
     */
    List<PracticeBean.ParentContentListBean> practiceBeanList = new ArrayList<>();
    /**
     * Expected number of tappable items from getSubjectNum; it is the denominator for the
     * threshold and the score, and the target count for finished downloads.
     */
    private int questionLength = 0;
    /**
     * Built during construction with the no-argument Handler constructor, so its messages run on
     * the thread that created the activity.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Start time in milliseconds; sumbitScore turns the difference into whole seconds.
     */
    private long studentTime = 0;
    private String unitId;
    private String materialId;
    /**
     * What codes consumed by MyHandler.handleMessage.
     */
    private static final int INIT_CARD = 1;
    private static final int PLAY_COMPLETE = 2;
    private static final int DOWN_LOAD = 999;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait and starts clearing cached audio before the base class
        // runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        deleteVioce();
        super.onCreate(savedInstanceState);
        // The timer starts here, so time spent loading counts toward the submitted duration.
        studentTime = System.currentTimeMillis();
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);

        commonDialog = new CommonDialog(this,"温馨提示","作业还未提交哦!");

        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                finish();
            }
        });
        // While submission is still possible, back asks for confirmation; once the button is
        // hidden (already practiced, or submitted), back finishes directly.
        findViewById(R.id.img_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_title_right.getVisibility()==View.VISIBLE) {
                    commonDialog.showDialog();
                }else {
                    finish();
                }
            }
        });

        tjDialog = new CommonDialog(this,"提交","完成练习并提交？");
        tjDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                // Created before submitting because the failure callback in sumbitScore shows it
                // without a null check.
                if (sumbitDialog==null) {
                    initSumbitDialog();
                }
                // Half the items must be tapped, rounded up in effect: with 7 items the limit is
                // 3.5, so 4 taps are needed. The player is stopped and the button hidden before
                // the request, and the failure path shows the button again.
                if (clickList.size() >= questionLength * 0.5) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    tv_title_right.setVisibility(View.GONE);
                    sumbitScore();
                }else{
                    ToastUtils.getIns().showMsg("要完成50%的题才能提交!");
                }
            }
        });
    }

    /**
     * Deletes the downloaded audio directory contents on a background thread, and starts no thread
     * when the directory lists nothing.
     */
    private void deleteVioce(){
        if (FileUtils.listFilesInDir(BuildConfig.BookVoice).size()<=0)return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteAllInDir(BuildConfig.BookVoice);
            }
        }).start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_practice;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        img.setAdjustViewBounds(true);

        // Any state other than "0", including a missing extra, hides the submit button; that also
        // makes back skip the warning and suppresses the completion dialog.
        if (!"0".equals(getIntent().getStringExtra("practiceState"))) {
            tv_title_right.setVisibility(View.GONE);
        }

        unitId = getIntent().getStringExtra("unitId");
        materialId = getIntent().getStringExtra("materialId");

        // Gestures on fl_base are bound to fl_rootview, so hotspots added to fl_rootview follow
        // those gestures.
        GestureViewBinder.bind(this, fl_base, fl_rootview);
    }


    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("");
        // A unit id selects the textbook endpoint; otherwise the practiceId and practiceType
        // extras are used.
        if (unitId != null) {
            getData2();
        } else {
            getData();
        }

    }

    /**
     * Each loader stores the pages and item count and resets paging. It then either shows the
     * first page at once when there are no items, or starts the downloads whose completion shows
     * it.
     */
    private void getData2() {
        showLoading();
        ApiRepository.getInstance().textbook(this, getLt(),
                materialId,
                unitId,
                "1", "" + MyApplication.getApplication().getLoginBean().getUser().getId(),
                new RetrofitCallback<PracticeBean>() {
                    @Override
                    public void onSuccess(ResultModel<PracticeBean> model) {

                        practiceBeanList = model.getData().getParentContentList();
                        questionLength = model.getData().getSubjectNum();
                        index = 0;
                        // Copies the config values onto the flags; any exception is ignored, so
                        // missing values do not stop the page from loading.
                        try {
                            model.getData().setIsToTrans(model.getData().getAppConfigValue());
                            model.getData().setIsToEnglish(model.getData().getEnglishValue());
                        } catch (Exception e) {
                        }
                        // With no items there is nothing to download, so the first page is shown
                        // immediately; otherwise loading stays visible until MyHandler has counted
                        // every download.
                        if (model.getData().getSubjectNum()==0){
                            hideLoading();
                            setData();
                        }else{
                            downLoadVoice(model);

                        }
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        // Only hides the loading view, unlike getData, which also shows the error
                        // message.
                        hideLoading();
                    }
                });
    }

    /**
     * Starts one download thread per item. The file name is built from the page and item indices
     * (page 1, item 2 gives BookVoice + "1_2.mp3"), and both indices are passed along with the
     * handler.
     */
    private void downLoadVoice(ResultModel<PracticeBean> model) {
        for (int i = 0; i < model.getData().getParentContentList().size(); i++) {
            for (int j = 0; j < model.getData().getParentContentList().get(i).getContentList().size(); j++) {
                DownVoiceRunable downVoiceRunable = new DownVoiceRunable(BuildConfig.BookVoice+i+"_"+j+".mp3",
                        model.getData().getParentContentList().get(i).getContentList().get(j).getAudioAddr(),handler,i,j);
                new Thread(downVoiceRunable).start();
            }
        }
    }

    private void getData() {
        showLoading();
        ApiRepository.getInstance().getPracticeContent(this, getLt(), "" + getIntent().getStringExtra("practiceId"), "" + getIntent().getStringExtra("practiceType"), new RetrofitCallback<PracticeBean>() {
            @Override
            public void onSuccess(ResultModel<PracticeBean> model) {

                questionLength = model.getData().getSubjectNum();
                practiceBeanList = model.getData().getParentContentList();
                try {
                    model.getData().setIsToTrans(model.getData().getAppConfigValue());
                    model.getData().setIsToEnglish(model.getData().getEnglishValue());
                } catch (Exception e) {
                }
                // Reset so that setData shows the first page.
                index = 0;
                if (model.getData().getSubjectNum()==0){
                    hideLoading();
                    setData();
                }else{
                    downLoadVoice(model);
                }
            }

            @Override
            public void onFailed(ErrorModel model) {
                ToastUtils.getIns().showMsg(model.getErrorMsg());
                hideLoading();
            }
        });
    }


    /**
     * One past the page on screen: setData shows the page at index and then increments it.
     */
    int index = 0;

    /**
     * With 3 pages, the first call shows page 0 and leaves index at 1 with previous hidden. The
     * second shows page 1, index 2, with both buttons visible, and the third shows page 2, index
     * 3, with next hidden. Nothing happens when the list is null, empty or already exhausted.
     */
    private void setData() {
        if (practiceBeanList != null && practiceBeanList.size() > 0) {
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

    /**
     * Hides vBk until setFl_rootViewLayout has sized the container for the new page image, then
     * starts the image load.
     */
    private void handlerData(PracticeBean.ParentContentListBean p) {
        //先隐藏
        vBk.setVisibility(View.GONE);
        getWh(p.getPageImg(), p);

    }



    /**
     * Loads the page image once as a bitmap only to read its pixel size, then loads it again into
     * img with 15dp converted to pixels. It then posts INIT_CARD with the size, so resizing and
     * hotspot creation happen in MyHandler.
     */
    private void getWh(String pageImg, PracticeBean.ParentContentListBean p) {
        Glide.with(MyApplication.getApplication()).asBitmap().load(pageImg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                GlideUtils.getIns().loadImg(img, p.getPageImg(), DpTools.dp2px(15));
                Message m = handler.obtainMessage();
                Bundle bundle = new Bundle();
                int bitMapWidth = resource.getWidth();
                int bitMapHeight = resource.getHeight();
                bundle.putInt("BitMapWidth", bitMapWidth);
                bundle.putInt("BitMapHeight", bitMapHeight);
                // The page bean travels in obj so the handler can build its hotspots.
                m.obj = p;
                m.setData(bundle);
                m.what = INIT_CARD;
                handler.sendMessage(m);
            }
        });
    }

    /**
     * Container and image sizes used to map image-pixel coordinates into the container; they start
     * at 1, so the ratios are defined before the first page is laid out.
     */
    float rootviewW = 1;
    float rootviewH = 1;
    float imageViewW = 1;
    float imageViewH = 1;

    /**
     * Fits the container to the image's aspect ratio within its measured size. With a 1000x1500
     * container and an 800x600 image, zF = 750 ≤ 1500, so height becomes 750; with a 600x1200
     * image, zF = 2000 > 1500, so width becomes 1500*600/1200 = 750. Only one dimension changes;
     * the other keeps its layout value, which is also what rootviewW or rootviewH receives.
     */
    private void setFl_rootViewLayout(int w, int h) {
        imageViewW = w;
        imageViewH = h;
        ViewGroup.LayoutParams params = fl_rootview.getLayoutParams();
        int flW = fl_rootview.getMeasuredWidth();
        int flh = fl_rootview.getMeasuredHeight();
        int zF = (int) (flW * imageViewH / imageViewW);
        if (zF > flh) {
            params.width = (int) (flh * imageViewW / imageViewH);
        } else {
            params.height = zF;
        }
        rootviewW = params.width;
        rootviewH = params.height;
        vBk.setVisibility(View.VISIBLE);
    }


    /**
     * Hotspots of the current page, removed before each new page is built so old ones do not
     * stack.
     */
    List<View> viewList = new ArrayList<>();

    private void clearViewList() {
        for (int i = 0; i < viewList.size(); i++) {
            fl_rootview.removeView(viewList.get(i));
        }
        viewList.clear();
    }

    private void createView(List<PracticeBean.ParentContentListBean.ContentListBean> contentList) {
        for (int i = 0; i < contentList.size(); i++) {
            createChildView(contentList.get(i), i);
        }
    }


    /**
     * Last tapped hotspot; it is reset to the plain background when another is tapped.
     */
    View cickViewPre = null;

    /**
     * Scales the item's image-pixel box into the container: with the image 800 wide, the container
     * 1000 wide and xaxis 400, x = 1000*400/800 = 500. Audio address, translation and original
     * text are stored as tags keyed by view ids, and the item's hashCode is the key recorded as
     * tapped.
     */
    private void createChildView(PracticeBean.ParentContentListBean.ContentListBean child, int i) {

        View view = new View(this);
        view.setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (rootviewW * child.getWidth() / imageViewW), (int) (rootviewH * child.getLength() / imageViewH));
        fl_rootview.addView(view);
        float x = rootviewW * child.getXaxis() / imageViewW;
        float y = rootviewH * child.getYaxis() / imageViewH;

        view.setX(x);
        view.setY(y);
        view.setLayoutParams(params);
        view.setTag(R.id.tv_title_right, child.hashCode());
        view.setTag(R.id.fl_rootview, child.getAudioAddr());
        view.setTag(R.id.tv_cn, child.getTranslation());
        view.setTag(R.id.tv_en, child.getOriginalText());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cickViewPre != null) {
                    cickViewPre.setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
                }
                // When downloads ran, this is the address MyHandler wrote back from the download
                // result.
                String s = v.getTag(R.id.fl_rootview).toString();
                s = toUtf8(s);
                Log.e("playPath===>", s);
                MediaPlayerHelper.getInstance().playLocal(s);
                tvCn.setText(v.getTag(R.id.tv_cn).toString());
                tvEn.setText(v.getTag(R.id.tv_en).toString());
                // Records the tap, then refreshes the title counter, for example 3/10.
                handleSubmitButton((Integer) v.getTag(R.id.tv_title_right));
                settitle(clickList.size() + "/" + questionLength);
                v.setBackgroundResource(R.drawable.shape_cirle_red_5yellow);
                cickViewPre = v;

            }
        });
        viewList.add(view);
    }


    /**
     * Round-trips the string through UTF-8 and replaces spaces with %20 before it is passed to the
     * player; it returns null if the encoding throws.
     */
    public String toUtf8(String str) {
        String result = null;
        try {
            result = new String(str.getBytes("UTF-8"), "UTF-8");
            result = result.replace(" ","%20");
            result = result.replace(" ","%20");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }



    /**
     * Each distinct key counts once, and the submit button is highlighted once half the items are
     * reached; nothing here removes the highlight.
     */
    private void handleSubmitButton(Integer key) {
        if (!clickList.contains(key)) {
            clickList.add(key);
        }
        if (clickList.size() >= questionLength * 0.5) {
            tv_title_right.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
        }
    }

    List<Integer> clickList = new ArrayList<>();


    /**
     * Stops playback when the activity leaves the foreground, skipping a player that does not
     * exist yet.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {

            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @OnClick({R.id.tv_title_right, R.id.tv_last, R.id.tv_next})
    public void onViewClicked(View view) {
        // Submit opens the confirmation; next refuses once index has passed the last page.
        switch (view.getId()) {
            case R.id.tv_title_right:
                tjDialog.showDialog();
                break;
            case R.id.tv_last:
                if (index == 0){
                    ToastUtils.getIns().showMsg("已经是第一题了");
                    return;
                }
                // index already points past the current page, and setData advances it again
                index--;
                index--;
                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                setData();
                break;
            case R.id.tv_next:
                if (index >= practiceBeanList.size()) {
                    ToastUtils.getIns().showMsg("已经是最后第一题了");
                    return;
                }
                setData();
                break;
        }
    }
    /**
     * Retry goes back through onViewClicked, which reopens the submit confirmation rather than
     * sending the request again directly.
     */
    private void initSumbitDialog() {
        sumbitDialog = new CommonDialog(this,"提示","提交失败");
        sumbitDialog.setRightButtonText("重试");
        sumbitDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                onViewClicked(tv_title_right);
            }
        });

    }
    /**
     * The score is the integer percentage of distinct taps: 7 of 10 gives 700/10 = 70, and
     * Math.max keeps a zero item count from dividing by zero. Time is whole seconds since
     * onCreate.
     */
    private void sumbitScore() {

        int clickNum = clickList.size();
        int totalNum = 100;
        int systempFen = clickNum * totalNum / Math.max(questionLength, 1);
        long currentTime = System.currentTimeMillis();
        long time = (currentTime - studentTime) / 1000;
        RequestParams requestParams = RequestParams.create().put("clickNum", clickNum).put("practiceTimeLength", time).put("systemScore", systempFen).put("practiceId", "" + getIntent().getStringExtra("practiceId"))
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        ApiRepository.getInstance().submit(getLt(), requestParams,
                new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> model) {
                        // Result code 999 tells the caller that submission succeeded; the
                        // completion dialog is shown through the handler.
                        PracticeClickActivity.this.setResult(999);
                        tv_title_right.setVisibility(View.GONE);
                        handler.sendEmptyMessage(PLAY_COMPLETE);
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        // Restores the submit button so the user can try again, then shows the
                        // retry dialog.
                        tv_title_right.setVisibility(View.VISIBLE);
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                        sumbitDialog.showDialog();
                    }
                });
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it reachable, and
     * drops messages once it has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PracticeClickActivity> mActivity;

        public MyHandler(PracticeClickActivity activity) {
            mActivity = new WeakReference<PracticeClickActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PracticeClickActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case INIT_CARD:
                        activity.setFl_rootViewLayout(msg.getData().getInt("BitMapWidth"), msg.getData().getInt("BitMapHeight"));
                        activity.clearViewList();
                        activity.createView(((PracticeBean.ParentContentListBean) msg.obj).getContentList());
                        break;
                    case PLAY_COMPLETE:
                        activity.showCompletePopuWindow();
                        break;
                    case DOWN_LOAD:
                        // Each finished download writes its address into page arg1, item arg2; the
                        // first page appears only when the count equals questionLength.
                        synchronized (this) {
                            activity.voiceCount++;
                            activity.practiceBeanList.get(msg.arg1).getContentList().get(msg.arg2).setAudioAddr(msg.obj.toString());
                            if (activity.voiceCount == activity.questionLength) {
                                activity.hideLoading();
                                activity.setData();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }


    }

    /**
     * Downloads finished so far, compared with questionLength in MyHandler.
     */
    public volatile int voiceCount = 0;

    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState callBackState, MediaPlayerHelper mediaPlayerHelper, Object... objects) {
        Log.e("======<",callBackState.name());
    }


    /**
     * Runs only for state "0". A score above 80 picks ic_ee_pr and above 60 picks ic_gr_pr,
     * otherwise ic_gd (70 picks ic_gr_pr). Confirming stops playback and closes the activity.
     */
    private void showCompletePopuWindow() {
        if (!"0".equals(getIntent().getStringExtra("practiceState"))) {
            return;
        }
        int clickNum = clickList.size();
        int totalNum = 100;
        int systempFen = clickNum * totalNum / Math.max(questionLength, 1);
        IBestCompleteDialog dialog = new IBestCompleteDialog(this, "恭喜你完成练习", "系统评分");
        if (systempFen > 80) {
            dialog.setImg(R.mipmap.ic_ee_pr);
        } else if (systempFen > 60) {
            dialog.setImg(R.mipmap.ic_gr_pr);
        } else {
            dialog.setImg(R.mipmap.ic_gd);
        }
        dialog.setOnClick(new IBestCompleteDialog.ButtonClick() {
            @Override
            public void sure() {
                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                finish();
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
