/*
 * Shows the acticity_im_serch layout and nothing more: view setup, data loading and both failure
 * callbacks are empty, and getPresenter supplies no presenter.
 */
package com.al.education.ui.activity;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;

public class ImMessageSerchActivity extends BaseMvpActivity {
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_im_serch;
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
