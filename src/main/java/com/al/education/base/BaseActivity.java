/*
 * Base for activities: onCreate hides the title bar, inflates the subclass's layout id, creates a
 * lifecycle transformer bound to DESTROY and binds ButterKnife views, in that order. The lifecycle
 * callbacks keep isActivityOnResume true only between onResume and the next pause, stop or
 * destroy.
 */
package com.al.education.base;

import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

import com.al.education.widget.LoadingDialog;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 公共基类  初始化一些框架一样的东西
 */

public abstract class BaseActivity extends RxAppCompatActivity{

    LoadingDialog loadingDialog;

    public boolean isActivityOnResume = false;

    LifecycleTransformer lt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Streams composed with this transformer are ended when the activity reaches DESTROY;
        // BaseMvpActivity hands it to its presenter.
        lt = bindUntilEvent(ActivityEvent.DESTROY);
        // Must follow setContentView, since ButterKnife looks up the views in the inflated layout.
        ButterKnife.bind(this);
    }

    public LifecycleTransformer getLt(){
        return lt;
    }

    public abstract void initView();

    public abstract void initData();

    public abstract int getLayoutId();


    @Override
    protected void onResume() {
        super.onResume();
        isActivityOnResume = true;
    }

    @Override
    protected void onPause() {
        isActivityOnResume = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        isActivityOnResume = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        isActivityOnResume = false;
        super.onDestroy();
    }
}
