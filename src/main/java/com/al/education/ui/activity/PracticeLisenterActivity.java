/*
 * Runs a listening-practice screen: it fetches a practice, downloads the audio for every item,
 * then shows one page image at a time with a tappable box over each item and plays the items'
 * audio in order. Data comes from getData or getData2, which drop empty pages and start one
 * download thread per item. The static MyHandler puts all progress on the main thread: DOWN_LOAD
 * counts finished downloads until questionLength is reached, INIT_CARD builds a page's overlays
 * once its image size is known, and PLAY_VOICE plays the next item. Items that have been played
 * are counted toward submission, which needs at least half of questionLength and reports a
 * percentage score.
 */
package com.al.education.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class PracticeLisenterActivity extends BaseMvpActivity implements MediaPlayerHelper.MediaPlayerHelperCallBack {
    @BindView(R.id.tv_cn)
    TextView tvCn;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.img_replay)
    ImageView imgReplay;
    @BindView(R.id.v_bk)
    View vBk;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.fl_rootview)
    FrameLayout fl_rootview;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.fl_base)
    FrameLayout fl_base;
    /**
     * Pages of the current practice; after removeNoListData it is the same list object as the
     * response's page list, so download indices line up with it.
     */
    List<PracticeBean.ParentContentListBean> practiceBeanList = new ArrayList<>();
    private String unitId;
    private String materialId;
    /**
     * Subject count from the server; it is the target for finished downloads, the denominator of
     * the score and the base of the 50% submit rule.
     */
    private int questionLength = 0;
    /**
     * Set false in onPause and true in onResume or onCreate; playVoice does nothing while it is
     * false.
     */
    private boolean isCanPlay = true;
    private boolean isStop = false;
    /**
     * Start time in milliseconds, used by sumbitScore to report how many seconds the practice
     * took.
     */
    private long studentTime = 0;
    /**
     * A static handler holding only a WeakReference, so queued messages do not keep the activity
     * alive.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Used both as the handler code for a finished download and as the result code sent back to
     * the caller after a successful submit.
     */
    public final static int DOWN_LOAD = 999;
    private static final int INIT_CARD = 1;
    private static final int PLAY_VOICE = 2;
    /**
     * Number of DOWN_LOAD messages handled; loading ends once it reaches questionLength.
     */
    public volatile int voiceCount = 0;
    /**
     * Always one past the page being shown, because setData shows practiceBeanList.get(index) and
     * then increments.
     */
    int index = 0;

    /**
     * Position in viewList of the next overlay to play, not the one currently playing.
     */
    public int currentVoiceIndex = 0;
    /**
     * Shown frame size and source image size; they start at 1 rather than 0 so the scale ratios
     * stay finite before the first layout.
     */
    float rootviewW = 1;
    float rootviewH = 1;
    float imageViewW = 1;
    float imageViewH = 1;
    /**
     * Overlay views of the current page, in the same order as its content list.
     */
    List<View> viewList = new ArrayList<>();

    CommonDialog commonDialog;
    CommonDialog sumbitDialog;
    CommonDialog tjDialog;

    /**
     * Clears cached voice files from an earlier session on a background thread, and only when the
     * folder has files.
     */
    private void deleteVioce() {
        if (FileUtils.listFilesInDir(BuildConfig.BookVoice).size() <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteAllInDir(BuildConfig.BookVoice);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate so the layout is built in that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        deleteVioce();
        super.onCreate(savedInstanceState);

        studentTime = System.currentTimeMillis();
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(this);
        isCanPlay = true;
        commonDialog = new CommonDialog(this, "温馨提示", "作业还未提交，是否放弃提交");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                PracticeLisenterActivity.this.finish();
            }
        });
        // While the submit button is visible the practice is unsubmitted, so leaving asks for
        // confirmation first.
        findViewById(R.id.img_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_title_right.getVisibility() == View.VISIBLE) {
                    commonDialog.showDialog();
                } else {
                    PracticeLisenterActivity.this.finish();
                }
            }
        });
        tjDialog = new CommonDialog(this, "提交", "完成练习并提交？");
        tjDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                // Creates the retry dialog before submitting, because the failure callback of
                // sumbitScore shows it without a null check.
                if (sumbitDialog == null) {
                    initSumbitDialog();
                }
                // Compares played items with half the subjects; for example, with questionLength 7
                // the limit is 3.5, so 4 distinct items are needed.
                if (clickList.size() >= questionLength * 0.5) {
                    tv_title_right.setVisibility(View.GONE);
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    sumbitScore();
                } else {
                    ToastUtils.getIns().showMsg("要完成50%的题才能提交!");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only re-enables playing; the sequence goes on with the next PLAY_VOICE message,
        // such as the one the replay button posts.
        isCanPlay = true;
    }

    @Override
    public void initView() {
        img.setAdjustViewBounds(true);
        // The submit button stays only when practiceState is "0"; any other value, including a
        // missing extra, hides it.
        if (!"0".equals(getIntent().getStringExtra("practiceState"))) {
            tv_title_right.setVisibility(View.GONE);
        }
        unitId = getIntent().getStringExtra("unitId");
        materialId = getIntent().getStringExtra("materialId");
        GestureViewBinder.bind(PracticeLisenterActivity.this,fl_base,fl_rootview);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(PracticeLisenterActivity.this, true);
        settitle("");
        // A unit id means a textbook unit is loaded by material and unit; otherwise the practice
        // is loaded by practiceId and practiceType.
        if (unitId != null) {
            getData2();
        } else {
            getData();
        }

    }

    /**
     * Encodes the text to UTF-8 and back, then replaces spaces with %20, so "a b.mp3" becomes
     * "a%20b.mp3"; it returns null if the encoding is rejected.
     */
    public String toUtf8(String str) {
        String result = null;
        try {
            result = new String(str.getBytes("UTF-8"), "UTF-8");
            result = result.replace(" ", "%20");
            result = result.replace(" ", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    /**
     * Loads a textbook unit. With no subjects it shows the first page at once; otherwise the page
     * appears only after all downloads finish.
     */
    private void getData2() {
        showLoading();
        ApiRepository.getInstance().textbook(this, getLt(), materialId, unitId, "0", "" + MyApplication.getApplication().getLoginBean().getUser().getId(), new RetrofitCallback<PracticeBean>() {

            @Override
            public void onSuccess(ResultModel<PracticeBean> model) {
                questionLength = model.getData().getSubjectNum();
                practiceBeanList = removeNoListData(model.getData().getParentContentList());
                index = 0;
                // With zero subjects there is nothing to download, so the DOWN_LOAD path that
                // would end loading never runs and the page is shown here.
                if (model.getData().getSubjectNum() == 0) {

                    try {
                        model.getData().setIsToTrans(model.getData().getAppConfigValue());
                        model.getData().setIsToEnglish(model.getData().getEnglishValue());
                    } catch (Exception e) {

                    }
                    hideLoading();

                    setData();
                } else {
                    downLoadVoice(model);
                }

            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
            }
        });
    }

    /**
     * Drops pages whose content list is null or empty, changing the given list in place, so later
     * code can call getContentList() without a null check.
     */
    private List<PracticeBean.ParentContentListBean> removeNoListData(List<PracticeBean.ParentContentListBean> contentList) {
        List<PracticeBean.ParentContentListBean> delateList = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i).getContentList() == null || contentList.get(i).getContentList().size() == 0) {
                delateList.add(contentList.get(i));
            }
        }
        // Removal happens in a second pass so the list is not changed while the first loop walks
        // it.
        for (int i = 0; i < delateList.size(); i++) {
            contentList.remove(delateList.get(i));
        }
        return contentList;
    }

    /**
     * Loads a practice by id; it hides the previous button and also hides the next button when no
     * pages remain.
     */
    private void getData() {
        showLoading();
        ApiRepository.getInstance().getPracticeContent(this, getLt(), "" + getIntent().getStringExtra("practiceId"), "" + getIntent().getStringExtra("practiceType"), new RetrofitCallback<PracticeBean>() {

            @Override
            public void onSuccess(ResultModel<PracticeBean> model) {
                try {
                    model.getData().setIsToTrans(model.getData().getAppConfigValue());
                    model.getData().setIsToEnglish(model.getData().getEnglishValue());
                } catch (Exception e) {

                }
                questionLength = model.getData().getSubjectNum();
                practiceBeanList = removeNoListData(model.getData().getParentContentList());

                // The first page has no previous page.
                tvLast.setVisibility(View.GONE);
                if (practiceBeanList.size() == 0) {
                    tvNext.setVisibility(View.GONE);
                }
                index = 0;
                if (model.getData().getSubjectNum() == 0) {
                    hideLoading();
                    setData();
                } else {
                    downLoadVoice(model);
                }

            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    /**
     * Starts one thread per item and passes its page and item indices, which the DOWN_LOAD case
     * reads back as arg1 and arg2 to store msg.obj as that item's audio address.
     */
    private void downLoadVoice(ResultModel<PracticeBean> model) {
        for (int i = 0; i < model.getData().getParentContentList().size(); i++) {
            for (int j = 0; j < model.getData().getParentContentList().get(i).getContentList().size(); j++) {
                // The target file name is built from the indices, so page 1, item 2 goes to
                // BookVoice + "1_2.mp3".
                DownVoiceRunable downVoiceRunable = new DownVoiceRunable(BuildConfig.BookVoice + i + "_" + j + ".mp3", model.getData().getParentContentList().get(i).getContentList().get(j).getAudioAddr(), handler, i, j);
                new Thread(downVoiceRunable).start();
            }

        }
    }

    /**
     * Shows the page at index, then moves index forward and updates the buttons. With 3 pages, the
     * first call shows page 0, sets index to 1, shows next and hides previous.
     */
    private void setData() {
        if (practiceBeanList != null && practiceBeanList.size() > 0 && index < practiceBeanList.size()) {
            handlerData(practiceBeanList.get(index));
            index++;
            if (index >= practiceBeanList.size()) {
                tvNext.setVisibility(View.GONE);
            } else {
                tvNext.setVisibility(View.VISIBLE);
            }
            // index greater than 1 means the page shown is not the first.
            if (index > 1) {
                tvLast.setVisibility(View.VISIBLE);
            } else {
                tvLast.setVisibility(View.GONE);
            }
        }
    }

    private void handlerData(PracticeBean.ParentContentListBean practiceBean) {
        vBk.setVisibility(View.GONE);
        getWh(practiceBean.getPageImg(), practiceBean);

    }

    /**
     * Loads the page image as a bitmap only to learn its natural size, then draws it into img and
     * posts INIT_CARD with that size and the page bean.
     */
    private void getWh(String url, PracticeBean.ParentContentListBean practiceBean) {
        Glide.with(MyApplication.getApplication())
                .asBitmap()
                .load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                GlideUtils.getIns().loadImg(img, practiceBean.getPageImg(), DpTools.dp2px(15));
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                // Pixel size of the source image; the item coordinates from the server are scaled
                // against it.
                int w = resource.getWidth();
                int h = resource.getHeight();
                bundle.putInt("BitMapWidth", w);
                bundle.putInt("BitMapHeight", h);

                message.obj = practiceBean;
                message.setData(bundle);
                message.what = INIT_CARD;
                handler.sendMessage(message);
            }
        });
    }


    private void initPlayVoice() {
        currentVoiceIndex = 0;
        handler.sendEmptyMessage(PLAY_VOICE);
    }

    /**
     * Plays the overlay at currentVoiceIndex, highlights it, shows its texts and counts it.
     * onCallBack posts the next call one second after playback completes, so the items play one
     * after another; after the last item it moves to the next page if there is one.
     */
    private void playVoice() {
        if (currentVoiceIndex >= 0 && currentVoiceIndex < viewList.size()) {
            // Returning here leaves currentVoiceIndex unchanged, so the same item plays when
            // playback is resumed.
            if (!isCanPlay) {
                return;
            }
            // The fl_rootview tag holds the item's audio address, which has been replaced by the
            // DOWN_LOAD value.
            MediaPlayerHelper.getInstance().playLocal(toUtf8(viewList.get(currentVoiceIndex).getTag(R.id.fl_rootview).toString()));
            if (currentVoiceIndex - 1 >= 0) {
                viewList.get(currentVoiceIndex - 1).setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
            }
            viewList.get(currentVoiceIndex).setBackgroundResource(R.drawable.shape_cirle_red_5yellow);
            tvCn.setText(viewList.get(currentVoiceIndex).getTag(R.id.tv_cn).toString());
            tvEn.setText(viewList.get(currentVoiceIndex).getTag(R.id.tv_en).toString());
            // The tv_title_right tag is the item's hash code, which serves as its identity in
            // clickList.
            handleSubmitButton((Integer) viewList.get(currentVoiceIndex).getTag(R.id.tv_title_right));
            settitle(clickList.size() + "/" + questionLength);
            currentVoiceIndex++;
            return;
        }
        // index one past the shown page and below the size means another page exists, so it is
        // shown automatically.
        if (index > 0 && index < practiceBeanList.size()) {
            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            }
            setData();
        } else {
            if (index == 0) {
                tvLast.setVisibility(View.GONE);
            } else if (index >= practiceBeanList.size()) {
                tvNext.setVisibility(View.GONE);
            } else {
                tvLast.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Shown only for practices opened with state "0". The image picks a tier from the percent
     * played: 9 of 10 gives 90, the top tier; 7 of 10 gives 70, the middle tier.
     */
    private void showCompletePopuWindow() {
        if (!"0".equals(getIntent().getStringExtra("practiceState"))) {
            return;
        }
        // The zero check avoids dividing by zero when the practice has no subjects.
        int star = questionLength == 0 ? 0 : clickList.size() * 100 / questionLength;
        IBestCompleteDialog iBestCompleteDialog = new IBestCompleteDialog(this, "恭喜你完成练习", "系统评分");
        if (star > 80) {
            iBestCompleteDialog.setImg(R.mipmap.ic_ee_pr);
        } else if (star > 60) {
            iBestCompleteDialog.setImg(R.mipmap.ic_gr_pr);
        } else {
            iBestCompleteDialog.setImg(R.mipmap.ic_gd);
        }
        iBestCompleteDialog.setOnClick(new IBestCompleteDialog.ButtonClick() {
            @Override
            public void sure() {
                if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                PracticeLisenterActivity.this.finish();
            }
        });
        iBestCompleteDialog.showDialog();
    }

    /**
     * Fits the frame to the image's aspect ratio inside its measured size, and keeps both sizes
     * for scaling the overlays.
     */
    private void setFl_rootViewLayout(int w, int h) {
        imageViewW = w;
        imageViewH = h;
        ViewGroup.LayoutParams flRootViewLayoutParams = fl_rootview.getLayoutParams();
        int width = fl_rootview.getMeasuredWidth();
        int height = fl_rootview.getMeasuredHeight();
        int newWidth = width;
        int newHeight;

        // Height the frame would need at full width: for a 1000x1200 frame and an 800x600 image
        // this is 750, which fits, so only the height is set.
        newHeight = (int) (width * (float) h / (float) w);

        // When the image is too tall, for example 600x1200 in a 1000x1200 frame (needing 2000),
        // the width shrinks to 1200*600/1200 = 600 and the height stays 1200.
        if (newHeight > height) {
            newWidth = (int) (height * (float) w / (float) h);
            flRootViewLayoutParams.width = newWidth;
        } else {
            flRootViewLayoutParams.height = newHeight;
        }
        rootviewW = newWidth;
        // The shown height is capped at the measured height, matching the branch above.
        rootviewH = newHeight > height ? height : newHeight;
        vBk.setVisibility(View.VISIBLE);
    }

    private void clearViewList() {
        for (int i = 0; i < viewList.size(); i++) {
            fl_rootview.removeView(viewList.get(i));
        }
        viewList.clear();
    }

    private void createView(List<PracticeBean.ParentContentListBean.ContentListBean> parentContentList) {
        for (int i = 0 ;i < parentContentList.size();i++){
            createChildView(parentContentList.get(i), i);
        }
    }

    /**
     * Adds one invisible overlay per item, placed and sized by scaling the item's image
     * coordinates. With an 800 px wide image shown at 1000 px, x = 100 becomes 125.
     */
    private void createChildView(PracticeBean.ParentContentListBean.ContentListBean contentListBean, int i) {
        View view = new View(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (contentListBean.getWidth() * rootviewW / imageViewW), (int) (contentListBean.getLength() * rootviewH / imageViewH));
        fl_rootview.addView(view);
        view.setX(contentListBean.getXaxis() * rootviewW / imageViewW);
        view.setY(contentListBean.getYaxis() * rootviewH / imageViewH);
        view.setLayoutParams(layoutParams);
        // View tags use resource ids as keys and hold the item's identity, audio, translation,
        // original text and position in viewList.
        view.setTag(R.id.tv_title_right, contentListBean.hashCode());
        view.setTag(R.id.fl_rootview, contentListBean.getAudioAddr());
        view.setTag(R.id.tv_cn, contentListBean.getTranslation());
        view.setTag(R.id.tv_en, contentListBean.getOriginalText());
        view.setTag(R.id.img_play, viewList.size());
        view.setBackgroundResource(R.drawable.shape_cirle_red_5nobg);

        viewList.add(view);
    }

    /**
     * Distinct items that have been played, stored by hash code, so replaying an item does not
     * count it twice.
     */
    List<Integer> clickList = new ArrayList<>();

    private void handleSubmitButton(Integer tag_title_right) {
        if (!clickList.contains(tag_title_right)) {
            clickList.add(tag_title_right);
        }
        // Same 50% rule as the submit check; once it is met the submit button changes its
        // background.
        if (clickList.size() >= questionLength * 0.5) {
            tv_title_right.setBackgroundResource(R.drawable.shape_cirle_yellow_18corners);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and blocks further PLAY_VOICE steps while the screen is not in front.
        isCanPlay = false;
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                MediaPlayerHelper.getInstance().getMediaPlayer().stop();
            }
        }
    }

    @OnClick({R.id.img_replay, R.id.tv_last, R.id.tv_next, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Replay clears all highlights, drops any delayed PLAY_VOICE so a pending step cannot
            // skip ahead, and restarts from the first item.
            case R.id.img_replay:
                if (currentVoiceIndex >= 0 && viewList.size() > 0) {
                    reSetView();
                    MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                }
                handler.removeMessages(PLAY_VOICE);
                currentVoiceIndex = 0;
                handler.sendEmptyMessage(PLAY_VOICE);
                break;
            case R.id.tv_last:
                if (index == 0) {
                    ToastUtils.getIns().showMsg("已经是第一题了");
                } else {
                    // Two steps back because index is one past the shown page: showing page 2
                    // gives index 3, which becomes 1, and setData then shows page 1.
                    index--;
                    index--;
                    if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                        MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    }
                    handler.removeMessages(PLAY_VOICE);
                    currentVoiceIndex = 0;
                    setData();
                }
                break;
            case R.id.tv_next:
                if (index >= practiceBeanList.size()) {
                    ToastUtils.getIns().showMsg("已经是最后第一题了");
                } else {
                    // Moving forward stops the current audio and clears pending steps; INIT_CARD
                    // later resets currentVoiceIndex through initPlayVoice.
                    if (index > 0) {
                        tvLast.setVisibility(View.VISIBLE);
                    }
                    if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
                        MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                    }
                    handler.removeMessages(PLAY_VOICE);
                    setData();
                }
                break;
            case R.id.tv_title_right:
                tjDialog.showDialog();
                break;
        }
    }

    /**
     * Retry dialog for a failed submit; its confirm button opens the submit confirmation again
     * instead of submitting directly.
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

    private void reSetView() {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setBackgroundResource(R.drawable.shape_cirle_red_5nobg);
        }
    }

    /**
     * Sends the practice time in seconds and an integer percent score: 5 played of 8 gives 500 / 8
     * = 62.
     */
    private void sumbitScore() {
        int star = questionLength == 0 ? 0 : clickList.size() * 100 / questionLength;
        long finishTime = System.currentTimeMillis();
        long diff = (finishTime - studentTime) / 1000;
        RequestParams params = RequestParams.create()
                .put("practiceTimeLength", diff)
                .put("systemScore", star)
                .put("practiceId", "" + getIntent().getStringExtra("practiceId"))
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());

        ApiRepository.getInstance().submit(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                // Tells the caller that the practice was submitted, using the DOWN_LOAD result
                // code.
                setResult(DOWN_LOAD);
                tv_title_right.setVisibility(View.GONE);
                showCompletePopuWindow();
            }

            @Override
            public void onFailed(ErrorModel model) {
                // The button is shown again after a failure so the user can try once more.
                tv_title_right.setVisibility(View.VISIBLE);
                ToastUtils.getIns().showMsg(model.getErrorMsg());
                sumbitDialog.showDialog();
            }
        });
    }

    /**
     * Handles all UI-changing steps on the main thread; each message is ignored once the activity
     * has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PracticeLisenterActivity> mActivity;

        public MyHandler(PracticeLisenterActivity activity) {
            mActivity = new WeakReference<PracticeLisenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PracticeLisenterActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case INIT_CARD:

                        // The layout must come first because createView scales with the sizes it
                        // stores; clearing must come before creating because each new view takes
                        // viewList.size() as its position.
                        activity.setFl_rootViewLayout(msg.getData().getInt("BitMapWidth"), msg.getData().getInt("BitMapHeight"));
                        activity.clearViewList();
                        activity.createView(((PracticeBean.ParentContentListBean) msg.obj).getContentList());
                        activity.initPlayVoice();
                        break;
                    case PLAY_VOICE:
                        activity.playVoice();
                        break;
                    case DOWN_LOAD:
                        synchronized (this) {//线程锁
                            activity.voiceCount++;
                            // arg1 and arg2 are the page and item indices given to the download
                            // runnable, and obj becomes the new audio address.
                            activity.practiceBeanList.get(msg.arg1).getContentList().get(msg.arg2).setAudioAddr(msg.obj.toString());
                            if (activity.voiceCount >= activity.questionLength)//保证全部下载完毕
                            {
                                activity.hideLoading();
                                activity.setData();
                            }
                        }
                        break;
                }
            }

        }
    }

    @Override
    public void onCallBack(MediaPlayerHelper.CallBackState state, MediaPlayerHelper mediaPlayerHelper, Object... values) {
        // Only completion moves the sequence on, after a one-second pause between items.
        if (state.equals(MediaPlayerHelper.CallBackState.COMPLETE)) {
            handler.sendEmptyMessageDelayed(PLAY_VOICE, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending playback and page messages and detaches the player callback so nothing
        // reaches this activity after it is destroyed.
        handler.removeMessages(PLAY_VOICE);
        handler.removeMessages(INIT_CARD);
        MediaPlayerHelper.getInstance().setMediaPlayerHelperCallBack(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_lisenter_practice;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; requests go straight through ApiRepository.
        return null;
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
}
