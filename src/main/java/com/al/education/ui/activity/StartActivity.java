/*
 * Entry and login screen. On creation it either shows the first-run consent dialog, whose
 * confirmation records WX_TS and then requests permissions, or requests permissions directly. It
 * then tries a quick login from the stored UserInfo JSON and picks a teacher to store. Users can
 * enter as guests, log in with a phone number and an SMS code through ApiRepository, or send a
 * WeChat auth request. onResume checks for a WeChat code under WX_CODE and, if one is there,
 * passes it to LoginPresenter. Each successful login puts a LoginBean into MyApplication and into
 * UserInfo and then opens HomeActivity. The overridden startActivity empties both input fields on
 * every navigation.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.bean.LoginBean;
import com.al.education.bean.TeacherBean;
import com.al.education.mvp.presenter.LoginPresenter;
import com.al.education.mvp.view.ILoginView;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.PermissionUtils;
import com.al.education.utils.SPUtils;
import com.al.education.widget.CommonScrollDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartActivity extends BaseMvpActivity<LoginPresenter> implements ILoginView, View.OnClickListener {
    EditText et_code,et_phione;
    TextView tv_code,tv_title;
    /**
     * Shared by quick login and both login paths to read and write the UserInfo JSON.
     */
    Gson gson =new Gson();
    CommonScrollDialog commonScrollDialog;
    /**
     * Resend countdown for the code button; kept in a field so onDestroy can cancel it.
     */
    CountDownTimer timer;
    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断第一次是否进入应用
        String wx_ts = (String) SPUtils.getParam(this, "WX_TS", "");
        // An empty WX_TS means the first-run dialog has never been confirmed.
        if (TextUtils.isEmpty(wx_ts)){
            //第一次进入app
            initDialog();
        }else {
            initPermission();
        }

        // Quick login may open HomeActivity straight away, but the teacher request still goes out
        // afterwards.
        iniWX();
        getTeacherInfo();

    }
    //老师信息
    private void getTeacherInfo(){
        // A failure is ignored, and a null or empty list leaves the stored teacher unchanged.
        ApiRepository.getInstance().teacherList(this, getLt(), new RetrofitCallback<List<TeacherBean>>() {
            @Override
            public void onSuccess(ResultModel<List<TeacherBean>> result) {
                if (result.getData()!=null&&result.getData().size()>0){
                    handelTeacher(result.getData());
                }
            }

            @Override
            public void onFailed(ErrorModel error) {

            }
        });
    }

    /**
     * Keeps the stored WXINDEX_BEAN when its id is still in the new list and otherwise stores a
     * random entry. Example: stored id 7 with list ids [3, 7, 9] keeps it; with [3, 9] it is
     * replaced by index 0 or 1. The caller guarantees the list is not empty.
     */
    private void handelTeacher(List<TeacherBean> data) {
        Gson gson = new Gson();
        String wxIndex_beanStr = (String) SPUtils.getParam(this, "WXINDEX_BEAN", "");
        boolean isSave=true;
        if (TextUtils.isEmpty(wxIndex_beanStr)){
            isSave=true;
        }else {
            TeacherBean teacherBean = gson.fromJson(wxIndex_beanStr, TeacherBean.class);
            for (int i = 0; i < data.size(); i++) {
                // There is no break, but any single match sets isSave to false, and the result is
                // the same.
                if (data.get(i).getId()==teacherBean.getId()) {
                    isSave=false;
                }
            }

        }

        if (isSave) {
            Random random = new Random();
            int n=0;
            // nextInt(size) returns 0 to size-1; a one-element list skips the random step and
            // stores index 0.
            if (data.size()>1) {
                n = random.nextInt(data.size());
            }
            SPUtils.setParam(this,"WXINDEX_BEAN", gson.toJson(data.get(n)));

        }


    }

    /**
     * Only the confirm button is handled: it writes a non-empty WX_TS so later launches skip the
     * dialog, then requests permissions.
     */
    private void initDialog() {
        commonScrollDialog = new CommonScrollDialog(this);
        commonScrollDialog.setOnClick(new CommonScrollDialog.ButtonClick() {
            @Override
            public void sure() {
                SPUtils.setParam(StartActivity.this,"WX_TS","WX_TS");
                initPermission();
            }
        });
       commonScrollDialog.showDialog();
    }

    /**
     * Clears any leftover WeChat code first, so onResume does not log in with it again. Gson
     * returns null for an empty UserInfo string, so quick login happens only when a user was
     * saved. This activity is not finished, so it stays beneath HomeActivity.
     */
    private void iniWX() {
        //清空微信登录的code
        SPUtils.setParam(this,"WX_CODE","");
        //判断登录信息是否为空
        String str_user = (String) SPUtils.getParam(this,"UserInfo","");
        //快捷登录
        LoginBean userBean = gson.fromJson(str_user, LoginBean.class);
        if (userBean!=null){
            MyApplication.getApplication().setLoginBean(userBean);
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the quick-login check when the activity is reused with a new intent.
        iniWX();
    }

    @Override
    public void initView() {

        BarUtils.setStatusBarLightMode(this, true);
        findViewById(R.id.img_wxlogin).setOnClickListener(this);
        findViewById(R.id.getIn).setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
        tv_code=findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        et_code=findViewById(R.id.et_code);
        et_phione=findViewById(R.id.et_phione);
        isNeedFitNavBar=false;
    }


    //申请权限
    private void initPermission() {
        // The permission result callback is empty, so the screen does not react to the outcome.
        new PermissionUtils().getSplashPermisiion(this, new PermissionUtils.GetPermisssion() {
            @Override
            public void getPermission(boolean isNeed) {
            }
        });
    }

    @Override
    public void onFailed(String msg) {
        ToastUtils.getIns().showMsg(msg + "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Guest entry clears both the in-memory and the stored user before opening the home
            // screen.
            case R.id.getIn:
                MyApplication.getApplication().setLoginBean(null);
                SPUtils.setParam(this,"UserInfo","");
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.img_wxlogin:
                //微信登录
                if (!MyApplication.getApplication().api.isWXAppInstalled()) {
                    //提醒用户没有按照微信客户端
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    // The auth request asks for the snsapi_userinfo scope; the state string is
                    // sent back with the response.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    MyApplication.getApplication().api.sendReq(req);
                }
                break;
            case R.id.tv_code:
                // Only emptiness is checked before requesting a code; the number's format is
                // checked only at login.
                if (TextUtils.isEmpty(et_phione.getText().toString().trim())) {
                    Toast.makeText(this,"请输入电话号码!",Toast.LENGTH_SHORT).show();
                    return;
                }
                //获取验证码
                getCode();
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(et_phione.getText().toString().trim())) {
                    Toast.makeText(this,"请输入电话号码!",Toast.LENGTH_SHORT).show();
                    return;
                }


                // Checks run in order: number present, number format, code present, and the first
                // failure shows its toast and returns.
                if (!isMobile(et_phione.getText().toString().trim())) {
                    Toast.makeText(this,"请输入正确的电话号码!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    Toast.makeText(this,"请输入验证码!",Toast.LENGTH_SHORT).show();
                    return;
                }

                //登录
                login();
                break;
        }


    }
    /**
     * Requires the whole string to be exactly 11 digits starting with 1, so "12345678901" passes
     * and "1234" or " 12345678901" fails; callers trim first.
     */
    public boolean isMobile(String mobile) {
        Pattern pattern = Pattern.compile("[1][0-9]{10}");
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    /**
     * Every navigation from this screen goes through here, so the phone and code fields are
     * emptied after guest entry, quick login and each login path.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        et_code.setText("");
        et_phione.setText("");
    }
    /**
     * Phone and code are trimmed. On success the returned UserBean is wrapped in a new LoginBean
     * and saved as JSON, which iniWX reads back on the next launch.
     */
    private void login() {
        showLoading();
        ApiRepository.getInstance().appLogin(getLt(), et_phione.getText().toString().trim(), et_code.getText().toString().trim(), new RetrofitCallback<LoginBean.UserBean>() {
            @Override
            public void onSuccess(ResultModel<LoginBean.UserBean> result) {
                hideLoading();
                LoginBean loginBean =new LoginBean();
                loginBean.setUser(result.getData());
                MyApplication.getApplication().setLoginBean(loginBean);

                SPUtils.setParam(getApplicationContext(), "UserInfo", gson.toJson(loginBean));
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                Toast.makeText(getApplicationContext(),""+error.getErrorMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only starts the countdown after the server accepts the request; a failure shows the server's
     * error message.
     */
    private void getCode() {
        showLoading();
        ApiRepository.getInstance().sendCode(getLt(), et_phione.getText().toString().trim(), "1", new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> result) {
                hideLoading();
                Toast.makeText(StartActivity.this,"已发送验证码!",Toast.LENGTH_SHORT).show();
                initTimer();
            }

            @Override
            public void onFailed(ErrorModel error) {
                hideLoading();
                Toast.makeText(StartActivity.this,""+error.getErrorMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Counts down 60 seconds, ticking once per second, with the button disabled until onFinish
     * enables it again.
     */
    private void initTimer(){
        timer = new CountDownTimer(60 * 1000, 1000) {  //第一个参数为倒计时总时长，第二个参数为回调函数被调用间隔
            @Override
            public void onTick(long millisUntilFinished) {//计时过程显示
                // Integer division drops the fraction, so 59400 ms left shows "59s".
                tv_code.setText(millisUntilFinished / 1000 + "s");
            }
            @Override
            public void onFinish() {//计时完毕时触发
                tv_code.setText("重新获取");
                tv_code.setEnabled(true);
            }
        };
        timer.start();//开始计时
        tv_code.setEnabled(false);
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating tv_code after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Disconnects the RongIM session each time this screen becomes visible.
        RongIM.getInstance().disconnect();
        String code = (String) SPUtils.getParam(this,"WX_CODE","");
        // A non-empty WX_CODE is sent to the presenter with an empty second argument; success
        // comes back through onLoginsucess.
        if (!TextUtils.isEmpty(code))
        mPresenter.login(code,"");
    }

    @Override
    public void onLoginsucess(LoginBean bean) {
        // Stores the user the same way as phone login, so quick login also restores a WeChat
        // login.
        MyApplication.getApplication().setLoginBean(bean);
        SPUtils.setParam(this,"UserInfo",gson.toJson(bean));
        startActivity(new Intent(this, HomeActivity.class));
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
