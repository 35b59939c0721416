/*
 * Hosts one ranking fragment in a frame container under the title 排行榜, with no presenter and
 * nothing done on errors.
 */
package com.al.education.ui.activity;

import com.al.education.R;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;

/**
 * 排行榜: hosts the dubbing ranking fragment RankPyActivity.
 */
public class MyRankActivity extends BaseMvpActivity {

    RankPyActivity rankPyActivity = new RankPyActivity();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_rank_host;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        settitle("排行榜");
    }

    @Override
    public void initData() {
        // Adds the single RankPyActivity instance created with the field into fl_rank_container;
        // commit runs the transaction asynchronously, not at once.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_rank_container, rankPyActivity)
                .commit();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String s) {

    }
}
