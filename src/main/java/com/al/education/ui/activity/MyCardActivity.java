package com.al.education.ui.activity;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;

/**
 * Shows only its title bar (activity_my_card); a null presenter, and every lifecycle hook here is empty.
 */
public class MyCardActivity extends BaseMvpActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_card;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
