/*
 * Asks whether the child knows the 26 letters and stores the answer on the user, as the last
 * profile step. initData marks IS_FIRST_OPEN_APP as true, and jumps to HomeActivity if the user
 * already has an isKnow26Char value above 0. Submit sends isCheck to the update API, refetches the
 * user, replaces the user in the in-memory LoginBean, saves the whole bean as JSON under
 * "UserInfo", and then opens HomeActivity with tag_code 2.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.LoginBean;
import com.al.education.bean.UserBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;

public class LearnAboutchildSetp3Activity extends BaseMvpActivity implements View.OnClickListener{

    private ImageView img_yes,img_no;
    private TextView tv_yes,tv_no;
    /**
     * 2 means "yes" (ll_yes) and 1 means "no" (ll_no); the default of 2 matches the yes option
     * shown as checked.
     */
    private int isCheck = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learnstep3;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        findViewById(R.id.ll_yes).setOnClickListener(this);
        findViewById(R.id.ll_no).setOnClickListener(this);
        findViewById(R.id.mButton).setOnClickListener(this);
        img_yes = findViewById(R.id.img_yes);
        img_no = findViewById(R.id.img_no);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
    }

    @Override
    public void initData() {
        SPUtils.setParam(this,"IS_FIRST_OPEN_APP",new Boolean(true));
        // A stored answer is any value above 0, so a user who finished this step before goes
        // straight to HomeActivity.
        if (MyApplication.getApplication().getLoginBean() != null
                && MyApplication.getApplication().getLoginBean().getUser() != null
                && MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char()>0){
            Intent intent = new Intent(LearnAboutchildSetp3Activity.this, HomeActivity.class);
            intent.putExtra("tag_code", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mButton:
                updateInfo();
                break;
            case R.id.ll_yes:
                img_yes.setImageResource(R.mipmap.ic_yes_checked);
                img_no.setImageResource(R.mipmap.ic_no_check);
                isCheck = 2;
                break;
            case R.id.ll_no:
                img_yes.setImageResource(R.mipmap.ic_no_check);
                img_no.setImageResource(R.mipmap.ic_yes_checked);
                isCheck = 1;
                break;
        }
    }

    private void updateInfo() {
        showLoading();
        ApiRepository.getInstance().update(getLt(), RequestParams.create()
                .put("isKnow26Char", isCheck)
                .put("id", MyApplication.getApplication().getLoginBean().getUser().getId())
                , new RetrofitCallback<UserBean>() {
                    @Override
                    public void onSuccess(ResultModel<UserBean> resultModel) {
                        // Loading is not hidden here; getUserInfo's callbacks end it after the
                        // refetch.
                        getUserInfo();
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        // An error model carrying code 200 is still treated as success and
                        // continues to the refetch.
                        if (errorModel.getErrorCode() == 200){
                            getUserInfo();
                        }else {
                            Toast.makeText(LearnAboutchildSetp3Activity.this, "" + errorModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                        hideLoading();
                    }
                });
    }

    /**
     * Does nothing unless both the login bean and its user are present.
     */
    private void getUserInfo() {
        if (MyApplication.getApplication().getLoginBean() != null
                && MyApplication.getApplication().getLoginBean().getUser() != null) {
            ApiRepository.getInstance().getInfo(this
                    , getLt()
                    , MyApplication.getApplication().getLoginBean().getUser().getId() + ""
                    , new RetrofitCallback<LoginBean.UserBean>() {

                        @Override
                        public void onSuccess(ResultModel<LoginBean.UserBean> resultModel) {
                            hideLoading();
                            LoginBean loginBean = MyApplication.getApplication().getLoginBean();
                            // Replaces the user inside the shared login bean, so other screens
                            // reading MyApplication see the fresh isKnow26Char.
                            loginBean.setUser(resultModel.getData());
                            Gson gson = new Gson();
                            // Serializes the entire login bean with Gson under "UserInfo", the
                            // same key that step 1's back handling clears.
                            SPUtils.setParam(getApplication(), "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
                            Intent intent = new Intent(LearnAboutchildSetp3Activity.this, HomeActivity.class);
                            intent.putExtra("tag_code", 2);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailed(ErrorModel errorModel) {
                            ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {

    }
}
