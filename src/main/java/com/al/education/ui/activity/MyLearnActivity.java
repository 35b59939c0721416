/*
 * Shows the logged-in user's course level and lets them change it through a ChangeLevelPopuWindow.
 * The text comes from currentCourseLevel "0", "1" or "2" when present; otherwise isKnow26Char maps
 * 2 to Level0, 1 to Level1, and anything else to the unfinished label. When the popup reports a
 * choice through onMyClick, the choice is sent as isKnow26Char with the user id to
 * updateUserLearn. On success the returned value is stored locally, the text is refreshed and the
 * activity closes. The change button is hidden while byState is "0".
 */
package com.al.education.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.ChangeleveBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.widget.ChangeLevelPopuWindow;

public class MyLearnActivity extends BaseMvpActivity implements View.OnClickListener, ChangeLevelPopuWindow.MyClick {
    TextView mButton;
    FrameLayout mLinearLayout;
    ChangeLevelPopuWindow changeLevelPopuWindow;
    TextView tv_current_level;
    TextView tv_tips;

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        mButton = findViewById(R.id.mButton);
        mButton.setOnClickListener(this);
        mLinearLayout = findViewById(R.id.mLinearLayout);
        tv_current_level = findViewById(R.id.tv_current_level);
        changeLevelPopuWindow = new ChangeLevelPopuWindow(this, this);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        // tv_current_level must be found before this call, since initData writes to it.
        initData();
    }

    @Override
    public void initData() {
        // currentCourseLevel wins over isKnow26Char. For example, "3" with isKnow26Char 1 shows
        // Level1, but "0" shows Level0 whatever isKnow26Char is. Any exception, such as a null
        // login bean, leaves the text as the layout set it.
        try {
            if ("0".equals(MyApplication.getApplication().getLoginBean().getUser().getCurrentCourseLevel())) {
                tv_current_level.setText("幼儿段-Level0");
            } else if ("1".equals(MyApplication.getApplication().getLoginBean().getUser().getCurrentCourseLevel())) {
                tv_current_level.setText("小学段-Level1");
            } else if ("2".equals(MyApplication.getApplication().getLoginBean().getUser().getCurrentCourseLevel())) {
                tv_current_level.setText("小学段-Level2");
            } else if (2 == MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char()) {
                tv_current_level.setText("幼儿段-Level0");
            } else if (1 == MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char()) {
                tv_current_level.setText("小学段-Level1");
            } else {
                tv_current_level.setText("未完善");
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Evaluated on every resume, so a byState change made elsewhere shows on return. Unlike
        // initData, this has no try, so a null login bean throws here.
        if ("0".equals(MyApplication.getApplication().getLoginBean().getUser().getByState())) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButton:
                // The popup is anchored at the bottom of mLinearLayout, and the window alpha is
                // then set to 1, fully opaque.
                changeLevelPopuWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                break;
        }
    }


    @Override
    public void onMyClick(int state) {
        // The popup's state value is sent unchanged as isKnow26Char together with the user id.
        ApiRepository.getInstance().updateUserLearn(getLt(), RequestParams.create().put("isKnow26Char", state).put("id", MyApplication.getApplication().getLoginBean().getUser().getId()), new RetrofitCallback<ChangeleveBean>() {
            @Override
            public void onSuccess(ResultModel<ChangeleveBean> t) {
                Toast.makeText(MyLearnActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                try {
                    // Only isKnow26Char is updated locally, so when currentCourseLevel is "0" to
                    // "2" the refreshed text does not change. finish runs even if this block
                    // throws.
                    MyApplication.getApplication().getLoginBean().getUser().setIsKnow26Char(t.getData().getIsKnow26Char());
                    initData();
                } catch (Exception e) {

                }

                finish();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                // Concatenating with an empty string turns a null message into the text "null". On
                // failure the activity stays open.
                Toast.makeText(MyLearnActivity.this, errorModel.getErrorMsg() + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailed(String message) {

    }
}
