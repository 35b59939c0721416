/*
 * Shows the summary of one practice assignment: cover, title, teacher, text requirement, team
 * ranking and optional voice requirement clips. Its button launches the matching practice screen.
 * The data comes from the DescribeBean given to the three-argument constructor. initView binds the
 * views and, when that bean is present, initData fills them, sets practiceType and practiceMethod,
 * and starts one download thread per voice clip. Each download reports through MyHandler, which
 * rewrites that clip's slot in voiceList and builds the voice grid once every slot has reported.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.DescribeBean;
import com.al.education.bean.TeamRankListBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.ToastUtils;
import com.al.education.ui.adapter.PracticeScoreVoiceAdapter;
import com.al.education.ui.adapter.practiceScoreRankAdapter;
import com.al.education.utils.DownVoiceRunable;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.PermissionUtils;
import com.al.education.widget.IXueDialog;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PracticeScoreActivity extends BaseMvpFragment {
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_book)
    ImageView imgBook;
    @BindView(R.id.yv_book_title)
    TextView yvBookTitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.mButton)
    Button mButton;
    @BindView(R.id.recyclerView_voice)
    RecyclerView recyclerViewVoice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    IXueDialog iXueDialog;
    @BindView(R.id.ll_voice)
    LinearLayout ll_voice;
    /**
     * These are empty strings rather than null, so the "0".equals checks fall through to their
     * else branches until a bean has been read.
     */
    private String practiceId = "";
    private  String practiceType = "";
    private String practiceMethod = "";
    private String practiceState = "";
    private DescribeBean result;

    private static final int DOWN_LOAD = 999;
    private final MyHandler handler = new MyHandler(this);

    private PracticeScoreVoiceAdapter practiceScoreVoiceAdapter;

    /**
     * Counts download reports received, not successful downloads. It is changed only inside
     * MyHandler's synchronized block.
     */
    private volatile int voiceCount = 0;

    /**
     * Holds the bean's clip entries at first. Each index is then overwritten with the value its
     * download thread reports.
     */
    private List<String> voiceList = new ArrayList<>();

    public PracticeScoreActivity() {
    }

    public PracticeScoreActivity(String practiceId, String practiceState, DescribeBean result) {
        this.practiceId = practiceId;
        this.practiceState = practiceState;
        this.result = result;
    }

    /**
     * For type "0", the title comes from practiceMethod: "0" is listening, "1" is click-reading,
     * and anything else, null included, is follow-reading. Any other type, null included, is
     * titled as a custom listening practice.
     */
    private void initTopInfo() {
        if ("0".equals(practiceType)) {
            if ("0".equals(practiceMethod)) {
                settitle("听读练习");
            } else if ("1".equals(practiceMethod)) {
                settitle("点读练习");
            } else {
                settitle("跟读练习");
            }
        } else {
            settitle("自定义听读练习");
        }
    }

    private void settitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Expects result to be non-null, which initView checks before calling. The "" + prefixes turn
     * a null getter value into the text "null".
     */
    public void initData() {
        GlideUtils.getIns().loadImgGS(imgBg, result.getPracticeImg());
        yvBookTitle.setText("" + result.getPracticeTitle());
        GlideUtils.getIns().loadImg(imgBook,  result.getPracticeImg(),DpTools.dp2px(15));
        tvName.setText("" + result.getTeacherName());
        tvTips.setText("" + result.getTextRequire());

        initReclyerView(result.getTeamRankList());
        // With voice clips, the section is shown at once but its grid is filled only after every
        // download has reported. Without clips, the section is still shown when a text requirement
        // exists.
        if (result.getVoiceRequireList() != null && result.getVoiceRequireList().size() > 0) {
            ll_voice.setVisibility(View.VISIBLE);
            voiceList = result.getVoiceRequireList();
            downLoadVoice();
        } else {
            if (TextUtils.isEmpty(result.getTextRequire())) {
                ll_voice.setVisibility(View.GONE);
            } else {
                ll_voice.setVisibility(View.VISIBLE);
            }
        }
        // Both fields must be set before initTopInfo runs and before a button click reaches
        // startMyActivity, because both branch on them.
        practiceMethod = result.getPracticeMethod();
        practiceType = result.getPracticeType();
        initTopInfo();


        GlideUtils.getIns().loadImgCirle(imgHead, "" + result.getHeadImg());

    }

    /**
     * Starts one thread per clip. Each runnable gets a file name built from
     * BuildConfig.RequierVoice, the index and ".mp3", plus the clip entry, the handler and the
     * index. With three clips, the names end in 0.mp3, 1.mp3 and 2.mp3.
     */
    private void downLoadVoice() {
        for (int i = 0; i < voiceList.size(); i++) {
            new Thread(new DownVoiceRunable(BuildConfig.RequierVoice + i + ".mp3", voiceList.get(i), handler, i, 0)).start();
        }
    }

    private void initVioceReclyer(List<String> voiceRequireList) {
        if (voiceRequireList != null && voiceRequireList.size() > 0) {
            ll_voice.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
            // The height is the number of three-column rows times 43dp. For example, 7 clips give
            // 7 / 3 = 2 with remainder 1, so 3 rows and a height of 3 * dp2px(43); 6 clips give
            // exactly 2 rows.
            recyclerViewVoice.getLayoutParams().height = (voiceRequireList.size() % 3 == 0 ? voiceRequireList.size() / 3 : voiceRequireList.size() / 3 + 1) * DpTools.dp2px(43);
            recyclerViewVoice.setLayoutManager(manager);
            practiceScoreVoiceAdapter = new PracticeScoreVoiceAdapter(voiceRequireList, getActivity());
            recyclerViewVoice.setAdapter(practiceScoreVoiceAdapter);
        }
    }

    private void initReclyerView(List<TeamRankListBean> listData) {
        if (listData != null && listData.size() > 0) {
            llNodata.setVisibility(View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // Gives the ranking list a fixed height of 60dp per entry, so 4 teams make it 4 *
            // dp2px(60) tall.
            recyclerView.getLayoutParams().height = listData.size() * DpTools.dp2px(60);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new practiceScoreRankAdapter(listData, getActivity()));
        } else {
            llNodata.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // A fragment made with the no-argument constructor has no bean, so its views stay bound
        // but are never filled.
        if (result == null) {
            return;
        }
        initData();
    }



    @Override
    public void onError(Throwable tr) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_practice_score;
    }

    @Override
    protected void reloadingData() {

    }

        @OnClick({R.id.img_back, R.id.mButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.mButton:
                long l = System.currentTimeMillis();
                // Compares whole seconds with the end stamp, treating the stamp as seconds since
                // the epoch. At 1,700,000,000,500 ms the left side is 1,700,000,000, and any end
                // stamp at or above that still allows the practice. Once the deadline has passed,
                // only the dialog is shown, and the same dialog instance is reused.
                if (l / 1000 > result.getEndStampDate()) {
                    if (null == iXueDialog) {
                        iXueDialog = new IXueDialog(getActivity());
                    }
                    iXueDialog.showDialog();
                } else {
                    try {
                        getPermission();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * The callback is told whether the permissions were granted. Only a grant opens a practice
     * screen; otherwise the user is told where to enable them in settings.
     */
    private void getPermission() throws Exception {
        new PermissionUtils().getPermisiion(getActivity(), new PermissionUtils.GetPermisssion() {
            @Override
            public void getPermission(boolean isOk) {
                if (isOk) {
                    startMyActivity();
                } else {
                    ToastUtils.getIns().showMsg("请到设置->应用管理->权限管理->打开权限");
                }
            }
        });

    }

    /**
     * Picks the screen using the same type and method rules as initTopInfo and passes it the id,
     * state and type. REORDER_TO_FRONT brings an existing instance of that screen in the task
     * forward instead of stacking a new one.
     */
    private void startMyActivity() {

        if ("0".equals(practiceType)) {
            if ("0".equals(practiceMethod)) {
                Intent intent = new Intent(getActivity(), PracticeLisenterActivity.class);
                intent.putExtra("practiceType", practiceType);
                intent.putExtra("practiceState", practiceState);
                intent.putExtra("practiceId", practiceId);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);


                startActivityForResult(intent, 999);
            } else if ("1".equals(practiceMethod)) {
                Intent intent = new Intent(getActivity(), PracticeClickActivity.class);
                intent.putExtra("practiceType", practiceType);
                intent.putExtra("practiceState", practiceState);
                intent.putExtra("practiceId", practiceId);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 999);
            } else {
                Intent intent = new Intent(getActivity(), PracticeFllowReadActivity.class);
                intent.putExtra("practiceType", practiceType);
                intent.putExtra("practiceState", practiceState);
                intent.putExtra("practiceId", practiceId);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 999);
            }
        } else {
            Intent intent = new Intent(getActivity(), MyZDYActivity.class);
            intent.putExtra("practiceType", practiceType);
            intent.putExtra("practiceState", practiceState);
            intent.putExtra("practiceId", practiceId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivityForResult(intent, 999);
        }


    }


    /**
     * Whenever the host activity pauses, stops every clip the voice adapter plays and also stops
     * the shared MediaPlayerHelper player.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (practiceScoreVoiceAdapter != null) {
            practiceScoreVoiceAdapter.stopViiceAll();
        }
        if (MediaPlayerHelper.getInstance().getMediaPlayer() != null) {
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }
    }


    private static class MyHandler extends Handler{
        //创建一个弱引用（可以避免内存泄露）
        private final WeakReference<PracticeScoreActivity> mActivity;

        public MyHandler(PracticeScoreActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        /**
         * Runs on the looper of the thread that built the fragment. A message that arrives after
         * the fragment has been collected is dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            PracticeScoreActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case DOWN_LOAD:
                            // Each DOWN_LOAD message stores its result in slot arg1 and increments
                            // the count. The grid is built when the count reaches the list size;
                            // with 3 clips, that happens on the third message.
                            synchronized (this) {
                                activity.voiceCount++;
                                activity.voiceList.set(msg.arg1, msg.obj.toString());
                                if (activity.voiceCount >= activity.voiceList.size()) {
                                    activity.initVioceReclyer(activity.voiceList);
                                }
                            }
                }
            }
        }
    }

}
