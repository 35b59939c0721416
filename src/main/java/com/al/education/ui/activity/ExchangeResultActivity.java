/*
 * Confirms a successful code redemption. It shows the package name and lesson count passed in the
 * intent, then fetches the user's profile again and saves it. A successful fetch closes the
 * screen, while a failed one leaves it open with a toast. The button opens HomeActivity with
 * tag_code 1.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.LoginBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;

public class ExchangeResultActivity extends BaseMvpActivity {

    @Override
    public int getLayoutId() {
        return R.layout.acticity_exchange_result;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        findViewById(R.id.mButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag_code 1 is passed to HomeActivity; what it selects there is decided by
                // HomeActivity.
                Intent intent = new Intent(ExchangeResultActivity.this,HomeActivity.class);
                intent.putExtra("tag_code",1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("兑换成功");
        // The "" prefix makes both values plain strings before they are shown.
        String type = "" + getIntent().getStringExtra("levelName");
        String count = "" + getIntent().getStringExtra("curseNum");
        // The lesson unit is removed, so "10课时" is shown as "10".
        count = count.replace("课时", "");
        ((TextView) findViewById(R.id.tv_2)).setText(type);
        ((TextView) findViewById(R.id.tv_4)).setText(count);
        getUserInfo();
    }

    private void getUserInfo() {
        // With no logged-in user, nothing is fetched and the screen stays open.
        if (MyApplication.getApplication().getLoginBean() == null)
            return;
        if (MyApplication.getApplication().getLoginBean().getUser() == null)
            return;
        showLoading();
        ApiRepository.getInstance().getInfo(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<LoginBean.UserBean>() {
            @Override
            public void onSuccess(ResultModel<LoginBean.UserBean> resultModel) {
                hideLoading();
                try {
                    // The new user replaces the one held in memory only when data came back; the
                    // whole login bean is then saved as JSON under "UserInfo".
                    if (resultModel.getData() != null) MyApplication.getApplication().getLoginBean().setUser(resultModel.getData());
                    Gson gson = new Gson();
                    SPUtils.setParam(getApplication(), "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
                } catch (Exception e) {
                    ToastUtils.getIns().showMsg(e.getMessage());
                } finally {
                    // The screen closes after any successful response, even when saving fails and
                    // a toast shows the exception message.
                    finish();
                }
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                // On failure the screen stays open, so the user can still use the button.
                hideLoading();
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String string) {

    }
}
