/*
 * Declares the calls for the profile step: checking a phone number, sending a code to a phone, and
 * updating user data from RequestParams the caller has already built. Each call answers through a
 * RetrofitCallback typed to its own result.
 */
package com.al.education.mvp.model;

import android.content.Context;

import com.al.education.base.IModel;
import com.al.education.bean.UpdateInfoBean1;
import com.al.education.bean.UserBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.RequestParams;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IlearnAboutStep1Model extends IModel {

    void checkPhone(Context context,LifecycleTransformer lt,String phone,RetrofitCallback<UpdateInfoBean1> callback);
    void sendCode(LifecycleTransformer lt,String phone,RetrofitCallback<String> callback);
    void update(LifecycleTransformer lt, RequestParams requestParams,RetrofitCallback<UserBean> callback);
}
