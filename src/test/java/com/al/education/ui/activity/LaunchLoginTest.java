package com.al.education.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.utils.SPUtils;
import com.al.education.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A: launch and login, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {

    private Application app;

    @Before
    public void setUp() {
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Animations off, as for UI tests on a device: the home screen's endless ones would keep the looper busy.
        ValueAnimator.setDurationScale(0);
    }

    /** A1: launched as the host launches it, the intro plays to its end and the login screen follows. */
    @Test
    public void launchReachesLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity ad = UiDriver.start(launch);
        assertEquals(AdActivity.class, ad.getClass());
        VideoView intro = ad.findViewById(R.id.videoView);
        UiDriver.waitFor(() -> shadowOf(intro).getOnCompletionListener() != null);
        assertEquals(View.VISIBLE, intro.getVisibility());
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        assertTrue(ad.isFinishing());

        Activity login = UiDriver.startNext();
        assertEquals(StartActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_phione).getVisibility());
    }

    /** A1, later runs: the splash ad is asked for, none is served, a skip countdown runs out into the intro; skip cuts it short. */
    @Test
    public void laterLaunchWaitsOutTheSplashWithNoAdThenPlaysIntro() {
        SPUtils.setParam(app, "WX_TS", "WX_TS");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity ad = UiDriver.start(launch);
        TextView skip = ad.findViewById(R.id.tv_jump);
        VideoView intro = ad.findViewById(R.id.videoView);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(skip.getText().toString().startsWith("跳过("));
        assertNull(shadowOf(intro).getOnCompletionListener());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(shadowOf(intro).getOnCompletionListener());
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        assertEquals(StartActivity.class, UiDriver.startNext().getClass());

        Activity again = UiDriver.start(launch);
        VideoView intro2 = again.findViewById(R.id.videoView);
        again.findViewById(R.id.tv_jump).performClick();
        assertNotNull(shadowOf(intro2).getOnCompletionListener());
    }

    /** A2: the first run shows the consent dialog and its two agreement pages; agreeing stores the marker, so it is not asked again. */
    @Test
    public void firstRunAcceptsPrivacyAgreement() {
        StartActivity login = openLogin().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tv_1).performClick();
        Activity terms = UiDriver.startNext();
        assertEquals(CommonWebViewActivity.class, terms.getClass());
        assertTrue(UiDriver.texts(terms).contains("用户服务协议"));
        consent.findViewById(R.id.tv_2).performClick();
        assertTrue(UiDriver.texts(UiDriver.startNext()).contains("隐私政策"));

        consent.findViewById(R.id.bt_sure).performClick();
        UiDriver.idle();
        assertFalse(consent.isShowing());
        assertEquals("WX_TS", SPUtils.getParam(app, "WX_TS", ""));
        assertFalse(login.isFinishing());

        openLogin();
        assertTrue(ShadowDialog.getLatestDialog() == consent);
    }

    /** A2: refusing the agreement, by its button or by BACK, leaves the app. */
    @Test
    public void refusingPrivacyAgreementLeaves() {
        StartActivity login = openLogin().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_del).performClick();
        assertTrue(login.isFinishing());
        assertEquals("", SPUtils.getParam(app, "WX_TS", ""));

        StartActivity again = openLogin().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    /** A3: phone and SMS code: the code the stand-in sent logs in and opens Home; the login is saved. */
    @Test
    public void phoneAndSmsCodeLogIn() {
        agreed();
        StartActivity login = openLogin().get();
        String phone = "13800000001";
        type(login, R.id.et_phione, phone);
        login.findViewById(R.id.tv_code).performClick();
        UiDriver.waitFor(() -> "已发送验证码!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        type(login, R.id.et_code, BackendStandIn.smsCode(phone));
        login.findViewById(R.id.tv_login).performClick();

        Activity home = waitForNext(HomeActivity.class);
        assertEquals(phone, MyApplication.getApplication().getLoginBean().getUser().getMobile());
        assertTrue(SPUtils.getParam(app, "UserInfo", "").toString().contains("\"enName\":\"Tom\""));
        assertTrue(SPUtils.getParam(app, "WXINDEX_BEAN", "").toString().contains("teacherName"));
        assertEquals("", ((TextView) login.findViewById(R.id.et_phione)).getText().toString());
        assertNotNull(home);
    }

    /** A3 rules: an empty phone, a malformed phone, an empty code and a wrong code get the app's messages. */
    @Test
    public void phoneLoginRejectsEmptyAndWrongInput() {
        agreed();
        StartActivity login = openLogin().get();
        login.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入电话号码!", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入电话号码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phione, "2380000000");
        type(login, R.id.et_code, "123456");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的电话号码!", ShadowToast.getTextOfLatestToast());

        String phone = "13900000031";
        type(login, R.id.et_phione, phone);
        type(login, R.id.et_code, "");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_code).performClick();
        UiDriver.waitFor(() -> BackendStandIn.smsCode(phone) != null);
        String wrong = BackendStandIn.smsCode(phone).equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        login.findViewById(R.id.tv_login).performClick();
        UiDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getApplication().getLoginBean());
        assertNull(nextStarted());
    }

    /** A4: without WeChat the app says so; with it, the auth answer reaches WXEntryActivity and the app logs in through wechat/oauth. */
    @Test
    public void weChatLogIn() throws Exception {
        agreed();
        ActivityController<StartActivity> controller = openLogin();
        StartActivity login = controller.get();
        login.findViewById(R.id.img_wxlogin).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        installWeChat();
        weChatAnswers(controller, "wx-code-parent-2");
        Activity home = waitForNext(HomeActivity.class);
        assertEquals("standin-wechat-unionid-0002", MyApplication.getApplication().getLoginBean().getWechat().getUnionid());
        assertTrue(SPUtils.getParam(app, "UserInfo", "").toString().contains("standin-wechat-unionid-0002"));
        UiDriver.start(new Intent(app, HomeActivity.class));
        assertEquals(LearnAboutchildSetp0Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(home);
    }

    /** A5: a saved login opens Home at once on the next start, and Home refreshes it from the server. */
    @Test
    public void savedSessionResumes() {
        agreed();
        smsLogin("13800000001");
        MyApplication.getApplication().setLoginBean(null);
        MyApplication.getApplication().exitApp();

        StartActivity login = openLogin().get();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13800000001", MyApplication.getApplication().getLoginBean().getUser().getMobile());
        assertEquals("", SPUtils.getParam(app, "WX_CODE", "x"));
        SPUtils.setParam(app, "UserInfo", SPUtils.getParam(app, "UserInfo", "").toString().replace("\"Tom\"", "\"Old\""));
        UiDriver.start(new Intent(login, HomeActivity.class));
        UiDriver.waitFor(() -> SPUtils.getParam(app, "UserInfo", "").toString().contains("\"Tom\""));
    }

    /** A6: a guest enters Home without a login; the school tab stays hidden and the My tab asks to log in. */
    @Test
    public void guestBrowses() {
        agreed();
        StartActivity login = openLogin().get();
        login.findViewById(R.id.getIn).performClick();
        Activity home = waitForNext(HomeActivity.class);
        assertNull(MyApplication.getApplication().getLoginBean());
        assertEquals("", SPUtils.getParam(app, "UserInfo", "x"));
        assertEquals(View.GONE, home.findViewById(R.id.rg_ix).getVisibility());
        home.findViewById(R.id.rg_my).performClick();
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The login screen as AdActivity opens it. */
    private ActivityController<StartActivity> openLogin() {
        ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup();
        UiDriver.idle();
        return controller;
    }

    /** The consent of an earlier run. */
    private void agreed() {
        SPUtils.setParam(app, "WX_TS", "WX_TS");
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of this class, and starts it. */
    private Activity waitForNext(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        UiDriver.waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return UiDriver.start(next[0]);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Logs in with phone and SMS code; returns the Home screen the login opens. */
    private Activity smsLogin(String phone) {
        StartActivity login = openLogin().get();
        type(login, R.id.et_phione, phone);
        login.findViewById(R.id.tv_code).performClick();
        UiDriver.waitFor(() -> "已发送验证码!".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, BackendStandIn.smsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        return waitForNext(HomeActivity.class);
    }

    /** Installs WeChat, signed as WeChat is, as a user would. */
    private void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** Taps WeChat login; WeChat, asked for auth, grants it and answers the app's WXEntryActivity with this code. */
    private void weChatAnswers(ActivityController<StartActivity> login, String code) {
        login.get().findViewById(R.id.img_wxlogin).performClick();
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        login.pause().stop();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + BuildConfig.APP_ID;
        args.bundle = bundle;
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        Activity entry = UiDriver.startNext();
        assertEquals(WXEntryActivity.class, entry.getClass());
        assertTrue(entry.isFinishing());
        assertEquals(code, SPUtils.getParam(app, "WX_CODE", ""));
        login.restart().start().resume();
    }
}
