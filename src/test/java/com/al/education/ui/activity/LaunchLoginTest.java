package com.al.education.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Button;
import com.al.education.bean.LoginBean;
import com.al.education.net.http.RetrofitCallback;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.RxLifecycle;
import com.wildma.pictureselector.PictureSelectActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.utils.SPUtils;
import com.al.education.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and login, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {

    private Application app;

    /** Lets the answers still on their way arrive within this test, not while the next one starts. */
    @After
    public void settleAnswers() {
        UiDriver.settle();
    }

    @Before
    public void setUp() {
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Animations off, as for UI tests on a device: the home screen's endless ones would keep the looper busy.
        ValueAnimator.setDurationScale(0);
    }

    /** Launched as the host launches it, the intro plays to its end and the login screen follows. */
    @Test
    public void launchReachesLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity ad = UiDriver.start(launch);
        assertEquals(AdActivity.class, ad.getClass());
        VideoView intro = ad.findViewById(R.id.videoView);
        UiDriver.waitFor(() -> shadowOf(intro).getOnCompletionListener() != null);
        assertEquals(View.VISIBLE, intro.getVisibility());
        int video = Integer.parseInt(android.net.Uri.parse(shadowOf(intro).getVideoURIString()).getLastPathSegment());
        assertEquals(app.getPackageName() + ":raw/intro", app.getResources().getResourceName(video));
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        assertTrue(ad.isFinishing());

        Activity login = UiDriver.startNext();
        assertEquals(StartActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_phione).getVisibility());
    }

    /** Later runs: the splash ad is asked for, none is served, a skip countdown runs out into the intro; skip cuts it short. */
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
        UiDriver.tap(again.findViewById(R.id.tv_jump));
        assertNotNull(shadowOf(intro2).getOnCompletionListener());
    }

    /** The first run shows the consent dialog and its two agreement pages; agreeing stores the marker, so it is not asked again. */
    @Test
    public void firstRunAcceptsPrivacyAgreement() {
        StartActivity login = openLogin().get();
        Dialog consent = consent();
        assertTrue(consent.isShowing());

        UiDriver.tap(consent.findViewById(R.id.tv_1));
        Activity terms = UiDriver.startNext();
        assertEquals(CommonWebViewActivity.class, terms.getClass());
        assertTrue(UiDriver.texts(terms).contains("用户服务协议"));
        UiDriver.tap(consent.findViewById(R.id.tv_2));
        assertTrue(UiDriver.texts(UiDriver.startNext()).contains("隐私政策"));

        UiDriver.tap(consent.findViewById(R.id.bt_sure));
        UiDriver.idle();
        assertFalse(consent.isShowing());
        assertEquals("WX_TS", SPUtils.getParam(app, "WX_TS", ""));
        assertFalse(login.isFinishing());

        openLogin();
        assertSame(consent, consent());
    }

    /** Refusing the agreement, by its button or by BACK, leaves the app. */
    @Test
    public void refusingPrivacyAgreementLeaves() {
        StartActivity login = openLogin().get();
        UiDriver.tap(consent().findViewById(R.id.bt_del));
        assertTrue(login.isFinishing());
        assertEquals("", SPUtils.getParam(app, "WX_TS", ""));

        StartActivity again = openLogin().get();
        Dialog consent = consent();
        consent.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    /** Phone and SMS code: the code the stand-in sent logs in and opens Home; the login is saved. */
    @Test
    public void phoneAndSmsCodeLogIn() {
        agreed();
        StartActivity login = openLogin().get();
        String phone = "13800000001";
        type(login, R.id.et_phione, phone);
        UiDriver.tap(login.findViewById(R.id.tv_code));
        UiDriver.waitFor(() -> "已发送验证码!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        type(login, R.id.et_code, BackendStandIn.smsCode(phone));
        UiDriver.tap(login.findViewById(R.id.tv_login));

        Activity home = waitForNext(HomeActivity.class);
        assertEquals(phone, MyApplication.getApplication().getLoginBean().getUser().getMobile());
        assertTrue(SPUtils.getParam(app, "UserInfo", "").toString().contains("\"enName\":\"Tom\""));
        assertTrue(SPUtils.getParam(app, "WXINDEX_BEAN", "").toString().contains("teacherName"));
        assertEquals("", ((TextView) login.findViewById(R.id.et_phione)).getText().toString());
        assertNotNull(home);
    }

    /** An empty phone, a malformed phone, an empty code and a wrong code get the app's messages. */
    @Test
    public void phoneLoginRejectsEmptyAndWrongInput() {
        agreed();
        StartActivity login = openLogin().get();
        UiDriver.tap(login.findViewById(R.id.tv_code));
        assertEquals("请输入电话号码!", ShadowToast.getTextOfLatestToast());
        UiDriver.tap(login.findViewById(R.id.tv_login));
        assertEquals("请输入电话号码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phione, "2380000000");
        type(login, R.id.et_code, "123456");
        UiDriver.tap(login.findViewById(R.id.tv_login));
        assertEquals("请输入正确的电话号码!", ShadowToast.getTextOfLatestToast());

        String phone = "13900000031";
        type(login, R.id.et_phione, phone);
        type(login, R.id.et_code, "");
        UiDriver.tap(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        UiDriver.tap(login.findViewById(R.id.tv_code));
        UiDriver.waitFor(() -> BackendStandIn.smsCode(phone) != null);
        String wrong = BackendStandIn.smsCode(phone).equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        UiDriver.tap(login.findViewById(R.id.tv_login));
        UiDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getApplication().getLoginBean());
        assertNull(nextStarted());
    }

    /** Without WeChat the app says so; with it, the auth answer reaches WXEntryActivity and the app logs in through wechat/oauth. */
    @Test
    public void weChatLogIn() throws Exception {
        agreed();
        ActivityController<StartActivity> controller = openLogin();
        StartActivity login = controller.get();
        UiDriver.tap(login.findViewById(R.id.img_wxlogin));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        installWeChat();
        weChatAnswers(controller, "wx-code-parent-2");
        Activity home = waitForNext(HomeActivity.class);
        assertEquals("standin-wechat-unionid-0002", MyApplication.getApplication().getLoginBean().getWechat().getUnionid());
        assertTrue(SPUtils.getParam(app, "UserInfo", "").toString().contains("standin-wechat-unionid-0002"));
        assertEquals(LearnAboutchildSetp0Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(home);
    }

    /** A saved login opens Home at once on the next start, and Home refreshes it from the server. */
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

    /** A guest enters Home without a login; the school tab stays hidden and the My tab asks to log in. */
    @Test
    public void guestBrowses() {
        agreed();
        StartActivity login = openLogin().get();
        UiDriver.tap(login.findViewById(R.id.getIn));
        Activity home = waitForNext(HomeActivity.class);
        assertNull(MyApplication.getApplication().getLoginBean());
        assertEquals("", SPUtils.getParam(app, "UserInfo", "x"));
        assertEquals(View.GONE, home.findViewById(R.id.rg_ix).getVisibility());
        UiDriver.tap(home.findViewById(R.id.rg_my));
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A WeChat account without a phone is sent from Home to step 0, binds a new phone by SMS code and goes on to step 1. */
    @Test
    public void weChatAccountBindsPhone() throws Exception {
        Activity step0 = weChatUserAtStep0("wx-code-parent-3");
        UiDriver.tap(step0.findViewById(R.id.mButton));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(step0, R.id.et_phone, "1390000");
        UiDriver.tap(step0.findViewById(R.id.bt_getcode));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String phone = "13900000071";
        type(step0, R.id.et_phone, phone);
        UiDriver.tap(step0.findViewById(R.id.mButton));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        UiDriver.tap(step0.findViewById(R.id.bt_getcode));
        UiDriver.waitFor(() -> !step0.findViewById(R.id.bt_getcode).isEnabled());
        type(step0, R.id.et_code, BackendStandIn.smsCode(phone));
        UiDriver.tap(step0.findViewById(R.id.mButton));

        waitForNext(LearnAboutchildSetp1Activity.class);
        assertEquals(phone, MyApplication.getApplication().getLoginBean().getUser().getMobile());
        assertTrue(SPUtils.getParam(app, "UserInfo", "").toString().contains(phone));
    }

    /** A phone that has an account of its own asks "is this your phone?"; confirming joins the WeChat account to it. */
    @Test
    public void weChatAccountJoinsExistingPhoneAccountAfterConfirming() throws Exception {
        Activity step0 = weChatUserAtStep0("wx-code-parent-4");
        String phone = "13800000001";
        type(step0, R.id.et_phone, phone);
        UiDriver.tap(step0.findViewById(R.id.bt_getcode));
        UiDriver.waitFor(() -> !step0.findViewById(R.id.bt_getcode).isEnabled());
        type(step0, R.id.et_code, BackendStandIn.smsCode(phone));
        UiDriver.tap(step0.findViewById(R.id.mButton));
        UiDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString().equals("是否是您的手机号?"));
        assertNull(nextStarted());

        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        waitForNext(LearnAboutchildSetp1Activity.class);
        assertEquals(1, MyApplication.getApplication().getLoginBean().getUser().getId());
        assertEquals("Tom", MyApplication.getApplication().getLoginBean().getUser().getEnName());
    }

    /** Step 1 takes a birthday from the picker, the sex and an avatar from the camera, uploaded through Qiniu to the stand-in. */
    @Test
    public void childBirthdaySexAndAvatar() {
        LearnAboutchildSetp1Activity step1 = newPhoneUserAtStep1("13900000081");
        UiDriver.tap(step1.findViewById(R.id.mButton));
        assertEquals("宝宝生日还没填写哦!", ShadowToast.getTextOfLatestToast());
        pickBirthday(step1);
        String birthday = ((TextView) step1.findViewById(R.id.tv_birthday)).getText().toString();
        assertTrue(birthday.matches("\\d{4}/\\d{2}/\\d{2}"));
        UiDriver.tap(step1.findViewById(R.id.img_girl));

        UiDriver.tap(step1.findViewById(R.id.img_head));
        String[] asked = shadowOf(step1).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(android.Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        ((RxPermissions.PermissionsFragment) step1.getSupportFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, asked, granted);
        takePhoto(step1);
        UiDriver.waitFor(() -> !step1.imageUrl.isEmpty());

        UiDriver.tap(step1.findViewById(R.id.mButton));
        waitForNext(LearnAboutchildSetp2Activity.class);
        LoginBean.UserBean saved = serverUser();
        assertEquals(2, saved.getSex());
        assertEquals(BuildConfig.BASE_URL + "files/" + step1.imageUrl, saved.getPhoto());
    }

    /** Step 2 offers twelve names; tapping one puts it in the field, the chosen name is saved and step 3 follows; the title skips. */
    @Test
    public void childEnglishName() throws Exception {
        Activity step2 = toStep2(newPhoneUserAtStep1("13900000091"));
        Button third = step2.findViewById(R.id.bt_3);
        Button fifth = step2.findViewById(R.id.bt_5);
        assertFalse(third.getText().toString().isEmpty());
        UiDriver.tap(third);
        assertEquals(third.getText().toString(), ((TextView) step2.findViewById(R.id.mEditText)).getText().toString());
        // the name sounds: its clip is among the assets
        app.getAssets().open("en_names_audio/" + third.getText() + ".mp3").close();
        UiDriver.tap(fifth);
        assertEquals(fifth.getText().toString(), ((TextView) step2.findViewById(R.id.mEditText)).getText().toString());

        UiDriver.tap(step2.findViewById(R.id.tv_title));
        assertEquals(LearnAboutchildSetp3Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", serverUser().getEnName());

        UiDriver.tap(step2.findViewById(R.id.mButton));
        waitForNext(LearnAboutchildSetp3Activity.class);
        assertEquals(fifth.getText().toString(), serverUser().getEnName());
    }

    /** Step 3 saves whether the child knows the letters, refreshes the user and opens Home, which then keeps the user; My shows the stage answered. */
    @Test
    public void childKnowsLettersThenHome() {
        Intent home = answerAtStep3("13900000101", R.id.ll_no);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("tag_code", 0));
        assertEquals(1, MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char());
        assertTrue(SPUtils.getParam(app, "UserInfo", "").toString().contains("\"isKnow26Char\":1"));
        Activity shown = UiDriver.start(home);
        assertNull(nextStarted());
        assertEquals("1", myStage(shown));

        // logged out and the app closed, another family: a child who knows the letters starts at the preschool stage
        UiDriver.tap(shown.findViewById(R.id.img_sz));
        UiDriver.tap(waitForNext(SettingActivity.class).findViewById(R.id.mButton));
        waitForNext(StartActivity.class);
        shown.finish();
        ShadowToast.reset();
        assertEquals("0", myStage(UiDriver.start(answerAtStep3("13900000102", R.id.ll_yes))));
    }

    /** A new phone user skips to step 3, answers there and confirms; returns the intent that opens Home. */
    private Intent answerAtStep3(String phone, int answer) {
        Activity step2 = toStep2(newPhoneUserAtStep1(phone));
        UiDriver.tap(step2.findViewById(R.id.tv_title));
        Activity step3 = waitForNext(LearnAboutchildSetp3Activity.class);
        UiDriver.tap(step3.findViewById(answer));
        UiDriver.tap(step3.findViewById(R.id.mButton));
        Intent[] home = new Intent[1];
        UiDriver.waitFor(() -> (home[0] = nextStarted()) != null);
        return home[0];
    }

    /** The learning stage that the My tab shows once it has the user from the server. */
    private static String myStage(Activity home) {
        UiDriver.tap(home.findViewById(R.id.rg_my));
        UiDriver.settle();
        return ((TextView) home.findViewById(R.id.tv_studylevel)).getText().toString();
    }

    /** My tab, settings, log out: the session is cleared, the login screen opens and a new start stays on it. */
    @Test
    public void logOutFromSettings() {
        agreed();
        Activity home = smsLogin("13800000001");
        UiDriver.tap(home.findViewById(R.id.rg_my));
        UiDriver.idle();
        UiDriver.tap(home.findViewById(R.id.img_sz));
        Activity settings = waitForNext(SettingActivity.class);
        UiDriver.tap(settings.findViewById(R.id.mButton));

        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(MyApplication.getApplication().getLoginBean());
        assertEquals("", SPUtils.getParam(app, "UserInfo", "x"));
        openLogin();
        assertNull(nextStarted());
    }

    /** A call answered 405 (the server lost the token) on a screen says so and returns to login; logging in again works. */
    @Test
    public void expiredTokenSendsBackToLogin() {
        String phone = "13900000121";
        LearnAboutchildSetp1Activity step1 = newPhoneUserAtStep1(phone);
        pickBirthday(step1);
        BackendStandIn.expireTokens();
        UiDriver.tap(step1.findViewById(R.id.mButton));

        UiDriver.waitFor(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = nextStarted();
        assertEquals(StartActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(step1.isFinishing());
        assertNull(MyApplication.getApplication().getLoginBean());
        assertEquals("", SPUtils.getParam(app, "UserInfo", "x"));

        smsLogin(phone);
        assertEquals(phone, MyApplication.getApplication().getLoginBean().getUser().getMobile());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A new WeChat account logs in; Home sends it to step 0. */
    private Activity weChatUserAtStep0(String code) throws Exception {
        agreed();
        installWeChat();
        weChatAnswers(openLogin(), code);
        waitForNext(HomeActivity.class);
        return waitForNext(LearnAboutchildSetp0Activity.class);
    }

    /** A new phone logs in; Home sends it to step 1. */
    private LearnAboutchildSetp1Activity newPhoneUserAtStep1(String phone) {
        agreed();
        smsLogin(phone);
        return (LearnAboutchildSetp1Activity) waitForNext(LearnAboutchildSetp1Activity.class);
    }

    /** Opens the date picker and confirms the date it shows. */
    private static void pickBirthday(Activity step1) {
        UiDriver.tap(step1.findViewById(R.id.ll_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        java.util.ArrayList<View> confirm = new java.util.ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        UiDriver.tap(confirm.get(0));
        UiDriver.idle();
    }

    /** Step 1 with a birthday only, on to step 2. */
    private Activity toStep2(Activity step1) {
        pickBirthday(step1);
        UiDriver.tap(step1.findViewById(R.id.mButton));
        return waitForNext(LearnAboutchildSetp2Activity.class);
    }

    /** In the picture selector step 1 opened, takes a photo with the camera; the selector's answer goes back to step 1. */
    private static void takePhoto(Activity step1) {
        ShadowActivity.IntentForResult toSelector = shadowOf(step1).getNextStartedActivityForResult();
        Activity selector = Robolectric.buildActivity(PictureSelectActivity.class, toSelector.intent).setup().get();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult toCamera = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        shadowOf(selector).receiveResult(toCamera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        assertTrue(selector.isFinishing());
        shadowOf(step1).receiveResult(toSelector.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** The logged-in user as the server now has it, read through the app's own call. */
    private LoginBean.UserBean serverUser() {
        LoginBean.UserBean[] user = new LoginBean.UserBean[1];
        ApiRepository.getInstance().getInfo(app, RxLifecycle.bind(io.reactivex.Observable.never()),
                MyApplication.getApplication().getLoginBean().getUser().getId() + "", new RetrofitCallback<LoginBean.UserBean>() {
                    @Override
                    public void onSuccess(ResultModel<LoginBean.UserBean> result) {
                        user[0] = result.getData();
                    }

                    @Override
                    public void onFailed(ErrorModel errorModel) {
                    }
                });
        UiDriver.waitFor(() -> user[0] != null);
        return user[0];
    }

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
        UiDriver.tap(login.findViewById(R.id.tv_code));
        UiDriver.waitFor(() -> "已发送验证码!".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, BackendStandIn.smsCode(phone));
        UiDriver.tap(login.findViewById(R.id.tv_login));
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
        UiDriver.tap(login.get().findViewById(R.id.img_wxlogin));
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        login.pause().stop();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Activity entry = UiDriver.weChatReplies(resp);
        assertEquals(WXEntryActivity.class, entry.getClass());
        assertTrue(entry.isFinishing());
        assertEquals(code, SPUtils.getParam(app, "WX_CODE", ""));
        login.restart().start().resume();
    }

    /** The last consent dialog shown (the one with the agreement links), whatever dialogs came after it. */
    private static Dialog consent() {
        Dialog consent = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tv_1) != null && d.findViewById(R.id.bt_del) != null) consent = d;
        }
        return consent;
    }
}
