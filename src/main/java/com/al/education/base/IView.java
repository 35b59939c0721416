/*
 * Contract the base activities and fragments implement for loading state and error reporting.
 */
package com.al.education.base;

/**
 * 模块请求网络的回调
 */
public interface IView {
    void showLoading();

    void hideLoading();

    void onError(Throwable ex);

    void onFailed(String msg);
}
