/*
 * Drives the app's My tab end to end under Robolectric. Each test logs a new user in against the
 * BackendStandIn server and opens the tab. It then clicks through one screen reached from the tab
 * and checks views, toasts, saved preferences and the application's login data. Helpers pair each
 * tap with main-loop idling and poll with UiDriver.waitFor for answers that arrive asynchronously.
 * They also empty the queue of started activities, so open() launches the screen the last click
 * asked for. setUp points BuildConfig.BASE_URL at the server before any login, and the @After step
 * lets pending answers land before the next test starts.
 */
package com.al.education.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.ui.fragment.ChangeFragment;
import com.al.education.ui.fragment.CourseOderFragment;
import com.al.education.ui.fragment.HbgFragment;
import com.al.education.ui.fragment.MyFragment;
import com.al.education.ui.fragment.NoUntifyFragment;
import com.al.education.ui.fragment.NotifyFragment;
import com.al.education.utils.SPUtils;
import com.al.education.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, reached from the login screen through the home screen's My tab. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

    /**
     * Shared by every test in this class and bumped on each generated login, so two tests in one
     * run differ by at least the counter step before the time offset is added.
     */
    private static int nextPhone = 0;
    private Application app;
    /**
     * Home screen of the logged-in user; set by openMyTab and read by no test directly.
     */
    private FragmentActivity home;
    /**
     * The My tab fragment found by openMyTab; it stays null until a test has called openMyTab.
     */
    private MyFragment my;

    /** Lets the answers still on their way arrive within this test, not while the next one starts. */
    @After
    public void settleAnswers() {
        UiDriver.settle();
    }

    @Before
    public void setUp() {
        // Runs before each test's login, so the server address is in place before the app builds
        // any request from BASE_URL.
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Logs a new user in with an SMS code on the login screen and opens the home screen's My tab. */
    private String openMyTab() {
        // Example: with nextPhone at 2 and System.nanoTime() % 5000 at 37, the sum 39 is padded to
        // "0039", giving "13912340039". The post-increment uses 2 and leaves 3 for the next call.
        return openMyTab(String.format("1391234%04d", nextPhone++ + (int) (System.nanoTime() % 5000)));
    }

    private String openMyTab(String phone) {
        home = UiDriver.logIn(phone);
        // Drops the starts left by the login and home screens, so later open() calls see only
        // their own.
        drainStarted();
        UiDriver.tap(((RadioButton) home.findViewById(R.id.rg_my)));
        UiDriver.idle();
        // Takes the last MyFragment among the home screen's fragments; the assertion that follows
        // fails if none was found or it is hidden.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        assertTrue(my.isVisible());
        // The star count gains its "x" prefix only once the profile answer has been shown, so
        // returning earlier would race the tab's first load.
        UiDriver.waitFor(() -> text(my.getView(), R.id.tv_starcount).startsWith("x"));
        return phone;
    }

    private void drainStarted() {
        // getNextStartedActivity removes one queued intent per call, so the loop ends with the
        // queue empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // forget what earlier screens started
        }
    }

    /** A user's click: ButterKnife's click binding takes one click per main-loop turn. */
    private static void click(View view) {
        // The leading idle ends the current main-loop turn, so this tap is not dropped as a second
        // click in the same turn. The trailing idle runs what the click posted.
        UiDriver.idle();
        UiDriver.tap(view);
        UiDriver.idle();
    }

    /** Clicks the view and starts the screen it asks for. */
    private Activity open(View view) {
        drainStarted();
        click(view);
        // peekNextStartedActivity leaves the intent queued, so UiDriver.startNext below can still
        // take it.
        UiDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity next = UiDriver.startNext();
        assertNotNull(next);
        return next;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }


    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // Toasts built with a custom layout keep their message in that layout's tv_text, where
        // ShadowToast's plain text lookup would not find it.
        if (t.getView() != null) return ((TextView) t.getView().findViewById(R.id.tv_text)).getText().toString();
        // Plain toasts made with Toast.makeText carry their text directly.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // Comparing from the expected text keeps the poll going while toast() still returns null.
        UiDriver.waitFor(() -> text.equals(toast()));
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails fast when the click did not raise a dialog, instead of tapping a stale one.
        assertTrue(dialog.isShowing());
        UiDriver.tap(dialog.findViewById(R.id.bt_sure));
    }

    private static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        // Forces an exact 1080 by 4000 pixel measure and layout, so the layout manager attaches
        // row views for the adapter's current items and findViewByPosition can return them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        // Lays out again through the parent before each lookup, so rows added or changed by a
        // later answer are bound. This assumes the list is found under its parent by the
        // recyclerView id.
        list((View) rv.getParent());
        // Returns null when position i has no attached view, for example past the last item.
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type, subclasses included, in the manager's order.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(RecyclerView rv) {
        // Counts the adapter's items, not the attached rows, so it changes as soon as the adapter
        // is told.
        return rv.getAdapter().getItemCount();
    }

    private void resumeMyTab() {
        // Calls onResume directly, so the tab reloads what it shows on resume without the home
        // screen going through a real pause.
        my.onResume();
    }

    /** The My tab shows the stars (none yet), the class state, the unread mark and the welfare picture. */
    @Test
    public void profileSummaryShowsStarsClassStateUnreadAndWelfare() {
        openMyTab();
        View v = my.getView();
        assertEquals("x0", text(v, R.id.tv_starcount));
        // A new user has joined no class, so the class state waits for the answer with that
        // wording.
        UiDriver.waitFor(() -> "未入班".equals(text(v, R.id.tv_classstate)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_classstate).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.v_notice).getVisibility());
        // Of the two welfare pictures, only img_four2 is expected for this user; img_four1 stays
        // hidden.
        UiDriver.waitFor(() -> v.findViewById(R.id.img_four2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.img_four1).getVisibility());

        Activity web = open(v.findViewById(R.id.img_four2));
        assertEquals(CommonWebViewActivity.class, web.getClass());
        // The web screen receives its address through the WEBURlKEY extra, built from the same
        // BASE_URL the test set.
        assertEquals(BuildConfig.BASE_URL + "files/welfare2.html",
                web.getIntent().getStringExtra(CommonWebViewActivity.WEBURlKEY));
    }

    /** A new English name and an avatar uploaded to the stand-in are saved and shown; WeChat binds and unbinds. */
    @Test
    public void editProfileSavesNameAndAvatarAndBindsThenUnbindsWechat() throws Exception {
        openMyTab();
        Activity edit = open(my.getView().findViewById(R.id.img_head));
        assertEquals(ChangeUserInfoActivity.class, edit.getClass());
        Switch sw = edit.findViewById(R.id.sw);
        // A new account has no WeChat link, so the switch starts off once the label shows it.
        UiDriver.waitFor(() -> "未关联".equals(text(edit, R.id.tv_wxname)));
        assertFalse(sw.isChecked());

        // avatar: the picker answers with a picture, which is uploaded to the stand-in
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Both permissions are granted above, so tapping the avatar row launches the picker for a
        // result with no permission prompt.
        click(edit.findViewById(R.id.rl_editheadimg));
        UiDriver.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertNotNull(pick);
        File picture = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker as PictureSelector does: RESULT_OK with a PictureBean holding the
        // file path.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(picture.getPath(), false)));
        // imgUrl is private, so reflection reads it. It becomes "me.png" once the upload answered
        // with that file name.
        Field imgUrl = ChangeUserInfoActivity.class.getDeclaredField("imgUrl");
        imgUrl.setAccessible(true);
        UiDriver.waitFor(() -> {
            try {
                return "me.png".equals(imgUrl.get(edit));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // WeChat grants the login it was asked for: its answer arrives through WXEntryActivity
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code, so the app goes on to send the code to the
        // server for binding.
        resp.errCode = 0;
        resp.code = "standin-wechat-code";
        entry.onResp(resp);
        // The bind finishes asynchronously; the switch turns on and the WeChat avatar shows only
        // after the answer arrives.
        UiDriver.waitFor(sw::isChecked);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.img_wxhead).getVisibility());

        // switching off asks first, then unbinds
        sw.setChecked(false);
        // Turning the switch off raises a confirmation first; the unbind call is made only after
        // bt_sure.
        confirmDialog();
        UiDriver.waitFor(() -> "未关联".equals(text(edit, R.id.tv_wxname)));
        assertFalse(sw.isChecked());

        ((EditText) edit.findViewById(R.id.et_name)).setText("Lily");
        // Saving sends the typed English name along with the uploaded picture name.
        click(edit.findViewById(R.id.mButton));
        UiDriver.waitFor(() -> "Lily".equals(MyApplication.getApplication().getLoginBean().getUser().getEnName()));
        assertTrue(edit.isFinishing());
        // The saved photo is the uploaded name resolved under BASE_URL + "files/".
        assertEquals(BuildConfig.BASE_URL + "files/me.png", MyApplication.getApplication().getLoginBean().getUser().getPhoto());
        // The login data is also kept as JSON under the UserInfo preference, which must carry the
        // new name.
        assertTrue(((String) SPUtils.getParam(app, "UserInfo", "")).contains("\"enName\":\"Lily\""));
        resumeMyTab();
        UiDriver.waitFor(() -> "Lily".equals(text(my.getView(), R.id.tv_nikename)));
    }

    /** The old phone's code proves the user, then the new phone's code binds it; wrong codes and a taken phone fail. */
    @Test
    public void changePhoneChecksOldPhoneThenBindsNewOne() {
        String phone = openMyTab();
        Activity edit = open(my.getView().findViewById(R.id.img_head));
        Activity check = open(edit.findViewById(R.id.rl_pohne));
        assertEquals(CheckIdInfoActivity.class, check.getClass());
        // The check screen shows the phone the user logged in with.
        assertEquals(phone, text(check, R.id.tv_phone));

        UiDriver.allowToast();
        click(check.findViewById(R.id.mButton));
        // With the code field empty, the toast appears at once, before any call is made.
        assertEquals("请输入验证码！", toast());

        click(check.findViewById(R.id.tv_code));
        // Once a code has been sent, the button stays disabled during its countdown.
        UiDriver.waitFor(() -> !check.findViewById(R.id.tv_code).isEnabled());
        UiDriver.allowToast();
        ((EditText) check.findViewById(R.id.et_code)).setText("000000".equals(BackendStandIn.smsCode(phone)) ? "111111" : "000000");
        // The typed code is chosen to differ from the one BackendStandIn issued: "111111" if that
        // was "000000", otherwise "000000".
        click(check.findViewById(R.id.mButton));
        waitToast("验证码错误");

        ((EditText) check.findViewById(R.id.et_code)).setText(BackendStandIn.smsCode(phone));
        // The right code from BackendStandIn passes the check and moves on to
        // NewPhoneInfoActivity.
        Activity next = open(check.findViewById(R.id.mButton));
        assertEquals(NewPhoneInfoActivity.class, next.getClass());

        // a phone that has an account of its own is refused
        String taken = "13800000001";
        ((EditText) next.findViewById(R.id.et_phone)).setText(taken);
        click(next.findViewById(R.id.tv_code));
        // Waits both for BackendStandIn to have issued a code for that phone and for the countdown
        // to start.
        UiDriver.waitFor(() -> BackendStandIn.smsCode(taken) != null && !next.findViewById(R.id.tv_code).isEnabled());
        UiDriver.allowToast();
        ((EditText) next.findViewById(R.id.et_code)).setText(BackendStandIn.smsCode(taken));
        click(next.findViewById(R.id.mButton));
        // 13800000001 is the account that ordersListDetailTrackingAndConfirmReceipt logs in with,
        // so binding it to another user is refused.
        waitToast("该手机号已绑定其他账号");

        // Example: for login phone "13912340039", substring(7) is "0039" and the new phone is
        // "13700000039", unique to this run's user.
        String fresh = "1370000" + phone.substring(7);
        ((EditText) next.findViewById(R.id.et_phone)).setText(fresh);
        // the minute's countdown runs out before the next code is asked for
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        // After 61 seconds of main-looper time, the code button is enabled again and can ask for
        // the new phone's code.
        assertTrue(next.findViewById(R.id.tv_code).isEnabled());
        click(next.findViewById(R.id.tv_code));
        UiDriver.waitFor(() -> BackendStandIn.smsCode(fresh) != null);
        ((EditText) next.findViewById(R.id.et_code)).setText(BackendStandIn.smsCode(fresh));
        UiDriver.allowToast();
        click(next.findViewById(R.id.mButton));
        // A successful bind closes the new-phone screen.
        UiDriver.waitFor(next::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals(fresh, MyApplication.getApplication().getLoginBean().getUser().getMobile());
        // Resuming the check screen makes it read the phone again from the updated login data.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(check);
        assertEquals(fresh, text(check, R.id.tv_phone));
        // the stand-in kept it: the user logs in with the new phone from now on
        resumeMyTab();
        // The resumed tab reloads the profile, and the mobile must still be the new phone
        // afterwards, not the old one.
        UiDriver.waitFor(() -> fresh.equals(MyApplication.getApplication().getLoginBean().getUser().getMobile()));
    }

    /** Opening an unread notice shows it and moves it to the read tab; a read notice can be deleted. */
    @Test
    public void notificationsOpenMoveToReadAndDelete() {
        openMyTab();
        FragmentActivity notify = (FragmentActivity) open(my.getView().findViewById(R.id.img_notify));
        assertEquals(MyNotifyActivity.class, notify.getClass());
        NoUntifyFragment unread = fragment(notify, NoUntifyFragment.class);
        RecyclerView unreadList = list(unread.getView());
        // A new user starts with three unread notices.
        UiDriver.waitFor(() -> count(unreadList) == 3);
        NotifyFragment read = fragment(notify, NotifyFragment.class);
        RecyclerView readList = list(read.getView());
        // The read tab has nothing yet, so it shows its error page with an empty list.
        UiDriver.waitFor(() -> read.getView().findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(0, count(readList));

        // Clears earlier starts, so startNext below opens the notice detail started by the row
        // click.
        drainStarted();
        click(row(unreadList, 1));
        // Opening a notice marks it read, which removes it from the unread list.
        UiDriver.waitFor(() -> count(unreadList) == 2);
        Activity des = UiDriver.startNext();
        assertEquals(MyNotifyDesActivity.class, des.getClass());
        // Row 1's notice is the one shown, with its title, text and time.
        assertEquals("绘本上新", text(des, R.id.tv_title1));
        assertEquals("绘本馆新增十本经典绘本。", text(des, R.id.tv_msg));
        assertEquals("2024-03-05 18:30", text(des, R.id.tv_time));

        ((ViewPager) notify.findViewById(R.id.view_pager)).setCurrentItem(1);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) read.getView().findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        // The read list loads only on refresh, so autoRefresh above brings the opened notice in.
        UiDriver.waitFor(() -> count(readList) == 1);
        // A long press on a read notice asks to delete it; confirming removes it.
        row(readList, 0).performLongClick();
        confirmDialog();
        UiDriver.waitFor(() -> count(readList) == 0);

        // two stay unread: the My tab still marks them
        resumeMyTab();
        UiDriver.idle();
        UiDriver.waitFor(() -> MyApplication.getApplication().getMessageReadNumBean() != null
                && MyApplication.getApplication().getMessageReadNumBean().getUserUnReadNum() == 2);
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.v_notice).getVisibility());
    }

    /** Clearing the cache empties the lesson folder, the strictness is kept and scores by it, agreements and version open. */
    @Test
    public void settingsClearCacheStrictnessAgreementsAndVersion() throws Exception {
        openMyTab();
        // Writes a 3 MiB file of zero bytes under BuildConfig.ROOT, so the cache size shown in
        // settings is in megabytes and not zero.
        File lesson = new File(BuildConfig.ROOT, "lesson1/index.html");
        lesson.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(lesson)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity settings = open(my.getView().findViewById(R.id.img_sz));
        assertEquals(SettingActivity.class, settings.getClass());
        // The size is computed after the screen opens, so the test waits for a nonzero value
        // ending in "M".
        UiDriver.waitFor(() -> text(settings, R.id.tv_memory).endsWith("M") && !text(settings, R.id.tv_memory).startsWith("0"));

        click(settings.findViewById(R.id.rl_memory));
        confirmDialog();
        // Clearing is confirmed in a dialog; afterwards the size starts with "0" and the lesson
        // file is gone.
        UiDriver.waitFor(() -> text(settings, R.id.tv_memory).startsWith("0"));
        assertFalse(lesson.exists());

        click(settings.findViewById(R.id.tv_yg));
        // The chosen strictness is stored under XF_LEVEL as the tapped view's id name.
        assertEquals("tv_yg", SPUtils.getParam(app, "XF_LEVEL", ""));
        // With tv_yg chosen, a raw score of 5 comes back from getXfScore as 4; after tv_ks, 4.5
        // comes back as 5.
        assertEquals(4.0f, MyApplication.getApplication().getXfScore(5f), 0.001f);
        click(settings.findViewById(R.id.tv_ks));
        assertEquals(5.0f, MyApplication.getApplication().getXfScore(4.5f), 0.001f);

        Activity terms = open(settings.findViewById(R.id.rl_yhfwxy));
        assertEquals("用户服务协议", terms.getIntent().getStringExtra("title"));
        // Both agreement pages open in CommonWebViewActivity with fixed addresses, not ones built
        // from BASE_URL.
        assertEquals("http://www.edu-portal.example/xieyi.html", terms.getIntent().getStringExtra(CommonWebViewActivity.WEBURlKEY));
        Activity privacy = open(settings.findViewById(R.id.rl_yhysxy));
        assertEquals("http://www.edu-portal.example/privacy.html", privacy.getIntent().getStringExtra(CommonWebViewActivity.WEBURlKEY));

        click(settings.findViewById(R.id.rl_version));
        // The version check ends with a plain toast, so ShadowToast's text is read directly.
        UiDriver.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The FAQ lists the questions numbered, and each opens its page. */
    @Test
    public void faqListsQuestionsAndOpensOne() {
        openMyTab();
        Activity faq = open(my.getView().findViewById(R.id.rl_cjwt));
        assertEquals(UsuallyQuesttionActivity.class, faq.getClass());
        RecyclerView rv = list(faq.getWindow().getDecorView());
        // BackendStandIn serves three questions for the FAQ.
        UiDriver.waitFor(() -> count(rv) == 3);
        // Rows are numbered from 1, so position 1 is labelled "Q2".
        assertEquals("Q2", text(row(rv, 1), R.id.tv_sort));
        assertEquals("课程可以重复学习吗？", text(row(rv, 1), R.id.tv_question));
        Activity page = open(row(rv, 2));
        assertEquals(CommonWebViewActivity.class, page.getClass());
        assertEquals("常见问题", page.getIntent().getStringExtra("title"));
        // Each question opens CommonWebViewActivity with the title "常见问题" and its own page under
        // BASE_URL + "files/".
        assertEquals(BuildConfig.BASE_URL + "files/faq-crystal.html", page.getIntent().getStringExtra(CommonWebViewActivity.WEBURlKEY));
    }

    /** The service teacher's card shows the teacher chosen at login and a long press saves it to the gallery. */
    @Test
    public void teacherCardShowsAndSaves() throws IOException {
        openMyTab();
        Activity teacher = open(my.getView().findViewById(R.id.rl_customerservice));
        assertEquals(MyTeacherActivity.class, teacher.getClass());
        // The teacher is assigned at login, so either of the two accounts is accepted.
        assertTrue(text(teacher, R.id.tv_wx).matches("微信号:standin_teacher_(amy|ben)"));
        // The tips text must name the same teacher as the WeChat id: Amy for an id ending in
        // "amy", otherwise Ben.
        assertTrue(text(teacher, R.id.tv_tips2).contains(text(teacher, R.id.tv_wx).endsWith("amy") ? "Amy" : "Ben"));
        assertSaved(teacher, R.id.rl_code);
    }

    /** The official account's card is saved to the gallery by a long press. */
    @Test
    public void officialAccountCardSaves() throws IOException {
        openMyTab();
        Activity gzh = open(my.getView().findViewById(R.id.rl_mygzh));
        assertEquals(WXGZHActivity.class, gzh.getClass());
        assertSaved(gzh, R.id.rl_img);
    }

    private void assertSaved(Activity a, int card) throws IOException {
        // Both cards are checked at this same file path under BuildConfig.IMG.
        File saved = new File(BuildConfig.IMG + "爱乐学公众号.jpeg");
        // Deleting first means the image read below can only be the one this long press wrote.
        saved.delete();
        a.findViewById(card).performLongClick();
        UiDriver.waitFor(() -> lastScan() != null);
        // Saving ends with a media scanner broadcast for the saved file's Uri.
        assertEquals(Uri.fromFile(saved), lastScan());
        // the card's own background, at its top right corner where nothing is drawn on it, is light
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(saved);
        // Samples the pixel two columns in from the right edge, one row down from the top.
        int corner = image.getRGB(image.getWidth() - 2, 1);
        // The red, green and blue channels must sum above 600. Example: 0xFFF0F0F0 gives 240 * 3 =
        // 720 and passes; a dark pixel fails and the message shows its hex.
        assertTrue(Integer.toHexString(corner), ((corner >> 16) & 0xff) + ((corner >> 8) & 0xff) + (corner & 0xff) > 3 * 200);
    }

    private Uri lastScan() {
        // Returns null when no scan broadcast has been sent in this test.
        Uri uri = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Keeps overwriting, so the Uri returned belongs to the last scan broadcast.
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) uri = sent.getData();
        }
        return uri;
    }

    /** An invitation code shows its class, applying puts the user under review, and my class then shows it. */
    @Test
    public void joinClassByCodeThenSeeMyClass() {
        openMyTab();
        // Lets the tab's unread count arrive before the test leaves the tab.
        UiDriver.waitFor(() -> MyApplication.getApplication().getMessageReadNumBean() != null);
        Activity input = open(my.getView().findViewById(R.id.ll_wdbj));
        assertEquals(MyClassInputCodeActivity.class, input.getClass());
        EditText code = input.findViewById(R.id.edt_inputcode);

        UiDriver.allowToast();
        click(input.findViewById(R.id.mButton));
        // An empty code and the five-character "12345" are rejected at once, with no call made.
        assertEquals("请输入邀请码", toast());
        UiDriver.allowToast();
        code.setText("12345");
        click(input.findViewById(R.id.mButton));
        assertEquals("邀请码输入错误哦", toast());
        UiDriver.allowToast();
        code.setText("ZZZZZZ");
        click(input.findViewById(R.id.mButton));
        // "ZZZZZZ" passes the local check, so the server answers, and the toast arrives
        // asynchronously.
        waitToast("邀请码无效，请联系老师!");

        code.setText("A1B2C3");
        drainStarted();
        click(input.findViewById(R.id.mButton));
        // the host lists every start here, earlier plain ones (request code -1) first
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        UiDriver.waitFor(() -> {
            started[0] = shadowOf(input).getNextStartedActivityForResult();
            // Keeps pulling starts until the one with request code 9999 appears, dropping the
            // plain starts queued before it.
            return started[0] != null && started[0].requestCode == 9999;
        });
        Activity join = UiDriver.start(started[0].intent);
        assertEquals("英语启蒙3班", text(join, R.id.tv_class));
        assertEquals("阳光小学", text(join, R.id.tv_school));
        assertEquals("Amy", text(join, R.id.tv_teacher));
        UiDriver.allowToast();
        click(join.findViewById(R.id.mButton));
        UiDriver.waitFor(join::isFinishing);
        assertEquals("已提交申请，等待审核中", toast());
        // The join screen finishes with result code 9999, which the input screen expects back.
        assertEquals(9999, shadowOf(join).getResultCode());
        // Delivering that result to the input screen makes it finish too.
        shadowOf(input).receiveResult(started[0].intent, 9999, null);
        assertTrue(input.isFinishing());

        resumeMyTab();
        // After applying, the tab shows the class state as under review.
        UiDriver.waitFor(() -> "审核中".equals(text(my.getView(), R.id.tv_classstate)));
        Activity mine = open(my.getView().findViewById(R.id.ll_wdbj));
        assertEquals(MyClassActivity.class, mine.getClass());
        // With a pending class, the My class entry opens MyClassActivity with tag 1.
        assertEquals(1, mine.getIntent().getIntExtra("tag", 0));
        UiDriver.waitFor(() -> "英语启蒙3班".equals(text(mine, R.id.tv_class)));
        // The action button stays hidden while the application is under review.
        assertEquals(View.GONE, mine.findViewById(R.id.mButton).getVisibility());
    }

    /** The orders screen lists the user's course, book and exchange orders; a detail tracks the parcel; receipt is confirmed. */
    @Test
    public void ordersListDetailTrackingAndConfirmReceipt() {
        // the data file's parent with orders
        openMyTab("13800000001");
        // This phone's account already holds one course, one picture book and two exchange orders
        // at BackendStandIn.
        FragmentActivity orders = (FragmentActivity) open(my.getView().findViewById(R.id.rl_order));
        assertEquals(MyOderActivity.class, orders.getClass());

        RecyclerView course = list(fragment(orders, CourseOderFragment.class).getView());
        UiDriver.waitFor(() -> count(course) == 1);
        assertEquals("启蒙英语 季度课", text(row(course, 0), R.id.tv_title));
        assertEquals("微信", text(row(course, 0), R.id.tv_payway));
        assertEquals("￥199.0", text(row(course, 0), R.id.tv_price));

        RecyclerView book = list(fragment(orders, HbgFragment.class).getView());
        UiDriver.waitFor(() -> count(book) == 1);
        assertEquals("经典绘本 全年包", text(row(book, 0), R.id.tv_title));

        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Switches to the third tab with no smooth scroll and idles, so the pager has settled
        // before ChangeFragment is looked up.
        UiDriver.idle();
        RecyclerView mall = list(fragment(orders, ChangeFragment.class).getView());
        UiDriver.waitFor(() -> count(mall) == 2);
        assertEquals("待收货", text(row(mall, 0), R.id.tv_status));
        assertEquals("待发货", text(row(mall, 1), R.id.tv_status));
        // Only a shipped order offers confirming receipt; the unshipped one hides tv_sure.
        assertEquals(View.GONE, row(mall, 1).findViewById(R.id.tv_sure).getVisibility());

        // the shipped order's detail: its tracking number opens the parcel tracking page
        Activity detail = open(row(mall, 0).findViewById(R.id.tv_detail));
        // The detail of the shipped order (row 0) fills its tracking number, product, address and
        // carrier from the server.
        assertEquals(OderDetailActivity.class, detail.getClass());
        UiDriver.waitFor(() -> "SF1234567890".equals(text(detail, R.id.tv_goododercode)));
        assertEquals("英语点读笔", text(detail, R.id.tv_title2));
        assertEquals("北京市海淀区学院路1号", text(detail, R.id.tv_useradrr));
        assertEquals("顺丰速运", text(detail, R.id.tv_sfcomp));
        Activity track = open(detail.findViewById(R.id.tv_goododercode));
        // Tapping the tracking number opens the parcel page in CommonXWalkWebViewActivity.
        assertEquals(CommonXWalkWebViewActivity.class, track.getClass());
        assertEquals("快递详情", track.getIntent().getStringExtra("title"));
        // The page address carries the tracking number in its nu parameter; the WebView is found
        // inside mWebView by findWebView.
        assertEquals("https://m.kuaidi100.com/app/query/?coname=www&nu=SF1234567890&callbackurl=https://www.learning-app.example/",
                shadowOf((android.webkit.WebView) findWebView(track.findViewById(R.id.mWebView))).getLastLoadedUrl());

        // the unshipped order has no number to track
        Activity waiting = open(row(mall, 1).findViewById(R.id.tv_detail));
        // An unshipped order shows "暂无" in place of a number, and the field cannot be tapped or
        // copied.
        UiDriver.waitFor(() -> "暂无".equals(text(waiting, R.id.tv_goododercode)));
        assertFalse(waiting.findViewById(R.id.tv_goododercode).isEnabled());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_copy).getVisibility());

        UiDriver.allowToast();
        // Confirming receipt on row 0 changes its status to done and hides the button; row() lays
        // out again to read the rebound row.
        click(row(mall, 0).findViewById(R.id.tv_sure));
        UiDriver.waitFor(() -> "已完成".equals(text(row(mall, 0), R.id.tv_status)));
        assertEquals("确认收货成功!", toast());
        assertEquals(View.GONE, row(mall, 0).findViewById(R.id.tv_sure).getVisibility());
    }

    private static View findWebView(View v) {
        // Depth-first: the view itself counts, then each child in order, returning the first
        // WebView found or null.
        if (v instanceof android.webkit.WebView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A failed call shows the list's error page instead of orders. */
    @Test
    public void ordersShowErrorPageWhenTheCallFails() {
        openMyTab();
        // With the tokens expired, the orders call fails, so the course tab shows its error page.
        BackendStandIn.expireTokens();
        FragmentActivity orders = (FragmentActivity) open(my.getView().findViewById(R.id.rl_order));
        View page = fragment(orders, CourseOderFragment.class).getView();
        UiDriver.waitFor(() -> page.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        // The error page shows the network failure message in tv_reseon.
        assertEquals("网络异常，请刷新重试！", text(page, R.id.tv_reseon));
    }
}
