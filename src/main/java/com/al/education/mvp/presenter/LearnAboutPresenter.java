/*
 * Runs the profile step. sendCode and update each show the loading indicator, call the
 * LearnAboutSetpModel installed by the constructor, notify the view on success or failure, and
 * then hide the indicator. update builds the request itself, so the model only carries it.
 */
package com.al.education.mvp.presenter;

import android.text.TextUtils;

import com.al.education.application.MyApplication;
import com.al.education.base.BasePresenter;
import com.al.education.bean.UserBean;
import com.al.education.mvp.model.IlearnAboutStep1Model;
import com.al.education.mvp.model.LearnAboutSetpModel;
import com.al.education.mvp.view.ILearnAboutSetp1View;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;

public class LearnAboutPresenter extends BasePresenter<ILearnAboutSetp1View, IlearnAboutStep1Model> {
    public LearnAboutPresenter(ILearnAboutSetp1View view) {
        super(view);
        model = new LearnAboutSetpModel();
    }


    public void sendCode(String mobile) {
        mView.showLoading();
        model.sendCode(lt, mobile, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> result) {
                mView.sendCodeSucess();
                mView.hideLoading();
            }

            @Override
            public void onFailed(ErrorModel errorModel) {
                mView.onFailed(errorModel.getErrorMsg());
                mView.hideLoading();
            }
        });
    }

    public void update(String birthDay, String sex, String url, String mobile, String code) {
        mView.showLoading();
        RequestParams requestParams = RequestParams.create();
        requestParams.put("birthday", birthDay);
        requestParams.put("sex", sex);
        // Adds photo, mobile and code only when they are non-empty. Birthday and sex are always
        // added, even when they are null or empty.
        if(!TextUtils.isEmpty(url)){
            requestParams.put("photo", url);
        }

        if (!TextUtils.isEmpty(mobile))
            requestParams.put("mobile", mobile);
        if (!TextUtils.isEmpty(code))
            requestParams.put("code", code);

        // Reads the id from the login bean held by the application, so a login bean with a user
        // must already be set before update is called.
        requestParams.put("id", MyApplication.getApplication().getLoginBean().getUser().getId());

        model.update(lt, requestParams, new RetrofitCallback<UserBean>() {
            @Override
            public void onSuccess(ResultModel<UserBean> result) {

                // Ignores the UserBean in the result; the view gets only the success signal.
                mView.updateSucess();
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
