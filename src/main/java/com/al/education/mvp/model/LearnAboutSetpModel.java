/*
 * Implements the profile-step model by forwarding each call to the ApiRepository singleton with
 * the same arguments; it holds no state.
 */
package com.al.education.mvp.model;

import android.content.Context;

import com.al.education.bean.UpdateInfoBean1;
import com.al.education.bean.UserBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.repository.ApiRepository;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class LearnAboutSetpModel implements IlearnAboutStep1Model {
    @Override
    public void checkPhone(Context context, LifecycleTransformer lt,String phone,RetrofitCallback<UpdateInfoBean1> callback) {
        ApiRepository.getInstance().checkPhone(context,lt,phone,callback);
    }

    @Override
    public void sendCode(LifecycleTransformer lt,String phone,RetrofitCallback<String>callback) {
        // Adds a fixed "0" as the third repository argument, which callers of this interface
        // cannot change.
        ApiRepository.getInstance().sendCode(lt,phone,"0",callback);
    }

    @Override
    public void update(LifecycleTransformer lt, RequestParams requestParams, RetrofitCallback<UserBean> callback) {
        ApiRepository.getInstance().update(lt,requestParams,callback);
    }
}
