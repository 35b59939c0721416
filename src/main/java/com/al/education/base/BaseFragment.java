/*
 * Base for fragments: the root view is inflated once from getLayoutId and reused on later
 * onCreateView calls, then handed to initView, the status bar is made transparent and ButterKnife
 * is bound to it. A lifecycle transformer tied to the fragment's DESTROY event is created in
 * onCreate and exposed through getLt.
 */
package com.al.education.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.al.education.utils.BarUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
    private View rootView;
    Unbinder unbinder;
    LifecycleTransformer lt;

    public BaseFragment() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public View getRootView(){
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lt = bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept across view recreation, so a fragment coming back from the back stack
        // gets the same rootView and initView runs on it again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initView(rootView);
        BarUtils.transparentStatusBar(getActivity());
        // initView runs before this bind, so on the first pass fields injected by ButterKnife are
        // not yet set inside initView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public LifecycleTransformer getLt(){
        return lt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is only assigned in onCreateView, so it stays null if no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
