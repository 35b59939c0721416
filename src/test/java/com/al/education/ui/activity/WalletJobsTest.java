/*
 * Drives the app's wallet screens end to end under Robolectric: each test logs in as one of the
 * fixed phone accounts the backend serves, taps through screens as a user would, and checks texts,
 * toasts, dialogs and activity launches. Taps queue work on the main looper, so checks that depend
 * on a network answer go through UiDriver.waitFor, and started activities are caught by next() and
 * built by hand, since Robolectric only records start requests. Address screens are reached from a
 * purchase screen built directly with extras. WeChat is replaced by a proxy that records requests,
 * and its pay answer is replayed through WXPayEntryActivity.
 */
package com.al.education.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.ui.fragment.CourseFragment;
import com.al.education.ui.fragment.MyFragment;
import com.al.education.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import backend.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crystals and their recharge, stars, exchange codes and delivery addresses, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** 120 crystals, three crystal records, 35 stars (the "wallet" data). */
    private static final String READER = "13900001401";
    /** 20 crystals and no records; recharges. */
    private static final String PAYER = "13900001402";
    /** Two delivery addresses. */
    private static final String ADDRESSEE = "13900001403";
    /** Nothing in the wallet, no addresses. */
    private static final String EMPTY = "13900001404";
    /** Redeems an exchange code; 12 lessons left. */
    private static final String REDEEMER = "13900001405";

    /**
     * Set in setUp; used for the clipboard service, for building intents and for reading the app's
     * recorded activity starts.
     */
    private Application app;

    /** Lets the answers still on their way arrive within this test, not while the next one starts. */
    @After
    public void settleAnswers() {
        UiDriver.settle();
    }

    @Before
    public void setUp() {
        // BASE_URL is a static field, so it must point at the started backend before login makes
        // any request; expected URLs in the asserts are built from the same value.
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // toast() repeats this reset after each read; the tests rely on it so that a toast from
        // one check can't answer the next.
        UiDriver.newToasts();
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static String toast() {
        // Reading and then resetting means two checks in a row expecting the same message can't
        // both pass on one stale toast.
        String text = ShadowToast.getTextOfLatestToast();
        UiDriver.newToasts();
        return text;
    }

    /** Logs in on the start screen with phone and SMS code and returns Home. */
    private HomeActivity login(String phone) {
        return UiDriver.logIn(phone);
    }

    /** Logs in and returns the view of the My tab shown on Home. */
    private View myTab(String phone) {
        HomeActivity home = login(phone);
        // The idle lets the tab switch's fragment transaction run before the fragment list is
        // read.
        UiDriver.tap(home.findViewById(R.id.rg_my));
        UiDriver.idle();
        // Other tab fragments stay attached but hidden, so only a MyFragment that is not hidden
        // counts.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("My tab not shown");
    }

    /**
     * Written by next() with the intent it matched; each call overwrites it, so a caller that
     * needs the intent later must copy it right away.
     */
    private static Intent found;

    /** Builds and shows the last activity of this class that the app asked the host to start (earlier ones are passed over). */
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // Cleared so a match from an earlier call can't end the wait at once.
        found = null;
        UiDriver.waitFor(() -> {
            Intent intent;
            // Every intent read is consumed, so starts of other classes are dropped, and when
            // several match the last one wins; waitFor repeats the drain until a match has
            // arrived.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) found = intent;
            }
            return found != null;
        });
        // Built with the app's own intent so the extras the app put on it reach the new screen;
        // setup() takes it through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(cls, found).setup();
        UiDriver.idle();
        return controller;
    }

    /** Back on a screen after the one on top of it closed. */
    private static void back(ActivityController<?> controller) {
        // Pausing and resuming stands in for coming back to the screen, so any reload a screen
        // does on resume runs.
        controller.pause().resume();
        UiDriver.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The crystal balance at the top of the screen (the package rows below use the same view id). */
    private static String balance(MyCountingActivity counting) {
        // find() does not descend into RecyclerViews, so the rows' views with the same id can't be
        // returned instead of the header.
        return find(counting.getWindow().getDecorView(), R.id.tv_counting_num).getText().toString();
    }

    /**
     * Depth-first search that returns the first match, or null if none, and never looks inside a
     * RecyclerView.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id) return (TextView) view;
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The texts of every row of the list, one string per row, laid out tall enough to hold all rows. */
    private static List<String> rows(RecyclerView list) {
        // Rows exist as child views only once laid out, so the list is measured 1080 px wide and
        // up to 20000 px tall; a height limited to the screen would leave off rows past its
        // bottom.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            // Each row is its visible non-empty texts joined by spaces, e.g. a row with the texts
            // "60" and "￥6" gives "60 ￥6".
            out.add(row.toString().trim());
        }
        return out;
    }

    private static List<String> rowsWhen(RecyclerView list, int count) {
        // Lists fill after a network answer, so this waits until the adapter holds exactly count
        // items; with count 0 it waits for an attached, empty adapter.
        UiDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return rows(list);
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views and all their children add nothing, nor do empty TextViews, which is why
        // some package rows have no bonus text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are bound and laid out, so the
        // list is laid out first.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(Activity activity, String text) {
        // A substring match over every text UiDriver finds on the screen.
        for (String t : UiDriver.texts(activity)) if (t.contains(text)) return true;
        return false;
    }

    /** The view under root showing exactly this text. */
    private static View withText(View root, String text) {
        // Whole-text match; the first hit in depth-first order is returned, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void wheels(View root, List<NumberPicker> out) {
        // Pickers are gathered in tree order, which the index in pickRegion relies on; a picker's
        // own children are not searched.
        if (root instanceof NumberPicker) out.add((NumberPicker) root);
        else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) wheels(((ViewGroup) root).getChildAt(i), out);
        }
    }

    /** Turns the wheels of the shown region picker to these rows, one wheel after the other, as a finger would, and confirms. */
    private static void pickRegion(int... rows) {
        // The tap that opened the picker must come just before, so the latest dialog is the
        // picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        try {
            // setValueInternal with true notifies the value-change listener as a fling would; the
            // public setValue does not notify, so later wheels would not follow.
            Method spin = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            spin.setAccessible(true);
            for (int i = 0; i < rows.length; i++) {
                // Gathered again after each turn so any change the picker makes to its wheels
                // after a turn is seen; index i is the i-th wheel in tree order.
                List<NumberPicker> wheels = new ArrayList<>();
                wheels(root, wheels);
                // With no rows given, no wheel turns and the picker's starting rows are confirmed.
                spin.invoke(wheels.get(i), rows[i], true);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The confirm button is found by its text.
        UiDriver.tap(withText(root, "确定"));
        UiDriver.idle();
    }

    /** Answers the parental gate's sum right: the digits of the product, tapped in turn. */
    private static void answerLock(Dialog lock) {
        // The gate shows two numbers and expects their product, e.g. 7 and 8 give 56, tapped as
        // tv_5 then tv_6; a digit minus '0' indexes digitIds.
        int answer = Integer.parseInt(text(lock.getWindow().getDecorView(), R.id.tv_1number))
                * Integer.parseInt(text(lock.getWindow().getDecorView(), R.id.tv_2number));
        int[] digitIds = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char digit : String.valueOf(answer).toCharArray()) {
            UiDriver.tap(lock.findViewById(digitIds[digit - '0']));
        }
    }

    /** Stands in for the WeChat app: records what the app sends it. */
    private static List<BaseReq> recordWeChatRequests() {
        List<BaseReq> sent = new ArrayList<>();
        // Kept so every call other than sendReq still reaches the real object.
        IWXAPI real = MyApplication.getApplication().api;
        // Must run before the pay button is tapped so the request reaches the proxy; sendReq is
        // recorded and answered true without reaching WeChat.
        MyApplication.getApplication().api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return true;
                    }
                    return method.invoke(real, args);
                });
        return sent;
    }

    /** WeChat hands the pay result back to the app's WXPayEntryActivity, in the form its SDK checks. */
    private void weChatReturns(PayResp resp) {
        // toBundle writes the response fields into the extras the entry activity reads back.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Content, version and package must be the same values passed to the checksum routine
        // below; changing one breaks the match.
        String content = "weixin://sendresp?appid=" + BuildConfig.APP_ID;
        int sdkVersion = 0x27000d00;
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // Built directly rather than through next(), since WeChat and not the app starts this
        // screen.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        UiDriver.idle();
        assertTrue(entry.isFinishing());
    }

    public static class PayEvents {
        final List<Integer> results = new ArrayList<>();

        @Subscribe
        public void on(PayCountingActivity.MessagePayEvent event) {
            results.add(event.getEvent());
        }
    }

    /** A package picked and the gate passed, the app asks WeChat to pay; the crystals come only once WeChat Pay has paid. */
    @Test
    public void rechargeCrystalsThroughWeChatPay() {
        // PAYER starts with 20 crystals and no records.
        View my = myTab(PAYER);
        UiDriver.tap(my.findViewById(R.id.rl_wddq));
        ActivityController<MyCountingActivity> screen = next(MyCountingActivity.class);
        MyCountingActivity counting = screen.get();
        // The balance arrives with a network answer, so the check waits for it.
        UiDriver.waitFor(() -> balance(counting).equals("20"));
        RecyclerView packages = counting.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("60 ￥6", "300 ￥30 返30水晶", "980 ￥98 返120水晶"), rowsWhen(packages, 3));

        // Tapping row 2 and then row 1 leaves row 1 picked, showing that a later tap replaces the
        // selection.
        UiDriver.tap(row(packages, 2));
        UiDriver.tap(row(packages, 1));
        List<BaseReq> sent = recordWeChatRequests();
        // The pay button opens the gate first; no pay request may leave before it is answered.
        UiDriver.tap(counting.findViewById(R.id.mButton));
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertTrue(sent.isEmpty());
        answerLock(lock);
        UiDriver.waitFor(() -> !sent.isEmpty());
        PayReq pay = (PayReq) sent.get(0);
        // prepayId comes from the backend; "Sign=WXPay" is the fixed package value WeChat app
        // payments use.
        assertTrue(pay.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", pay.packageValue);
        assertFalse(lock.isShowing());

        // Not paid yet: back on the screen, the balance is as it was.
        back(screen);
        // Settling lets any refresh answer arrive, so an unchanged balance is not just a late one.
        UiDriver.settle();
        assertEquals("20", balance(counting));

        // WeChat Pay pays (set by the test alone) and hands the result back to the app.
        WalletRoutes.wechatPaid(pay.prepayId);
        PayEvents events = new PayEvents();
        // Registered only around the replay, so results holds only events caused by this pay
        // result.
        EventBus.getDefault().register(events);
        PayResp resp = new PayResp();
        // errCode 0 is the SDK's success code.
        resp.errCode = 0;
        resp.prepayId = pay.prepayId;
        weChatReturns(resp);
        EventBus.getDefault().unregister(events);
        assertEquals(Arrays.asList(1), events.results);
        back(screen);
        // 20 before, plus the 300 bought and the 30 returned, gives 350.
        UiDriver.waitFor(() -> balance(counting).equals("350"));

        UiDriver.tap(counting.findViewById(R.id.tv_counting_detail1));
        CountingListActivity history = next(CountingListActivity.class).get();
        // The single record is the 330 crystals the recharge added.
        assertTrue(rowsWhen(history.findViewById(R.id.recyclerView), 1).get(0).startsWith("+330 充值"));
    }

    /** A wrong answer at the gate asks a new sum and nothing is ordered; closing the gate orders nothing either. */
    @Test
    public void rechargeStaysBehindTheGate() {
        // EMPTY holds 0 crystals.
        UiDriver.tap(myTab(EMPTY).findViewById(R.id.rl_wddq));
        MyCountingActivity counting = next(MyCountingActivity.class).get();
        UiDriver.waitFor(() -> balance(counting).equals("0"));
        // The packages must be loaded before the pay button is tapped.
        rowsWhen(counting.findViewById(R.id.mRecyclerView), 3);
        List<BaseReq> sent = recordWeChatRequests();
        UiDriver.tap(counting.findViewById(R.id.mButton));
        Dialog lock = ShadowDialog.getLatestDialog();
        View gate = lock.getWindow().getDecorView();
        int answer = Integer.parseInt(text(gate, R.id.tv_1number)) * Integer.parseInt(text(gate, R.id.tv_2number));
        // A single digit other than the answer: 1, or 2 when the answer is 1; it indexes tv_0 to
        // tv_2.
        int wrong = answer == 1 ? 2 : 1;
        UiDriver.tap(lock.findViewById(new int[]{R.id.tv_0, R.id.tv_1, R.id.tv_2}[wrong]));
        // A second digit fills two-digit answers, e.g. answer 24 gets 1 then 1.
        if (answer >= 10) UiDriver.tap(lock.findViewById(R.id.tv_1));
        // Read without resetting; the toast is not read again in this test.
        assertEquals("答案错误", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isShowing());
        UiDriver.tap(lock.findViewById(R.id.img_close));
        UiDriver.idle();
        assertFalse(lock.isShowing());
        assertTrue(sent.isEmpty());
    }

    /** The crystal history lists income and spending, newest first. */
    @Test
    public void crystalHistory() {
        UiDriver.tap(myTab(READER).findViewById(R.id.rl_wddq));
        MyCountingActivity counting = next(MyCountingActivity.class).get();
        // READER holds 120 crystals.
        UiDriver.waitFor(() -> balance(counting).equals("120"));
        UiDriver.tap(counting.findViewById(R.id.tv_counting_detail2));
        CountingListActivity history = next(CountingListActivity.class).get();
        assertTrue(shows(history, "水晶明细"));
        assertEquals(Arrays.asList("+50 活动奖励 2024-03-08 09:30:00", "-30 购买绘本套餐 2024-03-05 19:12:00", "+100 充值 2024-03-01 10:00:00"),
                rowsWhen(history.findViewById(R.id.recyclerView), 3));
    }

    /** An empty wallet says it has no crystal records, and shows no stars. */
    @Test
    public void emptyWallet() {
        View my = myTab(EMPTY);
        UiDriver.tap(my.findViewById(R.id.rl_wddq));
        UiDriver.tap(next(MyCountingActivity.class).get().findViewById(R.id.tv_counting_detail1));
        CountingListActivity none = next(CountingListActivity.class).get();
        UiDriver.waitFor(() -> shows(none, "没有水晶信息"));

        UiDriver.tap(my.findViewById(R.id.fl_xx));
        MyExchangeSjActivity stars = next(MyExchangeSjActivity.class).get();
        UiDriver.waitFor(() -> text(stars.getWindow().getDecorView(), R.id.tv_counting_num).equals("0"));
        // Waits for an attached empty adapter, not just any adapter.
        assertEquals(0, rowsWhen(stars.findViewById(R.id.mRecyclerView), 0).size());
    }

    /** My stars show the balance the My tab shows, and their record; the rule link is copied and its dialog opens. */
    @Test
    public void starsAndTheirRecord() {
        View my = myTab(READER);
        // The My tab prefixes the star count with "x".
        UiDriver.waitFor(() -> "x35".equals(text(my, R.id.tv_starcount)));
        UiDriver.tap(my.findViewById(R.id.fl_xx));
        MyExchangeSjActivity stars = next(MyExchangeSjActivity.class).get();
        UiDriver.waitFor(() -> text(stars.getWindow().getDecorView(), R.id.tv_counting_num).equals("35"));
        assertEquals(Arrays.asList("完成课程 Unit 3 2024-03-09 18:20:00 +5", "兑换贴纸 2024-03-07 08:15:00 -20", "连续学习7天 2024-03-06 20:00:00 +50"),
                rowsWhen(stars.findViewById(R.id.mRecyclerView), 3));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty before the tap, so the text checked after it came from the tap.
        assertFalse(clipboard.hasPrimaryClip());
        UiDriver.tap(stars.findViewById(R.id.ll_ruler));
        assertEquals(BuildConfig.BASE_URL + "files/star-rule.html", clipboard.getText().toString());
        // ButterKnife's click debounce is re-armed by a main-looper task, which must run before the test ends.
        UiDriver.idle();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        UiDriver.tap(rules.findViewById(R.id.tv_ikonwn));
        assertFalse(rules.isShowing());
    }

    /** A code shows its packages; one that can't be had is refused, the other is redeemed: its lessons are added, its level is among my courses (their empty state gone) and the exchange among my orders. */
    @Test
    public void redeemExchangeCode() {
        // REDEEMER has 12 lessons left.
        View my = myTab(REDEEMER);
        // no course yet: my courses show their empty state, cleared once a resume finds the redeemed one
        UiDriver.tap(my.findViewById(R.id.ll_course));
        // Paused after the empty state shows; resuming it later stands in for returning to the
        // screen after the redemption.
        ActivityController<MangeCourseActivity> before = next(MangeCourseActivity.class);
        View owned = ownedCourses(before.get());
        UiDriver.waitFor(() -> owned.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        before.pause();
        UiDriver.tap(my.findViewById(R.id.rl_code));
        MyExchagneActivity exchange = next(MyExchagneActivity.class).get();
        // The code is 12 characters with a space on each side; its acceptance shows the spaces are
        // trimmed before the length check that refuses 11 characters in exchangeCodeRules.
        type(exchange, R.id.et_code, " BTSPRING2024 ");
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        View root = exchange.getWindow().getDecorView();
        UiDriver.waitFor(() -> root.findViewById(R.id.rl_tc).getVisibility() == View.VISIBLE);
        // Once the packages show, the code field is locked.
        assertFalse(exchange.findViewById(R.id.et_code).isEnabled());
        assertEquals("48课时", text(root, R.id.tv_course_num));
        Spinner spinner = exchange.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());

        // Package 1 can't be had: tapping redeem starts nothing, and since next() drained earlier
        // starts, any start seen here would come from this tap.
        spinner.setSelection(1);
        UiDriver.waitFor(() -> text(root, R.id.tv_course_num).equals("96课时"));
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        UiDriver.idle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        spinner.setSelection(0);
        UiDriver.waitFor(() -> text(root, R.id.tv_course_num).equals("48课时"));
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        // Redeeming package 0 opens the result screen and closes the code screen.
        ExchangeResultActivity result = next(ExchangeResultActivity.class).get();
        assertTrue(exchange.isFinishing());
        assertEquals("Level 1 启蒙课", text(result.getWindow().getDecorView(), R.id.tv_2));
        assertEquals("48", text(result.getWindow().getDecorView(), R.id.tv_4));
        // The result screen closes by itself.
        UiDriver.waitFor(result::isFinishing);
        // 12 lessons before plus 48 redeemed gives 60.
        assertEquals("60", MyApplication.getApplication().getLoginBean().getUser().getUserSurplusLesson());

        // The resume makes the courses screen reload and find the redeemed level.
        before.resume();
        assertTrue(rowsWhen(owned.findViewById(R.id.recyclerView), 1).get(0).contains("Level 1 启蒙课"));
        assertEquals(View.GONE, owned.findViewById(R.id.ll_error).getVisibility());
        UiDriver.tap(my.findViewById(R.id.rl_order));
        MyOderActivity orders = next(MyOderActivity.class).get();
        // Orders are on the page at index 2.
        orders.viewPager.setCurrentItem(2);
        UiDriver.idle();
        String order = rowsWhen(orders.fragmentList.get(2).getView().findViewById(R.id.recyclerView), 1).get(0);
        // The row text is the failure message.
        assertTrue(order, order.contains("Level 1 启蒙课") && order.contains("已完成"));
    }

    /**
     * The first CourseFragment found; fails the test if the courses screen has none.
     */
    private static View ownedCourses(MangeCourseActivity courses) {
        for (Fragment f : courses.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) return f.getView();
        }
        throw new AssertionError("no course page");
    }

    /** An empty or wrong-length code is refused on the spot, an unknown one finds nothing, a used one ends on the error screen. */
    @Test
    public void exchangeCodeRules() {
        // EMPTY has no codes redeemed.
        UiDriver.tap(myTab(EMPTY).findViewById(R.id.rl_code));
        MyExchagneActivity exchange = next(MyExchagneActivity.class).get();
        View root = exchange.getWindow().getDecorView();
        // An empty code is refused on the spot with a toast, without a request.
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        assertEquals("请输入兑换码", toast());
        // 11 characters fail the length check.
        type(exchange, R.id.et_code, "BTSPRING202");
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        assertEquals("兑换码长度不对！", toast());
        // 12 characters pass the length check, but the backend does not know the code.
        type(exchange, R.id.et_code, "NOSUCHCODE12");
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        // The toast follows a network answer, so its raw text is polled and reset afterwards.
        UiDriver.waitFor(() -> "兑换码无效,请联系客服!".equals(ShadowToast.getTextOfLatestToast()));
        UiDriver.newToasts();
        assertEquals(View.GONE, root.findViewById(R.id.rl_tc).getVisibility());

        // A used code still shows its packages; it is refused only when redeemed.
        type(exchange, R.id.et_code, "BTUSED000001");
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        UiDriver.waitFor(() -> root.findViewById(R.id.rl_tc).getVisibility() == View.VISIBLE);
        UiDriver.tap(exchange.findViewById(R.id.mButton));
        ExchangeErrorActivity error = next(ExchangeErrorActivity.class).get();
        assertEquals("该兑换码已被使用", text(error.getWindow().getDecorView(), R.id.tv_tips));
        // After the refusal the form is reset: packages hidden and the code editable again.
        assertEquals(View.GONE, root.findViewById(R.id.rl_tc).getVisibility());
        assertTrue(exchange.findViewById(R.id.et_code).isEnabled());
        UiDriver.tap(error.findViewById(R.id.mButton));
        assertTrue(error.isFinishing());
    }

    /** Opens the purchase screen as the course level popup does, with a course SKU to pay for. */
    private ActivityController<PayMoneyActivity> purchase(HomeActivity home) {
        // The extras this screen reads; amounts travel as strings, and the key names are spelled
        // as the app reads them.
        Intent intent = new Intent(home, PayMoneyActivity.class)
                .putExtra("course_name", "Level 1 启蒙课").putExtra("skuId", 301)
                .putExtra("payAmount", "1980").putExtra("sumAmount", "2580")
                .putExtra("image", BuildConfig.BASE_URL + "files/level1.png").putExtra("remarks", "48课时")
                .putExtra("isUseGirft", 1);
        // Built directly, as the popup that opens it is not driven here.
        ActivityController<PayMoneyActivity> controller = Robolectric.buildActivity(PayMoneyActivity.class, intent).setup();
        UiDriver.idle();
        return controller;
    }

    /** From the purchase screen, the addresses are listed, one added, one edited, one deleted, and one picked for the purchase. */
    @Test
    public void manageDeliveryAddresses() {
        PayMoneyActivity pay = purchase(login(ADDRESSEE)).get();
        UiDriver.tap(pay.findViewById(R.id.img_arrow_right));
        ActivityController<MyAdrressActivity> listScreen = next(MyAdrressActivity.class);
        // Copied at once because later next() calls overwrite found; receiveResult needs this
        // intent to find the request it answers.
        Intent listIntent = found;
        MyAdrressActivity list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("四川省 成都市 武侯区 天府大道100号2栋3单元 王芳 13912345601 编辑 删除", "北京市 北京市 海淀区 中关村大街1号 李强 13812345602 编辑 删除"),
                rowsWhen(rows, 2));

        // add
        UiDriver.tap(list.findViewById(R.id.tv_title_right));
        NewAdrressActivity add = next(NewAdrressActivity.class).get();
        type(add, R.id.tv_name, "赵敏");
        type(add, R.id.tv_phone, "13712345603");
        UiDriver.tap(add.findViewById(R.id.ll_adrress));
        // Second province, second city, first district.
        pickRegion(1, 1, 0);
        assertEquals("广东省 深圳市 南山区", text(add.getWindow().getDecorView(), R.id.tv_adrress));
        type(add, R.id.et_detail, "科技园南路8号");
        UiDriver.tap(add.findViewById(R.id.tv_title_right));
        UiDriver.waitFor(add::isFinishing);
        // The new address is listed first, above the two older ones.
        back(listScreen);
        assertEquals(Arrays.asList("广东省 深圳市 南山区 科技园南路8号 赵敏 13712345603 编辑 删除", "四川省 成都市 武侯区 天府大道100号2栋3单元 王芳 13912345601 编辑 删除",
                "北京市 北京市 海淀区 中关村大街1号 李强 13812345602 编辑 删除"), rowsWhen(rows, 3));

        // edit
        UiDriver.tap(row(rows, 2).findViewById(R.id.img_arrow_right));
        UpdateAdrressActivity edit = next(UpdateAdrressActivity.class).get();
        assertEquals("北京市 北京市 海淀区", text(edit.getWindow().getDecorView(), R.id.tv_adrress));
        assertEquals("李强", text(edit.getWindow().getDecorView(), R.id.tv_name));
        type(edit, R.id.tv_phone, "13812345699");
        type(edit, R.id.et_detail, "中关村大街27号");
        UiDriver.tap(edit.findViewById(R.id.tv_title_right));
        UiDriver.waitFor(edit::isFinishing);
        back(listScreen);
        // rows() lays the list out again at each poll, so the refreshed row is read.
        UiDriver.waitFor(() -> rows(rows).get(2).equals("北京市 北京市 海淀区 中关村大街27号 李强 13812345699 编辑 删除"));

        // delete, confirmed in the dialog
        UiDriver.tap(row(rows, 1).findViewById(R.id.tv_remove));
        Dialog confirm = ShadowDialog.getLatestDialog();
        UiDriver.tap(confirm.findViewById(R.id.bt_sure));
        UiDriver.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertFalse(String.join("|", rows(rows)).contains("王芳"));

        // pick one for the purchase
        UiDriver.tap(row(rows, 0).findViewById(R.id.ll_item));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The two screens are separate controllers, so the result is handed over by hand;
        // receiveResult finds the request code from the intent the pay screen started for result.
        shadowOf(pay).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("广东省 深圳市 南山区 科技园南路8号", text(pay.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("赵敏", text(pay.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("13712345603", text(pay.getWindow().getDecorView(), R.id.tv_phone));
    }

    /** No addresses shows the empty state; each missing or wrong field of a new address is named and nothing is saved. */
    @Test
    public void newAddressRules() {
        // EMPTY has no addresses.
        PayMoneyActivity pay = purchase(login(EMPTY)).get();
        UiDriver.tap(pay.findViewById(R.id.img_arrow_right));
        ActivityController<MyAdrressActivity> listScreen = next(MyAdrressActivity.class);
        UiDriver.waitFor(() -> shows(listScreen.get(), "还没添加地址"));

        UiDriver.tap(listScreen.get().findViewById(R.id.tv_title_right));
        NewAdrressActivity add = next(NewAdrressActivity.class).get();
        // Fields are checked in order: name, phone given, phone form, region, detail; each refusal
        // stops the save.
        UiDriver.tap(add.findViewById(R.id.tv_title_right));
        assertEquals("您的姓名还没填写哦！", toast());
        type(add, R.id.tv_name, "周杰");
        UiDriver.tap(add.findViewById(R.id.tv_title_right));
        assertEquals("您的手机号还没填写哦！", toast());
        type(add, R.id.tv_phone, "12812345678");
        UiDriver.tap(add.findViewById(R.id.tv_title_right));
        assertEquals("请输入正确的电话号码", toast());
        type(add, R.id.tv_phone, "13612345678");
        UiDriver.tap(add.findViewById(R.id.tv_title_right));
        assertEquals("您的地区信息还没选择哦！", toast());
        UiDriver.tap(add.findViewById(R.id.ll_adrress));
        // No wheel is turned, so the picker's starting region is taken.
        pickRegion();
        assertEquals("四川省 成都市 武侯区", text(add.getWindow().getDecorView(), R.id.tv_adrress));
        UiDriver.tap(add.findViewById(R.id.tv_title_right));
        assertEquals("您的收货地址还没填写哦！", toast());
        assertFalse(add.isFinishing());

        // Returning without saving leaves the list empty.
        back(listScreen);
        UiDriver.waitFor(() -> shows(listScreen.get(), "还没添加地址"));
        assertEquals(0, listScreen.get().<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }
}
