/*
 * Implements the login model by passing the account, password, transformer and callback straight
 * to ApiRepository.login. It keeps no state, so one instance can serve repeated logins.
 */
package com.al.education.mvp.model;

import com.al.education.bean.LoginBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.repository.ApiRepository;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class LoginModel implements ILognModel {

    @Override
    public void login(LifecycleTransformer lt, String account, String password, RetrofitCallback<LoginBean> callback) {
        ApiRepository.getInstance().login(lt, account, password, callback);
    }
}
