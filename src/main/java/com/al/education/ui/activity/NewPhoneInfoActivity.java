/*
 * Screen that binds a new mobile number to the logged-in user through an SMS code. initView reads
 * the dense extra from the launching intent, and that value is passed along to the bind request.
 * Tapping tv_code requests a code for the typed number; on success it disables that control and
 * starts a 60-second countdown on it. Tapping mButton submits the code and number; on success it
 * writes the number into the cached login user and closes the screen. The timer is created once,
 * restarted on each later code request and cancelled in onDestroy.
 */
package com.al.education.ui.activity;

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

public class NewPhoneInfoActivity extends BaseMvpActivity {

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.mButton)
    Button mButton;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Created lazily by countDownTime and reused afterwards. It is still null if no code was ever
     * sent, hence the check in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Sent unchanged with bindNewPhone. It becomes null after initView if the launching intent
     * lacks the dense extra.
     */
    String dense = "";

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void initView() {
        dense = getIntent().getStringExtra("dense");
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("验证身份");
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_newphoneinfo;
    }

    /**
     * No presenter; both requests go straight through ApiRepository.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler. The views must already
        // exist in the window by this point, or binding throws.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, whose callbacks would otherwise update tvCode after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.mButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Only emptiness is checked here; no format check is done on the number.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.getIns().showMsg("请输入您的手机号！");
                } else {
                    getCode();
                }
                break;
            case R.id.mButton:
                // Only the code field is checked before submitting.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.getIns().showMsg("请输入验证码！");
                } else {
                    bindNewPhone();
                }

                break;
        }
    }

    /**
     * 绑定新号
     */
    private void bindNewPhone() {
        // Sends code, mobile and verifyType 2 together with getLt() and dense. The value 2 matches
        // the type that getCode passes to sendCode.
        showLoading();
        RequestParams params = RequestParams.create();
        params.put("code", "" + etCode.getText().toString());
        params.put("mobile", "" + etPhone.getText().toString());
        params.put("verifyType", "2");
        ApiRepository.getInstance().bindNewPhone(this, getLt(), dense, params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> t) {
                hideLoading();
                ToastUtils.getIns().showMsg("绑定成功");
                // Keeps the cached login user's mobile in step with the number that was just
                // bound.
                MyApplication.getApplication().getLoginBean().getUser().setMobile(etPhone.getText().toString());
                finish();
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Requests a code for the typed number with type 2, the same value bindNewPhone later
        // sends as verifyType.
        showLoading();
        ApiRepository.getInstance().sendCode(getLt(), "" + etPhone.getText().toString(), "2", new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> t) {
                // Disabled only on success, so no second request can start while the countdown
                // runs; onFinish enables it again.
                tvCode.setEnabled(false);
                hideLoading();
                countDownTime();
            }

            @Override
            public void onFailed(ErrorModel error) {
                tvCode.setEnabled(true);
                hideLoading();
                ToastUtils.getIns().showMsg(error.getErrorMsg());

            }
        });

    }

    private void countDownTime() {

        if (countDownTimer == null) {
            // Runs 60000 ms in 1000 ms steps. Integer division truncates, so 59999 ms remaining
            // shows 59s. onFinish restores the original label.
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
        // Runs on each successful code request; calling start on an existing timer restarts the
        // countdown from 60 seconds.
        countDownTimer.start();
    }
}
