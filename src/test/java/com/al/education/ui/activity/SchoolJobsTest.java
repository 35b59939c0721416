package com.al.education.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.al.education.ui.fragment.IBSFragment;
import com.al.education.ui.fragment.PracticeCustomizeFragment;
import com.al.education.ui.fragment.PracticeFragment;
import com.al.education.ui.fragment.PracticeVerpageFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yhd.mediaplayer.MediaPlayerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school (iBest) tab and its practice, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    /** A pupil in a class (isIBest, applyState "1"), from the "school" data. */
    private static final String PUPIL = "13900000201";
    /** Also isIBest, but not yet in a class (applyState "0"). */
    private static final String NOT_IN_CLASS = "13900000202";
    /** A second pupil of the class, with the point-reading (102), follow-read (103) and custom (104) practices to do. */
    private static final String PUPIL_AMY = "13900000203";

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
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        UiDriver.newToasts();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Logs in on the start screen with phone and SMS code, and returns the iBest tab shown on Home. */
    private IBSFragment loginToSchoolTab(String phone) {
        HomeActivity home = UiDriver.logIn(phone);
        View tab = home.findViewById(R.id.rg_ix);
        assertEquals(View.VISIBLE, tab.getVisibility());
        UiDriver.tap(tab);
        UiDriver.idle();
        IBSFragment fragment = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof IBSFragment) fragment = (IBSFragment) f;
        }
        assertNotNull(fragment);
        assertFalse(fragment.isHidden());
        return fragment;
    }

    /** Starts the last activity of this class that the app asked the host to start (earlier ones are passed over). */
    private static Activity next(Class<? extends Activity> cls) {
        UiDriver.waitFor(() -> (found = UiDriver.nextStarted(cls)) != null);
        return UiDriver.start(found);
    }

    private static Intent found;

    private static void clickRow(RecyclerView list, int position) {
        UiDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        rowTexts(list);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        UiDriver.tap(clickable(item));
    }

    /** The view itself when it takes clicks, else its first descendant that does. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = clickable(((ViewGroup) view).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The texts of all rows of the list, laid out tall enough to hold every row. */
    private static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<TextView> allTextViews(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(allTextViews(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : UiDriver.texts(activity)) if (t.contains(text)) return true;
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Like next(cls), but keeps the controller, so a test can pause and resume the screen as the host does. */
    private static ActivityController<? extends Activity> nextControlled(Class<? extends Activity> cls) {
        UiDriver.waitFor(() -> (found = UiDriver.nextStarted(cls)) != null);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, found).setup();
        UiDriver.idle();
        return controller;
    }

    /** The page's hotspots: the plain views that the practice screens lay over the page image. */
    private static List<View> hotspots(Activity activity) {
        ViewGroup page = activity.findViewById(R.id.fl_rootview);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getClass() == View.class) out.add(page.getChildAt(i));
        }
        return out;
    }

    /** Drags the row from its right edge 400 px to the left, as a user opens its swipe menu. */
    private static void swipeLeft(View row) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float[] xs = {row.getWidth() - 1, row.getWidth() - 101, row.getWidth() - 401};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE};
        for (int i = 0; i < xs.length; i++) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0));
        }
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, xs[2], y, 0));
        pass(300);
    }

    /** Lets the looper's clock run on, as time passes while the pupil reads aloud. */
    private static void pass(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the view and runs what the click posted (ButterKnife's click listeners take no second click until then). */
    private static void tap(View view) {
        UiDriver.tap(view);
        UiDriver.idle();
    }

    /** Confirms the latest dialog with its right button. */
    private static void confirm() {
        UiDriver.idle();
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        UiDriver.idle();
    }

    /** Whether the app's player was last given this file of the downloaded practice audio (BuildConfig.BookVoice). */
    private static boolean playing(String bookVoiceFile) {
        return DataSource.toDataSource(BuildConfig.BookVoice + bookVoiceFile).equals(shadowOf(MediaPlayerHelper.getInstance().getMediaPlayer()).getDataSource());
    }

    /** Whether the "practice done" dialog, with the system score's picture, is shown. */
    private static boolean completeShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        View title = d == null ? null : d.findViewById(R.id.tv_title);
        return title instanceof TextView && d.isShowing() && "恭喜你完成练习".contentEquals(((TextView) title).getText());
    }

    /** The practice as the stand-in now serves it to the logged-in pupil (alreadyNot), with what was handed in. */
    private static JsonObject served(String practiceId) {
        com.al.education.bean.LoginBean.UserBean user = MyApplication.getApplication().getLoginBean().getUser();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.BASE_URL + "talk/app/myPractice/allPractice/alreadyNot/"
                    + user.getId() + "/" + practiceId).openConnection();
            c.setRequestProperty("token", user.getToken());
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The class dashboard shows school, class, pending count, flowers and the practice list. */
    @Test
    public void dashboardShowsClassAndPractices() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        View root = tab.getView();
        UiDriver.waitFor(() -> text(root, R.id.tv_school).equals("阳光小学"));
        assertEquals("一年级二班", text(root, R.id.tv_class));
        assertEquals("X42", text(root, R.id.tv_flower));
        assertTrue(text(root, R.id.tv_no_complete).startsWith("待完成:"));
        assertEquals(View.GONE, root.findViewById(R.id.rl_nodata).getVisibility());
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        UiDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_im).getVisibility());
    }

    /** An isIBest user who is not in a class sees the "not in a class" panel. */
    @Test
    public void dashboardWithoutClassShowsJoinPanel() {
        IBSFragment tab = loginToSchoolTab(NOT_IN_CLASS);
        View panel = tab.getView().findViewById(R.id.rl_nodata);
        UiDriver.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("", text(tab.getView(), R.id.tv_school));
    }

    /** Messages list; tapping one marks it read and opens its practice; deleting one removes it. */
    @Test
    public void messagesReadAndDelete() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        View dot = tab.getView().findViewById(R.id.v_message);
        UiDriver.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        UiDriver.tap(tab.getView().findViewById(R.id.fl_message));
        Activity messages = next(IBestMessageListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        clickRow(list, 0);
        assertTrue(rowTexts(list).containsAll(java.util.Arrays.asList("听读练习:Animals", "听读练习:Fruits", "点读练习:Colors")));
        UiDriver.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        Activity practice = next(PracticeActivity.class);
        assertEquals("101", practice.getIntent().getStringExtra("practiceId"));

        // delete the second message through the swipe menu and its confirm dialog
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sm_item);
        swipeLeft(second);
        UiDriver.tap(second.findViewById(R.id.tv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        UiDriver.tap(confirm.findViewById(R.id.bt_sure));
        UiDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(rowTexts(list).contains("听读练习:Fruits"));
    }

    /** Remaining class hours by package, and the totals. */
    @Test
    public void remainingClassHours() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        UiDriver.tap(tab.getView().findViewById(R.id.img_tj));
        Activity hours = next(RemainingClassHoursActivity.class);
        RecyclerView list = hours.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> list.getAdapter().getItemCount() == 4);
        List<String> rows = rowTexts(list);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("套餐类型", "春季班", "48", "剩余课时", "8", "12")));
    }

    /** Feedback from the iBest tab; empty or blank text is refused, too long is refused by the server, sent text closes. */
    @Test
    public void feedbackRulesAndSend() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        UiDriver.tap(tab.getView().findViewById(R.id.img_feedback));
        Activity kf = next(KFActivity.class);
        assertEquals(1, kf.getIntent().getIntExtra("KFActivity_tag", 0));
        EditText detail = kf.findViewById(R.id.et_detail);
        UiDriver.tap(kf.findViewById(R.id.mButton));
        assertEquals("请输入内容！！", ShadowToast.getTextOfLatestToast());
        detail.setText("   ");
        UiDriver.tap(kf.findViewById(R.id.mButton));
        assertEquals("请输入内容！！", ShadowToast.getTextOfLatestToast());
        assertFalse(kf.isFinishing());

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) tooLong.append('a');
        detail.setText(tooLong);
        assertEquals("201/200", text(kf.getWindow().getDecorView(), R.id.tv));
        UiDriver.tap(kf.findViewById(R.id.mButton));
        UiDriver.waitFor(() -> "反馈内容不能超过200字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tooLong.toString(), detail.getText().toString());
        assertFalse(kf.isFinishing());

        detail.setText("练习很有趣");
        UiDriver.tap(kf.findViewById(R.id.mButton));
        UiDriver.waitFor(kf::isFinishing);
    }

    /** All practices, pending first, done on the second tab; a row opens its practice. */
    @Test
    public void allPracticesPendingAndDone() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        UiDriver.tap(tab.getView().findViewById(R.id.tv_look_allpracitice));
        MyAllPracticeActivity all = (MyAllPracticeActivity) next(MyAllPracticeActivity.class);
        androidx.viewpager.widget.ViewPager pager = all.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView pending = all.ff.getView().findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(pending).contains("点读练习:Colors"));
        assertTrue(rowTexts(pending).contains("自定义练习:My Family"));
        assertFalse(rowTexts(pending).contains("听读练习:Fruits"));

        // the host draws no frames to run a glide: the pager goes to the page at once
        pager.setCurrentItem(1, false);
        RecyclerView done = all.ff1.getView().findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(done).contains("听读练习:Fruits"));
        assertTrue(rowTexts(done).contains("跟读练习:Numbers"));
        assertTrue(rowTexts(done).contains("已截止"));
        clickRow(done, 0);
        assertNotNull(next(PracticeActivity.class));

        // re-created, as on a rotation: each restored page lists its own practices again
        List<PracticeFragment> pages = UiDriver.restoredAfterRecreate(all, PracticeFragment.class);
        assertEquals(2, pages.size());
        for (PracticeFragment page : pages) {
            RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
            UiDriver.waitFor(() -> rowTexts(rows).contains("点读练习:Colors") != rowTexts(rows).contains("听读练习:Fruits"));
        }
    }

    /** Publisher → textbooks → search → result → units → point-reading of a unit. */
    @Test
    public void textbooksSearchAndUnits() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        UiDriver.tap(tab.getView().findViewById(R.id.ll_bjkb));
        Activity presses = next(ClassBookActivity.class);
        RecyclerView pressList = presses.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(pressList).contains("外研版"));
        clickRow(pressList, 0);
        Activity books = next(BookSerchActivity.class);
        RecyclerView bookList = books.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(bookList).containsAll(java.util.Arrays.asList("一年级上册", "一年级下册")));
        assertFalse(rowTexts(bookList).contains("三年级上册"));

        UiDriver.tap(books.findViewById(R.id.ll_serch));
        Activity search = next(SerchActivity.class);
        ((EditText) search.findViewById(R.id.et_serch)).setText("下册");
        UiDriver.tap(search.findViewById(R.id.img_serch));
        Activity result = next(BookSerchResultActivity.class);
        RecyclerView found = result.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(found).contains("一年级下册"));
        assertFalse(rowTexts(found).contains("一年级上册"));
        clickRow(found, 0);
        Activity unit = next(BookUnitActivity.class);
        RecyclerView units = unit.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(units).contains("Unit 1 Animals"));

        clickRow(bookList, 0);
        Activity unit1 = next(BookUnitActivity.class);
        assertEquals("人教版一年级上册英语", text(unit1.getWindow().getDecorView(), R.id.tv_jj));
        RecyclerView units1 = unit1.findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(units1).containsAll(java.util.Arrays.asList("Unit 1 Hello", "Unit 2 Colors")));
        clickRow(units1, 0);
        UiDriver.idle();
        TextView pointRead = null;
        for (TextView t : allTextViews(ShadowDialog.getLatestDialog().getWindow().getDecorView())) if ("点读".contentEquals(t.getText())) pointRead = t;
        assertNotNull(pointRead);
        UiDriver.tap(pointRead);
        Activity reading = next(PracticeClickActivity.class);
        assertEquals("111", reading.getIntent().getStringExtra("unitId"));
        assertEquals("11", reading.getIntent().getStringExtra("materialId"));
    }

    /** Weekly reports by year, a custom report for a chosen range, and a report's share page. */
    @Test
    public void studyReportsWeeklyCustomAndShare() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        UiDriver.tap(tab.getView().findViewById(R.id.ll_xqbg));
        MyAcademicReportActivity reports = (MyAcademicReportActivity) next(MyAcademicReportActivity.class);
        RecyclerView weekly = reports.ff.getView().findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(weekly).contains("今年1月"));
        assertFalse(rowTexts(weekly).contains("去年3月"));
        UiDriver.settle();
        ((android.widget.Spinner) reports.findViewById(R.id.spinner)).setSelection(1);
        UiDriver.waitFor(() -> rowTexts(weekly).containsAll(java.util.Arrays.asList("去年3月", "第1周学习报告", "第2周学习报告")));
        clickRow(weekly, 2);
        Activity share = next(CommonShareWebViewActivity.class);
        String url = share.getIntent().getStringExtra("shareUrl");
        assertTrue(url, url.contains("share-report.html?userId=201&timeSlot="));

        ((androidx.viewpager.widget.ViewPager) reports.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView custom = reports.ff2.getView().findViewById(R.id.recyclerView);
        UiDriver.waitFor(() -> rowTexts(custom).contains("2024-02-01~2024-02-29"));
        int before = custom.getAdapter().getItemCount();
        UiDriver.tap(reports.findViewById(R.id.button));
        UiDriver.tap(reports.findViewById(R.id.bt_sure));
        UiDriver.waitFor(() -> custom.getAdapter().getItemCount() == before + 1);
    }

    /** A pending listening practice opens to its requirements, plays every sentence and is handed in. */
    @Test
    public void listeningPracticeIsDoneAndHandedIn() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        RecyclerView list = tab.getView().findViewById(R.id.mRecyclerView);
        clickRow(list, 0);
        Activity practice = next(PracticeActivity.class);
        UiDriver.waitFor(() -> shows(practice, "听一听小动物的名字"));
        assertTrue(shows(practice, "听读练习"));
        assertTrue(shows(practice, "Ms. Wang"));
        UiDriver.tap(practice.findViewById(R.id.mButton));
        Activity listen = next(PracticeLisenterActivity.class);
        UiDriver.waitFor(() -> shows(listen, "2/2"));
        // the teacher's settings show the English (englishValue "0") and hide the translation (appConfigValue "1")
        assertEquals("dog", text(listen.getWindow().getDecorView(), R.id.tv_en));
        assertEquals("", text(listen.getWindow().getDecorView(), R.id.tv_cn));
        UiDriver.tap(listen.findViewById(R.id.tv_title_right));
        UiDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        UiDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.img) != null);
        assertEquals(View.GONE, listen.findViewById(R.id.tv_title_right).getVisibility());
    }

    /** A marked listening practice opens to its score and teacher remark; it offers no sharing. */
    @Test
    public void markedListeningPracticeShowsScoreWithoutSharing() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        RecyclerView list = tab.getView().findViewById(R.id.mRecyclerView);
        clickRow(list, 4);
        Activity practice = next(PracticeActivity.class);
        assertEquals("105", practice.getIntent().getStringExtra("practiceId"));
        UiDriver.waitFor(() -> shows(practice, "Great listening!"));
        assertTrue(shows(practice, "Fruits"));
        assertEquals(View.GONE, practice.findViewById(R.id.mButton).getVisibility());
    }

    // ---- point-reading, follow-read, its review and a custom practice ----------------------------

    /** Point-reading; handing in needs half the hotspots tapped; each tap plays and shows its sentence; the count is handed in. */
    @Test
    public void pointReadingPracticeIsTappedAndHandedIn() {
        IBSFragment tab = loginToSchoolTab(PUPIL_AMY);
        clickRow(tab.getView().findViewById(R.id.mRecyclerView), 0);
        Activity practice = next(PracticeActivity.class);
        UiDriver.waitFor(() -> shows(practice, "点一点，读一读颜色"));
        tap(practice.findViewById(R.id.mButton));
        Activity reading = next(PracticeClickActivity.class);
        UiDriver.waitFor(() -> hotspots(reading).size() == 2);

        tap(reading.findViewById(R.id.tv_title_right));
        confirm();
        assertEquals("要完成50%的题才能提交!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, reading.findViewById(R.id.tv_title_right).getVisibility());

        tap(hotspots(reading).get(0));
        assertEquals("red", text(reading.getWindow().getDecorView(), R.id.tv_en));
        assertEquals("红色", text(reading.getWindow().getDecorView(), R.id.tv_cn));
        assertTrue(playing("0_0.mp3"));
        tap(hotspots(reading).get(1));
        assertEquals("blue", text(reading.getWindow().getDecorView(), R.id.tv_en));
        assertTrue(shows(reading, "2/2"));

        tap(reading.findViewById(R.id.tv_title_right));
        confirm();
        UiDriver.waitFor(SchoolJobsTest::completeShown);
        assertEquals(View.GONE, reading.findViewById(R.id.tv_title_right).getVisibility());
        JsonObject handedIn = served("102");
        assertEquals("1", handedIn.get("practiceState").getAsString());
        assertEquals(2, handedIn.get("clickNum").getAsInt());
        assertEquals(100, handedIn.get("systemScore").getAsInt());
    }

    /** Follow-read; each sentence is recorded and scored by the speech stand-in, the recordings uploaded and the practice handed in; the review plays them back. */
    @Test
    public void followReadIsRecordedScoredUploadedAndHandedIn() throws IOException {
        IBSFragment tab = loginToSchoolTab(PUPIL_AMY);
        clickRow(tab.getView().findViewById(R.id.mRecyclerView), 1);
        ActivityController<? extends Activity> practiceScreen = nextControlled(PracticeActivity.class);
        Activity practice = practiceScreen.get();
        UiDriver.waitFor(() -> shows(practice, "跟读打招呼的句子"));
        tap(practice.findViewById(R.id.mButton));
        Activity follow = next(PracticeFllowReadActivity.class);
        UiDriver.waitFor(() -> hotspots(follow).size() == 2);
        assertEquals("Hello", text(follow.getWindow().getDecorView(), R.id.tv_en));

        // nothing recorded yet: handing in is refused
        tap(follow.findViewById(R.id.tv_title_right));
        confirm();
        assertEquals("要完成50%的题才能提交!", ShadowToast.getTextOfLatestToast());

        tap(follow.findViewById(R.id.ll_read));
        UiDriver.idle();
        Dialog read = ShadowDialog.getLatestDialog();
        assertTrue(read.isShowing());
        assertEquals("第1题", text(read.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Hello", text(read.getWindow().getDecorView(), R.id.tv_en));
        tap(read.findViewById(R.id.rl_record));
        pass(1500);
        tap(read.findViewById(R.id.rl_record));
        UiDriver.waitFor(() -> shows(follow, "已完成:1/2"));
        assertEquals("Excellent！", text(read.getWindow().getDecorView(), R.id.tv_result));
        assertTrue(new File(BuildConfig.XF_PATH + "ibs/1031.wav").exists());

        tap(read.findViewById(R.id.bt_next));
        assertEquals("第2题", text(read.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Good morning", text(read.getWindow().getDecorView(), R.id.tv_en));
        tap(read.findViewById(R.id.rl_record));
        pass(1500);
        tap(read.findViewById(R.id.rl_record));
        UiDriver.waitFor(() -> shows(follow, "已完成:2/2"));
        tap(read.findViewById(R.id.img_close));

        tap(follow.findViewById(R.id.tv_title_right));
        confirm();
        UiDriver.waitFor(SchoolJobsTest::completeShown);
        assertEquals(View.GONE, follow.findViewById(R.id.tv_title_right).getVisibility());
        JsonObject handedIn = served("103");
        assertEquals("1", handedIn.get("practiceState").getAsString());
        assertEquals(2, handedIn.get("clickNum").getAsInt());
        assertTrue(handedIn.get("systemScore").getAsInt() > 85);
        JsonArray voices = handedIn.getAsJsonArray("voiceAddrList");
        assertEquals(2, voices.size());
        for (int i = 0; i < 2; i++) {
            String address = voices.get(i).getAsJsonObject().get("voiceAddr").getAsString();
            assertTrue(address, address.startsWith("http://media-test.edu-service.example/") && address.endsWith(".wav"));
        }

        // done: back on the practice screen, the review fetches my recordings from where they were uploaded
        confirm();
        assertTrue(follow.isFinishing());
        practiceScreen.pause().resume();
        UiDriver.waitFor(() -> practice.findViewById(R.id.tv_look_practice) != null);
        tap(practice.findViewById(R.id.tv_look_practice));
        next(PracticeFllowReadCompleteActivity.class);
        UiDriver.waitFor(() -> playing("0_me_0.wav"));
        assertArrayEquals(Files.readAllBytes(Paths.get(BuildConfig.XF_PATH + "ibs/1031.wav")),
                Files.readAllBytes(Paths.get(BuildConfig.BookVoice + "0_me_0.wav")));
    }

    /** A marked follow-read opens to its review: own recordings play in turn, the teacher's remark where there is one, the model reading; sharing is reported. */
    @Test
    public void markedFollowReadIsReviewedAndShared() {
        IBSFragment tab = loginToSchoolTab(PUPIL);
        clickRow(tab.getView().findViewById(R.id.mRecyclerView), 5);
        Activity practice = next(PracticeActivity.class);
        assertEquals("106", practice.getIntent().getStringExtra("practiceId"));
        UiDriver.waitFor(() -> shows(practice, "Clear voice!"));
        tap(practice.findViewById(R.id.mButton));
        UiDriver.waitFor(() -> served("106").has("shared"));

        tap(practice.findViewById(R.id.tv_look_practice));
        Activity review = next(PracticeFllowReadCompleteActivity.class);
        View screen = review.getWindow().getDecorView();
        UiDriver.waitFor(() -> hotspots(review).size() == 2 && playing("0_me_0.wav"));
        assertEquals("one", text(screen, R.id.tv_en));
        assertEquals("一", text(screen, R.id.tv_cn));
        // the own recordings play one after the other
        UiDriver.waitFor(() -> playing("0_me_1.wav"));
        assertEquals("two", text(screen, R.id.tv_en));

        UiDriver.newToasts();
        tap(review.findViewById(R.id.ll_tech_read));
        assertEquals("没有老师评语!", ShadowToast.getTextOfLatestToast());
        // a tapped item without its recording stays, and does not move on to the next
        new File(BuildConfig.BookVoice + "0_me_0.wav").delete();
        tap(hotspots(review).get(0));
        assertEquals("one", text(screen, R.id.tv_en));
        tap(review.findViewById(R.id.ll_tech_read));
        assertTrue(playing("0_0.mp3"));
        tap(review.findViewById(R.id.tv_en));
        assertTrue(playing("0-0.mp3"));
    }

    /** A custom practice: the sentence is recorded and scored, the teacher's video plays, my own video is recorded and replayed, and all is handed in. */
    @Test
    public void customPracticeWithMyOwnVideo() {
        IBSFragment tab = loginToSchoolTab(PUPIL_AMY);
        clickRow(tab.getView().findViewById(R.id.mRecyclerView), 2);
        Activity practice = next(PracticeActivity.class);
        UiDriver.waitFor(() -> shows(practice, "拍一段介绍家人的视频"));
        tap(practice.findViewById(R.id.mButton));
        ActivityController<? extends Activity> controller = nextControlled(MyZDYActivity.class);
        MyZDYActivity zdy = (MyZDYActivity) controller.get();
        View pictures = zdy.ff.getView();
        UiDriver.waitFor(() -> "This is my family".equals(text(pictures, R.id.tv_en)));
        assertEquals("这是我的家人", text(pictures, R.id.tv_cn));

        // nothing recorded yet: handing in is refused and the button comes back
        tap(zdy.tv_title_right);
        confirm();
        assertEquals("要完成50%的题才能提交!", ShadowToast.getTextOfLatestToast());
        UiDriver.waitFor(() -> zdy.tv_title_right.getVisibility() == View.VISIBLE);

        tap(pictures.findViewById(R.id.img_record));
        pass(2500);
        tap(pictures.findViewById(R.id.img_record));
        UiDriver.waitFor(() -> shows(zdy, "已完成:1/1"));
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.img_score).getVisibility());

        // the teacher's video on the second tab
        ((androidx.viewpager.widget.ViewPager) zdy.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        UiDriver.waitFor(() -> zdy.ff1.getView() != null && zdy.ff1.getView().findViewById(R.id.img_paly) != null);
        assertEquals("1/1", text(zdy.ff1.getView(), R.id.tv_page));
        tap(zdy.ff1.getView().findViewById(R.id.img_paly));
        Activity teacherVideo = next(SimplePlayer.class);
        String teacherPath = shadowOf((VideoView) teacherVideo.findViewById(R.id.video_view)).getVideoPath();
        assertTrue(teacherPath, teacherPath.endsWith("files/family.mp4"));

        // my own video: the recorder writes it, and back on the screen its first frame offers a replay
        String mine = BuildConfig.RecordVideo + "203104android.mp4";
        ShadowMediaMetadataRetriever.addFrame(mine, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        tap(zdy.findViewById(R.id.img_record));
        UiDriver.waitFor(() -> new File(mine).exists());
        controller.pause().resume();
        UiDriver.idle();
        assertEquals(View.VISIBLE, zdy.findViewById(R.id.fl_imgreplay).getVisibility());
        assertEquals(View.GONE, zdy.findViewById(R.id.img_record).getVisibility());
        tap(zdy.findViewById(R.id.fl_imgreplay));
        Activity replay = next(SimplezdyPlayer.class);
        assertEquals(mine, shadowOf((VideoView) replay.findViewById(R.id.video_view)).getVideoPath());

        tap(zdy.tv_title_right);
        confirm();
        UiDriver.waitFor(SchoolJobsTest::completeShown);
        assertEquals(View.GONE, zdy.tv_title_right.getVisibility());
        JsonObject handedIn = served("104");
        assertEquals("1", handedIn.get("practiceState").getAsString());
        String video = handedIn.get("userRecordingVideo").getAsString();
        assertTrue(video, video.startsWith("http://media-staging.sample-school.example/") && video.endsWith("zdy_record_video_104_android.mp4"));
        String voice = handedIn.getAsJsonArray("voiceAddrList").get(0).getAsJsonObject().get("voiceAddr").getAsString();
        assertTrue(voice, voice.startsWith("http://media-staging.sample-school.example/"));

        // re-created, as on a rotation: the restored pages show the sentence and the teacher's video again
        PracticeCustomizeFragment sentence = UiDriver.restoredAfterRecreate(zdy, PracticeCustomizeFragment.class).get(0);
        assertSame(sentence, ((MyZDYActivity) sentence.getActivity()).ff);
        UiDriver.waitFor(() -> "This is my family".equals(text(sentence.getView(), R.id.tv_en)));
        PracticeVerpageFragment videos = (PracticeVerpageFragment) sentence.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PracticeVerpageFragment).findFirst().get();
        UiDriver.waitFor(() -> videos.getView().findViewById(R.id.tv_page) != null);
        assertEquals("1/1", text(videos.getView(), R.id.tv_page));
    }
}
