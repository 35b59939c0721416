package com.al.education.base;

/**
 Presenter层基类 方法实现放在BasePresenter 子类继承 实现
 */

public interface IPresenter<V extends IView> {

    /**
     * 解除绑定
     */
    void dettachView();

    /**
     * 判断是否被绑定
     */
    boolean isAttachView();
}
