package com.al.education.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.common.BuildConfig;
import com.al.education.application.MyApplication;
import com.al.education.bean.MessageEvent;
import com.al.education.cocos.AndroidInterface;
import com.al.education.cocos.CocosWebActivity;
import com.al.education.service.RecordService;
import com.al.education.Iwebview.AndroidCommonInterface;
import com.al.education.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, web pages, background upload, error reports, and the screens nothing else opens. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {

    /** A parent with a complete profile and study records, from the "sharing" data. */
    private static final String PARENT = "13900001501";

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
        UiDriver.newToasts();
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Logs in on the start screen with phone and SMS code, and returns Home. */
    private HomeActivity login(String phone) {
        return UiDriver.logIn(phone);
    }

    private static Intent found;

    /** Starts the first activity of this class that the app asks the host to start (earlier ones are passed over). */
    private static Activity next(Class<? extends Activity> cls) {
        UiDriver.waitFor(() -> (found = UiDriver.nextStarted(cls)) != null);
        return UiDriver.start(found);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The popup the app showed last, once it shows. */
    private PopupWindow shownPopup() {
        UiDriver.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Installs WeChat, signed as WeChat is. */
    private void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The share request the app handed to WeChat last. */
    private SendMessageToWX.Req sentToWeChat() {
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertNotNull(toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(toWeChat.getExtras());
        return req;
    }

    /** WeChat answers a share with this code, as it does, through the app's WXEntryActivity. */
    private void weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Activity entry = UiDriver.weChatReplies(resp);
        assertEquals(WXEntryActivity.class, entry.getClass());
        assertTrue(entry.isFinishing());
    }

    /** The hall page from Home is shared to a WeChat chat; once WeChat reports it, the crystals earned show, once a day. */
    @Test
    public void shareToWeChatEarnsCrystals() throws Exception {
        installWeChat();
        HomeActivity home = login(PARENT);
        View hall = home.findViewById(R.id.img_hbg);
        // the tile opens its page once the home page has its data
        UiDriver.waitFor(() -> hall.isShown() && "经典绘本".equals(((android.widget.TextView) home.findViewById(R.id.tv_hbg)).getText().toString()));
        UiDriver.tap(hall);
        Activity page = next(HBGWebViewActivity.class);
        assertEquals("绘本详情", text(page.getWindow().getDecorView(), R.id.tv_title));

        UiDriver.waitFor(() -> {
            UiDriver.tap(page.findViewById(R.id.tv_title_right));
            return shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing();
        });
        UiDriver.tap(shownPopup().getContentView().findViewById(R.id.ll_wx));
        SendMessageToWX.Req req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("绘本馆", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("files/share-hbg.html"));

        ShadowDialog.reset();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        UiDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("X10", text(reward.getWindow().getDecorView(), R.id.tv_counting));
        UiDriver.tap(reward.findViewById(R.id.bt_sure));

        // A cancelled share earns nothing; a second share on the same day is sent but earns nothing more.
        UiDriver.tap(page.findViewById(R.id.tv_title_right));
        UiDriver.tap(shownPopup().getContentView().findViewById(R.id.ll_wx_pyq));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat().scene);
        ShadowDialog.reset();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        UiDriver.idle();
        Thread.sleep(500);
        UiDriver.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Sharing on the dubbing share page (as the dubbing list opens it): a reported share earns the dubbing crystals. */
    @Test
    public void dubbingSharePageEarnsCrystals() throws Exception {
        installWeChat();
        login(PARENT);
        String url = BuildConfig.BASE_URL + "files/dubbing.html?dubbingIndex=D7";
        Activity page = UiDriver.start(new Intent(app, CommonShareWebViewActivity.class)
                .putExtra(CommonShareWebViewActivity.WEB_KEY, url).putExtra("shareUrl", url)
                .putExtra("shareTitle", "我的配音《Red Balloon》").putExtra("shareConent", "来听听我的配音").putExtra("dubbingIndex", "D7"));
        UiDriver.tap(page.findViewById(R.id.tv_title_right));
        UiDriver.tap(shownPopup().getContentView().findViewById(R.id.ll_wx));
        assertEquals(url, ((WXWebpageObject) sentToWeChat().message.mediaObject).webpageUrl);
        ShadowDialog.reset();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        UiDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("X5", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_counting));
    }

    /** The graduation report is a share page whose script bridge opens the share sheet and a course. */
    @Test
    public void sharePageBridge() throws Exception {
        installWeChat();
        login(PARENT);
        // as Home's graduation panel opens the report (tv_gosee_endyear)
        Activity page = UiDriver.start(new Intent(app, CommonNewShareWebViewActivity.class)
                .putExtra(CommonNewShareWebViewActivity.SHARE_TYPE, 5).putExtra("SHARE_TYPE_IC", 3)
                .putExtra(CommonNewShareWebViewActivity.WEB_KEY, BuildConfig.BASE_URL + "files/graduation.html"));
        WebView web = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("files/graduation.html"));
        assertTrue(web.getSettings().getUserAgentString().startsWith("ailexueApp"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_title_right).getVisibility());

        AndroidCommonInterface bridge = (AndroidCommonInterface) shadowOf(web).getJavascriptInterface("ailexue");
        // the page calls ailexue.share() from its script thread; the sheet opens once the share info is in
        UiDriver.waitFor(() -> {
            new Thread(bridge::share).start();
            return shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing();
        });
        // type 5 shares the page itself
        UiDriver.tap(shownPopup().getContentView().findViewById(R.id.ll_wx));
        SendMessageToWX.Req req = sentToWeChat();
        assertEquals("毕业报告", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("files/graduation.html"));

        new Thread(() -> bridge.toCourseDetail("2")).start();
        Activity course = next(WebViewActivity.class);
        assertEquals("2", course.getIntent().getStringExtra("typeId"));
    }

    /** The agreements linked from the first-run consent open as plain web pages; the Crosswalk page loads its address too. */
    @Test
    public void plainWebPages() {
        UiDriver.start(new Intent(app, StartActivity.class));
        Dialog consent = ShadowDialog.getLatestDialog();
        UiDriver.tap(consent.findViewById(R.id.tv_1));
        Activity terms = next(CommonWebViewActivity.class);
        assertEquals("用户服务协议", text(terms.getWindow().getDecorView(), R.id.tv_title));
        WebView web = findWebView(terms.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/xieyi.html"));
        assertTrue(web.getSettings().getUserAgentString().startsWith("ailexueApp"));
        UiDriver.tap(consent.findViewById(R.id.tv_2));
        Activity privacy = next(CommonWebViewActivity.class);
        assertEquals("隐私政策", text(privacy.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(shadowOf(findWebView(privacy.getWindow().getDecorView())).getLastLoadedUrl().endsWith("/privacy.html"));

        // as the order detail opens the parcel tracking page
        String tracking = BuildConfig.BASE_URL + "files/tracking.html";
        Activity parcel = UiDriver.start(new Intent(app, CommonXWalkWebViewActivity.class)
                .putExtra(CommonXWalkWebViewActivity.WEBURlKEY, tracking).putExtra("title", "快递详情"));
        assertEquals("快递详情", text(parcel.getWindow().getDecorView(), R.id.tv_title));
        WebView xweb = findWebView(parcel.findViewById(R.id.mWebView));
        assertEquals(tracking, shadowOf(xweb).getLastLoadedUrl());
        assertTrue(xweb.getSettings().getJavaScriptEnabled());
    }

    /** Collects the upload progress the app posts. */
    public static class Progress {
        final List<Integer> values = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void on(MessageEvent event) {
            values.add(event.getProgress());
        }
    }

    /** Recorded lesson files upload in the background on a tab change and are removed once the stand-in has them; a refused token keeps them. */
    @Test
    public void recordedMediaUploadInBackground() throws Exception {
        HomeActivity home = login(PARENT);
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        try {
            File dir = new File(BuildConfig.XF_PATH + "cocos/");
            dir.mkdirs();
            File first = new File(dir, "lesson1-part1.mp4");
            File second = new File(dir, "lesson1-part2.wav");
            Files.write(first.toPath(), new byte[2048]);
            Files.write(second.toPath(), new byte[1024]);
            UiDriver.tap(home.findViewById(R.id.rg_class));
            UiDriver.waitFor(() -> !first.exists() && !second.exists() && progress.values.contains(100));
            assertTrue(progress.values.toString(), progress.values.contains(50));
            assertTrue(progress.values.toString(), !progress.values.contains(-1));

            // with the login lost the upload token is refused: the file stays for a later run
            progress.values.clear();
            Files.write(first.toPath(), new byte[512]);
            BackendStandIn.expireTokens();
            MyApplication.getApplication().startUpload();
            UiDriver.waitFor(() -> progress.values.contains(-1));
            assertTrue(first.exists());
            first.delete();
        } finally {
            EventBus.getDefault().unregister(progress);
        }
    }

    /** A lesson page's error report and an anomaly it logs reach the Umeng stand-in with the user. */
    @Test
    public void exceptionReportsReachUmeng() {
        login(PARENT);
        RecordService recorder = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
                recorder.onBind(new Intent(app, RecordService.class)));
        // as the course list opens a lesson
        Activity lesson = UiDriver.start(new Intent(app, CocosWebActivity.class)
                .putExtra(CocosWebActivity.WEBURlKEY, "file:///" + BuildConfig.ROOT + "/index.html").putExtra("courseType", "1"));
        WebView web = findWebView(lesson.findViewById(R.id.mWebView));
        AndroidInterface bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("ailexue");
        ShadowLog.clear();
        bridge.OpenExceptionLogListen("audio failed to load");
        bridge.anomalyLog("scene 3 froze");
        UiDriver.waitFor(() -> ShadowLog.getLogsForTag("MobclickAgent").size() == 2);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals("reportError: 用户id==1501 用户名==Amy\naudio failed to load", reports.get(0).msg);
        assertTrue(reports.get(1).msg, reports.get(1).msg.startsWith("onEventObject: cococs_exception"));
        assertTrue(reports.get(1).msg, reports.get(1).msg.contains("errorStr=scene 3 froze") && reports.get(1).msg.contains("userId=1501"));
    }

    // ---- screens nothing in the code opens -----------------------------------------------------

    /** Study statistics: the first course heads the card, the others are rows, the totals carry units and each can be scrolled to; the My tab shows the parent's figures; a user without courses sees the empty panel. */
    @Test
    public void studyStatistics() {
        HomeActivity home = login(PARENT);
        UiDriver.tap(home.findViewById(R.id.rg_my));
        UiDriver.waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_learntime).equals("720"));
        assertEquals("48", text(home.getWindow().getDecorView(), R.id.tv_leveclass));

        Activity stats = UiDriver.start(new Intent(app, StudyStatisticsActivity.class));
        View root = stats.getWindow().getDecorView();
        UiDriver.waitFor(() -> text(root, R.id.courseName).equals("启蒙英语 Level 1"));
        Object[][] totals = {{R.id.studyDayTotal, "36天"}, {R.id.allScoreByTimeSlot, "48时"}, {R.id.starTotal, "120颗"},
                {R.id.studyTotal, "720分钟"}, {R.id.tv_Wjdh, "86.6分钟"}, {R.id.totalCourse, "3"}, {R.id.enrollmentTime, "2024-01-05"},
                {R.id.totalCourseCount, "96"}, {R.id.surplusCourseCount, "48"}, {R.id.totalFlower, "30"}, {R.id.totalSubject, "210"},
                {R.id.avgScore, "88"}};
        for (Object[] total : totals) {
            assertEquals(total[1], text(root, (Integer) total[0]));
            UiDriver.assertShown(root.findViewById((Integer) total[0]));
        }
        android.widget.LinearLayout rows = stats.findViewById(R.id.ll_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("启蒙英语 Level 2", text(rows.getChildAt(1), R.id.courseName));

        login("13900001599");
        Activity empty = UiDriver.start(new Intent(app, StudyStatisticsActivity.class));
        UiDriver.waitFor(() -> empty.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.ll_top).getVisibility());
    }

    /** Old book list: the books come from getBookList (for a guest, user 0) and fill the grid. */
    @Test
    public void oldBookList() {
        Activity list = UiDriver.start(new Intent(app, HBGChooseActivity.class));
        assertEquals("绘本馆", text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> grid.getAdapter() != null);
        assertTrue(grid.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
    }

    /** The server switch: a typed address becomes the base URL, then the launcher opens. */
    @Test
    public void serverSwitch() {
        String standIn = BuildConfig.BASE_URL;
        Activity test = UiDriver.start(new Intent(app, TestActivity.class));
        ((EditText) test.findViewById(R.id.et_url)).setText("  " + standIn + "  ");
        BuildConfig.BASE_URL = "http://unused.example/";
        UiDriver.tap(test.findViewById(R.id.test));
        assertEquals(standIn, BuildConfig.BASE_URL);
        assertEquals(AdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The alternate login screen: without WeChat it says so, a guest leaves it, and a saved login goes on to Home. */
    @Test
    public void alternateLogin() {
        Activity start = UiDriver.start(new Intent(app, StartActivity2.class));
        assertNull(UiDriver.nextStarted(HomeActivity.class));
        UiDriver.tap(start.findViewById(R.id.img_wxlogin));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        UiDriver.tap(start.findViewById(R.id.getIn));
        assertTrue(start.isFinishing());

        login(PARENT);
        UiDriver.start(new Intent(app, StartActivity2.class));
        assertNotNull(UiDriver.nextStarted(HomeActivity.class));
    }

    /** Redeeming a code with a referrer: each field is checked in turn before the code is sent, and the result names what was redeemed. */
    @Test
    public void redeemWithReferrer() {
        login(PARENT);
        Activity redeem = UiDriver.start(new Intent(app, ExchangeingActivity.class));
        EditText code = redeem.findViewById(R.id.et_code);
        EditText phone = redeem.findViewById(R.id.et_phone);
        UiDriver.tap(redeem.findViewById(R.id.mButton));
        assertEquals("还没输入兑换码哦！", ShadowToast.getTextOfLatestToast());
        code.setText("ABC123");
        UiDriver.tap(redeem.findViewById(R.id.mButton));
        assertEquals("兑换码长度不对！", ShadowToast.getTextOfLatestToast());
        code.setText("ABCD1234EFGH");
        UiDriver.tap(redeem.findViewById(R.id.mButton));
        assertEquals("请输入推荐人电话号码！", ShadowToast.getTextOfLatestToast());
        phone.setText("12812345678");
        UiDriver.tap(redeem.findViewById(R.id.mButton));
        assertEquals("请输入正确的电话号码！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        phone.setText("13812345678");
        UiDriver.tap(redeem.findViewById(R.id.mButton));
        // a code the server does not know
        Activity error = next(ExchangeErrorActivity.class);
        assertTrue(error.getIntent().getStringExtra("error_msg").length() > 0);

        // a code it knows: the result screen names the package and its lessons
        Activity known = UiDriver.start(new Intent(app, ExchangeingActivity.class).putExtra("skuId", 301));
        ((EditText) known.findViewById(R.id.et_code)).setText("BTSPRING2024");
        ((EditText) known.findViewById(R.id.et_phone)).setText("13812345678");
        UiDriver.tap(known.findViewById(R.id.mButton));
        View result = next(ExchangeResultActivity.class).getWindow().getDecorView();
        assertEquals("Level 1 启蒙课", text(result, R.id.tv_2));
        assertEquals("48", text(result, R.id.tv_4));
    }

    /** The placeholder screens open when started. */
    @Test
    public void placeholderScreensOpen() {
        for (Class<? extends Activity> cls : java.util.Arrays.asList(MyCardActivity.class, GroupInfoSetingActivity.class, ImMessageSerchActivity.class)) {
            Activity screen = UiDriver.start(new Intent(app, cls));
            assertSame(cls, screen.getClass());
            assertTrue(!screen.isFinishing());
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
