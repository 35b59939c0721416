/*
 * Implements the home-screen model by forwarding each request unchanged to the ApiRepository
 * singleton. getHome sends a new empty RequestParams, and getArByPage passes the context and page
 * string through. The RxLifecycle transformer binds each request to the caller's lifecycle.
 */
package com.al.education.mvp.model;

import android.content.Context;

import com.al.education.bean.HomeBean;
import com.al.education.bean.ThemeBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.repository.ApiRepository;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class HomeModel implements IHomeModel {

    @Override
    public void getHome(LifecycleTransformer lt, RetrofitCallback<HomeBean> callback) {
        ApiRepository.getInstance().getHome(lt, RequestParams.create(), callback);
    }

    @Override
    public void getArByPage(Context context, LifecycleTransformer lt, String page, RetrofitCallback<List<ThemeBean>> callback) {
        ApiRepository.getInstance().getArByPage(context, lt, page, callback);
    }
}
