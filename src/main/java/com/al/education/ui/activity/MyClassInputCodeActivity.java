/*
 * Collects a six-character invite code, looks up the class it belongs to, and opens
 * MyClassActivity in tag 4 mode with that class. The button handler validates the text, and
 * getData sends the trimmed code. On a non-null result it starts MyClassActivity for result with
 * request code 9999. When that screen comes back with result code 9999 after a successful join
 * request, this screen finishes too, so the user returns past both.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.AddClassBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;

public class MyClassInputCodeActivity extends BaseMvpActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.acticity_myclass_input_code;
    }


    @Override
    public void initView() {
        findViewById(R.id.mButton).setOnClickListener(this);
        mEditText = findViewById(R.id.edt_inputcode);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("我的班级");
    }

    private EditText mEditText;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mButton:
                // The empty check uses the raw text. A field holding only "   " passes here, then
                // trims to length 0 and fails the next check.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtils.getIns().showMsg("请输入邀请码", 1);
                    return;
                }
                // The length check runs on the trimmed text, the same text the request sends, so
                // surrounding spaces do not count toward the six characters here.
                if (mEditText.getText().toString().trim().length() != 6) {
                    ToastUtils.getIns().showMsg("邀请码输入错误哦", 3);
                    return;
                }
                getData();
                break;
        }
    }

    private void getData() {
        showLoading();
        ApiRepository.getInstance().getTeam(this, getLt(),
                mEditText.getText().toString().trim(),
                new RetrofitCallback<AddClassBean>() {
                    @Override
                    public void onSuccess(ResultModel<AddClassBean> model) {
                        hideLoading();
                        // A successful call with no data means the code matched no class; the user
                        // stays here and can enter another code.
                        if (model.getData() == null) {
                            ToastUtils.getIns().showMsg("邀请码无效，请联系老师!", 5);
                            return;
                        }
                        Intent intent = new Intent(MyClassInputCodeActivity.this, MyClassActivity.class);
                        intent.putExtra("tag", 4);
                        intent.putExtra("classBean", model.getData());
                        // The request code 9999 is matched in onActivityResult.
                        startActivityForResult(intent, 9999);

                    }

                    @Override
                    public void onFailed(ErrorModel model) {
                        hideLoading();
                        ToastUtils.getIns().showMsg(model.getErrorMsg());
                    }
                });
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 9999. A back press from MyClassActivity returns RESULT_CANCELED,
        // so this screen stays open for another code.
        if (requestCode == 9999 && resultCode == 9999) {
            finish();
        }
    }
}
