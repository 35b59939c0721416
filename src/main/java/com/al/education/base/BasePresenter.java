/*
 * Holds the view, model and lifecycle transformer for a presenter; the view comes from the
 * constructor and is cleared by dettachView, after which isAttachView reports false.
 */
package com.al.education.base;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 mvp基类Presenter
 */

public abstract class BasePresenter<V extends IView, M extends IModel> implements IPresenter<V> {
    public V mView;
    public M model;
    public LifecycleTransformer lt;


    public BasePresenter(V mView) {
        this.mView = mView;
    }

    public void setLt(LifecycleTransformer lt){
        this.lt = lt;
    }

    @Override
    public void dettachView() {
        if (mView != null) {
            mView = null;
        }
    }


    @Override
    public boolean isAttachView() {
        return mView != null;
    }
}
