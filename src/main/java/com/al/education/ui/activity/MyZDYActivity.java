/*
 * Hosts a custom practice with an image page and a video page in a ViewPager, plus recording and
 * replay of a local practice video and a submit action. initView reads the intent extras
 * practiceType, practiceState and practiceId. initData passes them into both fragments, and the
 * video path is built from practiceId. Submit, record and replay are offered only when
 * practiceState is "0"; getFirstFrame then checks for a recorded file and swaps the record button
 * for a replay thumbnail. Submitting goes through tjDialog, which hides the submit action, stops
 * the shared media player and calls sumbitScore on the image fragment.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.base.BaseScollviewMvpFragment;
import com.al.education.common.BuildConfig;
import com.al.education.ui.fragment.PracticeCustomizeFragment;
import com.al.education.ui.fragment.PracticeVerpageFragment;
import com.al.education.utils.BarUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.widget.CommonDialog;
import com.google.android.material.tabs.TabLayout;
import com.zalteren.recordermanager.data.bean.RecordVideoButtonOption;
import com.zalteren.recordermanager.data.bean.RecordVideoOption;
import com.zalteren.recordermanager.data.bean.RecordVideoRequestOption;
import com.zalteren.recordermanager.feature.record.RecorderManagerFactory;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyZDYActivity extends BaseMvpActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<String> titles = new ArrayList<>();
    /**
     * titles and fragmentList are parallel lists, where index i of titles is the tab text for page
     * i of fragmentList, and MyAdapter reads both.
     */
    private List<BaseScollviewMvpFragment> fragmentList = new ArrayList<>();
    public TextView tv_title_right;
    private MyAdapter pagerAdaper;
    /**
     * ff is the page that receives sumbitScore when the submit dialog is confirmed.
     */
    PracticeCustomizeFragment ff;
    PracticeVerpageFragment ff1;
    private ImageView img_gk;
    private ImageView img_video;
    private ImageView img_record;
    private FrameLayout fl_replay;
    private String practiceType;
    private String practiceState;
    private String practiceId;
    CommonDialog commonDialog;
    CommonDialog tjDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_zdy;

    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        recyclerView = findViewById(R.id.recyclerView);
        viewPager = findViewById(R.id.view_pager);
        img_video = findViewById(R.id.img_video);
        img_gk = findViewById(R.id.img_gk);
        img_record = findViewById(R.id.img_record);
        img_record.setOnClickListener(this);
        fl_replay = findViewById(R.id.fl_imgreplay);
        fl_replay.setOnClickListener(this);

        tabLayout = findViewById(R.id.tablayout);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);
        settitle("自定义");
        practiceType = getIntent().getStringExtra("practiceType");
        practiceState = getIntent().getStringExtra("practiceState");
        practiceId = getIntent().getStringExtra("practiceId");
        // Any value other than "0", including a missing extra (null), hides submit, record and
        // replay, which leaves the screen read-only.
        if (!"0".equals(practiceState)) {
            tv_title_right.setVisibility(View.GONE);
            img_record.setVisibility(View.GONE);
            fl_replay.setVisibility(View.GONE);
        }
        // Shown on back only while submit is still visible; confirming it leaves without
        // submitting.
        commonDialog = new CommonDialog(MyZDYActivity.this, "温馨提示", "作业还未提交哦!");
        commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                finish();
            }
        });
        findViewById(R.id.img_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the submit action doubles as the not-yet-submitted flag: it is
                // hidden both for read-only practices and after a confirmed submit.
                if (tv_title_right.getVisibility() == View.VISIBLE) {
                    commonDialog.showDialog();
                } else {
                    finish();
                }
            }
        });
        tjDialog=new CommonDialog(MyZDYActivity.this, "提交", "完成练习并提交？");
        tjDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                // Hiding submit first means a later back press finishes directly instead of
                // warning again.
                tv_title_right.setVisibility(View.GONE);
                // Stops any audio still playing through the shared MediaPlayerHelper before the
                // score is submitted.
                MediaPlayerHelper.getInstance().getMediaPlayer().stop();
                ff.sumbitScore();
            }
        });
    }

    @Override
    public void initData() {



        // New fragments are built on each initData, and clear() keeps the lists from growing if
        // initData runs again.
        ff = new PracticeCustomizeFragment(practiceType, practiceState, practiceId);
        ff1 = new PracticeVerpageFragment(practiceType, practiceState, practiceId);
        fragmentList.clear();
        titles.clear();
        fragmentList.add(ff);
        titles.add("图片");
        fragmentList.add(ff1);
        titles.add("视频");
        // Order matters here: setupWithViewPager in initPager creates the tabs from the adapter's
        // titles, initTab needs those tabs to attach custom views, and the selection listener is
        // added last.
        initPager();
        initTab();
        setTabLisenter();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String errotMsg) {

    }

    private void initPager() {
        pagerAdaper = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdaper);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setTabLisenter() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on initTab having given every tab a TextView custom view; the
                // selected style (#FEB100, 18sp) and the unselected style (#333333, 17sp) match
                // initTab and getTabView.
                TextView tab_txt = (TextView) tab.getCustomView();
                tab_txt.setTextColor(Color.parseColor("#FEB100"));
                tab_txt.setTextSize(18);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tab_txt = (TextView) tab.getCustomView();
                tab_txt.setTextColor(Color.parseColor("#333333"));
                tab_txt.setTextSize(17);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void initTab() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdaper.getTabView(i));
            }

        }


        // Tab 0 is styled as selected by hand because the listener is attached only afterwards, so
        // the initial selection would otherwise keep the unselected style.
        TextView tab_text = (TextView) tabLayout.getTabAt(0).getCustomView();
        tab_text.setTextColor(Color.parseColor("#FEB100"));
        tab_text.setTextSize(18);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The thumbnail is checked now and again 500 ms later through handler message 1, which
        // gives a second look at the video file after a short delay.
        handler.sendEmptyMessageDelayed(1, 500);
        getFirstFrame();
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows fragmentList, which gives two pages after initData.
            return fragmentList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        // A page the system restored is handed back here instead of getItem's; ff and ff1 then
        // point at the pages shown.
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof PracticeCustomizeFragment) {
                ff = (PracticeCustomizeFragment) item;
            } else if (position == 1 && item instanceof PracticeVerpageFragment) {
                ff1 = (PracticeVerpageFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {              //重写getPageTitle方法
            return titles.get(position);
        }

        /**
         * Builds a tab label in the unselected style; the listener restyles it on selection.
         */
        public View getTabView(int i) {
            TextView tv = new TextView(MyZDYActivity.this);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(17);
            tv.setText(titles.get(i));
            return tv;
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("======>", "==adsad====>");
        ff = null;
        ff1 = null;
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_title_right:
                tjDialog.showDialog();
                break;
            case R.id.img_record:
                record();
                break;
            case R.id.fl_imgreplay:
                Intent intent=new Intent(MyZDYActivity.this,SimplezdyPlayer.class);
                // The replay extra "URL" holds the same local file path that record() writes and
                // getFirstFrame checks.
                intent.putExtra("URL",BuildConfig.RecordVideo+MyApplication.getApplication().getLoginBean().getUser().getId()+practiceId+"android.mp4");
                startActivity(intent);
                break;
        }
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep a destroyed
     * activity alive; only what 1 is handled, and it runs getFirstFrame again.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MyZDYActivity> mActivity;

        public MyHandler(MyZDYActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyZDYActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.getFirstFrame();
                        break;
                }
            }
        }
    }

    MyHandler handler = new MyHandler(this);

    public void getFirstFrame() {
        if (!"0".equals(practiceState)) {
            return;
        }
        // The path is RecordVideo + user id + practiceId + "android.mp4" with no separators, so
        // user 7 and practice 42 give RecordVideo + "742android.mp4".
        File f = new File(BuildConfig.RecordVideo + MyApplication.getApplication().getLoginBean().getUser().getId() + practiceId + "android.mp4");
        if (f.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap = null;
            try {
                retriever.setDataSource(f.getAbsolutePath());
                // An unreadable file makes setDataSource throw a RuntimeException, which is logged
                // and leaves bitmap null; getFrameAtTime may also return null when no frame can be
                // decoded.
                bitmap = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                Log.e("MyZDYActivity", "getFirstFrame", e);
            } finally {
                try {
                    // Released in finally so the retriever is freed on both outcomes; a failure
                    // while releasing is only logged.
                    retriever.release();
                } catch (Exception e) {
                    Log.e("MyZDYActivity", "release", e);
                }
            }
            // Replay is shown only when a frame was decoded; a missing or unreadable file falls
            // back to the record button.
            if (bitmap != null) {
                GlideUtils.getIns().loadImgCirleBitmap(img_video, bitmap);
                fl_replay.setVisibility(View.VISIBLE);
                img_record.setVisibility(View.GONE);
            } else {
                fl_replay.setVisibility(View.GONE);
                img_record.setVisibility(View.VISIBLE);
            }
        } else {
            fl_replay.setVisibility(View.GONE);
            img_record.setVisibility(View.VISIBLE);
        }

    }

    public void record() {
        // Request code 0 is passed with the launch, and the file goes to the same path
        // getFirstFrame reads, so the onResume check shows the replay thumbnail after returning.
        // The request builder and the inner option builder set different maximum durations (20 and
        // 180), and the inner option rejects recordings under 5 seconds with its error toast.
        RecorderManagerFactory.getRecordVideoRequest()
                .startRecordVideo(MyZDYActivity.this,
                0, new RecordVideoRequestOption.Builder()
                        .setMaxDuration(20)
                        .setFilePath(BuildConfig.RecordVideo + MyApplication.getApplication().getLoginBean().getUser().getId() + practiceId + "android.mp4")
                        .setRecordVideoOption(new RecordVideoOption.Builder()
                                .setMinDuration(5)
                                .setMaxDuration(180)
                                .setRecordVideoButtonOption(new RecordVideoButtonOption.Builder()
                                        .setIdleCircleColor(Color.WHITE)
                                        .setPressedRingColor(Color.parseColor("#FEB100"))
                                        .build())
                                .setTimingHint("")
                                .setErrorToastMsg("录制时间不能小于5s")
                                .build())
                        .build());
    }

}
