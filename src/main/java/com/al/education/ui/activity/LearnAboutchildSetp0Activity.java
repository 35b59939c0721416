/*
 * Binds a phone number to a WeChat-based login before the child setup steps. On start it moves
 * ahead to LearnAboutchildSetp1Activity when the stored user already has a mobile number.
 * Otherwise the user requests an SMS code, and sendCodeSucess then runs a 60 second countdown on
 * the code button. The user then submits phone and code, and bindPhone attaches them to the WeChat
 * unionid and saves the returned user into the login bean and the UserInfo preference. If the
 * server asks for confirmation, a dialog's sure callback completes the link with bindUser. Back
 * clears the saved WeChat code and user info and opens StartActivity.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.bean.LoginBean;
import com.al.education.mvp.presenter.LearnAboutPresenter;
import com.al.education.mvp.view.ILearnAboutSetp1View;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.SPUtils;
import com.al.education.widget.BindPhoneDialog;
import com.google.gson.Gson;

import java.util.regex.Pattern;

/**
 * The presenter built in getPresenter is reached through mPresenter and reports back through the
 * ILearnAboutSetp1View callbacks below.
 */
public class LearnAboutchildSetp0Activity extends BaseMvpActivity<LearnAboutPresenter> implements ILearnAboutSetp1View, View.OnClickListener, BindPhoneDialog.ButtonClick {

    @Override
    protected LearnAboutPresenter getPresenter() {
        return new LearnAboutPresenter(this);
    }

    EditText et_phone;
    EditText et_code;
    Button bt_getcode;
    BindPhoneDialog commonDialog;

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        findViewById(R.id.mButton).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_getcode = (Button) findViewById(R.id.bt_getcode);
        bt_getcode.setOnClickListener(this);
        // The dialog's confirm button calls sure() on this activity through setOnClick.
        commonDialog = new BindPhoneDialog(this, "请确定!", "是否是您的手机号?");
        commonDialog.setOnClick(this);
    }

    @Override
    public void initData() {
        isJump();
    }

    /**
     * Any missing piece (no login bean, no user, or an empty mobile) keeps the user on this
     * screen; only a user with a mobile number is sent on.
     */
    private void isJump() {
        if (MyApplication.getApplication().getLoginBean() == null
                || MyApplication.getApplication().getLoginBean().getUser() == null
                || TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getMobile()))
            return;
        else
            startActivity(new Intent(this, LearnAboutchildSetp1Activity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learnstep0;
    }

    @Override
    public void onError(Throwable msg) {
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButton:
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submitting checks only that the fields are filled; the isMobile pattern is
                // applied just when a code is requested.
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // bindPhone needs the WeChat unionid, so without WeChat data the request is never
                // made.
                if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getWechat() == null) {
                    Toast.makeText(this, "没有获取到微信信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiRepository.getInstance().bindPhone(getLt(), et_phone.getText().toString().trim(), et_code.getText().toString().trim()
                        , MyApplication.getApplication().getLoginBean().getWechat().getUnionid() + ""
                        , new RetrofitCallback<LoginBean.UserBean>() {
                            @Override
                            public void onSuccess(ResultModel<LoginBean.UserBean> model) {
                                Gson gson = new Gson();
                                // Replaces the user in the shared login bean and stores the whole
                                // bean as JSON under UserInfo.
                                MyApplication.getApplication().getLoginBean().setUser(model.getData());
                                SPUtils.setParam(LearnAboutchildSetp0Activity.this, "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
                                // When isConfirm is true, moving on waits for the user to confirm
                                // in the dialog; when false, step 1 opens at once.
                                if (model.getData().isConfirm())
                                    commonDialog.showDialog();
                                else {
                                    Log.e("++++++>>>==", "3");
                                    startActivity(new Intent(LearnAboutchildSetp0Activity.this, LearnAboutchildSetp1Activity.class));
                                }
                            }

                            @Override
                            public void onFailed(ErrorModel model) {
                                Toast.makeText(LearnAboutchildSetp0Activity.this, "" + model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.bt_getcode:
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isMobile(et_phone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.sendCode(et_phone.getText().toString().trim());
                break;
        }

    }

    /**
     * Pattern.matches must match the whole string: "13912345678" passes, while "1391234567" (10
     * digits) and "23912345678" (wrong first digit) fail.
     */
    public boolean isMobile(String number) {
        // 11 digits, the first one being 1
        String num = "[1][0-9]{10}";
        return Pattern.matches(num, number);
    }

    @Override
    public void checkPhoneResult() {
        // Sends a code for the current phone text, the same call the code button makes directly.
        mPresenter.sendCode(et_phone.getText().toString().trim());
    }

    @Override
    public void updateSucess() {
        startActivity(new Intent(this, LearnAboutchildSetp2Activity.class));
    }

    @Override
    public void sendCodeSucess() {
        // Counts 60000 ms in 1000 ms ticks and shows whole seconds by integer division, so 42700
        // ms remaining shows "42s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                bt_getcode.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                bt_getcode.setText("重新获取");
                bt_getcode.setEnabled(true);
            }
        }.start();
        // Disabled right after the timer starts, so no further request or timer can begin until
        // onFinish enables the button again.
        bt_getcode.setEnabled(false);
    }

    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching bt_getcode after the activity is gone; null
        // means no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Empties the stored WeChat code and user info before going back to StartActivity.
            SPUtils.setParam(this, "WX_CODE", "");
            SPUtils.setParam(this, "UserInfo", "");
            startActivity(new Intent(this, StartActivity.class));
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sure() {
        // Same guard as on submit: without WeChat data there is no unionid to send.
        if (MyApplication.getApplication().getLoginBean() == null || MyApplication.getApplication().getLoginBean().getWechat() == null)
            return;
        // Reads phone and code from the fields again and sends them with the unionid. On success
        // the user is stored the same way as after bindPhone, and step 1 opens.
        ApiRepository.getInstance().bindUser(getLt(), et_phone.getText().toString().trim()
                , et_code.getText().toString().trim()
                , MyApplication.getApplication().getLoginBean().getWechat().getUnionid()
                , new RetrofitCallback<LoginBean.UserBean>() {
                    @Override
                    public void onSuccess(ResultModel<LoginBean.UserBean> model) {
                        Gson gson = new Gson();
                        MyApplication.getApplication().getLoginBean().setUser(model.getData());
                        SPUtils.setParam(LearnAboutchildSetp0Activity.this, "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
                        Log.e("++++++>>>==", "4");
                        startActivity(new Intent(LearnAboutchildSetp0Activity.this, LearnAboutchildSetp1Activity.class));
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        Toast.makeText(LearnAboutchildSetp0Activity.this, "" + model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
