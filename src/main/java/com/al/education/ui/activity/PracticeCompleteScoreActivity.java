/*
 * Shows a finished practice's result page as a fragment, built from a DescribeBean passed to the
 * constructor once ButterKnife has bound the layout in initView. initData sets the type and method
 * fields first. It then fills the header, team ranking, grading state and system score. A voice
 * remark is downloaded on a background thread, whose completion message comes back through
 * MyHandler and builds the voice grid. Clicks either open the matching practice review screen
 * after a permission check, or show a share popup and report the share to the server; on pause,
 * remark playback and the shared media player are stopped.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.DescribeBean;
import com.al.education.bean.TeamRankListBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.PracticeScoreVoiceAdapter;
import com.al.education.ui.adapter.practiceScoreRankAdapter;
import com.al.education.utils.DownVoiceRunable;
import com.al.education.utils.DpTools;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.PermissionUtils;
import com.al.education.widget.SharePopuWindow;
import com.yhd.mediaplayer.MediaPlayerHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PracticeCompleteScoreActivity extends BaseMvpFragment{
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_type)
    ImageView imgType;
    @BindView(R.id.ic_score)
    ImageView icScore;
    @BindView(R.id.tv_look_practice)
    TextView tvLookPractice;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recyclerView_voice)
    RecyclerView recyclerViewVoice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mButton)
    Button mButton;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.img_score)
    ImageView imgScore;
    @BindView(R.id.ll_voice)
    LinearLayout ll_voice;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_dd)
    TextView tv_dd;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.fl_rootview)
    FrameLayout fl_rootview;
    /**
     * Set only by the three-argument constructor; it stays empty when the system re-creates the
     * fragment, and it is passed to the review screens, the share URL and the share report.
     */
    private String practiceId = "";
    /**
     * practiceType and practiceMethod are copied from result in initData and read by initTopInfo,
     * startMyActivity and the share URL, so both stay empty until initData runs.
     */
    private String practiceType = "";
    private String practiceMethod = "";
    private String practiceState = "";
    SharePopuWindow sharePopuWindow;
    /**
     * Null after system re-creation, in which case initView skips initData.
     */
    private DescribeBean result;
    /**
     * Serves both as the Message.what for a finished voice download and as the request code for
     * the review screens started in startMyActivity.
     */
    public static final int DOWN_LOAD = 999;
    /**
     * Holds the fragment only weakly, so a download thread finishing after the fragment is gone
     * does not keep it alive; its message is then dropped because get() returns null.
     */
    private final MyHandler handler=new MyHandler(this);
    private static class MyHandler extends Handler {
        private final WeakReference<PracticeCompleteScoreActivity> mActivity;

        public MyHandler(PracticeCompleteScoreActivity activity) {
            mActivity = new WeakReference<PracticeCompleteScoreActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PracticeCompleteScoreActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case DOWN_LOAD:
                        // Counts finished downloads and stores each result at its own index (arg1,
                        // the loop index handed to DownVoiceRunable), so the order matches
                        // voiceList whichever thread finishes first. The grid is built only once
                        // the count reaches the list size; with the single remark initData adds,
                        // the first message builds it.
                        synchronized (this){
                            activity.voiceCount ++;
                            activity.voiceList.set(msg.arg1 , msg.obj.toString());
                            if(activity.voiceCount >= activity.voiceList.size()){
                                activity.initVioceReclyer(activity.voiceList);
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
     * Starts out holding the remote voice addresses and is overwritten slot by slot with the
     * strings the download messages carry; the adapter receives it as file paths.
     */
    private List<String> voiceList = new ArrayList<>();
    /**
     * Number of download-complete messages handled, compared against voiceList's size to decide
     * when the grid can be built.
     */
    private volatile int voiceCount = 0;
    private PracticeScoreVoiceAdapter practiceScoreVoiceAdapter;

    /**
     * Set in initData for both grading states; while it is null, the share button only shows a
     * toast.
     */
    private DescribeBean.Share share = null;

    /**
     * Used by the system when it re-creates the fragment. It has no data then; PracticeActivity's
     * onResume loads it again and replaces this fragment.
     */
    public PracticeCompleteScoreActivity(){
    }

    /**
     * Stores what initView needs; practiceType and practiceMethod are not taken here but read from
     * result in initData.
     */
    public PracticeCompleteScoreActivity(String practiceId, String practiceState, DescribeBean result){
        this.practiceId = practiceId;
        this.practiceState = practiceState;
        this.result = result;
    }

    /**
     * Picks the type icon and whether the share button shows; 8 and 0 are View.GONE and
     * View.VISIBLE. Type "0" hides the button for methods "0" and "1" and shows it for any other
     * method, while any other type shows it with the custom icon. startMyActivity uses the same
     * branching to choose the review screen.
     */
    private void initTopInfo(){
        if("0".equals(practiceType)){
            mButton.setVisibility(8);
            if("0".equals(practiceMethod)){//自测默读
                imgType.setImageResource(R.mipmap.ic_mr);
            }else if("1".equals(practiceMethod)){//填写答案
                imgType.setImageResource(R.mipmap.ic_td);
            }else {//跟读单词
                mButton.setVisibility(0);
                imgType.setImageResource(R.mipmap.ic_gdd);
            }
        }else {
            mButton.setVisibility(0);
            imgType.setImageResource(R.mipmap.ic_zdy);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_practice_share;
    }

    @Override
    protected void initView(View viewContent) {
        ButterKnife.bind(this, viewContent);
        // Skipping initData leaves every view as the layout defines it.
        if (result == null) {
            return;
        }
        initData();

    }

    public void initData(){
        // Both must be set before initTopInfo, which reads them.
        practiceMethod = result.getPracticeMethod();
        practiceType = result.getPracticeType();
        initTopInfo();
        GlideUtils.getIns().loadImgGS(imgBg, result.getPracticeImg());//背景

        tvName.setText("" + result.getTeacherName());
        initReclyerView(result.getTeamRankList());
        // A voice remark takes precedence: voiceList is refilled with its single address and the
        // download starts, and the grid appears later from MyHandler. A text-only remark just
        // shows the container, and with neither remark the container is hidden.
        if (!TextUtils.isEmpty(result.getVoiceRemark())) {
            ll_voice.setVisibility(View.VISIBLE);
            voiceList.clear();
            voiceList.add(result.getVoiceRemark());
            downLoadVoice();
        } else if (!TextUtils.isEmpty(result.getTeacherRemark())) {
            ll_voice.setVisibility(View.VISIBLE);
        } else {
            ll_voice.setVisibility(View.GONE);
        }
        tv_tag.setText(result.getPracticeTitle());


        // State "1" hides the grade image and teacher avatar and clears the teacher name set
        // above; any other state shows the avatar, the teacher's remark text and a grade image.
        if ("1".equals(result.getPracticeState())) {
            //未批改
            share = result.getShare();
            imgScore.setVisibility(View.GONE);
            tv_dd.setVisibility(View.VISIBLE);
            imgHead.setVisibility(View.GONE);
            tvName.setText("");
            mButton.setBackgroundResource(R.drawable.shape_cirle_yellow_corners);
        } else {
            share = result.getShare();
            mButton.setBackgroundResource(R.drawable.shape_cirle_yellow_corners);
            tvName.setText("" + result.getTeacherName());
            //已批改
            imgHead.setVisibility(View.VISIBLE);
            GlideUtils.getIns().loadImgCirle(imgHead,"" + result.getHeadImg());
            imgScore.setVisibility(View.VISIBLE);
            tv_dd.setVisibility(View.GONE);
            // Boundaries are strict: above 80 gets the top image, above 60 up to 80 the middle
            // one, and 60 or less the lowest; a score of exactly 80 shows the middle image.
            if (result.getScore() > 80) {
                imgScore.setImageResource(R.mipmap.ic_ee_pr);
            } else if (result.getScore() > 60) {
                imgScore.setImageResource(R.mipmap.ic_gr_pr);
            } else {
                imgScore.setImageResource(R.mipmap.ic_gd_pr);
            }
            tvTips.setText("" + result.getTeacherRemark());
        }

        // Same thresholds applied to the system score, independent of the grading state.
        if (result.getSystemScore() > 80) {
            icScore.setImageResource(R.mipmap.ic_ex);
        } else if (result.getSystemScore() > 60) {
            icScore.setImageResource(R.mipmap.ic_gr);
        } else {
            icScore.setImageResource(R.mipmap.ic_gd);
        }
    }

    /**
     * Starts one thread per voiceList entry, each given a target name built from
     * BuildConfig.RequierVoice, the index and ".mp3" (index 0 ends in "0.mp3"). The index is also
     * handed over so the completion message lands in the right slot.
     */
    private void downLoadVoice(){
        for (int i = 0; i < voiceList.size(); i++){
            Thread thread = new Thread(new DownVoiceRunable(BuildConfig.RequierVoice + i + ".mp3",voiceList.get(i),handler,i,0));
            thread.start();
        }


    }
    /**
     * Lays entries out three per row and sets the grid height to rows times 43dp so all rows show
     * at once. Rows is the size divided by three, rounded up: 4 entries give 4/3 = 1 plus 1 for
     * the remainder, so 2 rows. A null or empty list leaves the grid unchanged.
     */
    private void initVioceReclyer(List<String> filePath){
        if (filePath != null && filePath.size() > 0){
            ll_voice.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
            int row = 0;
            if(filePath.size()%3 != 0){
                row = ((int) filePath.size()/3) + 1;
            }else {
                row = ((int) filePath.size()/3);
            }
            recyclerViewVoice.getLayoutParams().height = (row * DpTools.dp2px(43));
            recyclerViewVoice.setLayoutManager(layoutManager);
            practiceScoreVoiceAdapter = new PracticeScoreVoiceAdapter(filePath, getActivity());
            recyclerViewVoice.setAdapter(practiceScoreVoiceAdapter);
        }

    }

    /**
     * Sizes the list to 60dp per entry so every entry shows at once; 5 entries give 300dp
     * converted to pixels. With no entries, the no-data view shows instead.
     */
    private void initReclyerView(List<TeamRankListBean> teamRankListBeans){
        if (teamRankListBeans != null && teamRankListBeans.size() > 0){
            llNodata.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.getLayoutParams().height = (teamRankListBeans.size() * DpTools.dp2px(60));
            recyclerView.setLayoutManager(layoutManager);
            practiceScoreRankAdapter practiceScoreRankAdapter = new practiceScoreRankAdapter(teamRankListBeans, getActivity());
            recyclerView.setAdapter(practiceScoreRankAdapter);
        } else {
            llNodata.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void reloadingData() {

    }

    @OnClick({R.id.img_back, R.id.tv_look_practice,R.id.mButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.tv_look_practice:

                try {
                    getPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mButton:
                if(share == null){
                    ToastUtils.getIns().showMsg("没有获取到分享内容");
                    return;
                }
                // The popup and its URL are built on the first click only and then reused. The URL
                // appends userId, practiceId and practiceType as query parameters, so it keeps the
                // values from that first click.
                if(sharePopuWindow == null){
                    String shareUrl = share.getShareUrl()+"?userId="+MyApplication.getApplication().getLoginBean().getUser().getId()+"&practiceId="+practiceId+"&practiceType="+practiceType;
                    sharePopuWindow = new SharePopuWindow(getActivity(),shareUrl,""+share.getTitle(),""+share.getShareInfo(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                }
                sharePopuWindow.showAtLocation(fl_rootview, Gravity.BOTTOM, 0, 0);
                //添加透明
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.3f;
                getActivity().getWindow().setAttributes(lp);
                // The share is reported on every click, right after the popup opens and before the
                // user picks anything in it.
                uptoServer();

                break;
        }
    }

    /**
     * Reports a share for the logged-in user and practiceId; both callbacks are empty, so the
     * outcome does not change the screen.
     */
    private void uptoServer(){//上报分享

        ApiRepository.getInstance().updateUserShare(getActivity(),
                getLt(),
                ""+ MyApplication.getApplication().getLoginBean().getUser().getId(),
                practiceId,
                new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> resultModel) {

            }

            @Override
            public void onFailed(ErrorModel errorModel) {

            }
        });
    }

    /**
     * Stops remark playback in the adapter and the shared MediaPlayerHelper player, so audio does
     * not keep playing after the host pauses.
     */
    @Override
    public void onActivityPause(){
        super.onActivityPause();
        if (practiceScoreVoiceAdapter != null){
            practiceScoreVoiceAdapter.stopViiceAll();
        }
        if (MediaPlayerHelper.getInstance().getMediaPlayer()!=null){
            MediaPlayerHelper.getInstance().getMediaPlayer().stop();
        }

    }

    /**
     * Asks PermissionUtils for permission. The callback opens the review screen when it is granted
     * and otherwise shows a toast pointing to the system permission settings.
     */
    private void getPermission() throws Exception {
        PermissionUtils permissionUtils = new PermissionUtils();
        permissionUtils.getPermisiion(getActivity(), new PermissionUtils.GetPermisssion() {
            @Override
            public void getPermission(boolean read) {
                if (read) {
                    startMyActivity();
                } else {
                    ToastUtils.getIns().showMsg("请到设置->应用管理->权限管理->打开权限");
                }

            }
        });


    }

    /**
     * Opens the review screen chosen by the same type/method branching as initTopInfo, passing
     * practiceType, practiceId and practiceState as extras. FLAG_ACTIVITY_REORDER_TO_FRONT brings
     * an existing instance of that activity forward instead of stacking a new one, and DOWN_LOAD
     * is the request code.
     */
    private void startMyActivity(){
        if ("0".equals(practiceType)) {
            if("0".equals(practiceMethod)) {
                Intent intent = new Intent(getActivity(), PracticeLisenterActivity.class);
                intent.putExtra("practiceType", practiceType);
                intent.putExtra("practiceId", practiceId);
                intent.putExtra("practiceState", practiceState);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent,DOWN_LOAD);
            }else if("1".equals(practiceMethod)){
                Intent intent = new Intent(getActivity(), PracticeClickActivity.class);
                intent.putExtra("practiceType",practiceType);
                intent.putExtra("practiceState",practiceState);
                intent.putExtra("practiceId",practiceId);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent,DOWN_LOAD);
            }else {
                Intent intent = new Intent(getActivity(), PracticeFllowReadCompleteActivity.class);
                intent.putExtra("practiceType",practiceType);
                intent.putExtra("practiceState",practiceState);
                intent.putExtra("practiceId",practiceId);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent,DOWN_LOAD);
            }
        } else {
            Intent intent = new Intent(getActivity(), MyZDYActivity.class);
            intent.putExtra("practiceType", practiceType);
            intent.putExtra("practiceState", practiceState);
            intent.putExtra("practiceId", practiceId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent,DOWN_LOAD);

        }

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onFailed(String resultMsg) {

    }
}
