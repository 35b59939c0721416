/*
 * Declares the login call: it takes an account and password and reports a LoginBean through the
 * callback, with an RxLifecycle transformer.
 */
package com.al.education.mvp.model;

import com.al.education.base.IModel;
import com.al.education.bean.LoginBean;
import com.al.education.net.http.RetrofitCallback;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ILognModel extends IModel {

    void login(LifecycleTransformer lifecycleTransformer, String account, String password, RetrofitCallback<LoginBean> callback);
}
