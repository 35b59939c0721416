/*
 * Verifies the logged-in user with an SMS code sent to their current mobile before a new phone
 * number can be set. The code button calls sendCode with type 2 and, once the server accepts,
 * disables itself behind a 60 second countdown. The confirm button rejects an empty code, then
 * posts mobile, code and verifyType 2 to checkUserInfo. On success it opens NewPhoneInfoActivity
 * with the response data in the dense extra. The countdown timer is cancelled in onDestroy.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;

/**
 * 验证身份
 */
public class CheckIdInfoActivity extends BaseMvpActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.mButton)
    Button mButton;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("验证身份");
    }

    @Override
    public void onFailed(String msg) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the shown number follows the current
        // LoginBean.
        tvPhone.setText(MyApplication.getApplication().getLoginBean().getUser().getMobile());

    }

    private void saveInfo() {
        Gson gson = new Gson();
        SPUtils.setParam(MyApplication.getApplication(), "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
        finish();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_checkidinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_code, R.id.mButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                //发验证码
                getCode();
                break;
            case R.id.mButton:
                // Only an empty field is rejected here; the code itself is checked by the server
                // in checkId.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.getIns().showMsg("请输入验证码！");
                    return;
                }

                checkId();
                break;
        }
    }

    private void checkId() {
        RequestParams params = RequestParams.create();
        params.put("mobile", MyApplication.getApplication().getLoginBean().getUser().getMobile());
        params.put("code", etCode.getText().toString() + "");
        // Uses the same type value 2 that getCode passes to sendCode.
        params.put("verifyType", "2");
        showLoading();
        ApiRepository.getInstance().checkUserInfo(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                hideLoading();
                Intent intent = new Intent(CheckIdInfoActivity.this, NewPhoneInfoActivity.class);
                // The response data is forwarded as a string; a null payload becomes the text null
                // through concatenation.
                intent.putExtra("dense", model.getData() + "");
                startActivity(intent);
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    private void getCode() {
        showLoading();
        ApiRepository.getInstance().sendCode(getLt(),  MyApplication.getApplication().getLoginBean().getUser().getMobile() + "", "2", new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                // The button is disabled only after the server accepts the send; the failure
                // branch keeps it enabled.
                tvCode.setEnabled(false);
                hideLoading();
                countDownTime();
            }

            @Override
            public void onFailed(ErrorModel model) {
                tvCode.setEnabled(true);
                hideLoading();
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    CountDownTimer countDownTimer;

    /**
     * The timer is created once and reused, so each later send starts the same countdown again.
     */
    private void countDownTime() {
        if (countDownTimer == null) {
            // Counts down 60000 ms in 1000 ms ticks. With 42500 ms left, integer division shows
            // 42s. At the end the button is re-enabled and its original text restored.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tvCode.setEnabled(true);
                    tvCode.setText("获取验证码");
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so pending ticks do not update views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
