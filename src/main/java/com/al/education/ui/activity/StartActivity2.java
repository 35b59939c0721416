/*
 * Other variant of the entry screen. It creates and registers its own WeChat API handle, tries a
 * quick login from the stored UserInfo, requests permissions and starts a WeChat auth request when
 * tapped. onResume passes a stored WX_CODE to LoginPresenter. After a login, or when the guest
 * button is pressed, it finishes itself instead of opening HomeActivity.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.bean.LoginBean;
import com.al.education.mvp.presenter.LoginPresenter;
import com.al.education.mvp.view.ILoginView;
import com.al.education.utils.PermissionUtils;
import com.al.education.utils.SPUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class StartActivity2 extends BaseMvpActivity<LoginPresenter> implements ILoginView, View.OnClickListener {
    /**
     * This activity's own handle, used for the install check and the auth request instead of the
     * application's handle.
     */
    IWXAPI api;
    Gson gson =new Gson();
    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化微信登录
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        //清空微信登录的code
        SPUtils.setParam(this,"WX_CODE","");
        //判断登录信息是否为空
        String str_user = (String) SPUtils.getParam(this,"UserInfo","");
        //快捷登录
        LoginBean userBean = gson.fromJson(str_user, LoginBean.class);
        // Gson returns null for an empty UserInfo string, so the home screen opens only when a
        // user was saved.
        if (userBean!=null){
            MyApplication.getApplication().setLoginBean(userBean);
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public void initView() {

        findViewById(R.id.img_wxlogin).setOnClickListener(this);
        findViewById(R.id.getIn).setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }


    @Override
    public void initData() {
        //清空微信登录的code
        SPUtils.setParam(this,"WX_CODE","");
        initPermission();
    }


    //申请权限
    private void initPermission() {
        new PermissionUtils().getPermisiion(this, new PermissionUtils.GetPermisssion() {
            @Override
            public void getPermission(boolean isNeed) {
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getIn:
                // Guest entry only closes this screen and does not clear the stored user.
                finish();
                break;
            case R.id.img_wxlogin:
                //微信登录
                if (!api.isWXAppInstalled()) {
                    //提醒用户没有按照微信客户端
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        String code = (String) SPUtils.getParam(this,"WX_CODE","");
        // Consumes a stored WeChat code when the screen resumes, for example after returning from
        // the auth request.
        if (!TextUtils.isEmpty(code))
        mPresenter.login(code,"");
    }

    @Override
    public void onLoginsucess(LoginBean baseBean) {
        MyApplication.getApplication().setLoginBean(baseBean);
        SPUtils.setParam(this,"UserInfo",gson.toJson(baseBean));
        // Closes this screen after storing the user, instead of opening the home screen as
        // StartActivity does.
        finish();
    }
}
