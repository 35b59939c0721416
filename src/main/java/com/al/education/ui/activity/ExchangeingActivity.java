/*
 * Redeems an exchange code for the product given by the skuId extra. initData shows a teacher's
 * WeChat number, read from JSON in preferences; a long press on it copies the number. The button
 * runs exchangeCode, which checks the code and the referrer phone first and then sends the request
 * with the current user id. Success opens ExchangeResultActivity and failure opens
 * ExchangeErrorActivity, and this screen stays open under both.
 */
package com.al.education.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.ExchangeCodeBean;
import com.al.education.bean.TeacherBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 兑换码兑换中
 */
public class ExchangeingActivity extends BaseMvpActivity implements View.OnClickListener {

    private EditText et_code;
    private EditText et_phone;
    private EditText et_name;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_exchange;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        findViewById(R.id.mButton).setOnClickListener(this);
        et_code = findViewById(R.id.et_code);
        et_phone = findViewById(R.id.et_phone);
        et_name = findViewById(R.id.et_name);
        // Product id for the exchange, sent as "skuId"; it is 0 when the extra is missing.
        skuId = getIntent().getIntExtra("skuId", 0);
        tv_wx = findViewById(R.id.tv_wx);
    }

    TextView tv_wx;

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("兑换码");

        String wx = (String) SPUtils.getParam(this, "WXINDEX_BEAN", "");
        Gson gson = new Gson();
        // The WeChat label is filled only when a teacher bean could be read.
        TeacherBean teacherBean = gson.fromJson(wx, TeacherBean.class);
        if (teacherBean != null)
            tv_wx.setText("“" + teacherBean.getWechatNumber() + "”");
        tv_wx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no teacher bean nothing is copied.
                if (teacherBean == null) {
                    return false;
                }
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(teacherBean.getWechatNumber());
                Toast.makeText(ExchangeingActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                // Returning false leaves the long press unconsumed, so other handlers on the view
                // still run.
                return false;
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String string) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mButton:
                exchangeCode();
                break;
        }
    }

    public boolean isMobile(String mobile) {

        // matches() needs the whole string to fit, so only exactly 11 digits pass: "13812345678"
        // passes, while "+8613812345678" and "12812345678" fail.
        Pattern p = Pattern.compile("[1][365789][0-9]{9}");

        // "[1]"代表第1位为数字1，"[365789]"代表第二位可以为3、6、5、7、8、9，"[0-9]{9}"代表后面是可以是0～9的数字，有9位。

        Matcher m = p.matcher(mobile);

        return m.matches();

    }

    /**
     * Product id read in initView from the "skuId" extra.
     */
    int skuId = 0;

    /**
     * 兑换
     */
    private void exchangeCode() {
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            Toast.makeText(ExchangeingActivity.this, "还没输入兑换码哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed code must be exactly 12 characters, so " ABCDEF123456 " passes and an
        // 11-character code fails.
        if (et_code.getText().toString().trim().length() != 12) {
            Toast.makeText(ExchangeingActivity.this, "兑换码长度不对！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            Toast.makeText(ExchangeingActivity.this, "请输入推荐人电话号码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The referrer phone is required and must pass isMobile; the referrer name is sent as
        // typed and may be empty.
        if (!isMobile(et_phone.getText().toString().trim())) {
            Toast.makeText(ExchangeingActivity.this, "请输入正确的电话号码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both callbacks hide the loading view again.
        showLoading();
        RequestParams params = RequestParams.create()
                .put("skuId", skuId)
                .put("userId", MyApplication.getApplication().getLoginBean().getUser().getId())
                .put("code", et_code.getText().toString().trim());
        params.put("recomPhone",et_phone.getText().toString().trim());
        params.put("recomUser",et_name.getText().toString().trim());
        // The address id arrives under the extra key "adrressId" and is sent only when it is
        // non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("adrressId"))) {
            params.put("addressId", getIntent().getStringExtra("adrressId"));
        }

        ApiRepository.getInstance().exchangeCode(getLt(), params, new RetrofitCallback<ExchangeCodeBean>() {
            @Override
            public void onSuccess(ResultModel<ExchangeCodeBean> resultModel) {
                hideLoading();
                // The result screen gets the redeemed package and its lessons, and this screen stays open underneath.
                Intent intent = new Intent(ExchangeingActivity.this, ExchangeResultActivity.class);
                // When data is null the result screen opens without extras.
                if (resultModel.getData() != null) {
                    intent.putExtra("levelName", resultModel.getData().getLevelName());
                    intent.putExtra("curseNum", resultModel.getData().getCurseNum());
                }
                startActivity(intent);
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                hideLoading();
                Intent intent = new Intent(ExchangeingActivity.this, ExchangeErrorActivity.class);
                intent.putExtra("error_msg", "" + errorModel.getErrorMsg());
                // The error code is passed on so that ExchangeErrorActivity can hide its button
                // when the code is -2.
                intent.putExtra("code",errorModel.getErrorCode());
                startActivity(intent);
            }
        });

    }
}
