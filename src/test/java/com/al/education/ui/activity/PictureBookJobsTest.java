/*
 * Exercises the picture-book screens end to end under Robolectric, against the HTTP server whose
 * base URL BackendStandIn.start() supplies. Each test gets a user either by logging in through the
 * UI (loginToHome) or by calling the login API directly (session). It then drives the hall, its
 * level fragments, package and book shelves, the payment, listening, reading and sharing screens
 * by tapping views and handing activity results along. PictureBookRoutes changes server-side state
 * between steps, such as a user's crystal balance or confirming WeChat payments. await advances
 * app time on the main looper until a condition holds, item forces a RecyclerView layout so
 * holders exist, and get reads private fields by reflection.
 */
package com.al.education.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.bean.BookBean;
import com.al.education.bean.LoginBean;
import com.al.education.common.BuildConfig;
import com.al.education.ui.fragment.CenterFragment;
import com.al.education.ui.fragment.Game2Fragment;
import com.al.education.ui.fragment.NewHbgListFragment;
import com.al.education.utils.SPUtils;
import com.al.education.wxapi.WXEntryActivity;
import com.al.education.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import backend.PictureBookRoutes;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The picture-book hall, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PictureBookJobsTest {

    /**
     * Static, so it is not reset between tests and every session in the same JVM gets a new phone;
     * the first value formats as 13900000000. From 10000 on the counter prints five digits, giving
     * a twelve-digit string.
     */
    private static int nextPhone = 0;
    /**
     * Robolectric's application for the current test, set in setUp and used for system services,
     * preferences and started-activity checks.
     */
    private Application app;
    /**
     * Id of the user from the latest session(); balance() and the direct API calls send it. Tests
     * that only log in through the UI leave it unset.
     */
    private String userId;

    /** Lets the answers still on their way arrive within this test, not while the next one starts. */
    @After
    public void settleAnswers() {
        // @After runs even when the test fails, so a failing test still lets its pending answers
        // finish here.
        UiDriver.settle();
    }

    /**
     * Runs before each test; the base URL is set first because everything after it, screens and
     * call() alike, builds URLs from BuildConfig.BASE_URL.
     */
    @Before
    public void setUp() {
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The device plays every sound it is given: 0.2 s each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // on Wi-Fi, and EventBus without the screens of earlier tests
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports a connected Wi-Fi network, so code that checks
        // the active network sees one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try {
            // EventBus.getDefault() creates its bus lazily when this static field is null, so
            // clearing it makes the next call build a fresh bus without the subscribers registered
            // in earlier tests of the same JVM.
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, setup fails at once instead of running with the
            // old bus.
            throw new AssertionError(e);
        }
        // Granted up front so that screens needing the microphone, camera or storage proceed
        // without a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The Course tab's "绘本" page lists the modules; each opens the hall of its own levels. */
    @Test
    public void modulesOpenTheirHall() {
        // Logs in through the start screen with a new phone and returns the Home activity.
        Activity home = loginToHome();
        // Switches to the Course tab; idling lets the fragment transactions run before the
        // fragment manager is read.
        UiDriver.tap(home.findViewById(R.id.rg_class));
        UiDriver.idle();
        CenterFragment center = null;
        // The last CenterFragment found wins; if none exists, center stays null and the next line
        // throws.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof CenterFragment) center = (CenterFragment) f;
        }
        // Selects page 1 without smooth scrolling, so no page animation needs to be driven.
        center.viewPager.setCurrentItem(1, false);
        Game2Fragment modules = center.ff1;
        RecyclerView list = modules.getView().findViewById(R.id.recyclerView);
        // The module list loads asynchronously; exactly two modules are expected.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("经典绘本", text(item(list, 0), R.id.tv_title));
        assertEquals("看图说句子", text(item(list, 1), R.id.tv_title));

        // Tapping the second module starts the hall; startNext builds that activity from the
        // recorded intent.
        UiDriver.tap(item(list, 1));
        NewHBGListActivity hall = (NewHBGListActivity) UiDriver.startNext();
        // The second module opens the hall with jumpWay "2", which shows a single level: one
        // fragment, with the second title tab hidden.
        assertEquals("2", hall.getIntent().getStringExtra("jumpWay"));
        await(() -> hall.gameFragments.size() == 1);
        assertEquals("看图说句子", hall.titles[0].getText().toString());
        assertEquals(View.GONE, hall.titles[1].getVisibility());
    }

    /** Levels, their packages (locked ones drawn locked) and an open package's books. */
    @Test
    public void hallShowsLevelsPackagesAndBooks() {
        // Creates the session over HTTP, skipping the login screens.
        session();
        // jumpWay "1" is the hall of the first module, which has at least two levels.
        NewHBGListActivity hall = openHall("1");
        assertEquals("启蒙级", hall.titles[0].getText().toString());
        assertEquals("初级", hall.titles[1].getText().toString());
        RecyclerView shelf = comboShelf(hall, 0);
        assertEquals("入门绘本包", text(item(shelf, 0), R.id.tv_name));
        // On the first level only the first package is open; positions 1 and 2 show the lock
        // image.
        assertEquals(View.GONE, item(shelf, 0).findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, item(shelf, 1).findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, item(shelf, 2).findViewById(R.id.img_lock).getVisibility());
        // Tapping the second title moves the pager to page 1, whose shelf holds that level's own
        // package.
        UiDriver.tap(hall.titles[1]);
        assertEquals(1, hall.view_pager.getCurrentItem());
        assertEquals("初级绘本包", text(item(comboShelf(hall, 1), 0), R.id.tv_name));

        UiDriver.tap(hall.titles[0]);
        // Opening the first package loads its two books into the hall's book row and sets the
        // adapter's page title to the package name.
        UiDriver.tap(item(comboShelf(hall, 0), 0));
        RecyclerView books = bookShelf(hall);
        assertEquals(2, books.getAdapter().getItemCount());
        assertEquals(View.GONE, item(books, 0).findViewById(R.id.img_lock).getVisibility());
        assertEquals("入门绘本包", hall.hbgAdapter.getPageTitle());

        // re-created, as on a rotation: the restored first level shows its own packages again
        NewHbgListFragment level = UiDriver.restoredAfterRecreate(hall, NewHbgListFragment.class).get(0);
        // The restored fragment must be registered again in the new activity's gameFragments and
        // get a new adapter before its rows can be read.
        await(() -> ((NewHBGListActivity) level.getActivity()).gameFragments.contains(level));
        await(() -> level.hbgAdapter != null);
        // Row 1 of the fragment's list holds the nested package shelf, whose first item is the
        // open package again.
        assertEquals("入门绘本包", text(item(item(level.mRecyclerView, 1).findViewById(R.id.mRecyclerView), 0), R.id.tv_name));
    }

    /** No login opens the login dialog; packages unlock in order; an empty one is coming soon; an unfinished earlier one warns. */
    @Test
    public void lockedPackagesFollowTheirRules() {
        // No session() has run yet in this test, so the hall is opened as a guest.
        NewHBGListActivity guest = openHall("1");
        UiDriver.tap(item(comboShelf(guest, 0), 0));
        assertEquals("请先登录", dialogText(R.id.tv_tips));
        // Confirming the login dialog sends the guest to StartActivity.
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        session();
        NewHBGListActivity hall = openHall("1");
        RecyclerView shelf = comboShelf(hall, 0);
        // Positions on the first level's shelf hit different rules: 2 is out of order, 3 has no
        // books, 1 has an earlier package unfinished.
        UiDriver.tap(item(shelf, 2));
        assertEquals("请按顺序解锁绘本包哦!", dialogText(R.id.tv_tips));
        UiDriver.tap(item(shelf, 3));
        assertEquals("即将更新,敬请期待!", ShadowToast.getTextOfLatestToast());
        UiDriver.tap(item(shelf, 1));
        assertEquals("前面的绘本还没学完哦~", dialogText(R.id.tv_tips));
        // Confirming the unfinished-package warning still leads to a book shelf with two books.
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        RecyclerView books = bookShelf(hall);
        assertEquals(2, books.getAdapter().getItemCount());
    }

    /** A locked package is bought with crystals behind the parental lock; the hall then opens it. */
    @Test
    public void buyPackageWithCrystals() {
        session();
        NewHBGListActivity hall = openHall("1");
        // The controller, not just the activity, is returned so the test can pause and resume the
        // payment screen later.
        ActivityController<PayCountingActivity> pay = openPayment(hall);
        PayCountingActivity counting = pay.get();
        // The private bean field is set once the payment screen has loaded the package it sells.
        await(() -> get(counting, "bean") != null);
        assertEquals("启蒙绘本包", ((TextView) counting.findViewById(R.id.tv_title_1)).getText().toString());

        // rl_checkdq turns on the crystal deduction; with a zero balance the button offers a
        // recharge instead of payment.
        UiDriver.tap(counting.findViewById(R.id.rl_checkdq));
        assertEquals("水晶不足,去充值", ((TextView) counting.findViewById(R.id.mButton)).getText().toString());
        UiDriver.tap(counting.findViewById(R.id.mButton));
        assertEquals(MyCountingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The balance is raised on the server; pausing and resuming makes the screen load it
        // again, and the test waits for the button to show a price in yuan before turning the
        // deduction on again.
        PictureBookRoutes.setCrystals(userId, 1000);
        pay.pause().resume();
        await(() -> ((TextView) counting.findViewById(R.id.mButton)).getText().toString().contains("元"));
        UiDriver.tap(counting.findViewById(R.id.rl_checkdq));
        assertEquals("需支付990水晶,去支付", ((TextView) counting.findViewById(R.id.mButton)).getText().toString());
        UiDriver.tap(counting.findViewById(R.id.mButton));
        // The parental lock is a multiplication question; a wrong answer toasts and leaves the
        // same dialog open, so the right answer is typed into it afterwards.
        Dialog lock = ShadowDialog.getLatestDialog();
        answerLock(lock, false);
        assertEquals("答案错误", ShadowToast.getTextOfLatestToast());
        answerLock(lock, true);
        assertEquals("您将花费990水晶“启蒙绘本包”", dialogText(R.id.tv_tips));
        // Confirming spends the crystals: the screen finishes with result code 9999 and the
        // balance drops from 1000 to 10.
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        await(counting::isFinishing);
        assertEquals(9999, shadowOf(counting).getResultCode());
        assertEquals(10, balance());

        // Once the results reach the hall, both package positions 1 and 2 on the first level show
        // without a lock.
        finishChain(hall, counting);
        await(() -> item(comboShelf(hall, 0), 1).findViewById(R.id.img_lock).getVisibility() == View.GONE);
        assertEquals(View.GONE, item(comboShelf(hall, 0), 2).findViewById(R.id.img_lock).getVisibility());
    }

    /** WeChat Pay, with crystals deducted first when they fall short; the package opens only once WeChat confirms the payment. */
    @Test
    public void buyPackageWithWeChatPay() {
        session();
        // With only 100 crystals the deduction falls short, and the button asks for the remaining
        // cash amount.
        PictureBookRoutes.setCrystals(userId, 100);
        NewHBGListActivity hall = openHall("1");
        PayCountingActivity counting = openPayment(hall).get();
        await(() -> ((TextView) counting.findViewById(R.id.mButton)).getText().toString().startsWith("还需支付"));
        assertEquals("还需支付98.00元,确定支付", ((TextView) counting.findViewById(R.id.mButton)).getText().toString());
        // the crystals fall short: 去充值 beside the deduction opens the recharge screen
        UiDriver.tap(counting.findViewById(R.id.tv_charge));
        assertNotNull(UiDriver.nextStarted(MyCountingActivity.class));
        // Paying passes the parental lock and confirmation; the server deducts the crystals before
        // WeChat is involved, so the balance reaches 0.
        UiDriver.tap(counting.findViewById(R.id.mButton));
        answerLock(ShadowDialog.getLatestDialog(), true);
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        await(() -> balance() == 0);

        // A cancelled WeChat payment leaves the payment screen open; only ERR_OK finishes it.
        weChatPays(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(counting.isFinishing());
        weChatPays(BaseResp.ErrCode.ERR_OK);
        assertTrue(counting.isFinishing());

        // Even after the result chain the package stays locked, since the server has not yet
        // confirmed the WeChat payment.
        finishChain(hall, counting);
        assertEquals(View.VISIBLE, item(comboShelf(hall, 0), 1).findViewById(R.id.img_lock).getVisibility());
        // After the server confirms, the open hall is closed with its back button and a new hall
        // shows the package unlocked.
        PictureBookRoutes.confirmWeChatPayments();
        UiDriver.tap(hall.findViewById(R.id.img_my_back));
        assertTrue(hall.isFinishing());
        NewHBGListActivity again = openHall("1");
        assertEquals(View.GONE, item(comboShelf(again, 0), 1).findViewById(R.id.img_lock).getVisibility());
    }

    /** A free book downloads its files, reading waits for listening, and listening plays the book page by page. */
    @Test
    public void openAndListenToAFreeBook() {
        session();
        NewHBGListActivity hall = openHall("1");
        // openBook waits for the download to reach 100%, so the page image and sentence audio of
        // HB1001 already exist with content.
        NewHBGDetailActivity detail = openBook(hall, 0);
        assertEquals("Brown Bear", detail.bookName.getText().toString());
        assertTrue(new File(BuildConfig.HbgDir + "HB1001/book_page_3_pageImg.jpg").length() > 0);
        assertTrue(new File(BuildConfig.HbgDir + "HB1001/book_page_3_pageContents_0_audioAddr.mp3").length() > 0);
        // Before the book has been listened to, the read button only shows a toast and the button
        // keeps its listen label.
        UiDriver.tap(detail.imgDhb);
        UiDriver.idle();
        assertEquals("小朋友请先听后读哟!", ShadowToast.getTextOfLatestToast());
        assertEquals("开始听绘本", detail.tvStartLearn.getText().toString());
        UiDriver.tap(detail.tvStartLearn);
        // Each sound lasts 200 ms under the media provider set in setUp, so await's steps of app
        // time move the listening screen from sentence to sentence.
        HBGListenActivity listen = (HBGListenActivity) awaitNext();

        TextView sentence = listen.findViewById(R.id.tv_en);
        await(() -> "Brown bear, brown bear.".equals(sentence.getText().toString()));
        await(() -> "What do you see?".equals(sentence.getText().toString()));
        await(() -> "I see a red bird.".equals(sentence.getText().toString()));
        // After the third sentence currentpostion is 2, and the completion dialog follows.
        assertEquals(2, listen.currentpostion);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("恭喜你！\n已经听完绘本啦！", dialogText(R.id.tv_tips));
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        // Confirming the dialog sets BACK_CODE as the listening screen's result; handing it to the
        // hall switches the detail's button to reading.
        assertEquals(HBGListenActivity.BACK_CODE, shadowOf(listen).getResultCode());

        shadowOf(hall).receiveResult(listen.getIntent(), HBGListenActivity.BACK_CODE, null);
        UiDriver.tap(detail.imgDhb);
        assertEquals("开始读绘本", detail.tvStartLearn.getText().toString());
    }

    /** Each page is read to the speech engine and scored, the video is made and uploaded; the dubbing is shared for crystals, listed in my dubbings and published from the share dialog. */
    @Test
    public void readAndDubABook() {
        session();
        // Marks HB1002 as already listened, so its detail offers reading right away.
        SPUtils.setParam(app, "IS_READ_HB1002", true);
        NewHBGListActivity hall = openHall("1");
        NewHBGDetailActivity detail = openBook(hall, 1);
        assertEquals("开始读绘本", detail.tvStartLearn.getText().toString());
        UiDriver.tap(detail.tvStartLearn);
        HBGActivity read = (HBGActivity) awaitNext();
        assertEquals("HB1002", read.bean.getBookCode());

        // The score appears after the first page has been read to the speech engine; it must parse
        // as a positive number.
        TextView score = read.findViewById(R.id.tv_final_score);
        await(() -> !score.getText().toString().isEmpty());
        int first = Integer.parseInt(score.getText().toString());
        assertTrue("scored " + first, first > 0);
        // Play is tapped only once play is visible and recording is enabled, that is, once the
        // current sentence is finished.
        await(() -> read.findViewById(R.id.img_play).getVisibility() == View.VISIBLE && read.findViewById(R.id.img_record).isEnabled());
        UiDriver.tap(read.findViewById(R.id.img_play));
        TextView sentence = read.findViewById(R.id.tv_en);
        await(() -> sentence.getText().toString().contains("black"));
        await(() -> read.findViewById(R.id.img_play).getVisibility() == View.VISIBLE && read.findViewById(R.id.img_record).isEnabled());
        UiDriver.tap(read.findViewById(R.id.img_play));

        // After the last page, ll_showbutton appears and the final video exists with content.
        await(() -> read.findViewById(R.id.ll_showbutton).getVisibility() == View.VISIBLE);
        assertTrue(new File(BuildConfig.XF_PATH + "hbglist/HB1002/mp4Dir/final.mp4").length() > 0);
        // Sharing to a WeChat chat: after the share callback, the reward dialog shows X5 and the
        // balance becomes 5.
        UiDriver.tap(read.findViewById(R.id.tv_share));
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wxshre));
        weChatShared();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_counting) != null);
        assertEquals("X5", dialogText(R.id.tv_counting));
        assertEquals(5, balance());

        // the user's dubbings of the book, as my books open them, list it
        BookBean book = new BookBean();
        // BookDubbingActivity reads the book from the "hbgbean" extra; only the id is set here,
        // and the list is expected to hold the one dubbing just made.
        book.setId(1002);
        RecyclerView mine = UiDriver.start(new Intent(app, BookDubbingActivity.class).putExtra("hbgbean", book)).findViewById(R.id.recyclerView);
        await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        assertEquals("My Cat", text(item(mine, 0), R.id.tv_en));
        // published from the share dialog (the share's reward was had today): the circle opens
        UiDriver.tap(read.findViewById(R.id.tv_share));
        // The moments entry of the share dialog starts PublishPyActivity; tapping its right title
        // publishes, finishes the screen and starts PyCircleActivity.
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pyqshre));
        Activity publish = UiDriver.start(UiDriver.nextStarted(PublishPyActivity.class));
        UiDriver.tap(publish.findViewById(R.id.tv_title_right));
        await(publish::isFinishing);
        assertNotNull(UiDriver.nextStarted(PyCircleActivity.class));
    }

    /** The guided tour, restarted from tv_lead, leads from the hall to the first book, through listening and dubbing it, to sharing the dub. */
    @Test
    public void guidedTour() {
        session();
        // session() marks the tour as seen; this resets the flag, and tapping tv_lead shows the
        // tour and sets it back to true.
        SPUtils.setParam(app, "IS_LEAD_SHOWN", false);
        NewHBGListActivity hall = openHall("1");
        UiDriver.tap(hall.findViewById(R.id.tv_lead));
        await(() -> hall.guideView1 != null);
        assertTrue(UiDriver.texts(hall).contains("哇哦~快看看有这么多绘本~\n我送你的在这里~\n我们快点开看看!"));
        assertTrue((Boolean) SPUtils.getParam(app, "IS_LEAD_SHOWN", false));
        // Each guide view keeps its highlighted view in a field named temp; tapping it advances
        // the tour, here opening the first package.
        UiDriver.tap(((View) get(hall.guideView1, "temp")));
        bookShelf(hall);
        await(() -> hall.guideView2 != null);
        assertTrue(UiDriver.texts(hall).contains("快点击第一本~\n咱们开始阅读吧!"));
        UiDriver.tap(((View) get(hall.guideView2, "temp")));
        // The detail of the first book is held by the hall in newHBGDetailActivity, read by
        // reflection.
        NewHBGDetailActivity detail = (NewHBGDetailActivity) get(hall, "newHBGDetailActivity");
        assertEquals("Brown Bear", detail.bookName.getText().toString());
        await(() -> get(hall, "guideView3") != null);
        assertTrue(UiDriver.texts(hall).contains("小朋友我们来先听后读哦\n点击开始学习就能体验了！"));
        // The third guide step is tapped only after the book's files reach 100%.
        await(() -> "100%".equals(detail.tvProgress.getText().toString()));
        UiDriver.tap(((View) get(get(hall, "guideView3"), "temp")));

        HBGListenActivity listen = (HBGListenActivity) awaitNext();
        await(() -> listen.guideView1 != null);
        assertTrue(UiDriver.texts(listen).contains("点击对话或中间播放\n按钮就可以使用了哦！"));
        UiDriver.tap(((View) get(listen.guideView1, "temp")));
        // The listening lead dialog has a single confirm button and no cancel; bt_sure2 lives in
        // its rootView and sets BACK_CODE.
        await(() -> get(listen, "dialogLeadView") != null);
        java.util.List<String> lead = UiDriver.texts(listen);
        assertTrue(lead.contains("恭喜你！\n已经听完绘本啦！"));
        assertFalse(lead.contains("取消"));
        assertEquals(1, java.util.Collections.frequency(lead, "确定"));
        UiDriver.tap(((View) get(get(listen, "dialogLeadView"), "rootView")).findViewById(R.id.bt_sure2));
        assertEquals(HBGListenActivity.BACK_CODE, shadowOf(listen).getResultCode());
        shadowOf(hall).receiveResult(listen.getIntent(), HBGListenActivity.BACK_CODE, null);

        // With the listening result handed to the hall, the fourth guide leads to the reading
        // screen of HB1001.
        await(() -> get(hall, "guideView4") != null);
        assertTrue(UiDriver.texts(hall).contains("点击开始学习\n让我们开始有趣的\n配音吧"));
        UiDriver.tap(((View) get(get(hall, "guideView4"), "temp")));
        HBGActivity read = (HBGActivity) awaitNext();
        assertEquals("HB1001", read.bean.getBookCode());
        guideStep(read, "guideView1", "咪休请你对着\n话筒大声说哦！");
        guideStep(read, "guideView2", "点这里\n可以听听你的配音哦!\n试试吧~");
        guideStep(read, "guideView3", "如果忘记了怎么配音\n可以再听听老师的配音哦\n试试吧~");
        guideStep(read, "guideView6", "点击播放\n继续下一条配音哦！");
        // the user dubs the book's remaining sentences, each after a tap on play
        for (int i = 0; i < 5 && get(read, "guideView4") == null; i++) {
            await(() -> get(read, "guideView4") != null
                    || read.findViewById(R.id.img_play).getVisibility() == View.VISIBLE && read.findViewById(R.id.img_record).isEnabled());
            if (get(read, "guideView4") == null) UiDriver.tap(read.findViewById(R.id.img_play));
        }
        guideStep(read, "guideView4", "小朋友真棒!\n快去分享你的实力配音吧!");
        // The final guide step leaves the share dialog open with the WeChat entry.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wxshre));
    }

    /** Waits for the guide step the screen keeps under this name, checks its text and taps its highlighted view. */
    private void guideStep(Activity screen, String step, String text) {
        // get throws when the field does not exist, which ends the wait at once; only a null value
        // keeps waiting.
        await(() -> get(screen, step) != null);
        assertTrue(UiDriver.texts(screen).contains(text));
        UiDriver.tap(((View) get(get(screen, step), "temp")));
    }

    /** The hall page is shared to WeChat and the share earns crystals. */
    @Test
    public void shareHallPageForCrystals() {
        session();
        NewHBGListActivity hall = openHall("1");
        // openHallPage reaches the page through the first level's locked packages and the bag
        // dialog.
        HBGWebViewActivity page = openHallPage(hall);
        // The share popup is created when the page loads and shown only by tv_title_right.
        await(() -> get(page, "sharePopuWindow") != null);
        UiDriver.tap(page.findViewById(R.id.tv_title_right));
        PopupWindow share = (PopupWindow) get(page, "sharePopuWindow");
        assertTrue(share.isShowing());
        // Sharing to moments earns 10 crystals, shown as X10 in the reward dialog.
        UiDriver.tap(share.getContentView().findViewById(R.id.ll_wx_pyq));
        weChatShared();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("X10", dialogText(R.id.tv_counting));
        assertEquals(10, balance());
    }

    /** A web link opens the book page with its share text; without the page address, or with one off the app's server, it closes; a guest is sent to log in. */
    @Test
    public void openBookPageFromWebLink() {
        // Each query value is URI-encoded, so addresses and Chinese text survive inside the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ailexue://picturebook?PbDetailUrl="
                + Uri.encode(BuildConfig.BASE_URL + "files/hbg/combo102.html") + "&shareTitle=" + Uri.encode("动物绘本包")
                + "&shareUrl=" + Uri.encode(BuildConfig.BASE_URL + "files/hbg/share.html") + "&shareInfo=" + Uri.encode("一起读绘本")));
        // With the BROWSABLE category and no component, resolveActivity matches by intent filter,
        // as a browser link would; the explicit class is set afterwards so UiDriver.start can
        // build the activity.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        link.setComponent(null);
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(HBGBrowsableWebViewActivity.class.getName(), target.activityInfo.name);
        link.setClassName(app, target.activityInfo.name);

        // Without a session the link sends the user to StartActivity.
        UiDriver.start(link);
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        session();
        HBGBrowsableWebViewActivity page = (HBGBrowsableWebViewActivity) UiDriver.start(link);
        await(() -> get(page, "sharePopuWindow") != null);
        // From a logged-in link, the package popup's pay button starts PayCountingActivity for a
        // result.
        UiDriver.tap(page.findViewById(R.id.tv_gopay_rightnow));
        PopupWindow packages = (PopupWindow) get(page, "hbgPopuWindow");
        UiDriver.tap(packages.getContentView().findViewById(R.id.tv_gopay));
        Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PayCountingActivity.class.getName(), pay.getComponent().getClassName());

        Activity closed = UiDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("ailexue://picturebook?shareTitle=x"))
                .setClassName(app, HBGBrowsableWebViewActivity.class.getName()));
        // A link without PbDetailUrl makes the screen finish; so does one whose PbDetailUrl is not
        // under BuildConfig.BASE_URL.
        assertTrue(closed.isFinishing());
        Activity elsewhere = UiDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("ailexue://picturebook?PbDetailUrl="
                + Uri.encode("http://pages.example.org/combo102.html"))).setClassName(app, HBGBrowsableWebViewActivity.class.getName()));
        assertTrue(elsewhere.isFinishing());
    }

    /** Failed calls: a book that is not free in a locked package, a package already bought, too few crystals. */
    @Test
    public void backendKeepsPaidContentLocked() throws Exception {
        session();
        // Book 1004 is refused with the buy-first message while its package is not bought.
        assertEquals("请先购买绘本包", call("talk/app/book/v2/detail", "{\"bookId\":1004,\"userId\":" + userId + "}").get("msg").getAsString());
        // With no crystals, ordering package 2 with payMethod 0 fails for too few crystals.
        assertEquals("水晶不足", call("talk/app/book/createOrderByTicket", "{\"bookPackageId\":\"2\",\"userId\":" + userId + ",\"payMethod\":0}").get("msg").getAsString());
        PictureBookRoutes.setCrystals(userId, 500);
        // With 500 crystals the same order succeeds; a second order is refused as already bought,
        // and book 2001 is then expected to open.
        assertEquals(200, call("talk/app/book/createOrderByTicket", "{\"bookPackageId\":\"2\",\"userId\":" + userId + ",\"payMethod\":0}").get("code").getAsInt());
        assertEquals("已购买此绘本包", call("talk/app/book/createOrderByTicket", "{\"bookPackageId\":\"2\",\"userId\":" + userId + ",\"payMethod\":0}").get("msg").getAsString());
        assertEquals(200, call("talk/app/book/v2/detail", "{\"bookId\":2001,\"userId\":" + userId + "}").get("code").getAsInt());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Logs a new phone in on the start screen with the SMS code the stand-in sent, and opens Home. */
    private Activity loginToHome() {
        // Every login uses a new phone, so no two logins share a user.
        return UiDriver.logIn(newPhone());
    }

    private String newPhone() {
        // "1390000" plus the counter padded to four digits; the second call gives 13900000001.
        return "1390000" + String.format("%04d", nextPhone++);
    }

    /** A saved session, as the start screen keeps it after a login; the user has had the tour. */
    private void session() {
        // Requests a code, logs in with the code BackendStandIn.smsCode returns, and keeps the
        // returned user as the start screen would.
        try {
            String phone = newPhone();
            call("talk/app/common/sendCode", "{\"mobile\":\"" + phone + "\",\"type\":\"1\"}");
            JsonObject user = call("talk/app/login", "{\"mobile\":\"" + phone + "\",\"code\":\"" + BackendStandIn.smsCode(phone) + "\"}")
                    .getAsJsonObject("data");
            LoginBean bean = new LoginBean();
            bean.setUser(new Gson().fromJson(user, LoginBean.UserBean.class));
            // Set before userId is read and before later calls, so call() sends this user's token.
            MyApplication.getApplication().setLoginBean(bean);
            // Saved under UserInfo as JSON, and the tour flag set, so screens that read
            // preferences also see a logged-in user who has had the tour.
            SPUtils.setParam(app, "UserInfo", new Gson().toJson(bean));
            SPUtils.setParam(app, "IS_LEAD_SHOWN", true);
            userId = user.get("id").getAsString();
        } catch (Exception e) {
            // Wraps the checked exceptions of call() so tests need no throws clause.
            throw new AssertionError(e);
        }
    }

    private JsonObject call(String path, String json) throws Exception {
        // Posts the JSON to BuildConfig.BASE_URL plus the path, with a token header only when a
        // login bean exists; a body that is not a JSON object makes the parse throw.
        Request.Builder request = new Request.Builder().url(BuildConfig.BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        LoginBean bean = MyApplication.getApplication().getLoginBean();
        if (bean != null) request.header("token", bean.getUser().getToken());
        // try-with-resources closes the response once its body has been read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private int balance() {
        try {
            // POSTs an empty object to the ticket account of userId and reads data.balance.
            return call("talk/app/ticket/getTicketAccount/" + userId, "{}").getAsJsonObject("data").get("balance").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The hall as the module list opens it (Game2Fragment's intent), with its levels' packages loaded. */
    private NewHBGListActivity openHall(String jumpWay) {
        Intent intent = new Intent(app, NewHBGListActivity.class).putExtra("jumpWay", jumpWay);
        // Returns once the first level's fragment exists and its adapter is set, that is, once its
        // packages have loaded.
        NewHBGListActivity hall = (NewHBGListActivity) UiDriver.start(intent);
        await(() -> hall.gameFragments.size() > 0 && hall.gameFragments.get(0).hbgAdapter != null);
        return hall;
    }

    /** The shelf row of a level's packages. */
    private RecyclerView comboShelf(NewHBGListActivity hall, int level) {
        await(() -> hall.gameFragments.get(level).hbgAdapter != null);
        // Row 1 of the level's list holds the nested RecyclerView of packages.
        RecyclerView rows = hall.gameFragments.get(level).mRecyclerView;
        return item(rows, 1).findViewById(R.id.mRecyclerView);
    }

    /** The shelf row of the open package's books, once they have loaded. */
    private RecyclerView bookShelf(NewHBGListActivity hall) {
        // The book row is ready when the hall's list has three rows and the page title is set and
        // no longer the default "阅读包".
        await(() -> hall.mRecyclerView.getAdapter().getItemCount() == 3 && hall.hbgAdapter.getPageTitle() != null
                && !"阅读包".equals(hall.hbgAdapter.getPageTitle()));
        return item(hall.mRecyclerView, 1).findViewById(R.id.mRecyclerView);
    }

    /** Opens the n-th book of the first free package and waits for its files. */
    private NewHBGDetailActivity openBook(NewHBGListActivity hall, int n) {
        // Opens the first package, taps the n-th book, and waits until the container shows and the
        // download reads 100%.
        UiDriver.tap(item(comboShelf(hall, 0), 0));
        UiDriver.tap(item(bookShelf(hall), n));
        NewHBGDetailActivity detail = ((NewHBGDetailActivity) get(hall, "newHBGDetailActivity"));
        await(() -> hall.container.getVisibility() == View.VISIBLE && "100%".equals(detail.tvProgress.getText().toString()));
        return detail;
    }

    /** From a locked package: its details, the hall page, the package picker, the payment screen. */
    private ActivityController<PayCountingActivity> openPayment(NewHBGListActivity hall) {
        // The hall page loads its package popup; its pay button starts the payment screen for a
        // result.
        HBGWebViewActivity page = openHallPage(hall);
        await(() -> get(page, "hbgPopuWindow") != null);
        UiDriver.tap(page.findViewById(R.id.tv_gopay_rightnow));
        PopupWindow packages = (PopupWindow) get(page, "hbgPopuWindow");
        assertTrue(packages.isShowing());
        UiDriver.tap(packages.getContentView().findViewById(R.id.tv_gopay));
        Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
        // The payment activity is built with Robolectric.buildActivity and set up, so the caller
        // holds its controller.
        ActivityController<PayCountingActivity> controller = Robolectric.buildActivity(PayCountingActivity.class, pay).setup();
        this.page = page;
        return controller;
    }

    /**
     * The last hall page opened; finishChain delivers the payment result to it.
     */
    private HBGWebViewActivity page;

    private HBGWebViewActivity openHallPage(NewHBGListActivity hall) {
        // Position 2 is tapped before position 1; the dialog after position 1 is left through
        // bt_del, which opens the bag dialog.
        UiDriver.tap(item(comboShelf(hall, 0), 2));
        UiDriver.tap(item(comboShelf(hall, 0), 1));
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_del));
        // The bag dialog keeps its content in a private field named view, shown once the package
        // details arrive.
        await(() -> hall.hbgBagDialog != null && ((View) get(hall.hbgBagDialog, "view")).getVisibility() == View.VISIBLE);
        assertEquals("动物绘本包", text(((View) get(hall.hbgBagDialog, "view")), R.id.tv_hbname));
        // its counts: common words, then sentence patterns
        assertEquals("15", text(((View) get(hall.hbgBagDialog, "view")), R.id.tv_cych));
        assertEquals("7", text(((View) get(hall.hbgBagDialog, "view")), R.id.tv_yyjx));
        UiDriver.tap(((View) get(hall.hbgBagDialog, "view")).findViewById(R.id.img_buy));
        // The buy button starts the hall page for a result, titled "绘本馆".
        Intent next = shadowOf(hall).getNextStartedActivityForResult().intent;
        assertEquals("绘本馆", next.getStringExtra("title"));
        HBGWebViewActivity page = (HBGWebViewActivity) UiDriver.start(next);
        this.page = page;
        return page;
    }

    /** Hands each screen's result to the one that started it: payment to the hall page to the hall. */
    private void finishChain(NewHBGListActivity hall, PayCountingActivity counting) {
        // The page answers payment code 9999 by setting its own result to 333, which must exist
        // before the hall receives it.
        shadowOf(page).receiveResult(counting.getIntent(), 9999, null);
        assertEquals(333, shadowOf(page).getResultCode());
        shadowOf(hall).receiveResult(page.getIntent(), 333, null);
    }

    /** Types the lock's product, or a wrong one. */
    private void answerLock(Dialog lock, boolean right) {
        int a = Integer.parseInt(text(lock.getWindow().getDecorView(), R.id.tv_1number));
        int b = Integer.parseInt(text(lock.getWindow().getDecorView(), R.id.tv_2number));
        // a wrong answer has as many digits as the right one, so the lock checks it
        String answer = String.valueOf(right ? a * b : a * b >= 10 ? a * b + 1 : (a * b + 1) % 10);
        for (char c : answer.toCharArray()) {
            // Each digit of the answer selects its key by indexing tv_0 to tv_9 with c - '0'.
            UiDriver.tap(lock.findViewById(new int[]{R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9}[c - '0']));
        }
    }

    /** WeChat comes back to the app's pay callback with this outcome. */
    private void weChatPays(int errCode) {
        // onResp is called directly on the started callback screen, and idling runs whatever it
        // posts.
        WXPayEntryActivity callback = (WXPayEntryActivity) UiDriver.start(new Intent(app, WXPayEntryActivity.class));
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        callback.onResp(resp);
        UiDriver.idle();
    }

    /** WeChat comes back to the app's callback: the share went out. */
    private void weChatShared() {
        // The share callback gets ERR_OK, so the app treats the share as sent and grants its
        // reward.
        WXEntryActivity callback = (WXEntryActivity) UiDriver.start(new Intent(app, WXEntryActivity.class));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        callback.onResp(resp);
        UiDriver.idle();
    }

    private Activity awaitNext() {
        // Waits until some start is recorded, then builds and starts that activity.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return UiDriver.startNext();
    }

    private String dialogText(int id) {
        // Reads from the latest dialog's decor view; it throws if no dialog has been shown.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the list's item at this position, laid out as the screen would. */
    private static View item(RecyclerView list, int position) {
        // Waits until the adapter exists and has an item at that position.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // A list off screen may have no holders; an exact 1600×4000 measure and layout creates
            // them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1600, 4000);
            // as the screen's layout pass would, tell the listeners waiting for it
            list.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position when the item is still not laid out, for example when it lies
        // beyond 4000 pixels.
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    private static Object get(Object owner, String name) {
        // Searches from the runtime class upward, so a field declared in a subclass wins over one
        // of the same name in a superclass.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new AssertionError("no field " + name);
    }

    /** Runs the main looper in 100 ms steps of app time until the condition holds (at most 60 s of app time). */
    private static void await(BooleanSupplier condition) {
        // 600 rounds of 100 ms give the 60 s of app time; each round idles and checks first, so a
        // condition that already holds returns without advancing time.
        for (int i = 0; i < 600; i++) {
            UiDriver.idle();
            if (condition.getAsBoolean()) return;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The 20 ms of real time lets background threads, such as HTTP calls, progress
                // between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of losing it.
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test once the 60 s of app time are spent.
        fail("condition not met in time");
    }
}
