/*
 * Drives the home screen end to end under Robolectric: each test logs in through the app's own
 * screens against a local backend, or resumes a saved session or enters as a guest, and then
 * asserts on fragments, dialogs, toasts and started intents. The backend is started fresh for
 * every test, and its served release is reset afterwards. Screens are never launched directly: the
 * login screen or a recorded intent starts them, through UiDriver. The main looper's clock moves
 * only through settle() and UiDriver's waits, so every assertion after a tap follows a settle().
 * Dialog lookups go by a view id the dialog holds, newest showing dialog first.
 */
package com.al.education.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.download.DownloadService;
import com.al.education.ui.fragment.CenterFragment;
import com.al.education.ui.fragment.HomeFragment;
import com.al.education.ui.fragment.IBSFragment;
import com.al.education.ui.fragment.MyFragment;
import com.al.education.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendStandIn;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell, its start-up chain and the home tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Every test logs in with this one number, so server-side state such as answered promotions,
     * the registered push id or the teacher dialog's seen mark can carry over between tests of
     * this user.
     */
    private static final String PHONE = "13800000001";

    private Application app;

    @Before
    public void setUp() {
        // Set before any screen starts, because every request and every asserted URL
        // (files/show1.mp4, files/graduation.html, files/ad1.png) is built from this base.
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Frames come as the test's clock moves, so the gift dialog's endless rotation can't hold the looper.
        ShadowChoreographer.setPaused(true);
        UiDriver.newToasts();
        // The app's folders, fixed once per process, are those of this test's app.
        BuildConfig.APK = BuildConfig.getCachePath("/apk/");
        BuildConfig.IMG = BuildConfig.getCachePath("/img/");
    }

    @After
    public void tearDown() {
        // Serves 1.6.4 again with force flag 0, so the next test that sets no release sees no
        // update dialog and its start-up chain goes straight on to the teacher dialog.
        BackendStandIn.releaseVersion("1.6.4", 0, "{base}files/app.apk", "当前已是最新版本");
        // Lets the answers still on their way arrive within this test.
        UiDriver.settle();
    }

    /** The tabs switch their fragments; the iBest tab shows once the user is bound to iBest; BACK twice exits. */
    @Test
    public void tabsSwitchAndIBestTabFollowsTheUser() {
        HomeActivity home = login();
        assertShown(home, HomeFragment.class);
        click(home, R.id.rg_class);
        assertShown(home, CenterFragment.class);
        click(home, R.id.rg_my);
        assertShown(home, MyFragment.class);
        click(home, R.id.rg_home);
        assertShown(home, HomeFragment.class);

        // The iBest tab stays hidden until the server or a push marks the user as bound.
        assertEquals(View.GONE, home.findViewById(R.id.rg_ix).getVisibility());
        // the push server tells this install that the user is now bound to iBest
        JPushInterface.sendCustomMessage(app, "{\"type\":-2,\"isIBest\":1}");
        // The custom message is handled through posted work, so the tab's visibility only changes
        // once the looper runs.
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rg_ix).getVisibility());
        click(home, R.id.rg_ix);
        assertShown(home, IBSFragment.class);

        // Both presses arrive with no clock advance between them. The first only shows the exit
        // hint, and the second finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("双击退出APP", toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /** A guest sees no iBest tab, and the My tab sends them to log in. */
    @Test
    public void guestIsSentToLoginFromMyTab() {
        Activity start = UiDriver.start(new Intent(app, StartActivity.class));
        click(start, R.id.getIn);
        HomeActivity home = (HomeActivity) UiDriver.startNext();
        // A non-empty course title means the home data has loaded, so the guest's Home has
        // finished its start-up requests.
        UiDriver.waitFor(() -> ((TextView) home.findViewById(R.id.tv_babytalk)).length() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.rg_ix).getVisibility());

        click(home, R.id.rg_my);
        // A guest tapping My is sent to the login screen instead of switching tabs.
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The tab selection falls back to the home button, and the home fragment stays the one
        // shown.
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rg_home)).isChecked());
        assertShown(home, HomeFragment.class);
    }

    /** A newer version opens the update dialog; its download runs in DownloadService and ends in the install intent. */
    @Test
    public void newerVersionDownloadsAndInstalls() {
        // Force flag 0 makes the update optional, which is why the cancel button is expected to be
        // visible.
        BackendStandIn.releaseVersion("1.6.5", 0, "{base}files/babytalk-1.6.5.apk", "修复了一些问题");
        HomeActivity home = login();
        Dialog update = awaitDialogWith(R.id.tv_update);
        assertTrue(text(update, R.id.tv_content).contains("更新APP版本号:1.6.5\n修复了一些问题"));
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_cancle).getVisibility());

        tap(update.findViewById(R.id.tv_update));
        // Tapping update shows the progress bar at once, before any byte arrives.
        assertEquals(View.VISIBLE, update.findViewById(R.id.rl_progresslayout).getVisibility());
        // Robolectric only records startService, so the download does not run until the recorded
        // intent is run by hand.
        runStartedService();
        UiDriver.waitFor(() -> text(update, R.id.tv_update).equals("安装"));
        // The file is always saved as babytalk.apk, whatever name the served URL has.
        assertTrue(new File(BuildConfig.APK + "babytalk.apk").length() > 0);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.al.education.fileProvider", install.getData().getAuthority());
        tap(update.findViewById(R.id.tv_update));
        // Once the label reads the install text, tapping again starts an install intent with the
        // same URI instead of downloading again.
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    /** Versions compare part by part, so 1.10 is newer than 1.6.4. */
    @Test
    public void versionWithATwoDigitPartIsOffered() {
        // A plain string compare would rank "1.10" below "1.6.4", because '1' < '6' at the third
        // character. Compared part by part, 1 = 1 and then 10 > 6, so the update is offered.
        BackendStandIn.releaseVersion("1.10", 0, "{base}files/babytalk-1.10.apk", "新版本");
        login();
        assertTrue(text(awaitDialogWith(R.id.tv_update), R.id.tv_content).contains("更新APP版本号:1.10\n"));
    }

    /** Choosing "later" closes the dialog and the chain goes on; a forced update can't be dismissed, and a failed download offers only a retry. */
    @Test
    public void updateLaterContinuesAndForcedUpdateCannotBeDismissed() {
        BackendStandIn.releaseVersion("1.6.5", 0, "{base}files/babytalk-1.6.5.apk", "修复了一些问题");
        login();
        Dialog update = awaitDialogWith(R.id.tv_update);
        assertTrue(update.findViewById(R.id.tv_close).isShown());
        tap(update.findViewById(R.id.tv_cancle));
        assertFalse(update.isShowing());
        // Dismissing the update lets the chain continue, and the teacher QR dialog follows. It is
        // closed so the next resume starts from a clear screen.
        tap(awaitDialogWith(R.id.img_code).findViewById(R.id.img_close));

        // Force flag 1 with a host under the reserved .invalid domain, which never resolves, so
        // the download below is sure to fail.
        BackendStandIn.releaseVersion("1.7.0", 1, "http://downloads.invalid/babytalk-1.7.0.apk", "重要更新");
        // A fresh start reads the new release; the dialog already closed does not come back on its
        // own.
        resume();
        Dialog forced = awaitDialogWith(R.id.tv_update);
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancle).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.img_close).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.tv_close).getVisibility());
        // BACK on a forced dialog must not dismiss it; the settle lets any posted dismiss run
        // before the check.
        forced.onBackPressed();
        settle();
        assertTrue(forced.isShowing());

        tap(forced.findViewById(R.id.tv_update));
        runStartedService();
        UiDriver.waitFor(() -> "下载Apk失败，请点击重试!".equals(toast()));
        // After the failure the button goes back to its update label, so the retry is a second tap
        // on the same button.
        assertEquals("立即更新", text(forced, R.id.tv_update));
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancle).getVisibility());
        assertTrue(forced.isShowing());
    }

    // ---- the start-up chain --------------------------------------------------------------------

    /** The teacher's QR dialog shows once; a long press saves the card to the gallery. */
    @Test
    public void teacherDialogShowsOnceAndSavesTheCard() {
        login();
        Dialog teacher = awaitDialogWith(R.id.img_code);
        // The long press goes to the card's background view, which saves the picture into the
        // app's image folder.
        teacher.findViewById(R.id.bg).performLongClick();
        settle();
        UiDriver.waitFor(() -> "保存成功，请到相册查看吧!".equals(toast()));
        assertTrue(new File(BuildConfig.IMG + "示例课堂公众号.jpeg").length() > 0);
        tap(teacher.findViewById(R.id.img_close));
        assertFalse(teacher.isShowing());

        HomeActivity again = resume();
        // Either the gift dialog or the floating button means the chain has passed the point where
        // the teacher dialog would show, so its absence is checked only after that.
        UiDriver.waitFor(() -> dialogWith(R.id.tv_recive) != null || again.findViewById(R.id.mAttachButton).isShown());
        assertNull(dialogWith(R.id.img_code));
    }

    /** The promotion's gift is accepted, the next promotion refused; answered ones don't come back. */
    @Test
    public void promotionGiftAcceptedThenNextRefused() {
        HomeActivity home = login();
        tap(awaitDialogWith(R.id.img_code).findViewById(R.id.img_close));
        Dialog gift = awaitDialogWith(R.id.tv_recive);
        // Content and amount come from the promotion the server holds for this user.
        assertEquals("新用户水晶礼包", text(gift, R.id.tv_content));
        assertEquals("10", text(gift, R.id.tv_money));
        tap(gift.findViewById(R.id.tv_recive));
        assertFalse(gift.isShowing());
        UiDriver.waitFor(() -> "恭喜你！领取成功！".equals(toast()));
        // Accepting the gift lets the chain go on to the graduation report.
        UiDriver.waitFor(() -> home.findViewById(R.id.fl_endyear).isShown());

        resume();
        Dialog next = awaitDialogWith(R.id.tv_recive);
        assertEquals("暑期学习水晶礼包", text(next, R.id.tv_content));
        // Counted before refusing, so the final check can prove that refusing showed no toast at
        // all.
        int toasts = ShadowToast.shownToastCount();
        tap(next.findViewById(R.id.tv_refuse));

        HomeActivity third = resume();
        UiDriver.waitFor(() -> third.findViewById(R.id.mAttachButton).isShown());
        // Neither the accepted nor the refused promotion is offered on the third start.
        assertNull(dialogWith(R.id.tv_recive));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The graduation report opens once by itself, then from the floating button; "go see" opens the report page. */
    @Test
    public void graduationReportOpensTheSharePage() {
        HomeActivity home = login();
        tap(awaitDialogWith(R.id.img_code).findViewById(R.id.img_close));
        // The gift dialog may or may not come first, depending on what this user already answered.
        // Cancelling it, rather than accepting or refusing it, only clears it out of the way of
        // the report.
        UiDriver.waitFor(() -> {
            Dialog gift = dialogWith(R.id.tv_recive);
            if (gift != null) gift.cancel();
            return home.findViewById(R.id.fl_endyear).isShown();
        });
        // The floating button is hidden while the report overlay shows, and takes its place once
        // the report closes.
        assertFalse(home.findViewById(R.id.mAttachButton).isShown());
        click(home, R.id.tv_gosee_endyear);
        assertFalse(home.findViewById(R.id.fl_endyear).isShown());
        assertTrue(home.findViewById(R.id.mAttachButton).isShown());
        // Peeked rather than taken, so UiDriver.startNext can still consume and start the same
        // intent.
        Intent page = shadowOf(app).peekNextStartedActivity();
        assertEquals(5, page.getIntExtra(CommonNewShareWebViewActivity.SHARE_TYPE, 0));
        assertEquals(3, page.getIntExtra("SHARE_TYPE_IC", 0));
        Activity report = UiDriver.startNext();
        assertEquals(CommonNewShareWebViewActivity.class, report.getClass());
        // The page's WebView has no id the test relies on, so it is found by type in the decor
        // view.
        WebView web = find(report.getWindow().getDecorView(), WebView.class);
        assertEquals(BuildConfig.BASE_URL + "files/graduation.html", shadowOf(web).getLastLoadedUrl());

        // The floating button reopens the report, which closes again by its own close icon.
        click(home, R.id.mAttachButton);
        assertTrue(home.findViewById(R.id.fl_endyear).isShown());
        click(home, R.id.img_close);
        assertFalse(home.findViewById(R.id.fl_endyear).isShown());

        HomeActivity again = resume();
        UiDriver.waitFor(() -> {
            Dialog gift = dialogWith(R.id.tv_recive);
            if (gift != null) gift.cancel();
            return again.findViewById(R.id.mAttachButton).isShown();
        });
        // On a later start the report does not open by itself; only the floating button stays.
        assertFalse(again.findViewById(R.id.fl_endyear).isShown());
    }

    /** The first course-tab visit: intro, follow the account, the push offer, the course spotlight, then the popup. */
    @Test
    public void courseTabFirstVisitChain() {
        HomeActivity home = login();
        click(home, R.id.rg_class);
        // The intro overlay shows on the first course-tab visit only, as the last check of this
        // test confirms.
        assertTrue(home.findViewById(R.id.firstBg).isShown());
        click(home, R.id.mButton);
        assertFalse(home.findViewById(R.id.firstBg).isShown());

        Dialog account = awaitDialogWith(R.id.tv_gosee);
        tap(account.findViewById(R.id.tv_gosee));
        assertFalse(account.isShowing());
        assertEquals(WXGZHActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Several dialogs share the tv_gosee id. The identity check makes the wait end on a new
        // dialog, not on the account dialog just tapped.
        Dialog push = awaitValue(() -> {
            Dialog d = dialogWith(R.id.tv_gosee);
            return d != account ? d : null;
        });
        tap(push.findViewById(R.id.tv_gosee));
        Intent books = shadowOf(app).getNextStartedActivity();
        assertEquals(NewHBGListActivity.class.getName(), books.getComponent().getClassName());
        // The push offer opens the picture-book list with jumpWay "1".
        assertEquals("1", books.getStringExtra("jumpWay"));
        // The course spotlight shows once the push offer is answered.
        assertTrue(home.findViewById(R.id.ll_temp3).isShown());

        click(home, R.id.img_temp);
        assertFalse(home.findViewById(R.id.ll_temp3).isShown());
        // The popup shares the tv_gosee id too, so both earlier dialogs are excluded.
        Dialog popup = awaitValue(() -> {
            Dialog d = dialogWith(R.id.tv_gosee);
            return d != account && d != push ? d : null;
        });
        tap(popup.findViewById(R.id.img_close));
        assertFalse(popup.isShowing());

        click(home, R.id.rg_home);
        click(home, R.id.rg_class);
        // A second visit skips the intro, yet a tv_gosee dialog still comes up.
        assertFalse(home.findViewById(R.id.firstBg).isShown());
        UiDriver.waitFor(() -> dialogWith(R.id.tv_gosee) != null);
    }

    /** The first My-tab visit walks four highlighted steps, then leads to the stars screen; later visits don't. */
    @Test
    public void myTabTourLeadsToStars() {
        HomeActivity home = login();
        click(home, R.id.rg_my);
        assertTrue(home.findViewById(R.id.ll_temp).isShown());
        assertTrue(text(home, R.id.tv_tip).contains("学习时长"));
        assertTrue(home.findViewById(R.id.ll_teach1).isShown());
        click(home, R.id.tv_next_one);
        assertTrue(text(home, R.id.tv_tip).contains("课程管理"));
        assertTrue(home.findViewById(R.id.ll_teach2).isShown());
        assertFalse(home.findViewById(R.id.ll_teach1).isShown());
        // Two taps pass the third step unchecked, to reach the fourth one, whose tip is checked.
        click(home, R.id.tv_next_one);
        click(home, R.id.tv_next_one);
        assertTrue(text(home, R.id.tv_tip).contains("我的班级"));
        click(home, R.id.tv_next_one);
        assertFalse(home.findViewById(R.id.ll_temp).isShown());
        assertTrue(home.findViewById(R.id.ll_temp2).isShown());

        click(home, R.id.tv_next_one2);
        assertFalse(home.findViewById(R.id.ll_temp2).isShown());
        Intent stars = shadowOf(app).peekNextStartedActivity();
        // The stars screen gets a startNum of 0 here; the default -1 would show that the extra was
        // missing.
        assertEquals(0, stars.getIntExtra("startNum", -1));
        assertEquals(MyExchangeSjActivity.class, UiDriver.startNext().getClass());

        click(home, R.id.rg_home);
        click(home, R.id.rg_my);
        // The tour has been marked done, so a later visit to My shows no tour.
        assertFalse(home.findViewById(R.id.ll_temp).isShown());
    }

    /** After login the device's push id is registered with the server; logging out unregisters it. */
    @Test
    public void pushRegisteredAtLoginAndDroppedAtLogout() {
        HomeActivity home = login();
        // The token is needed as the header of every serverUser read below.
        String token = MyApplication.getApplication().getLoginBean().getUser().getToken();
        String id = JPushInterface.getRegistrationID(app);
        assertFalse(id.isEmpty());
        // an earlier login of this user may have left its own id: wait for this one
        UiDriver.waitFor(() -> serverUser(token).has("registrationId") && id.equals(serverUser(token).get("registrationId").getAsString()));

        click(home, R.id.rg_my);
        // The settings icon is looked up in MyFragment's own view, because the fragments' layouts
        // share one activity.
        tap(find(home, MyFragment.class).getView().findViewById(R.id.img_sz));
        Activity settings = UiDriver.startNext();
        assertEquals(SettingActivity.class, settings.getClass());
        // The settings screen's main button logs out; the server then drops the push id.
        click(settings, R.id.mButton);
        UiDriver.waitFor(() -> !serverUser(token).has("registrationId"));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash ad list is cached at Home start. */
    @Test
    public void splashAdsAreCached() {
        login();
        // The default "" means the list is not yet cached, so the wait ends once the first write
        // lands.
        UiDriver.waitFor(() -> !"".equals(SPUtils.getParam(app, "ADLIST", "")));
        assertTrue(((String) SPUtils.getParam(app, "ADLIST", "")).contains(BuildConfig.BASE_URL + "files/ad1.png"));
    }

    // ---- the home tab --------------------------------------------------------------------------

    /** The home page shows the courses, the picture books and the shows; a show's video plays in SimplePlayer. */
    @Test
    public void homePageShowsAndPlaysShows() {
        HomeActivity home = login();
        View page = find(home, HomeFragment.class).getView();
        UiDriver.waitFor(() -> text(page, R.id.tv_babytalk).length() > 0);
        assertEquals("宝贝开口说", text(page, R.id.tv_babytalk));
        assertEquals("80人购买", text(page, R.id.tv_babytalk_sellcount));
        assertEquals("120人购买", text(page, R.id.tv_buynum));
        assertEquals("经典绘本", text(page, R.id.tv_hbg));
        assertEquals("30人购买", text(page, R.id.tv_hbg_sellcount));
        // Lets the horizontal list lay out its rows; before that, findViewHolderForAdapterPosition
        // returns null.
        settle();
        RecyclerView shows = page.findViewById(R.id.recycler_horizontal);
        assertEquals(2, shows.getAdapter().getItemCount());

        // Row i plays show i+1, so the first row should load show1.mp4 and the second show2.mp4.
        for (int i = 0; i < 2; i++) {
            tap(shows.findViewHolderForAdapterPosition(i).itemView);
            Activity player = UiDriver.startNext();
            assertEquals(SimplePlayer.class, player.getClass());
            VideoView video = player.findViewById(R.id.video_view);
            assertEquals(BuildConfig.BASE_URL + "files/show" + (i + 1) + ".mp4", shadowOf(video).getVideoPath());
            assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        }
    }

    /** The course cards open their course pages, the picture-book card its sales page. */
    @Test
    public void homeCardsOpenTheirPages() {
        HomeActivity home = login();
        View page = find(home, HomeFragment.class).getView();
        UiDriver.waitFor(() -> text(page, R.id.tv_babytalk).length() > 0);

        tap(page.findViewById(R.id.img_Substitute));
        // Taken, not peeked, so the next card's intent is the next one in the queue.
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("1", first.getStringExtra("typeId"));
        tap(page.findViewById(R.id.img_babytalk));
        Intent second = shadowOf(app).peekNextStartedActivity();
        assertEquals("2", second.getStringExtra("typeId"));
        assertEquals(WebViewActivity.class, UiDriver.startNext().getClass());

        tap(page.findViewById(R.id.img_hbg));
        Intent books = shadowOf(app).peekNextStartedActivity();
        assertEquals("绘本详情", books.getStringExtra("title"));
        assertEquals(BuildConfig.BASE_URL + "files/hbg.html", books.getStringExtra("hbg_url"));
        assertEquals(HBGWebViewActivity.class, UiDriver.startNext().getClass());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Logs in with phone and SMS code on the login screen and opens the Home screen it starts. */
    private HomeActivity login() {
        // Ends on the Home screen that the login opens, with the session saved.
        return UiDriver.logIn(PHONE);
    }

    /** Closes the app's screens and starts its login screen again, which resumes the saved session into a new Home screen. */
    private HomeActivity resume() {
        // exitApp closes the app's screens, but the saved login stays, so the next start resumes
        // it.
        MyApplication.getApplication().exitApp();
        UiDriver.start(new Intent(app, StartActivity.class));
        return (HomeActivity) UiDriver.startNext();
    }

    private void runStartedService() {
        // Consumes the recorded service intent; a second download needs a fresh tap first.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Starts the service with flags 0 and start id 1, running the download with the extras the
        // dialog put in its intent.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
    }

    /** The JSON the server holds for the user of this phone (user 1). */
    private static JsonObject serverUser(String token) {
        try {
            // A new connection on each call, since waits poll it repeatedly until the server state
            // changes.
            HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.BASE_URL + "talk/app/user/getInfo/1").openConnection();
            c.setRequestProperty("token", token);
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                // Only the "data" member is returned, so callers test it directly for
                // "registrationId".
                return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
            }
        } catch (java.io.IOException e) {
            // Any I/O failure fails the test rather than counting as a false poll.
            throw new AssertionError(e);
        }
    }

    private static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The text of the latest toast, plain or the app's own toast view. */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // With no toast yet this returns null, which is why callers write the literal first in
        // equals.
        if (toast == null) return null;
        // The app's own toast puts its text in a tv_text view; a plain toast has no such view, so
        // its text is read from the shadow.
        if (toast.getView() != null && toast.getView().findViewById(R.id.tv_text) != null) {
            return text(toast.getView(), R.id.tv_text);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tap(View view) {
        UiDriver.tap(view);
        // Every tap is followed by a settle, so the checks see the handlers' posted work.
        settle();
    }

    /** Runs the main looper over a few frames, so posted work behind a pending layout runs too. */
    private static void settle() {
        // Choreographer is paused in setUp, so frames only come as this 100 ms of looper time
        // passes; without it, layouts and posted work would never run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The newest showing dialog that holds this view id, or null. */
    private static Dialog dialogWith(int id) {
        Dialog found = null;
        // Shown dialogs come oldest first, so each later match overwrites the earlier and the
        // newest wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shadow's list, so isShowing filters them out.
            if (d.isShowing() && d.findViewById(id) != null) found = d;
        }
        return found;
    }

    private static <T> T awaitValue(java.util.function.Supplier<T> value) {
        // The supplier runs again after the wait, so it must give the same non-null value twice in
        // a row.
        UiDriver.waitFor(() -> value.get() != null);
        return value.get();
    }

    private static Dialog awaitDialogWith(int id) {
        UiDriver.waitFor(() -> dialogWith(id) != null);
        // One more settle after the dialog appears, so its views have their texts and visibility
        // before the caller reads them.
        settle();
        return dialogWith(id);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type; it fails the test if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void assertShown(FragmentActivity activity, Class<? extends Fragment> type) {
        int tabs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Other fragments, such as the RxPermissions one, are skipped; only the four tab
            // fragments count.
            if (f instanceof HomeFragment || f instanceof CenterFragment || f instanceof IBSFragment || f instanceof MyFragment) {
                // Each tab must be visible exactly when it is the expected one. After tapping My,
                // for example, MyFragment is not hidden and the other three are hidden.
                assertEquals(f.getClass().getSimpleName(), type.isInstance(f), !f.isHidden());
                tabs++;
            }
        }
        // All four tabs must be attached at once, since switching is expected to hide and show
        // them, not to replace them.
        assertEquals(4, tabs);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself is checked first, then its children in order,
        // returning the first match or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

