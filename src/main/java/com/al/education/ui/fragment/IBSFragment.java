package com.al.education.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpFragment;
import com.al.education.bean.IBestHomeBean;
import com.al.education.bean.MessageReadNumBean;
import com.al.education.bean.RYBean;
import com.al.education.bean.RyUserInfo;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.ClassBookActivity;
import com.al.education.ui.activity.HomeActivity;
import com.al.education.ui.activity.IBestMessageListActivity;
import com.al.education.ui.activity.KFActivity;
import com.al.education.ui.activity.MyAcademicReportActivity;
import com.al.education.ui.activity.MyAllPracticeActivity;
import com.al.education.ui.activity.MyClassActivity;
import com.al.education.ui.activity.MyClassInputCodeActivity;
import com.al.education.ui.activity.MyRankActivity;
import com.al.education.ui.activity.RemainingClassHoursActivity;
import com.al.education.ui.adapter.IBestHomeAdapter;
import com.al.education.utils.DpTools;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IBSFragment extends BaseMvpFragment {


    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.img_feedback)
    ImageView imgFeedback;
    @BindView(R.id.v_message)
    View vMessage;
    @BindView(R.id.fl_message)
    FrameLayout flMessage;
    @BindView(R.id.top)
    FrameLayout top;
    @BindView(R.id.ll_bjkb)
    LinearLayout llBjkb;
    @BindView(R.id.ll_bxbd)
    LinearLayout llBxbd;
    @BindView(R.id.ll_xqbg)
    LinearLayout llXqbg;
    @BindView(R.id.tv_no_complete)
    TextView tvNoComplete;
    @BindView(R.id.tv_look_allpracitice)
    TextView tvLookAllpracitice;
    @BindView(R.id.mButton)
    TextView mButton;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_flower)
    TextView tv_flower;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.img_tj)
    LinearLayout img_tj;
    @BindView(R.id.ll_im)
    LinearLayout ll_im;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_imun_read)
    TextView tv_imun_read;
    @BindView(R.id.ll_temp)
    LinearLayout ll_temp;
    private IUnReadMessageObserver unReadMessageObserver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_ixue;
    }

    @Override
    protected void reloadingData() {

    }

    @Override
    protected void initView(View inflate) {
        mSwipeRefreshLayout = inflate.findViewById(R.id.mSwipeRefreshLayout);

        top = inflate.findViewById(R.id.top);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        unReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                if (tv_imun_read!=null&&getActivity()!=null&&((HomeActivity)getActivity()).tv_imun_read!=null){
                    if (i < 1) {
                        tv_imun_read.setVisibility(View.GONE);
                        ((HomeActivity)getActivity()).tv_imun_read.setVisibility(View.GONE);
                    } else if (i < 100) {
                        tv_imun_read.setVisibility(View.VISIBLE);
                        ((HomeActivity)getActivity()).tv_imun_read.setVisibility(View.VISIBLE);
                        tv_imun_read.setText(" " + i + " ");
                        ((HomeActivity)getActivity()).tv_imun_read.setText(" " + i + " ");
                    } else {
                        tv_imun_read.setVisibility(View.VISIBLE);
                        ((HomeActivity)getActivity()).tv_imun_read.setVisibility(View.VISIBLE);
                        tv_imun_read.setText("99+");
                        ((HomeActivity)getActivity()).tv_imun_read.setText("99+");
                    }
                }
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, Conversation.ConversationType.PRIVATE,Conversation.ConversationType.GROUP);//此处为会话类型为单聊、群组，还可根据具体需求新增其他会话类型
    }

    @Override
    public void onError(Throwable msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (unReadMessageObserver != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
            unReadMessageObserver = null;
        }
        super.onDestroyView();
    }

    public void initData() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (MyApplication.getApplication().getLoginBean() != null)
            if (MyApplication.getApplication().getLoginBean().getUser() != null) {
                ApiRepository.getInstance().getStudentInfo(getActivity(), getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<IBestHomeBean>() {
                    @Override
                    public void onSuccess(ResultModel<IBestHomeBean> response) {
                        if (response.getData()!=null){
                            MyApplication.getApplication().setApplyState(response.getData().getApplyState());
                            if (!"1".equals(response.getData().getApplyState())) {
                                rlNodata.setVisibility(View.VISIBLE);
                            } else {
                                rlNodata.setVisibility(View.GONE);
                                if (response.getData().getSchoolName() == null) {
                                    tvSchool.setText("");
                                } else {
                                    tvSchool.setText(response.getData().getSchoolName() + "");
                                }
                                tvClass.setText(response.getData().getTeamName() + "");
                                if (response.getData().getNewsNum() > 0) {
                                    vMessage.setVisibility(View.VISIBLE);
                                } else {
                                    vMessage.setVisibility(View.GONE);
                                }
                                tvNoComplete.setText("待完成:" + response.getData().getWaitNum());
                                if (response.getData().getPracticeList() != null &&
                                        response.getData().getPracticeList().size() > 0) {
                                    ll_nodata.setVisibility(View.GONE);
                                    ll_data.setVisibility(View.VISIBLE);
                                    initRecycler(response.getData().getPracticeList());
                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    ll_data.setVisibility(View.GONE);
                                    List<IBestHomeBean.PracticeListBean> mdata=new ArrayList<>();
                                    initRecycler(mdata);
                                }
                                tv_flower.setText("X" + response.getData().getSafflowerTotal());
                            }
                        }else {
                            rlNodata.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        ToastUtils.getIns().showMsg(""+errorModel.getErrorMsg());
                    }
                });
                ApiRepository.getInstance().imIsEnable(getLt(), new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> response) {

                        if ("1".equals(response.getData()+"")){
                            ll_im.setVisibility(View.GONE);
                            ll_temp.setVisibility(View.VISIBLE);
                        }else {
                            ll_im.setVisibility(View.VISIBLE);
                            ll_temp.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {

                        ll_im.setVisibility(View.GONE);
                        ll_temp.setVisibility(View.VISIBLE);
                    }
                });
            }

    }

    private void initRecycler(List<IBestHomeBean.PracticeListBean> practiceList) {
        int i = DpTools.dp2px(60);
        int sum = i * practiceList.size();
        mRecyclerView.getLayoutParams().height = sum;
        IBestHomeAdapter iBestHomeAdapter = new IBestHomeAdapter(practiceList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(iBestHomeAdapter);
    }

    @OnClick({R.id.fl_message, R.id.img_feedback, R.id.ll_bjkb, R.id.ll_bxbd
            , R.id.ll_xqbg, R.id.tv_look_allpracitice, R.id.mButton,R.id.img_tj,R.id.ll_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_im:
                //进入IM
                if (MyApplication.getApplication().getLoginBean()!=null
                        &&MyApplication.getApplication().getLoginBean().getUser()!=null){
                    if (ryBean!=null){
                        initRY();
                    }else {
                        getImToken();
                    }
                }else {
                    ToastUtils.getIns().showMsg("请先登录");
                    return;
                }
                break;
            case R.id.img_tj:
                startActivity(new Intent(getActivity(), RemainingClassHoursActivity.class));
                break;
            case R.id.fl_message:
                //消息中心
                startActivity(new Intent(getActivity(), IBestMessageListActivity.class));
                break;
            case R.id.img_feedback:
                //意见反馈
                Intent in = new Intent(getActivity(), KFActivity.class);
                in.putExtra("KFActivity_tag", 1);
                startActivity(in);
                break;
            case R.id.ll_bjkb:
                //班级课表
                startActivity(new Intent(getActivity(), ClassBookActivity.class));
                break;
            case R.id.ll_bxbd:
                startActivity(new Intent(getActivity(), MyRankActivity.class));
                //本学榜单
                break;
            case R.id.ll_xqbg:
                //学期报告
                startActivity(new Intent(getActivity(), MyAcademicReportActivity.class));
                break;

            case R.id.tv_look_allpracitice:
                startActivity(new Intent(getActivity(), MyAllPracticeActivity.class));

                break;
            case R.id.mButton:
                //根据classState进入不同的页面
                MessageReadNumBean messageReadNumBean = MyApplication.getApplication().getMessageReadNumBean();
                Intent intent = new Intent();
                if (messageReadNumBean == null) {
                    return;
                }
                if (messageReadNumBean.getClassState() == 1) {
                    intent.putExtra("tag", 1);
                    intent.setClass(getActivity(), MyClassActivity.class);
                } else if (messageReadNumBean.getClassState() == 2) {
                    intent.putExtra("tag", 2);
                    intent.setClass(getActivity(), MyClassActivity.class);
                } else {
                    intent.putExtra("tag", 0);
                    intent.setClass(getActivity(), MyClassInputCodeActivity.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
RYBean ryBean;
    private void initRY(){
        showLoading();
        RongIM.connect(ryBean.getRongCloudToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                startIm();
                Log.e("----->","=====>"+s);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {

                Log.e("----->","=====>"+connectionErrorCode);
                hideLoading();
                if (connectionErrorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST){
                    startIm();
                } else {
                    ryBean=null;
                    RongIM.getInstance().disconnect();
                    ToastUtils.getIns().showMsg(""+connectionErrorCode);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    private void startIm(){
        if (RongUserInfoManager.getInstance().getUserInfo(ryBean.getRongCloudUserId()) == null) {
            showLoading();

            ApiRepository.getInstance().getUserInfoByrongCloudUserId(getContext(), getLt(), RongIM.getInstance().getCurrentUserId(), new RetrofitCallback<RyUserInfo>() {
                @Override
                public void onSuccess(ResultModel<RyUserInfo> response) {
                    hideLoading();

                if (response.getData() == null) {
                    ToastUtils.getIns().showMsg("没有该学生Im信息");
                    return;
                }
                String portrait = response.getData().getMemberPortrait();
                UserInfo userInfo = new UserInfo(ryBean.getRongCloudUserId()
                        ,response.getData().getMemberName(),portrait == null ? null : Uri.parse(portrait));

                RongIM.getInstance().setCurrentUserInfo(userInfo);

                RongUserInfoManager.getInstance().setUserInfo(userInfo);

                    startRy();
                }

                @Override
                public void onFailed(ErrorModel errorModel) {
                    ToastUtils.getIns().showMsg(""+errorModel.getErrorMsg());
                    hideLoading();
                }
            });
        }else {
            startRy();
        }
    }

    private void startRy(){
        Map<String, Boolean> supportedConversation = new HashMap<>();
        supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
        supportedConversation.put(Conversation.ConversationType.GROUP.getName(), false);
        supportedConversation.put(Conversation.ConversationType.PUBLIC_SERVICE.getName(), false);
        supportedConversation.put(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), false);
        supportedConversation.put(Conversation.ConversationType.SYSTEM.getName(), false);
        RongIM.getInstance().startConversationList(getActivity(),supportedConversation);
    }

    private void getImToken(){
        ApiRepository.getInstance().getImToken(getActivity(), getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<RYBean>() {
            @Override
            public void onSuccess(ResultModel<RYBean> response) {
                if (response.getData()==null){
                    ToastUtils.getIns().showMsg("没有该学生Im信息");
                    return;
                }
                ryBean=response.getData();
                initRY();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                ToastUtils.getIns().showMsg(""+errorModel.getErrorMsg().trim());
            }
        });
    }
}
