/*
 * Shows a teacher's profile and lets the user start a private chat with that teacher. The teacher
 * passed in the intent under TEACHER_INFO sets the screen title. Each onResume fetches that
 * member's details through ApiRepository and fills the head image, name, school and phone views. A
 * tap on the send-message text opens a RongIM private conversation with the teacher's RongCloud
 * user id. ButterKnife binds the view fields in onCreate.
 */
package com.al.education.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.GroupInfoBean;
import com.al.education.bean.RyPersonalInfo;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ImPersonalInfoActivity extends BaseMvpActivity {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sendmessage)
    TextView tvSendmessage;
    /**
     * Read once in initView; getInfoData and onViewClicked both use it, so they depend on initView
     * having run first.
     */
    GroupInfoBean.RongCloudTeacherListBean bean;

    @Override
    public void initView() {
        bean = (GroupInfoBean.RongCloudTeacherListBean) getIntent().getSerializableExtra("TEACHER_INFO");
        settitle(bean.getMemberName());
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the profile each time the screen comes
        // back to the foreground.
        getInfoData();
    }

    private void getInfoData() {
        ApiRepository.getInstance().getRyPersonalInfo(this, getLt(), bean.getMemberId() + ""
                , new RetrofitCallback<RyPersonalInfo>() {
                    @Override
                    public void onSuccess(ResultModel<RyPersonalInfo> model) {
                        // A null anywhere in the response, such as a missing data object, ends the
                        // block at the first failing call and leaves the remaining views as they
                        // were.
                        try {
                            GlideUtils.getIns().loadImgCirle(imgHead, model.getData().getMemberPortrait());
                            tvName.setText(model.getData().getMemberName());
                            tvSchool.setText(model.getData().getSchoolName());
                            tvPhone.setText(model.getData().getTelephone());
                        } catch (NullPointerException e) {

                        }
                    }

                    @Override
                    public void onFailed(ErrorModel model) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and attaches the tv_sendmessage click handler.
        ButterKnife.bind(this);

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_im_personal_info;
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @OnClick({R.id.tv_sendmessage})
    public void onViewClicked() {
        Bundle btundle = new Bundle();
        // The bundle carries the target id as a string plus type 0; the same id is also passed
        // directly as the conversation target, with the member name as its title.
        btundle.putString("targetId", bean.getRongCloudUserId() + "");
        btundle.putInt("type", 0);
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, bean.getRongCloudUserId(),
                bean.getMemberName(), btundle);
    }
}
