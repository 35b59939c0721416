/*
 * Drives the home screen. The constructor installs a HomeModel, and getHome asks it for home data,
 * then hands the view either the HomeBean or an error message. Both callbacks check mView for
 * null, so a response that arrives after the view is cleared is dropped.
 */
package com.al.education.mvp.presenter;

import com.al.education.base.BasePresenter;
import com.al.education.bean.HomeBean;
import com.al.education.mvp.model.HomeModel;
import com.al.education.mvp.model.IHomeModel;
import com.al.education.mvp.view.IHomeView;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;

public class HomeFragmentPresenter extends BasePresenter<IHomeView, IHomeModel> {

    public HomeFragmentPresenter(IHomeView view) {
        super(view);
        model = new HomeModel();
    }


    public void getHome() {
        model.getHome(lt, new RetrofitCallback<HomeBean>() {
            @Override
            public void onSuccess(ResultModel<HomeBean> result) {
                if (mView != null)
                    mView.getHomeResult(result.getData());
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                // Replaces a null error message with an empty string, so the view's onFailed never
                // receives null.
                if (errorModel.getErrorMsg() != null) {
                    if (mView != null)
                        mView.onFailed(errorModel.getErrorMsg());
                } else if (mView != null) {
                    mView.onFailed("");
                }
            }
        });
    }

}
