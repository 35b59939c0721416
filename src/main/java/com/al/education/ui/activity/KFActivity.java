/*
 * Collects free-text feedback and sends it to one of two endpoints. The caller picks the endpoint
 * with an int extra under KFActivity_tag. I_XUE_FEEDBACK posts through ApiRepository.opinion, and
 * any other value, including the default 0 when the extra is missing, posts through userFeedback.
 * A text watcher keeps a character counter in step with the input, and the submit button rejects
 * blank text. A successful send shows a thank-you toast and closes the screen, while a failure
 * shows the server's error message. Both sends read the logged-in user's id from MyApplication.
 */
package com.al.education.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class KFActivity extends BaseMvpActivity implements View.OnClickListener {
    public static final int I_XUE_FEEDBACK = 1;
    public static final int BABYTALK_FEEDBACK = 2;
    public static final String KFActivity_tag = "KFActivity_tag";
    EditText et_detail;
    TextView tv;
    /**
     * Defaults to 0, which onClick treats like BABYTALK_FEEDBACK because only I_XUE_FEEDBACK is
     * checked.
     */
    private int feedBackTag = 0;

    @Override
    public void initView() {
        et_detail = (EditText) findViewById(R.id.et_detail);
        tv = (TextView) findViewById(R.id.tv);
        findViewById(R.id.mButton).setOnClickListener(this);
        feedBackTag = getIntent().getIntExtra(KFActivity_tag, 0);
        et_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, so 37 characters gives "37/200"; the watcher
                // itself does not limit the input.
                tv.setText(s.length() + "/200");
            }
        });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("意见反馈");
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_kf;
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mButton) {
            // Together with the trimmed check below, empty input and input of only spaces such as
            // "   " both stop here with a toast, and nothing is sent.
            if (TextUtils.isEmpty(et_detail.getText().toString())) {
                Toast.makeText(this, "请输入内容！！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(et_detail.getText().toString().trim())) {
                Toast.makeText(this, "请输入内容！！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (feedBackTag == I_XUE_FEEDBACK) {
                iXueFeedBack();
            } else {
                babyTalkFeedBack();
            }
        }
    }

    private void babyTalkFeedBack() {
        // Both callbacks hide the loading indicator, so every finished request ends with
        // hideLoading.
        showLoading();
        RequestParams params = RequestParams.create();
        // The user id goes inside the params here, whereas iXueFeedBack passes it as a separate
        // string argument.
        params.put("userId", MyApplication.getApplication().getLoginBean().getUser().getId());
        params.put("feedbackContent", et_detail.getText().toString());
        ApiRepository.getInstance().userFeedback(getLt(), params, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                ToastUtils.getIns().showMsg("感谢您的反馈", Toast.LENGTH_LONG);
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                ToastUtils.getIns().showMsg(model.getErrorMsg());
            }
        });
    }

    private void iXueFeedBack() {
        showLoading();
        // Sends the untrimmed text as newsContent, so leading and trailing spaces that passed the
        // blank check are kept.
        ApiRepository.getInstance().opinion(this, getLt(), MyApplication.getApplication().getLoginBean().getUser().getId() + ""
                , RequestParams.create()
                        .put("newsContent", et_detail.getText().toString())
                , new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(ResultModel<String> model) {
                        ToastUtils.getIns().showMsg("感谢您的反馈", Toast.LENGTH_LONG);
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        hideLoading();
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                    }
                });
    }
}
