/*
 * Shows the acticity_group_set layout with no presenter. Setup, data loading and both error
 * callbacks are empty, so the screen shows only what the layout itself defines.
 */
package com.al.education.ui.activity;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;

public class GroupInfoSetingActivity extends BaseMvpActivity {
    @Override
    public int getLayoutId() {
        return R.layout.acticity_group_set;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String string) {

    }
}
