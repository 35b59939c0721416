/*
 * Shows why a code redemption failed. It shows the error message passed in the intent, and its
 * button closes the screen. The button is hidden when the passed error code is -2.
 */
package com.al.education.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.utils.BarUtils;

public class ExchangeErrorActivity extends BaseMvpActivity {

    private Button mButton;
    int code=0;

    @Override
    public int getLayoutId() {
        return R.layout.acticity_exchange_error;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        TextView tv_retry = findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("error_msg"))) {
            // The message replaces the layout's default tip only when it is non-empty.
            tv_retry.setText("" + getIntent().getStringExtra("error_msg"));
        }
        mButton = findViewById(R.id.mButton);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The code is the server error code that ExchangeingActivity passes; it defaults to 0 when
        // absent.
        code=getIntent().getIntExtra("code",0);
        // For code -2 the close button is hidden, so the user leaves another way.
        if (code==-2){
            mButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("兑换提示");
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String string) {

    }
}
