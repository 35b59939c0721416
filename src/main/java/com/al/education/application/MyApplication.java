/*
 * Holds process-wide state for the app and is reached from anywhere through getApplication().
 * onCreate stores the instance, registers the WeChat API under BuildConfig.APP_ID, starts JPush
 * and loads the stored scoring level. The list of open activities lets exitApp and reLogin finish
 * every page that was registered. The class also builds the Qiniu upload configuration from
 * BASE_URL, scales speech scores by the chosen level, and reads and writes the picture-book guide
 * flags in SharedPreferences through SPUtils.
 */
package com.al.education.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.al.education.bean.LoginBean;
import com.al.education.bean.MessageReadNumBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.ToastUtils;
import com.al.education.ui.activity.StartActivity;
import com.al.education.utils.SPUtils;
import com.al.education.utils.uploadpackage.UploadUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局 Application：登录用户、微信 api、七牛配置、屏幕尺寸、引导状态、打开的 Activity 栈
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getApplication() returns null until the process has created the
     * Application.
     */
    private static MyApplication application;
    /**
     * 绘本馆引导是否要展示；跳过引导后本次运行内不再展示
     */
    public static boolean isNeedLead;

    public IWXAPI api;
    /**
     * FFmpeg 是否可用
     */
    public boolean isSupportFF = true;

    /**
     * Pages added through addActivity and not yet removed, in the order they were added; exitApp
     * finishes each one of them.
     */
    private final List<Activity> activities = new ArrayList<>();
    private LoginBean loginBean;
    private MessageReadNumBean messageReadNumBean;
    private String applyState;
    private boolean firstLead;
    /**
     * 评分松紧：宽松 tv_ks、标准 tv_bz、严格 tv_yg
     */
    private String xfLevel;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        api = WXAPIFactory.createWXAPI(this, BuildConfig.APP_ID, true);
        api.registerApp(BuildConfig.APP_ID);
        JPushInterface.init(this);
        initXFLevel();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的页面
     */
    public void exitApp() {
        // Loops over a copy, so removeActivity calls made while the loop runs cannot change the
        // list being iterated and cause a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Empties the list even for pages that did not remove themselves, so later calls do not
        // finish them again.
        activities.clear();
    }

    /**
     * 登录过期：清除登录信息，关闭所有页面，回到登录页
     */
    public void reLogin() {
        // Clears the login in memory and the stored "UserInfo" before closing pages, so a page
        // that reads the login while closing sees none.
        setLoginBean(null);
        SPUtils.setParam(this, "UserInfo", "");
        exitApp();
        Intent intent = new Intent(this, StartActivity.class);
        // Starting an activity from the Application context requires NEW_TASK; CLEAR_TASK also
        // drops any page still left in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean bean) {
        loginBean = bean;
    }

    public MessageReadNumBean getMessageReadNumBean() {
        return messageReadNumBean;
    }

    public void setMessageReadNumBean(MessageReadNumBean bean) {
        messageReadNumBean = bean;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public int getScreenW() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenH() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 七牛上传配置：上传到服务端地址所在的主机
     */
    public Configuration getConfig() {
        // Sets static Qiniu collect flags, which turns off recording and upload of its statistics
        // on every call.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        // For a BASE_URL with scheme https and authority host:8443, the zone gets the single host
        // "host:8443" and HTTPS is on; any other scheme, including http, turns HTTPS off.
        Uri uri = Uri.parse(BuildConfig.BASE_URL);
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{uri.getEncodedAuthority()}))
                .useHttps("https".equalsIgnoreCase(uri.getScheme()))
                .build();
    }

    /**
     * 后台上传学习录制的文件
     */
    public void startUpload() {
        // Without a logged-in user nothing is uploaded.
        if (loginBean == null) {
            return;
        }
        // Each call starts its own thread, so the upload work runs off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new UploadUtil().uploadinit();
            }
        }).start();
    }

    public void initXFLevel() {
        // With no stored value the level is "", which matches neither check in getXfScore and
        // leaves scores unchanged.
        xfLevel = (String) SPUtils.getParam(this, "XF_LEVEL", "");
    }

    /**
     * 按评分松紧换算讯飞得分（0-5 分）：宽松加分，严格减分，标准不变
     */
    public float getXfScore(float score) {
        if ("tv_ks".equals(xfLevel)) {
            score = score * 1.2f;
        } else if ("tv_yg".equals(xfLevel)) {
            score = score * 0.8f;
        }
        // Clamps to 0..5: under tv_ks 4.5 becomes 5.4 and is cut to 5; under tv_yg 4.5 becomes
        // 3.6; a negative score becomes 0.
        return Math.max(0, Math.min(5, score));
    }

    /**
     * 进入绘本馆时：没有看过引导的用户要展示引导
     */
    public void initLead() {
        // The stored flag defaults to false, so a user who never saw the guide gets firstLead
        // true; the same value is copied into the static isNeedLead.
        firstLead = !(Boolean) SPUtils.getParam(this, "IS_LEAD_SHOWN", false);
        isNeedLead = firstLead;
    }

    /**
     * 引导已开始展示
     */
    public void setLead() {
        // Only saves the flag; firstLead and isNeedLead keep their values until initLead runs
        // again.
        SPUtils.setParam(this, "IS_LEAD_SHOWN", true);
    }

    public boolean isFirstLead() {
        return firstLead;
    }

    /**
     * 使用移动网络下载时提示
     */
    public void showNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null and no toast is shown; only a mobile connection
        // triggers the warning.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            ToastUtils.getIns().showMsg("当前使用移动网络，请注意流量");
        }
    }
}
