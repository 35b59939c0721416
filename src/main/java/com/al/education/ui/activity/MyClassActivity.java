/*
 * Shows either the class the logged-in user already belongs to or a class found by invite code,
 * and lets the user ask to join the latter. initView reads the "tag" extra and picks a mode. In
 * tags 1 and 2 the button is hidden and getData loads the user's current class from the server. In
 * tag 4 the button is shown and the four fields are filled from an AddClassBean passed in the
 * intent, which is kept in bean. Pressing the button runs bindClass, which sends the user id and
 * the bean's team id, then returns result code 9999 and closes.
 */
package com.al.education.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.AddClassBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;

public class MyClassActivity extends BaseMvpActivity implements View.OnClickListener {
    private TextView tv_school, tv_class, tv_teacher, tv_phone;
    private Button mButton;
    /**
     * Only values 1, 2 and 4 change anything; any other value leaves the fields empty and the
     * button as the layout declares it.
     */
    private int tag = 0;

    @Override
    public void initView() {
        tag = getIntent().getIntExtra("tag", 1);
        tv_school = findViewById(R.id.tv_school);
        tv_class = findViewById(R.id.tv_class);
        tv_teacher = findViewById(R.id.tv_teacher);
        tv_phone = findViewById(R.id.tv_phone);
        mButton = findViewById(R.id.mButton);
        mButton.setOnClickListener(this);
        // The value read here is the one the switch uses. With no "tag" extra it is 0, which
        // matches no case, so nothing is loaded.
        tag = getIntent().getIntExtra("tag", 0);
        switch (tag) {
            case 1:
            case 2:
                mButton.setVisibility(View.GONE);
                getData();
                break;
            case 4:
                mButton.setVisibility(View.VISIBLE);
                // This is the only place bean is set, so bindClass can proceed only after arriving
                // with tag 4 and a non-null classBean extra.
                bean = (AddClassBean) getIntent().getSerializableExtra("classBean");
                if (bean == null) {
                    return;
                }
                // Appending "" turns a null getter result into the text "null" rather than passing
                // null to setText.
                tv_class.setText(bean.getTeam_name() + "");
                tv_school.setText(bean.getSchool_name() + "");
                tv_teacher.setText(bean.getTeacher_name() + "");
                tv_phone.setText(bean.getTelephone() + "");
                break;
        }
    }

    /**
     * Fills the same four fields as tag 4 but never sets bean; the button that would need bean is
     * hidden in this mode.
     */
    private void getData() {
        showLoading();
        ApiRepository.getInstance().getTeamByUserId(this, getLt(),
                String.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()),
                new RetrofitCallback<AddClassBean>() {
                    @Override
                    public void onSuccess(ResultModel<AddClassBean> model) {
                        hideLoading();
                        // A null payload leaves the fields empty and keeps the screen open; only
                        // onFailed closes it.
                        if (model.getData() == null) {
                            return;
                        }
                        tv_class.setText(model.getData().getTeam_name() + "");
                        tv_school.setText(model.getData().getSchool_name() + "");
                        tv_teacher.setText(model.getData().getTeacher_name() + "");
                        tv_phone.setText(model.getData().getTelephone() + "");
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        hideLoading();
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                        // On failure the screen closes, because it has nothing to show.
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("资料修改");
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_myclass;
    }


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.test:
                Toast.makeText(this, BuildConfig.BASE_URL, Toast.LENGTH_SHORT).show();
                break;
            case R.id.mButton:
                bindClass();
                break;
        }
    }

    /**
     * The class the user asks to join; it stays null unless the screen was entered with tag 4 and
     * a classBean extra.
     */
    private AddClassBean bean;

    private void bindClass() {
        // Catches the case where tag 4 arrived without a classBean extra.
        if (bean == null) {
            ToastUtils.getIns().showMsg("没获取到班级信息!");
            return;
        }
        showLoading();
        ApiRepository.getInstance().bindTeam(this, getLt(),
                String.valueOf(MyApplication.getApplication().getLoginBean().getUser().getId()),
                String.valueOf(bean.getTeamId()),
                new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> model) {
                        hideLoading();
                        // 9999 is the result code that MyClassInputCodeActivity checks, together
                        // with its request code 9999, to finish itself as well.
                        setResult(9999);
                        ToastUtils.getIns().showMsg("已提交申请，等待审核中");
                        finish();
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        hideLoading();
                        // On failure the screen stays open so the user can press the button again.
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                    }
                });
    }
}
