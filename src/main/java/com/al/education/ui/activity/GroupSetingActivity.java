/*
 * Shows the settings screen for one group chat, identified by the "groupId" intent extra. Two
 * switches mirror and change the chat's do-not-disturb and pinned state through RongIM. A server
 * request fills two member grids, the group name, the notice and the current user's nickname.
 * onResume reads the switch states back from RongIM and refetches the group info, so the screen is
 * rebuilt each time it returns to the foreground. The fetched teacher list is kept in
 * teacherInfoList for the teacher list screen, and the nickname row passes the shown nickname on
 * to the rename screen.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.GroupInfoBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.adapter.GroupSetingAdapter;
import com.al.education.ui.adapter.GroupSetingTeacherAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:群组设置
 */
public class GroupSetingActivity extends BaseMvpActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.tv_teachernum)
    TextView tvTeachernum;
    @BindView(R.id.tv_groupname)
    TextView tvGroupname;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.tv_nikename)
    TextView tvNikename;
    @BindView(R.id.rl_serchmessage)
    RelativeLayout rlSerchmessage;
    @BindView(R.id.st_nomessage)
    Switch stNomessage;
    @BindView(R.id.st_topmessage)
    Switch stTopmessage;
    @BindView(R.id.rl_grouptecher)
    RelativeLayout rlGrouptecher;
    /**
     * Null until getInfoData succeeds, so tapping the teacher row before that passes null as the
     * extra.
     */
    public List<GroupInfoBean.RongCloudTeacherListBean> teacherInfoList;

    @Override
    public void initView() {
        settitle("群设置");
        // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY, and the null callback drops the
        // result. getMessageStatus calls setChecked after this listener is attached, so a state
        // change it makes fires this listener and sends the same status back.
        stNomessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("groupId"),
                        isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                        null);
            }
        });
        // Pins or unpins the group conversation to match the switch. It is also fired when
        // getMessageStatus changes the checked state.
        stTopmessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, getIntent().getStringExtra("groupId"), isChecked, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_gp_set;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers declared in this class to the inflated
        // views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are asynchronous, so the switches and the member data may be filled in
        // either order.
        getMessageStatus();
        getInfoData();
    }

    /**
     * Sends the group id and the logged-in user's id, turned into a string, to the settings
     * endpoint. On success it builds the screen from the result and stores the teacher list.
     */
    private void getInfoData() {
        ApiRepository.getInstance().getSettingGroupInfo(this, getLt(), getIntent().getStringExtra("groupId"),
                MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<GroupInfoBean>() {
                    @Override
                    public void onSuccess(ResultModel<GroupInfoBean> resultModel) {
                        // A NullPointerException from missing data stops the update part way and
                        // is ignored. teacherInfoList is assigned only after initRecycle
                        // completes.
                        try {
                            initRecycle(resultModel.getData());
                            teacherInfoList=resultModel.getData().getRongCloudTeacherList();
                        } catch (NullPointerException e) {

                        }

                    }

                    // A failure leaves all views and teacherInfoList as they were.
                    @Override
                    public void onFailed(ErrorModel errorModel) {

                    }
                });
    }


    /**
     * Fills the student grid and the teacher grid, each with five columns. It then sets the
     * teacher count, group name, notice and the current user's nickname from the same data.
     */
    private void initRecycle(GroupInfoBean data) {

        // After the normal measure, height is capped by summing the heights and vertical margins
        // of the items at positions 0, 3, 6 and so on, stopping once the sum reaches the measured
        // height. For example, 12 items each 100px tall with no margins and a measured height of
        // 500 gives 0, 3, 6, 9, so 400, and the final height is min(500, 400) = 400.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = mRecyclerView.getMeasuredWidth();
                int measuredHeight = mRecyclerView.getMeasuredHeight();
                int count = state.getItemCount();
                int viewHeight = 0;
                // Every position is fetched from the recycler and returned to it, including the
                // ones that are skipped.
                for (int i = 0; i < count; i++) {
                    View itemView = recycler.getViewForPosition(i);
                    if (itemView != null) {
                        if (viewHeight >= measuredHeight || i % 3 != 0) {
                            // 高度已达到 RecyclerView 的高度，或不是每三个中的第一个时，不参与测量
                            recycler.recycleView(itemView);
                            continue;
                        }
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                        // Child specs come from the parent specs minus the layout manager's
                        // padding and the item's own layout width and height.
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                        itemView.measure(childWidthSpec, childHeightSpec);
                        viewHeight += itemView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                        recycler.recycleView(itemView);
                    }
                }
                // Never taller than the normal measure. With no items, viewHeight stays 0 and the
                // height becomes 0.
                measuredHeight = Math.min(measuredHeight, viewHeight);
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        };

        // Shows the teacher count with the "人" suffix.
        tvTeachernum.setText(data.getRongCloudTeacherList().size() + "人");

        mRecyclerView.setLayoutManager(layoutManager);
        GroupSetingAdapter adapter = new GroupSetingAdapter(this, data.getRongCloudStudentList());
        mRecyclerView.setAdapter(adapter);

        // Same capped measuring rule as above, applied to the teacher grid in mRecyclerView2.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 5) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = mRecyclerView2.getMeasuredWidth();
                int measuredHeight = mRecyclerView2.getMeasuredHeight();
                int count = state.getItemCount();
                int viewHeight = 0;
                for (int i = 0; i < count; i++) {
                    View itemView = recycler.getViewForPosition(i);
                    if (itemView != null) {
                        if (viewHeight >= measuredHeight || i % 3 != 0) {
                            // 高度已达到 RecyclerView 的高度，或不是每三个中的第一个时，不参与测量
                            recycler.recycleView(itemView);
                            continue;
                        }
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                        itemView.measure(childWidthSpec, childHeightSpec);
                        viewHeight += itemView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                        recycler.recycleView(itemView);
                    }
                }
                measuredHeight = Math.min(measuredHeight, viewHeight);
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        };
        mRecyclerView2.setLayoutManager(layoutManager2);
        GroupSetingTeacherAdapter adapterTeacher = new GroupSetingTeacherAdapter(this, data.getRongCloudTeacherList());
        mRecyclerView2.setAdapter(adapterTeacher);


        // Concatenating with "" shows the text "null" when the name or notice is null.
        tvGroupname.setText("" + data.getGroupName());
        tvGg.setText("" + data.getGroupNotice());
        // Cleared first, so the field stays empty when the current user is in neither list.
        tvNikename.setText("");
        // Matches the current RongIM user id against each student's RongCloud id and prefers the
        // member remark over the member name. The teacher loop below runs afterwards, so a match
        // there overwrites the student result.
        for (int i = 0; i < data.getRongCloudStudentList().size(); i++) {
            if (RongIM.getInstance().getCurrentUserId().equals(data.getRongCloudStudentList().get(i).getRongCloudUserId())) {
                if (data.getRongCloudStudentList().get(i).getMemberRemark() != null) {
                    tvNikename.setText(data.getRongCloudStudentList().get(i).getMemberRemark());
                } else {
                    tvNikename.setText(data.getRongCloudStudentList().get(i).getMemberName());
                }

                break;
            }
        }
        //老师标记
        for (int i = 0; i < data.getRongCloudTeacherList().size(); i++) {
            if (RongIM.getInstance().getCurrentUserId().equals(data.getRongCloudTeacherList().get(i).getRongCloudUserId())) {
                if (data.getRongCloudTeacherList().get(i).getMemberRemark() != null) {
                    tvNikename.setText(data.getRongCloudTeacherList().get(i).getMemberRemark());
                } else {
                    tvNikename.setText(data.getRongCloudTeacherList().get(i).getMemberName());
                }

                break;
            }
        }
    }


    /**
     * Runs two independent asynchronous RongIM queries, one for the notification status and one
     * for the pinned state. Each sets its switch only on success.
     */
    private void getMessageStatus() {
        //判断是否是免打扰
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("groupId"), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // A status value of 0 checks the switch and any other value unchecks it.
                if (conversationNotificationStatus.getValue() == 0) {
                    //消息免打扰
                    stNomessage.setChecked(true);
                } else {
                    stNomessage.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        //判断是否置顶
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, getIntent().getStringExtra("groupId"), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation.isTop()) {
                    //置顶
                    stTopmessage.setChecked(true);
                } else {
                    stTopmessage.setChecked(false);
                }
            }

            // A query error leaves the pinned switch unchanged.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * The search row opens SearchMessageActivity with the group id under "GROUP_ID" and forwards
     * the incoming "title". The teacher row sends teacherInfoList under "MY_TEACHER_INFO", the key
     * GroupTeacherActivity reads.
     */
    @OnClick({R.id.rl_serchmessage, R.id.rl_grouptecher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_serchmessage:
                Intent intent = new Intent(this, SearchMessageActivity.class);
                intent.putExtra("GROUP_ID", getIntent().getStringExtra("groupId"));
                intent.putExtra("title", getIntent().getStringExtra("title"));
                startActivity(intent);
                break;
            case R.id.rl_grouptecher:
                Intent intent1=new Intent(this,GroupTeacherActivity.class);
                intent1.putExtra("MY_TEACHER_INFO", (Serializable) teacherInfoList);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Passes the group id and the nickname text currently on screen, which may be empty, to the
     * rename screen.
     */
    @OnClick(R.id.rl_nikename)
    public void onViewClicked() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("GROUP_ID", getIntent().getStringExtra("groupId"));
        intent.putExtra("NIKE_NAME", tvNikename.getText().toString());
        startActivity(intent);
    }
}
