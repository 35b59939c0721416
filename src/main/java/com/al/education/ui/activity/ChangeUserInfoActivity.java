/*
 * Lets the logged-in user change their avatar and English name, link or unlink a WeChat account,
 * and move on to phone verification. initData fetches a Qiniu upload token into QNToken. Picking
 * an avatar asks for permissions, opens PictureSelector with request code 21, and onActivityResult
 * hands the path to uploadImg, which stores the uploaded key in imgUrl. The save button sends id,
 * photo and enName through update, then refreshes the user and persists LoginBean as JSON under
 * "UserInfo". WeChat state lives in weChartBean, which updateSwitch renders; the switch starts an
 * authorization or the unbind dialog, and a MessageLoginEvent (EventBus, registered in initView
 * and unregistered in onDestroy) posts the saved WX_CODE to bind the account.
 */
package com.al.education.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.base.BaseMvpActivity;
import com.al.education.base.BasePresenter;
import com.al.education.bean.LoginBean;
import com.al.education.bean.MessageLoginEvent;
import com.al.education.bean.UserBean;
import com.al.education.bean.WeChartBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.ToastUtils;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.RequestParams;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.utils.BarUtils;
import com.al.education.utils.GlideUtils;
import com.al.education.utils.SPUtils;
import com.al.education.widget.CommonDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 修改资料
 */
public class ChangeUserInfoActivity extends BaseMvpActivity implements View.OnClickListener {

    EditText et_name;
    TextView tv_myphone;
    Button mButton;
    ImageView img_head;
    UploadManager uploadManager;
    /**
     * Qiniu upload token; it stays empty until the request in initData succeeds, and onClick will
     * not open the avatar picker while it is empty.
     */
    String QNToken = "";
    @BindView(R.id.img_wxhead)
    ImageView imgWxhead;
    @BindView(R.id.tv_wxname)
    TextView tvWxname;
    @BindView(R.id.sw)
    Switch sw;
    @BindView(R.id.rl_pohne)
    RelativeLayout rl_pohne;

    @Override
    public void initView() {
        // The dialog cannot be dismissed by touching outside it, so the user must choose.
        // Confirming runs unBindWx; cancelling calls updateSwitch, which turns the switch back on
        // because weChartBean still holds a unionid.
        commonDialog = new CommonDialog(this, "解绑微信", "解绑后将无法使用此微信登录本账号,\n确定要解绑微信吗?");
        commonDialog.setleftButtonText("取消");
        commonDialog.setRightButtonText("解绑");
        commonDialog.setOutCancle(false);
        this.commonDialog.setOnClick(new CommonDialog.ButtonClick() {
            @Override
            public void sure() {
                unBindWx();
            }
        });
        this.commonDialog.setButtonCancle(new CommonDialog.ButtonCancle() {
            @Override
            public void cancle() {
                updateSwitch();

            }
        });
        // Registered here so onMessageEvent can receive login events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        findViewById(R.id.rl_editheadimg).setOnClickListener(this);
        findViewById(R.id.test).setOnClickListener(this);
        rl_pohne.setOnClickListener(this);
        img_head = (ImageView) findViewById(R.id.img_head);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_myphone = (TextView) findViewById(R.id.tv_myphone);
        // With no stored photo URL a default placeholder image is loaded; otherwise the URL is
        // loaded as a circle.
        if (TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getPhoto())) {
            GlideUtils.getIns().loadImg(img_head, R.mipmap.ic_mx_c, 90);
        } else {
            GlideUtils.getIns().loadImgCirle(img_head, MyApplication.getApplication().getLoginBean().getUser().getPhoto());
        }
        if (TextUtils.isEmpty(MyApplication.getApplication().getLoginBean().getUser().getEnName())) {
            et_name.setText("");
        } else {
            et_name.setText(MyApplication.getApplication().getLoginBean().getUser().getEnName());
        }
        if (MyApplication.getApplication().getLoginBean() != null) {
            tv_myphone.setText("" + MyApplication.getApplication().getLoginBean().getUser().getMobile());
        }
        mButton = (Button) findViewById(R.id.mButton);
        mButton.setOnClickListener(this);

        // This runs before the switch listener is attached, so this setChecked does not reach
        // bindWx or the dialog; getUpdateinfo then redraws from the server state.
        updateSwitch();
        getUpdateinfo();
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateSwitch also fires this listener. Setting it on while bound hits bindWx's
                // early return, and setting it off while unbound fails the same unionid check, so
                // those programmatic changes reach neither WeChat nor the dialog.
                if (isChecked) {
                    bindWx();
                } else {
                    if (weChartBean != null && !TextUtils.isEmpty(weChartBean.getUnionid())) {
                        commonDialog.showDialog();
                    }
                }
            }
        });

    }


    /**
     * Any failure is treated as unbound: weChartBean is cleared, so the switch shows off with the
     * unlinked label.
     */
    private void getUpdateinfo() {
        showLoading();
        ApiRepository.getInstance().getUpdateInfo(getLt(), new RetrofitCallback<WeChartBean>() {
            @Override
            public void onSuccess(ResultModel<WeChartBean> model) {
                hideLoading();
                weChartBean = model.getData();
                updateSwitch();
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                weChartBean = null;
                updateSwitch();
            }
        });
    }

    /**
     * A non-empty unionid means bound: show the avatar, an empty dark label and the switch on.
     * Otherwise hide the avatar, show the unlinked text in orange and turn the switch off. Image
     * load errors are swallowed so the rest still updates.
     */
    private void updateSwitch() {
        if (weChartBean != null && !TextUtils.isEmpty(weChartBean.getUnionid())) {
            try {
                GlideUtils.getIns().loadImgCirle(imgWxhead, weChartBean.getChatImg() + "");
            }catch (Exception e){}
            imgWxhead.setVisibility(View.VISIBLE);
            tvWxname.setText("");
            sw.setChecked(true);
            tvWxname.setTextColor(Color.parseColor("#303133"));
        } else {
            sw.setChecked(false);
            imgWxhead.setVisibility(View.GONE);
            tvWxname.setText("未关联");
            tvWxname.setTextColor(Color.parseColor("#FEB100"));
        }
    }

    /**
     * 请求微信授权以绑定微信
     */
    private void bindWx() {
        if (weChartBean != null && !TextUtils.isEmpty(weChartBean.getUnionid())) {
            return;
        }
        if (!MyApplication.getApplication().api.isWXAppInstalled()) {
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            // Requests the snsapi_userinfo scope through the app-wide WeChat API object; nothing
            // in this method waits for the reply.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            MyApplication.getApplication().api.sendReq(req);
        }
    }

    /**
     * 解绑
     */
    CommonDialog commonDialog;

    private void unBindWx() {
        // The server is only called when a unionid is present. On success the bean is cleared so
        // the UI shows unbound; on failure the switch is redrawn from the unchanged bean, which
        // turns it back on.
        if (weChartBean != null && !TextUtils.isEmpty(weChartBean.getUnionid())) {
            showLoading();
            ApiRepository.getInstance().updateBindChatState(getLt(), new RetrofitCallback<String>() {
                @Override
                public void onSuccess(ResultModel<String> model) {
                    hideLoading();
                    weChartBean = null;
                    updateSwitch();
                }

                @Override
                public void onFailed(ErrorModel model) {
                    hideLoading();
                    updateSwitch();
                    ToastUtils.getIns().showMsg(model.getErrorMsg());
                }
            });
        }
    }

    /**
     * WeChat binding returned by the server; null or an empty unionid means no account is linked.
     */
    WeChartBean weChartBean;
    Gson gson = new Gson();

    @Override
    public void initData() {
        BarUtils.setStatusBarLightMode(this, true);
        settitle("资料修改");
        // Created before the token request so it exists by the time uploadImg runs.
        uploadManager = new UploadManager(MyApplication.getApplication().getConfig(), 3);

        // The loading indicator covers only the token request and is hidden on either result; on
        // failure QNToken stays empty.
        showLoading();
        //获取七牛token
        ApiRepository.getInstance().uploadToken(getLt(), RequestParams.create().put("type", "1"), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(ResultModel<String> model) {
                String token = model.getData();
                QNToken = token;
                hideLoading();
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
            }
        });
    }

    @Override
    public void onFailed(String msg) {
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * Stores the in-memory LoginBean as JSON under UserInfo and closes the screen at once.
     */
    private void saveInfo() {
        Gson gson = new Gson();
        SPUtils.setParam(MyApplication.getApplication(), "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
        finish();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acticity_changeinfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButton:
                updateInfo();
                break;
            case R.id.rl_editheadimg:
                // Uploading an avatar needs the token from initData; without it the user is told
                // to reopen the page.
                if (TextUtils.isEmpty(QNToken)) {
                    Toast.makeText(this, "获取token失败,请重新进入页面", Toast.LENGTH_SHORT).show();
                    return;
                }
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.setLogging(true);
                // RxPermissions emits one combined result, which is true only if both storage read
                // and camera are granted.
                rxPermission.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Request code 21 is the one matched in onActivityResult.
                                    PictureSelector.create(ChangeUserInfoActivity.this, 21).selectPicture(false, 800, 800, 1, 1);
                                } else {
                                    Toast.makeText(ChangeUserInfoActivity.this, "请允许权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });

                break;
            case R.id.rl_pohne:
                startActivity(new Intent(this, CheckIdInfoActivity.class));
                break;
            case R.id.test:
                Toast.makeText(this, BuildConfig.BASE_URL, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The user id is always sent. photo is added only once a successful upload has set imgUrl, and
     * enName only when the trimmed field is non-empty; blank values are left out of the request.
     */
    private void updateInfo() {
        showLoading();
        RequestParams params = RequestParams.create();
        params.put("id", MyApplication.getApplication().getLoginBean().getUser().getId());
        if (!TextUtils.isEmpty(imgUrl)) {
            params.put("photo", imgUrl);
        }
        if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
            params.put("enName", et_name.getText().toString().trim());
        }
        ApiRepository.getInstance().update(getLt(), params, new RetrofitCallback<UserBean>() {
            @Override
            public void onSuccess(ResultModel<UserBean> model) {
                // Both run. getUserInfo starts an async refresh, while saveInfo stores the current
                // bean and finishes right away. The refresh callback later overwrites the stored
                // JSON with the server's user.
                getUserInfo();
                saveInfo();
            }

            @Override
            public void onFailed(ErrorModel model) {
                hideLoading();
                ToastUtils.getIns().showMsg("" + model.getErrorMsg());
            }
        });
    }

    private void getUserInfo() {
        // Without a logged-in user there is no id to query, so nothing is refreshed.
        if (MyApplication.getApplication().getLoginBean() == null
                || MyApplication.getApplication().getLoginBean().getUser() == null) {
            return;
        }
        ApiRepository.getInstance().getInfo(this, getLt(),
                MyApplication.getApplication().getLoginBean().getUser().getId() + "",
                new RetrofitCallback<LoginBean.UserBean>() {
                    @Override
                    public void onSuccess(ResultModel<LoginBean.UserBean> result) {
                        hideLoading();
                        try {
                            // A null payload keeps the existing user, but the bean is stored
                            // either way. The finally block closes the screen even if storing
                            // throws, after the message is shown.
                            if (result.getData() != null) MyApplication.getApplication().getLoginBean().setUser(result.getData());
                            //存入sp
                            Gson gson = new Gson();
                            SPUtils.setParam(getApplication(), "UserInfo", gson.toJson(MyApplication.getApplication().getLoginBean()));
                        } catch (Exception e) {
                            ToastUtils.getIns().showMsg(e.getMessage());
                        } finally {
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                        ToastUtils.getIns().showMsg(errorModel.getErrorMsg());
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // Cropped and uncropped results are uploaded the same way from the returned path.
                if (pictureBean.isCut()) {
                    uploadImg(pictureBean.getPath());
                    Log.e("上传头像失败", "path===1>" + pictureBean.getPath());
                } else {
                    uploadImg(pictureBean.getPath());
                    Log.e("上传头像失败", "path===2>" + pictureBean.getPath());
                }
            }
        }
    }

    String imgUrl = null;

    private void uploadImg(String path) {
        showLoading();
        // The local file is shown in the avatar at once, before the upload result is known.
        GlideUtils.getIns().loadImgCirle(img_head, path);
        // The file name becomes the storage key. For /sdcard/Pictures/a1.jpg the key is a1.jpg; a
        // path with no slash gives index -1 + 1 = 0, so the whole path is used.
        String key = path.substring(path.lastIndexOf("/") + 1, path.length());
        uploadManager.put(path, key, QNToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                hideLoading();
                if (info.isOK()) {
                    // The key from the upload response becomes the photo value that updateInfo
                    // sends. A failed upload leaves imgUrl at its previous value.
                    imgUrl = info.response.optString("key");
                } else {
                    Toast.makeText(ChangeUserInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    Log.e("上传头像失败", "===>" + info.error);
                }
            }
        }, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageLoginEvent event) {
        // Reads the code saved under WX_CODE; if it is empty the event is ignored.
        String  wxcode = (String) SPUtils.getParam(this, "WX_CODE", "");
        if (!TextUtils.isEmpty(wxcode)) {
            RequestParams params1 = RequestParams.create().put("code", wxcode);
            ApiRepository.getInstance().updateBindState(getLt(), params1, new RetrofitCallback<String>() {
                @Override
                public void onSuccess(ResultModel<String> model) {
                    // On success the binding is reloaded so the switch and avatar follow the
                    // server.
                    getUpdateinfo();
                }

                @Override
                public void onFailed(ErrorModel model) {
                    ToastUtils.getIns().showMsg(model.getErrorMsg());
                    // The switch is redrawn from the unchanged bean, so it goes back off when
                    // still unbound.
                    updateSwitch();
                }
            });


        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
