/*
 * Drives the course screens end to end under Robolectric. Each test points BuildConfig.BASE_URL at
 * a local backend and swaps the app's WeChat API for a proxy that records requests. It then logs
 * in through UiDriver and walks into the Course tab, lesson downloads, the lesson page's
 * JavaScript bridge, course pages, checkout and the My screens. Downloads run by building
 * DownloadService by hand from the intent the app starts, so the shadow application's queues of
 * started activities and services are shared state, and clearStarted() empties them before steps
 * that read them. Private fields of screens are read by reflection to tell when their data has
 * loaded.
 */
package com.al.education.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.cocos.AndroidInterface;
import com.al.education.cocos.CocosWebActivity;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.download.DownloadService;
import com.al.education.service.RecordService;
import com.al.education.ui.fragment.CenterFragment;
import com.al.education.ui.fragment.CourseOderFragment;
import com.al.education.ui.fragment.GameFragment;
import com.al.education.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses, interactive lessons and buying a course level, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /** The data file's course user: stage "幼儿段" (isKnow26Char 2), byState "1", one address. */
    private static final String PHONE = "13800000081";

    /**
     * Set again before each test. Its shadow queues the activities and services the app starts and
     * returns the bound recording service.
     */
    private Application app;
    /** What the app hands to WeChat: there is no WeChat on the host, so nothing is paid or shared. */
    private final List<BaseReq> sentToWeChat = new ArrayList<>();

    /** Lets the answers still on their way arrive within this test, not while the next one starts. */
    @After
    public void settleAnswers() {
        UiDriver.settle();
    }

    @Before
    public void setUp() {
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Every IWXAPI call lands in this proxy. sendReq requests are recorded in sentToWeChat,
        // boolean methods answer false and other methods return null.
        MyApplication.getApplication().api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sentToWeChat.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // the host answers the lesson's bind of the screen-recording service
        RecordService recordService = Robolectric.buildService(RecordService.class).create().get();
        // onBind(null) hands the service's binder to the shadow, which gives it back whenever the
        // app binds to this component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), recordService.onBind(null));
    }

    // ---- the jobs ----------------------------------------------------------------------------

    /** The Course tab lists the course types; after the first-visit intro a refresh asks GDT, which fills no ad slot. */
    @Test
    public void courseTabListsCourses() {
        HomeActivity home = logIn();
        UiDriver.tap(home.findViewById(R.id.rg_class));
        UiDriver.idle();
        // firstBg is the first-visit intro, visible until mButton dismisses it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.firstBg).getVisibility());
        UiDriver.tap(home.findViewById(R.id.mButton));
        UiDriver.idle();
        GameFragment game = gameFragment(home);
        // Three course types once the list is loaded. The text checks below read rows 0, 1 and 2.
        UiDriver.waitFor(() -> game.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("启蒙英语互动课", rowText(game, 0, R.id.tv_title));
        assertEquals("86人同时在学", rowText(game, 1, R.id.tv_babytalk_sellcount));
        assertEquals("自然拼读", rowText(game, 2, R.id.tv_title));

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) game.getView().findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        // After autoRefresh, the first row is read again so the test continues only once the list
        // is bound.
        UiDriver.waitFor(() -> rowText(game, 0, R.id.tv_title) != null);
        // Moves the main looper clock one second so delayed work posted by the refresh runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, game.recyclerView.getAdapter().getItemCount());
        // The count stays 3 and position 1 keeps view type 0, so the refresh inserted no extra
        // row.
        assertEquals(0, game.recyclerView.getAdapter().getItemViewType(1));
    }

    /** A course row checks the lesson version (type 3), downloads the newer package, unzips it; the next tap starts the lesson. */
    @Test
    public void lessonPackageDownloadsUnzipsAndStarts() throws Exception {
        // Without version.txt the local package counts as absent, so tapping the row starts a
        // download instead of the lesson.
        new File(BuildConfig.ROOT, "version.txt").delete();
        // Granted up front so the lesson's recording and camera calls are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HomeActivity home = logIn();
        GameFragment game = courseTab(home);
        // Empties both queues so the check below sees only what this tap starts.
        clearStarted();
        UiDriver.tap(row(game, 1).findViewById(R.id.rl_item));
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        UiDriver.allowToast();
        // Robolectric does not run a started service by itself. It is built and given the app's
        // intent here, and its toast marks the end of the download.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        UiDriver.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // version.txt now holds the downloaded package's version, and index.html shows the zip was
        // unpacked into BuildConfig.ROOT.
        assertEquals("1.0.2", new String(Files.readAllBytes(new File(BuildConfig.ROOT, "version.txt").toPath()), "UTF-8"));
        assertTrue(new File(BuildConfig.ROOT, "index.html").exists());

        UiDriver.tap(row(game, 1).findViewById(R.id.rl_item));
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(app).peekNextStartedActivity();
        assertEquals(CocosWebActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("2", lesson.getStringExtra("courseType"));
        // The second tap starts no service, because the stored version now matches.
        assertNull(shadowOf(app).getNextStartedService());
        Activity cocos = UiDriver.startNext();
        // The lesson page is the unpacked index.html, loaded as a file URL under BuildConfig.ROOT.
        assertEquals("file:///" + BuildConfig.ROOT + "/index.html", shadowOf(lessonWeb(cocos)).getLastLoadedUrl());
    }

    /** The lesson page's bridge "ailexue": course info, follow-reading with a score, the backend proxy, files, camera, paying, shopping. */
    @Test
    public void lessonBridgeCallsDoTheirWork() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CocosWebActivity cocos = (CocosWebActivity) openLesson(courseTab(logIn()), 0);
        WebView web = lessonWeb(cocos);
        // The object registered on the WebView as "ailexue". Its methods are called directly, as
        // the page's script would call them.
        AndroidInterface page = (AndroidInterface) shadowOf(web).getJavascriptInterface("ailexue");
        // The lesson starts an activity for result as it opens. Answering with RESULT_CANCELED
        // settles it before the bridge is exercised.
        Intent capture = shadowOf(cocos).getNextStartedActivityForResult().intent;
        shadowOf(cocos).receiveResult(capture, Activity.RESULT_CANCELED, null);

        page.courseType();
        String info = returned(web, "courseTypeReturn");
        assertTrue(info, info.contains("\"type\":\"1\"") && info.contains("\"userID\":81") && info.contains("\"enName\":\"Lily\""));

        // total, front and after are in milliseconds: the answer's duration 3.0 matches total 3000
        // read as seconds.
        page.startFllowRead("{\"answer\":\"hello my dear\",\"id\":\"s1\",\"total\":\"3000\",\"front\":\"2000\",\"after\":\"1000\"}");
        UiDriver.idle();
        // Moves the clock three seconds, the whole reading window, so the reading ends and the
        // score is sent back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        String read = returned(web, "startFllowReadReturn");
        assertTrue(read, read.contains("\"id\":\"s1\",\"result\":5.0,\"duration\":3.0"));
        // Each name gets an isHave flag in input order. Here s1.wav is present and s2.wav is not.
        page.checkResources("{\"name\":[\"s1.wav\",\"s2.wav\"]}");
        String files = returned(web, "checkResourcesReturn");
        assertTrue(files, files.contains("{\"name\":\"s1.wav\",\"isHave\":true},{\"name\":\"s2.wav\",\"isHave\":false}"));

        // The request is forwarded to the backend path with method 0. The answer comes back tagged
        // with the same id q1 and holds this user's mobile number.
        page.toAPI("{\"id\":\"q1\",\"method\":0,\"path\":\"app/user/getInfo/81\",\"parameters\":null}");
        String proxied = returned(web, "toAPIReturn");
        assertTrue(proxied, proxied.contains("\"id\":\"q1\"") && proxied.contains("\"mobile\":\"" + PHONE + "\""));

        // Deleted first, so the exists check afterwards proves this download unpacked the file.
        new File(BuildConfig.ROOT + "/res1/index.html").delete();
        page.downloadRes("{\"id\":\"r1\",\"url\":\"" + BuildConfig.BASE_URL + "files/unit1.zip\",\"path\":\"res1\",\"mode\":\"0\"}");
        // Progress reports go to the page, and "100" marks the end of the download.
        UiDriver.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"progress\":\"100\""));
        assertTrue(new File(BuildConfig.ROOT + "/res1/index.html").exists());
        // A path that climbs out of ROOT with "../" is answered with progress "-1".
        page.downloadRes("{\"id\":\"r2\",\"url\":\"" + BuildConfig.BASE_URL + "files/unit2.zip\",\"path\":\"../out\",\"mode\":\"0\"}");
        assertTrue(returned(web, "downloadResReturn").contains("\"progress\":\"-1\""));

        // The rectangle and face flag are for the camera preview. Showing the preview makes
        // fl_surface visible, and closeCamera hides it again.
        page.openCamera("{\"x\":100,\"y\":50,\"w\":300,\"h\":200,\"openFace\":\"0\"}");
        UiDriver.idle();
        assertEquals(View.VISIBLE, cocos.findViewById(R.id.fl_surface).getVisibility());
        page.closeCamera();
        UiDriver.idle();
        assertEquals(View.GONE, cocos.findViewById(R.id.fl_surface).getVisibility());

        // paying inside the lesson: the PayReq goes out, and WeChat's answer (cancelled) comes back unpaid
        page.WechatPay("{\"partnerid\":\"p1\",\"prepayid\":\"wx-prepay-9\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"paySign\":\"s\"}");
        UiDriver.idle();
        // The prepay id from the page's JSON arrives in the first recorded request.
        assertEquals("wx-prepay-9", ((PayReq) sentToWeChat.get(0)).prepayId);
        // The cancel answer goes to WXPayEntryActivity, and the lesson reports isSuccess false to
        // the page.
        payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(returned(web, "WechatPayReturn").contains("\"isSuccess\":false"));

        // Shopping opens the shop page with typeId "1" and closes the lesson.
        page.goShopping("");
        UiDriver.idle();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("typeId"));
        assertTrue(cocos.isFinishing());
    }

    /** The course page, the level popup (buyable SKUs only), checkout with the user's address, an order, WeChat Pay: unpaid. */
    @Test
    public void courseDetailBuyLevelStaysUnpaid() {
        HomeActivity home = logIn();
        WebViewActivity detail = courseDetail(home, R.id.img_Substitute);
        // The level popup field is set only once the page has its levels, so it doubles as a
        // loaded signal.
        UiDriver.waitFor(() -> levelPopup(detail) != null);
        UiDriver.tap(detail.findViewById(R.id.tv_gopay_rightnow));
        UiDriver.idle();
        // byState "1": the stage is confirmed first
        assertEquals("请确认您当前学习阶段", ((TextView) latestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Confirming the stage dialog lets the level popup open.
        UiDriver.tap(latestDialog().findViewById(R.id.bt_sure));
        UiDriver.idle();
        View popup = levelPopup(detail).getContentView();
        assertTrue(levelPopup(detail).isShowing());
        // 699 is the price of the preselected SKU.
        assertEquals("699", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
        // an SKU already bought is refused; another level preselects its own buyable SKU
        UiDriver.allowToast();
        // Row 0 of rcl_kcsl is an SKU this user already bought, so tapping it only shows the
        // refusal toast.
        UiDriver.tap(itemOf(popup, R.id.rcl_kcsl, 0));
        assertEquals("不能重复购买同一课程等级哦！", ShadowToast.getTextOfLatestToast());
        // Picking level row 1 preselects that level's buyable SKU, which moves the price to 459
        // and the checkout's skuId to 111.
        UiDriver.tap(itemOf(popup, R.id.rcl_tc, 1));
        UiDriver.idle();
        assertEquals("459", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
        UiDriver.tap(popup.findViewById(R.id.tv_gopay));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(111, pay.getIntExtra("skuId", 0));

        PayMoneyActivity checkout = (PayMoneyActivity) UiDriver.start(pay);
        // The checkout fills in the user's single address from the backend, so the name is polled
        // before the rest is read.
        UiDriver.waitFor(() -> "王女士".contentEquals(((TextView) checkout.findViewById(R.id.tv_name)).getText()));
        assertEquals("北京市 海淀区 中关村大街1号", ((TextView) checkout.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("￥459元 确定付款", ((TextView) checkout.findViewById(R.id.mButton)).getText().toString());
        UiDriver.tap(checkout.findViewById(R.id.mButton));
        // The checkout closes once the order is placed and the PayReq has gone to the proxy.
        UiDriver.waitFor(checkout::isFinishing);
        PayReq req = (PayReq) sentToWeChat.get(0);
        // The prepay id comes from the backend's order answer.
        assertTrue(req.prepayId, req.prepayId.startsWith("standin-prepay-"));
        // WeChat isn't there: no answer, nothing paid, the level stays for sale
        payAnswer(BaseResp.ErrCode.ERR_COMM);
        // Reopening the page and the popup shows 699 again, so the failed payment bought nothing.
        WebViewActivity again = courseDetail(home, R.id.img_Substitute);
        UiDriver.waitFor(() -> levelPopup(again) != null);
        UiDriver.tap(again.findViewById(R.id.tv_gopay_rightnow));
        UiDriver.tap(latestDialog().findViewById(R.id.bt_sure));
        UiDriver.idle();
        assertEquals("699", ((TextView) levelPopup(again).getContentView().findViewById(R.id.tv_price)).getText().toString());

        // back on Home, My → orders lists the paid course orders: the unpaid one is not there
        again.finish();
        UiDriver.tap(home.findViewById(R.id.rg_my));
        UiDriver.idle();
        // Empties the queues so startNext below takes the orders screen.
        clearStarted();
        UiDriver.tap(home.findViewById(R.id.rl_order));
        FragmentActivity orders = (FragmentActivity) UiDriver.startNext();
        // The orders screen's CourseOderFragment shows the empty-list message once the answer
        // arrives, so the unpaid order is not listed.
        UiDriver.waitFor(() -> orders.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CourseOderFragment
                && "您还没有订单数据哦！".contentEquals(((TextView) f.getView().findViewById(R.id.tv_reseon)).getText())));
    }

    /** The course page's share button offers WeChat friends and Moments with the course's share link. */
    @Test
    public void shareCourse() {
        WebViewActivity detail = courseDetail(logIn(), R.id.img_babytalk);
        // Each tap of the share button opens a new popup, so the second tap is followed by
        // latestPopup() again.
        UiDriver.tap(detail.findViewById(R.id.tv_title_right));
        android.widget.PopupWindow share = latestPopup();
        assertTrue(share.isShowing());
        UiDriver.tap(share.getContentView().findViewById(R.id.ll_wx));
        UiDriver.tap(detail.findViewById(R.id.tv_title_right));
        UiDriver.tap(latestPopup().getContentView().findViewById(R.id.ll_wx_pyq));
        // Exactly two requests: ll_wx sends to the chat session scene and ll_wx_pyq sends to the
        // timeline scene.
        assertEquals(2, sentToWeChat.size());
        SendMessageToWX.Req friends = (SendMessageToWX.Req) sentToWeChat.get(0);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) sentToWeChat.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("宝贝开口说", friends.message.title);
        // The shared link is the course's share page on the backend.
        assertEquals(BuildConfig.BASE_URL + "files/course2-share.html",
                ((com.tencent.mm.opensdk.modelmsg.WXWebpageObject) moments.message.mediaObject).webpageUrl);
    }

    /** My → my courses: levels in progress and finished; a locked level refuses, an open one goes to the Course tab, a trial one to its course page. */
    @Test
    public void manageMyCourses() {
        HomeActivity home = logIn();
        UiDriver.tap(home.findViewById(R.id.rg_my));
        UiDriver.idle();
        UiDriver.tap(home.findViewById(R.id.ll_course));
        MangeCourseActivity manage = (MangeCourseActivity) UiDriver.startNext();
        // Page 0 holds the levels in progress.
        RecyclerView open = (RecyclerView) pageList(manage, 0);
        UiDriver.waitFor(() -> open.getAdapter().getItemCount() == 3);
        UiDriver.idle();
        // Row 1 is Level2, which stays locked while the level before it is unfinished.
        View level2 = itemAt(open, 1);
        assertEquals("启蒙英语 Level2", ((TextView) level2.findViewById(R.id.tv_tip)).getText().toString());
        UiDriver.allowToast();
        // A locked level only shows the toast, and no activity starts.
        UiDriver.tap(level2.findViewById(R.id.tv_top));
        assertEquals("上一个等级还没学完哦!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Row 2 is a trial level. Its bottom button opens the course page with typeId "2".
        View trial = itemAt(open, 2);
        assertEquals(View.VISIBLE, trial.findViewById(R.id.tv_bottom).getVisibility());
        UiDriver.tap(trial.findViewById(R.id.tv_bottom));
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("2", shadowOf(app).getNextStartedActivity().getStringExtra("typeId"));
        // An open level goes back to Home with tag_code 1.
        UiDriver.tap(itemAt(open, 0).findViewById(R.id.tv_top));
        assertEquals(1, shadowOf(app).peekNextStartedActivity().getIntExtra("tag_code", 0));
        // The activity started is expected to be this same home instance with the Course tab
        // checked and its CenterFragment visible.
        assertTrue(home == UiDriver.startNext() && ((android.widget.RadioButton) home.findViewById(R.id.rg_class)).isChecked());
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CenterFragment && f.isVisible()));

        ((com.google.android.material.tabs.TabLayout) manage.findViewById(R.id.tablayout)).getTabAt(1).select();
        UiDriver.idle();
        // Page 1 holds the finished levels, here only Level0.
        RecyclerView done = (RecyclerView) pageList(manage, 1);
        UiDriver.waitFor(() -> done.getAdapter().getItemCount() == 1);
        UiDriver.idle();
        assertEquals("启蒙英语 Level0", ((TextView) itemAt(done, 0).findViewById(R.id.tv_tip)).getText().toString());
    }

    /** My → learning stage: the stage shown, changed to 小学段 through the popup; the stand-in keeps it. */
    @Test
    public void changeLearningStage() {
        HomeActivity home = logIn();
        UiDriver.tap(home.findViewById(R.id.rg_my));
        UiDriver.idle();
        UiDriver.tap(home.findViewById(R.id.ll_level));
        MyLearnActivity learn = (MyLearnActivity) UiDriver.startNext();
        // The stage shown comes from the login data: "幼儿段" with Level0 for this user.
        assertEquals("幼儿段-Level0", ((TextView) learn.findViewById(R.id.tv_current_level)).getText().toString());
        UiDriver.tap(learn.findViewById(R.id.mButton));
        // tv_2 is the second stage in the popup. Picking it saves and closes the screen.
        UiDriver.tap(latestPopup().getContentView().findViewById(R.id.tv_2));
        UiDriver.waitFor(learn::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved choice also changes the cached login user, from isKnow26Char 2 to 1.
        assertEquals(1, MyApplication.getApplication().getLoginBean().getUser().getIsKnow26Char());
        UiDriver.tap(home.findViewById(R.id.ll_level));
        MyLearnActivity again = (MyLearnActivity) UiDriver.startNext();
        assertEquals("小学段-Level1", ((TextView) again.findViewById(R.id.tv_current_level)).getText().toString());
    }

    /** Lessons and buying need a login: a guest tapping a course, or buying on a course page, is sent to the login screen. */
    @Test
    public void guestIsSentToLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity login = UiDriver.start(new Intent(app, StartActivity.class));
        // Enters Home without logging in.
        UiDriver.tap(login.findViewById(R.id.getIn));
        HomeActivity home = (HomeActivity) UiDriver.startNext();
        // One second of looper time lets Home's delayed work run, as logIn() does after a login.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        UiDriver.tap(home.findViewById(R.id.rg_class));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        GameFragment game = gameFragment(home);
        UiDriver.waitFor(() -> rowText(game, 0, R.id.tv_title) != null);
        // As a guest, tapping a course starts StartActivity instead of a download or a lesson.
        assertEquals(StartActivity.class, openLesson(game, 0).getClass());

        UiDriver.tap(home.findViewById(R.id.rg_home));
        WebViewActivity detail = courseDetail(home, R.id.img_Substitute);
        // For a guest the level popup is never created, so the buy button goes straight to
        // StartActivity.
        assertNull(levelPopup(detail));
        UiDriver.tap(detail.findViewById(R.id.tv_gopay_rightnow));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** An order needs a delivery address: without one the stand-in refuses it, the checkout stays and nothing goes to WeChat. */
    @Test
    public void orderWithoutAddressIsRefused() {
        // A user with no delivery address on file.
        HomeActivity home = logIn("13800000001");
        WebViewActivity detail = courseDetail(home, R.id.img_Substitute);
        UiDriver.waitFor(() -> levelPopup(detail) != null);
        UiDriver.tap(detail.findViewById(R.id.tv_gopay_rightnow));
        UiDriver.tap(levelPopup(detail).getContentView().findViewById(R.id.tv_gopay));
        PayMoneyActivity checkout = (PayMoneyActivity) UiDriver.startNext();
        // With no address, the address line prompts for one instead of showing the user's.
        UiDriver.waitFor(() -> "选择收货地址".contentEquals(((TextView) checkout.findViewById(R.id.tv_address)).getText()));
        UiDriver.allowToast();
        UiDriver.tap(checkout.findViewById(R.id.mButton));
        UiDriver.waitFor(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checkout.isFinishing());
        // The refused order never reaches the payment step, so the proxy recorded nothing.
        assertTrue(sentToWeChat.isEmpty());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Logs the course user in on the login screen with the SMS code the stand-in sent; returns the home screen. */
    private HomeActivity logIn() {
        return logIn(PHONE);
    }

    private HomeActivity logIn(String phone) {
        HomeActivity home = UiDriver.logIn(phone);
        // One second of looper time lets Home's delayed work run before the caller taps anything.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** Taps the course row; when the package is new, runs the download the app asks for and taps again; returns the lesson. */
    private Activity openLesson(GameFragment game, int position) {
        clearStarted();
        UiDriver.tap(row(game, position).findViewById(R.id.rl_item));
        // Either a download service or the lesson activity may start, depending on whether the
        // stored package is current.
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedService() != null || shadowOf(app).peekNextStartedActivity() != null);
        // Returns null when only an activity was started, which skips the download branch.
        Intent download = shadowOf(app).getNextStartedService();
        if (download != null) {
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            UiDriver.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            // After the download, a second tap starts the lesson itself.
            UiDriver.tap(row(game, position).findViewById(R.id.rl_item));
            UiDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        }
        return UiDriver.startNext();
    }

    /** Taps a course card of the Home tab and returns the course page once its levels are loaded. */
    private WebViewActivity courseDetail(HomeActivity home, int card) {
        clearStarted();
        // the cards open their pages once the home page has its data
        UiDriver.waitFor(() -> home.findViewById(card).hasOnClickListeners()
                && "经典绘本".equals(((android.widget.TextView) home.findViewById(R.id.tv_hbg)).getText().toString()));
        UiDriver.tap(home.findViewById(card));
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        WebViewActivity detail = (WebViewActivity) UiDriver.startNext();
        // sharePopuWindow is set once the course page has its data, so it serves as the loaded
        // signal.
        UiDriver.waitFor(() -> field(detail, "sharePopuWindow") != null);
        return detail;
    }


    /**
     * Reads both queues until each returns null, so later peeks see only starts made after this
     * call.
     */
    private void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        while (shadowOf(app).getNextStartedService() != null) ;
    }

    private GameFragment courseTab(HomeActivity home) {
        // mButton dismisses the first-visit intro that the Course tab shows.
        UiDriver.tap(home.findViewById(R.id.rg_class));
        UiDriver.tap(home.findViewById(R.id.mButton));
        UiDriver.idle();
        GameFragment game = gameFragment(home);
        // Returns once row 1 is bound, which lessonPackageDownloadsUnzipsAndStarts and openLesson
        // tap.
        UiDriver.waitFor(() -> rowText(game, 1, R.id.tv_title) != null);
        return game;
    }

    private static GameFragment gameFragment(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The course list is CenterFragment's ff field. An AssertionError is thrown when Home
            // holds no CenterFragment.
            if (f instanceof CenterFragment) return ((CenterFragment) f).ff;
        }
        throw new AssertionError("no course tab");
    }

    private static View row(GameFragment game, int position) {
        return itemAt(game.recyclerView, position);
    }

    private static String rowText(GameFragment game, int position, int id) {
        View row = row(game, position);
        // A missing row gives null rather than failing, so waits can poll before the list is
        // filled.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static WebView lessonWeb(Activity cocos) {
        // The WebView is the first child of the mWebView container, not the container itself.
        return (WebView) ((android.view.ViewGroup) cocos.findViewById(R.id.mWebView)).getChildAt(0);
    }

    /** Waits for the page to be called back by this name and returns that script. */
    private static String returned(WebView web, String name) {
        // Only the most recent evaluated script is inspected, and the same string is returned once
        // it contains the callback name.
        UiDriver.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("ailexueReturn." + name));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** WeChat's answer to a payment, delivered to the pay callback as the SDK delivers it. */
    private static void payAnswer(int errCode) {
        // A fresh WXPayEntryActivity is handed the response directly each time and must finish
        // after handling it.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        UiDriver.idle();
        assertTrue(entry.isFinishing());
    }

    private static com.al.education.widget.LevelPopuWindow levelPopup(WebViewActivity detail) {
        // Read by reflection and null until the course page has loaded its levels.
        return (com.al.education.widget.LevelPopuWindow) field(detail, "levelPopuWindow");
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's own class, private ones
            // included. Any reflective failure becomes an AssertionError.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static android.app.Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static View itemOf(View parent, int listId, int position) {
        return itemAt(parent.findViewById(listId), position);
    }

    /** The row at this position, the list laid out tall enough to hold every row; null when there is none. */
    private static View itemAt(RecyclerView list, int position) {
        // Laid out 20000 pixels tall so every row gets a holder. For example, a three-row list
        // binds all three, and a position past the end gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View pageList(MangeCourseActivity manage, int page) {
        List<Fragment> pages = manage.getSupportFragmentManager().getFragments();
        for (Fragment f : pages) {
            // && binds tighter than ||, so page 0 selects the CourseFragment and page 1 the
            // CourseCompleteFragment. The first match's recyclerView is returned.
            if (page == 0 && f instanceof com.al.education.ui.fragment.CourseFragment
                    || page == 1 && f instanceof com.al.education.ui.fragment.CourseCompleteFragment) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + page);
    }
}
