/*
 * Lets the user edit their remark name inside a group and send it to the API. The group id and
 * current name arrive as intent extras. The clear icon empties the field, and the button sends its
 * text along with the group id and the logged-in user's id. On success the screen closes; on
 * failure it stays open and shows the server's message.
 */
package com.al.education.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.RyPersonalInfo;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;

public class ChangeNicknameActivity extends BaseMvpActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.img_del)
    ImageView imgDel;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.mButton)
    Button mButton;

    String group_id;


    @Override
    public int getLayoutId() {
        return R.layout.acticity_nikename;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        group_id=getIntent().getStringExtra("GROUP_ID");
        String nikeName=getIntent().getStringExtra("NIKE_NAME");
        // A missing name extra becomes empty, so the field starts blank instead of being handed
        // null.
        if(nikeName==null)
            nikeName="";
        settitle("修改昵称");
        etName.setText(nikeName);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here, after super.onCreate, connects the annotated fields and the click handler
        // below.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_del, R.id.mButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_del:
                etName.setText("");
                break;
            case R.id.mButton:
                // The text is sent exactly as typed; nothing here rejects an empty or unchanged
                // name.
                updateNikename(etName.getText().toString());
                break;
        }
    }

    private void updateNikename(String meno) {

        // The loading indicator is hidden in both callbacks, so either outcome clears it.
        showLoading();
        RequestParams params = RequestParams.create();
        params.put("groupId", group_id);
        // memberId is the logged-in user's id turned into a string; groupId stays null if the
        // GROUP_ID extra was absent.
        params.put("memberId", "" + MyApplication.getApplication().getLoginBean().getUser().getId());
        params.put("memberRemark", meno);

        ApiRepository.getInstance().changeNikeName(getLt(), params, new RetrofitCallback<RyPersonalInfo>() {
            @Override
            public void onSuccess(ResultModel<RyPersonalInfo> model) {
                hideLoading();
                finish();

            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();

                // The activity stays open here, so the user can edit the name and send again.
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });

    }
}
