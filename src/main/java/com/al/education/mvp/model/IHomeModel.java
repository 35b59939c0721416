/*
 * Declares the home-screen data calls: home content and one page of ThemeBean items, chosen by a
 * page string. Each call takes an RxLifecycle transformer and reports through a RetrofitCallback.
 */
package com.al.education.mvp.model;

import android.content.Context;

import com.al.education.base.IModel;
import com.al.education.bean.HomeBean;
import com.al.education.bean.ThemeBean;
import com.al.education.net.http.RetrofitCallback;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IHomeModel extends IModel {

    void getHome(LifecycleTransformer lt, RetrofitCallback<HomeBean> callback);

    void getArByPage(Context context, LifecycleTransformer lt, String page, RetrofitCallback<List<ThemeBean>> callback);
}
