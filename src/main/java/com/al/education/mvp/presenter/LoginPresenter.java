/*
 * Handles login. The constructor installs a LoginModel. login shows the loading indicator, sends
 * the account and password, and then passes either the returned LoginBean or the error message to
 * the view before hiding the indicator.
 */
package com.al.education.mvp.presenter;

import com.al.education.base.BasePresenter;
import com.al.education.bean.LoginBean;
import com.al.education.mvp.model.ILognModel;
import com.al.education.mvp.model.LoginModel;
import com.al.education.mvp.view.ILoginView;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;

public class LoginPresenter extends BasePresenter<ILoginView, ILognModel> {

    public LoginPresenter(ILoginView view) {
        super(view);
        model = new LoginModel();
    }


    public void login(String account, String password) {
        mView.showLoading();
        model.login(lt, account, password, new RetrofitCallback<LoginBean>() {
            @Override
            public void onSuccess(ResultModel<LoginBean> result) {
                // Hands the LoginBean to the view before hideLoading, so the view handles the
                // login result while the indicator is still showing.
                mView.onLoginsucess(result.getData());
                mView.hideLoading();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mView.onFailed(errorModel.getErrorMsg());
                mView.hideLoading();
            }
        });
    }
}
