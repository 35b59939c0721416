/*
 * Runs the launch splash, which shows a splash ad, a banner of stored ad images or a bundled
 * video, and ends in the video; when the video completes, StartActivity opens and this screen
 * finishes. initView plays the video after one second when the stored WX_TS value is empty, and
 * otherwise asks for permissions and then fetches the splash ad. Ad dismissal, a missing ad
 * followed by a countdown, the skip button, permission refusal and empty ad data all lead to
 * playVideo, which the isPlay flag lets start only once. setAd, reached through MyHandler, reads
 * an ad list from preferences and shows it as a banner with a skip countdown.
 */
package com.al.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.AdBean;
import com.al.education.utils.BarUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.PermissionUtils;
import com.al.education.utils.SPUtils;
import com.al.education.widget.CustomVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdActivity extends BaseMvpActivity implements SplashADListener {
    /**
     * Holds the activity through a weak reference; each message it receives calls setAd if the
     * activity still exists.
     */
    MyHandler handler = new MyHandler(this);
    CustomVideoView videoView;
    FrameLayout mFrameLayout;
    FrameLayout container;
    Banner banner;
    TextView tv_jump;
    /**
     * Set when playVideo starts the video; onRestart clears it so the video plays again.
     */
    private boolean isPlay = false;
    SplashAD splashAD;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private String TAG = "zzhy";
    /**
     * Time the splash ad request began, which onNoAD uses to work out how long the splash has
     * already shown.
     */
    private long fetchSplashADTime = 0;
    /**
     * Minimum splash length in milliseconds when no ad comes back.
     */
    private int minSplashTimeWhenNoAD = 5000;
    private boolean isFullScreen = false;
    /**
     * Built by the first inittimer call and reused afterwards; playVideo and onDestroy cancel it.
     */
    CountDownTimer timer;
    /**
     * Passed to SplashAD as its fetch delay; getSplashAd sends 0 in place of a null.
     */
    private Integer fetchDelay = 5000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被带到前台时直接结束，不再重复展示闪屏
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setTheme(R.style.AppTheme_Launcher);
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        videoView = findViewById(R.id.videoView);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        container = findViewById(R.id.splash_container);
        banner = findViewById(R.id.banner);
        tv_jump = findViewById(R.id.tv_jump);
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo();
            }
        });
        // An empty WX_TS preference skips both the permission request and the ad, and the video
        // starts one second later through a post on the skip button.
        if (TextUtils.isEmpty(SPUtils.getParam(this, "WX_TS", "").toString())) {
            tv_jump.postDelayed(() -> playVideo(), 1000);

        } else {
            initPermission();
        }

    }

    private void initPermission() {

        // The callback's status decides the path: granted fetches the splash ad into
        // splash_container, and refused goes straight to the video.
        new PermissionUtils().getSplashPermisiion(this, status -> {
            if (status) {
                fetchSplashAD(AdActivity.this, container, "YOUR_SPLASH_POS_ID", AdActivity.this);
            } else {

                playVideo();

            }
        });
    }


    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId, SplashADListener adListener) {
        // The start time is recorded before the request so that onNoAD can measure the elapsed
        // wait.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = getSplashAd(activity, posId, adListener, fetchDelay, "");
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * 新建开屏广告 UI SplashAD
     */
    protected SplashAD getSplashAd(
            Activity activity,
            String posId,
            final SplashADListener listener,
            Integer fetchDelay,
            String bidToken) {
        SplashAD splashAD;
        Log.d(TAG, "getSplashAd: BiddingToken " + bidToken);
        // A non-empty bidToken selects the bidding constructor; fetchSplashAD passes an empty
        // token, so its call takes the four-argument form.
        if (!TextUtils.isEmpty(bidToken)) {
            splashAD =
                    new SplashAD(
                            activity,
                            posId,
                            listener,
                            fetchDelay == null ? 0 : fetchDelay,
                            null,
                            null,
                            bidToken);
        } else {
            splashAD = new SplashAD(activity, posId, listener, fetchDelay == null ? 0 : fetchDelay);
        }
        // The developer logo comes from the developer_logo intent extra, with 0 as the default,
        // and is set only when isFullScreen is true.
        if (isFullScreen) {
            splashAD.setDeveloperLogo(getIntent().getIntExtra("developer_logo", 0));
        }
        return splashAD;
    }

    public void setAd() {

        // ADLIST holds a JSON array of AdBean; an empty string, or an array that parses to null or
        // to no items, falls through to the video.
        String json = (String) SPUtils.getParam(this, "ADLIST", "");

        if (TextUtils.isEmpty(json)) {

            playVideo();

        } else {

            Gson gson = new Gson();
            // The TypeToken carries the List<AdBean> element type, which a plain class literal
            // would lose to erasure.
            List<AdBean> mlist = gson.fromJson(json, new TypeToken<List<AdBean>>() {
            }.getType());

            if (mlist != null && mlist.size() > 0) {
                mFrameLayout.setVisibility(View.VISIBLE);

                initBannerData(mlist);

            } else {

                playVideo();
            }

        }

    }

    private void initBannerData(List<AdBean> mlist) {
        banner
                .setDelayTime(4000)
                .setAdapter(new ImageAdapter(mlist))
                .setIndicator(new CircleIndicator(this))
                .isAutoLoop(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                    }
                }).start();
        // Each slide stays for 4000 ms, so the countdown covers one pass: 3 ads give 12000 ms,
        // after which the video starts.
        inittimer(4000 * mlist.size());
    }

    private void inittimer(long time) {

        tv_jump.setVisibility(View.VISIBLE);
        // The timer is built only on the first call, so a later call restarts it with the first
        // call's length rather than the new time.
        if (timer == null) {
            timer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // Integer division shows whole seconds: 3800 ms remaining shows as 3s.
                    tv_jump.setText("跳过(" + millisUntilFinished / 1000 + "s)");


                }

                @Override
                public void onFinish() {
                    // When the countdown reaches zero without a skip, the video starts.
                    playVideo();
                }
            };
        }
        timer.start();


    }

    private void playVideo() {

        // Skip, timer end, ad dismissal, permission refusal and empty data can all call this. The
        // guard makes the video start only once; onRestart clears it to start the video again.
        if (isPlay) {
            return;
        }
        isPlay = true;
        if (timer != null) {
            timer.cancel();
        }
        videoView.setVisibility(View.VISIBLE);
        // Plays a raw resource of this package, addressed by its numeric resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131755020");
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The view keeps its background until the first video frame renders, then
                        // turns transparent so the frames show.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Finishing after StartActivity starts takes the splash off the back stack.
                Intent intent = new Intent(AdActivity.this, StartActivity.class);
                startActivity(intent);
                finish();

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback stopped in onStop; if the video had started, clearing the flag lets playVideo
        // set the source again and restart it.
        if (isPlay) {
            isPlay = false;
            playVideo();
        }
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen is no longer visible; onRestart starts it again.
        videoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from calling playVideo after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onADDismissed() {

        // When the splash ad is dismissed, the video starts.
        playVideo();

    }

    @Override
    public void onNoAD(AdError adError) {


        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        long shouldDelayMills =
                alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//保证开屏至少展示 minSplashTimeWhenNoAD
        // Example: onNoAD 1200 ms after the request gives a 3800 ms countdown, while 6000 ms gives
        // 0 and the countdown ends at once; either way the skip button shows, and the video starts
        // when the countdown ends.
        inittimer(shouldDelayMills);
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long l) {

    }


    /**
     * Banner adapter that shows each AdBean's advertiseAddr as a full-size, center-cropped image.
     */
    public class ImageAdapter extends BannerAdapter<AdBean, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<AdBean> mDatas) {
            //设置数据
            super(mDatas);
        }

        //设置界面
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            //宽高设置为match_parent
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        //绑定数据
        @Override
        public void onBindView(BannerViewHolder holder, AdBean data, int position, int size) {
            // Prefixing "" passes a null address to Glide as the text "null" rather than as null.
            GlideUtils.getIns().loadImgNoBg(holder.imageView, "" + data.getAdvertiseAddr());
        }


        //自定义的ViewHolder，持有每个Item的的所有界面元素
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming Back and Home means neither key closes the splash.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    static class MyHandler extends Handler {
        private WeakReference<AdActivity> mActivity;

        public MyHandler(AdActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is null once the activity has been garbage collected, and the message
            // is then ignored.
            AdActivity studyIndexActivity = mActivity.get();
            if (studyIndexActivity != null) {
                studyIndexActivity.setAd();

            }
        }
    }
}
