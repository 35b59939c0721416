/*
 * Drives the app's dubbing features end to end under Robolectric. Each test logs in through
 * UiDriver or enters as a guest, opens the Course tab, taps through the screens and checks lists,
 * toasts, dialogs and the intents the app asks to start. The helpers build on each other:
 * courseTab opens the home screen, myBooks and dubbingsOf extend it, and next or nextIntent pick
 * up the activity the app requested, either starting it or only inspecting it. Waits go through
 * UiDriver.waitFor and idle because lists and server answers arrive after the tap that asked for
 * them.
 */
package com.al.education.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.bean.BookBean;
import com.al.education.common.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My picture books, my dubbings, publishing, the dubbing circle and rankings. */
@RunWith(RobolectricTestRunner.class)
public class DubbingJobsTest {

    /**
     * Account used by every logged-in path through UiDriver.logIn; the guest path never reads it.
     */
    private static final String PHONE = "13800000001";
    /**
     * Set in setUp; its shadow supplies permission grants, the queue of requested activities and
     * the latest popup window.
     */
    private Application app;

    /** Lets the answers still on their way arrive within this test, not while the next one starts. */
    @After
    public void settleAnswers() {
        UiDriver.settle();
    }

    @Before
    public void setUp() {
        // Runs before any activity starts, so every request the app makes in this test goes to the
        // address that BackendStandIn.start() returns.
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's checks for recording, camera and storage permissions pass
        // in every test.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers ----

    /** Logs in with the SMS code (or enters as a guest) and opens the Course tab of the home screen. */
    private Activity courseTab(boolean guest) {
        Activity home;
        if (guest) {
            // The guest route taps getIn on the start screen, which must lead straight to
            // HomeActivity, as the assert checks.
            click(UiDriver.start(new Intent(app, StartActivity.class)).findViewById(R.id.getIn));
            home = next();
            assertEquals(HomeActivity.class, home.getClass());
        } else {
            home = UiDriver.logIn(PHONE);
        }
        // rg_class switches to the Course tab; idling lets the switch finish before callers look
        // for its buttons such as my_py, fl_pyq and fl_rank.
        click(home.findViewById(R.id.rg_class));
        UiDriver.idle();
        return home;
    }

    /** Waits for the app to start its next activity and starts it. */
    private static Activity next() {
        // One-element array, because the lambda can only capture effectively final locals; the
        // activity found inside waitFor is written into it.
        Activity[] next = new Activity[1];
        // Repeats until startNext returns non-null, which is when the app has asked for an
        // activity.
        UiDriver.waitFor(() -> (next[0] = UiDriver.startNext()) != null);
        return next[0];
    }

    /** The intent of the activity the app asked for next, without starting it. */
    private Intent nextIntent() {
        // Robolectric removes the intent from the queue as it returns it, so each call yields the
        // next request, or null when none is left; tests rely on the null to prove a refused
        // action started nothing.
        return shadowOf(app).getNextStartedActivity();
    }


    /**
     * Toasts with a custom view are read from their tv_text; plain toasts from ShadowToast; null
     * when no toast was shown. Callers run UiDriver.allowToast before the tap whose toast they
     * read.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return toast.getView() != null ? ((TextView) toast.getView().findViewById(R.id.tv_text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** The item view at this adapter position, scrolled into view and laid out. */
    private static View item(RecyclerView list, int position) {
        // A RecyclerView only holds view holders for laid-out positions, so without the scroll an
        // off-screen position would give null.
        list.scrollToPosition(position);
        // The scroll takes effect on a later layout pass, so this waits until the holder is bound.
        UiDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Both overloads cast to TextView, so the id must name a TextView or a subclass such as
     * EditText, or the cast fails.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView shownList(FragmentActivity host) {
        // The host must be a TabsActivity. The list lives in the fragment at the pager's current
        // page, so after setCurrentItem this returns the new page's list.
        TabsActivity tabs = (TabsActivity) host;
        return tabs.fragmentList.get(tabs.viewPager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    }

    private static void waitForItems(RecyclerView list, int count) {
        // The adapter is null until the first load, and the count must match exactly, so a page
        // with more or fewer items keeps the wait going.
        UiDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Idles once more so the newly counted items are laid out before item() looks for them.
        UiDriver.idle();
    }

    /** My picture books, as the Course tab's "my dubbing" button opens it, with its first level loaded. */
    private FragmentActivity myBooks() {
        // Logged in, because a guest tapping my_py gets a login dialog instead (see
        // guestMustLogIn).
        Activity home = courseTab(false);
        click(home.findViewById(R.id.my_py));
        FragmentActivity my = (FragmentActivity) next();
        assertEquals(MyPyHbgActivity.class, my.getClass());
        // The pager's adapter appears once the levels have loaded; before that shownList has no
        // fragment to read.
        UiDriver.waitFor(() -> ((ViewPager) my.findViewById(R.id.view_pager)).getAdapter() != null);
        // The first level must show exactly three books before any test uses it.
        waitForItems(shownList(my), 3);
        return my;
    }

    /** The dubbings of the book at this grid position of my first level. */
    private Activity dubbingsOf(FragmentActivity my, int position) {
        // tv_py opens the dubbings screen only for a book already dubbed; on an undubbed book it
        // opens the book detail, so callers pass dubbed positions.
        click(item(shownList(my), position).findViewById(R.id.tv_py));
        Activity dubbings = next();
        assertEquals(BookDubbingActivity.class, dubbings.getClass());
        UiDriver.waitFor(() -> ((RecyclerView) dubbings.findViewById(R.id.recyclerView)).getAdapter() != null);
        UiDriver.idle();
        return dubbings;
    }

    /** A tap, with the main looper run before it (ButterKnife takes one tap per turn of the looper) and after it. */
    private static void click(View view) {
        UiDriver.idle();
        UiDriver.tap(view);
        UiDriver.idle();
    }

    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        int x = 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        for (int y = 580; y >= 0; y -= 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 0, 0));
        UiDriver.idle();
    }

    // ---- jobs ----

    /** My books by level are the hall's books I have: each says whether I dubbed it, and its buttons lead to my dubbings or to the book. */
    @Test
    public void myBooksByLevel() {
        FragmentActivity my = myBooks();
        // The level tabs' titles, which must all appear somewhere on the screen.
        assertTrue(UiDriver.texts(my).containsAll(Arrays.asList("启蒙级", "初级", "看图说句子")));
        RecyclerView level1 = shownList(my);
        // Position 0 is already dubbed and shows the label for viewing dubbings, while position 2
        // is not and offers to dub.
        assertEquals("查看配音", text(item(level1, 0), R.id.tv_py));
        assertEquals("去配音", text(item(level1, 2), R.id.tv_py));

        click(item(level1, 0).findViewById(R.id.tv_py));
        // Only inspected, never started, so my books stays in front for the second tap.
        Intent dubbings = nextIntent();
        assertEquals(BookDubbingActivity.class.getName(), dubbings.getComponent().getClassName());
        // The book travels in the "hbgbean" extra; 1001 is the id of the dubbed book at position
        // 0.
        assertEquals(1001, ((BookBean) dubbings.getSerializableExtra("hbgbean")).getId());
        click(item(level1, 2).findViewById(R.id.tv_py));
        Intent book = nextIntent();
        assertEquals(HBGDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("The Zoo", ((BookBean) book.getSerializableExtra("hbgbean")).getBookName());

        // a level whose books are all in packages not bought says so
        ((ViewPager) my.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second level has no books to show, so its page shows the empty message instead of a
        // list.
        UiDriver.waitFor(() -> UiDriver.texts(my).contains("您还没有绘本哦!"));
        ((ViewPager) my.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The third level holds one book, not yet dubbed.
        waitForItems(shownList(my), 1);
        assertEquals("去配音", text(item(shownList(my), 0), R.id.tv_py));

        // re-created, as on a rotation: the restored first level lists its own books again
        HBGMyHbActivity level1Again = UiDriver.restoredAfterRecreate(my, HBGMyHbActivity.class).get(0);
        // The recreated activity's fragmentList must hold the restored fragment itself, so the
        // pager shows that instance.
        assertSame(level1Again, ((TabsActivity) level1Again.getActivity()).fragmentList.get(0));
        // The restored fragment loads its three books again.
        waitForItems(level1Again.getView().findViewById(R.id.recyclerView), 3);
    }

    /** A book opened from my books loads its detail, downloads its files, and must be listened to before it is read. */
    @Test
    public void openBookFromMyBooks() {
        FragmentActivity my = myBooks();
        // Tapping the cover (img) rather than tv_py opens the detail screen for this undubbed
        // book.
        click(item(shownList(my), 2).findViewById(R.id.img));
        Activity book = next();
        assertEquals(HBGDetailActivity.class, book.getClass());
        // Done once the progress text reaches 100% and the progress overlay is gone, meaning the
        // book's files are downloaded.
        UiDriver.waitFor(() -> "100%".equals(text(book, R.id.tv_progress)) && book.findViewById(R.id.fl_progress).getVisibility() == View.GONE);
        assertEquals("The Zoo", text(book, R.id.bookName));
        assertEquals("动物园", text(book, R.id.tv_content_introduce));

        UiDriver.allowToast();
        click(book.findViewById(R.id.img_dhb));
        // Reading (img_dhb) is refused with a toast until the book has been listened to.
        assertEquals("小朋友请先听后读哟!", toast());
        assertEquals("开始听绘本", text(book, R.id.tv_start_learn));
        UiDriver.allowToast();
        click(book.findViewById(R.id.tv_start_learn));
        Intent[] listen = new Intent[1];
        // Polled, because the request to open the listening screen may come after the tap has
        // returned.
        UiDriver.waitFor(() -> (listen[0] = nextIntent()) != null);
        assertEquals(HBGListenActivity.class.getName(), listen[0].getComponent().getClassName());
    }

    /** My dubbings of one book: watch one, delete one (kept by the stand-in), and share one to the circle. */
    @Test
    public void manageMyDubbings() {
        FragmentActivity my = myBooks();
        Activity dubbings = dubbingsOf(my, 0);
        RecyclerView list = dubbings.findViewById(R.id.recyclerView);
        // The dubbed book 1001 starts with two dubbings.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2024-03-01 19:20", text(item(list, 0), R.id.tv_time));

        // Tapping the row itself opens the web view on the second dubbing's index.
        click(item(list, 1));
        Intent watch = nextIntent();
        assertEquals(CommonShareWebViewActivity.class.getName(), watch.getComponent().getClassName());
        assertTrue(watch.getStringExtra(CommonShareWebViewActivity.WEB_KEY).endsWith("dubbing.html?dubbingIndex=DUB1001B"));

        click(item(list, 0).findViewById(R.id.tv_del));
        // Deleting goes through a confirmation dialog; bt_sure confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        waitForItems(list, 1);
        // The remaining row is the later of the two dubbings.
        assertEquals("2024-03-05 19:45", text(item(list, 0), R.id.tv_time));
        dubbings.finish();
        // Reopened from my books, the count is still one, so the deletion was kept by the server
        // and not only removed from the adapter.
        Activity again = dubbingsOf(my, 0);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** Publishing a dubbing from its share menu: a caption over 50 characters is refused, the post earns crystals once and shows in the circle; the same dubbing can't be posted twice. */
    @Test
    public void publishDubbing() {
        FragmentActivity my = myBooks();
        // The share menu of the first dubbing of the book at position 1.
        Activity publish = publishFrom(dubbingsOf(my, 1));
        assertEquals("我的配音《My Cat》", text(publish, R.id.tv_content));
        EditText caption = publish.findViewById(R.id.mEditText);
        // 56 characters, above the 50 allowed.
        caption.setText("This caption is far too long to be posted in the circle.");
        UiDriver.allowToast();
        click(publish.findViewById(R.id.tv_title_right));
        assertEquals("内容不能超过50个字符", toast());
        // Refused before anything is sent, so no screen is requested.
        assertNull(nextIntent());

        // 28 characters, within the limit.
        caption.setText("Brown bear, what do you see?");
        UiDriver.allowToast();
        click(publish.findViewById(R.id.tv_title_right));
        // Waits for the dialog that holds tv_counting specifically, because another dialog may be
        // the latest one while the post is still sending.
        UiDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_counting) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        // The post earns five crystals.
        assertEquals("X5", ((TextView) reward.findViewById(R.id.tv_counting)).getText().toString());
        click(reward.findViewById(R.id.bt_sure));
        // Confirming the reward opens the dubbing circle.
        FragmentActivity circle = (FragmentActivity) next();
        assertEquals(PyCircleActivity.class, circle.getClass());
        UiDriver.waitFor(() -> shownList(circle).getAdapter() != null && shownList(circle).getAdapter().getItemCount() > 0);
        // The new post heads the first feed.
        assertEquals("Brown bear, what do you see?", text(item(shownList(circle), 0), R.id.tv_describe));

        // The same dubbing again: this time the server refuses it, the toast says so, and the
        // publish screen stays open.
        Activity twice = publishFrom(dubbingsOf(my, 1));
        ((EditText) twice.findViewById(R.id.mEditText)).setText("Again");
        UiDriver.allowToast();
        click(twice.findViewById(R.id.tv_title_right));
        UiDriver.waitFor(() -> "该配音已经发布过了".equals(toast()));
        assertFalse(twice.isFinishing());
    }

    /** The dubbing circle's four feeds: like a post and open it (both kept by the stand-in), see it among my likes, and page through the most played. */
    @Test
    public void dubbingCircle() {
        click(courseTab(false).findViewById(R.id.fl_pyq));
        FragmentActivity circle = (FragmentActivity) next();
        assertEquals(PyCircleActivity.class, circle.getClass());
        // A logged-in user sees four feeds; a guest sees only the first two.
        assertTrue(UiDriver.texts(circle).containsAll(Arrays.asList("智能排序", "播放最多", "我的点赞", "赞我的作品")));
        ViewPager pager = circle.findViewById(R.id.view_pager);
        RecyclerView newest = shownList(circle);
        // The first page of the first feed holds ten posts.
        waitForItems(newest, 10);
        View post = item(newest, 0);
        String caption = text(post, R.id.tv_describe);
        int likes = Integer.parseInt(text(post, R.id.tv_dz));
        int views = Integer.parseInt(text(post, R.id.tv_gk));
        click(post.findViewById(R.id.img_dz));
        // Checked with no wait: the like count rises by one as soon as the tap is handled.
        assertEquals(String.valueOf(likes + 1), text(item(newest, 0), R.id.tv_dz));
        click(item(newest, 0).findViewById(R.id.ll_toweb));
        Intent open = nextIntent();
        assertEquals(CommonShareWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(CommonShareWebViewActivity.WEB_KEY).contains("?dubbingIndex="));
        // The view count rises only after opening the post, and it arrives later, so it is polled.
        UiDriver.waitFor(() -> text(item(newest, 0), R.id.tv_gk).equals(String.valueOf(views + 1)));

        pager.setCurrentItem(2);
        RecyclerView myLikes = shownList(circle);
        UiDriver.waitFor(() -> myLikes.getAdapter().getItemCount() > 0);
        List<String> liked = new ArrayList<>();
        // Collects every caption in the liked feed, since the liked post need not come first.
        for (int i = 0; i < myLikes.getAdapter().getItemCount(); i++) liked.add(text(item(myLikes, i), R.id.tv_describe));
        assertTrue(liked.contains(caption));

        pager.setCurrentItem(3);
        RecyclerView likedWorks = shownList(circle);
        waitForItems(likedWorks, 1);
        // Likes of my own works: a single entry.
        assertEquals("配音秀《The Little Red Hen》", text(item(likedWorks, 0), R.id.tv_py_describe));

        pager.setCurrentItem(1);
        RecyclerView mostPlayed = shownList(circle);
        waitForItems(mostPlayed, 10);
        // Brings the last of the ten items into view so the swipe starts at the end of the list.
        item(mostPlayed, 9);
        // The swipe goes to the list's parent, which handles the pull-up that loads the second
        // page.
        swipeUp((View) mostPlayed.getParent());
        UiDriver.waitFor(() -> mostPlayed.getAdapter().getItemCount() > 10);
        // Starts at MAX_VALUE so the first item always passes; each later play count must be no
        // higher than the one before it, across both pages.
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < mostPlayed.getAdapter().getItemCount(); i++) {
            int played = Integer.parseInt(text(item(mostPlayed, i), R.id.tv_gk));
            assertTrue("most played first, also on the second page", played <= last);
            last = played;
        }
    }

    /** A guest may browse the circle but must log in to like; my books and the rankings ask for a login first. */
    @Test
    public void guestMustLogIn() {
        Activity home = courseTab(true);
        click(home.findViewById(R.id.my_py));
        // A guest tapping my books gets the login dialog and no new screen.
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        click(home.findViewById(R.id.fl_rank));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Neither my books nor the rankings were opened.
        assertNull(nextIntent());

        click(home.findViewById(R.id.fl_pyq));
        FragmentActivity circle = (FragmentActivity) next();
        // A guest only gets the first two feeds.
        assertEquals(Arrays.asList("智能排序", "播放最多"), tabs(circle));
        RecyclerView newest = shownList(circle);
        waitForItems(newest, 10);
        String likes = text(item(newest, 0), R.id.tv_dz);
        click(item(newest, 0).findViewById(R.id.img_dz));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The like was refused with a dialog, and the count is unchanged.
        assertEquals(likes, text(item(newest, 0), R.id.tv_dz));
    }

    /**
     * Tab titles in order; String.valueOf turns a tab without text into "null".
     */
    private static List<String> tabs(Activity activity) {
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tablayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /** Searching my books by name or Chinese title; a search needs a word, finds nothing for an unknown one, and is kept in the history. */
    @Test
    public void searchMyBooks() {
        FragmentActivity my = myBooks();
        click(my.findViewById(R.id.tv_title_right));
        Activity search = next();
        assertEquals(SerchPyActivity.class, search.getClass());
        EditText word = search.findViewById(R.id.et_serch);
        UiDriver.allowToast();
        // Searching with an empty word shows a toast and opens nothing.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容QAQ~", toast());
        assertNull(nextIntent());

        word.setText("Zoo");
        // "Zoo" matches one book by its English name.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = next();
        assertEquals(PySerchResultActivity.class, found.getClass());
        RecyclerView books = found.findViewById(R.id.recyclerView);
        assertEquals(1, books.getAdapter().getItemCount());
        click(item(books, 0).findViewById(R.id.tv_py));
        // That book is not dubbed, so tv_py opens its detail with the book in "hbgbean".
        assertEquals("The Zoo", ((BookBean) nextIntent().getSerializableExtra("hbgbean")).getBookName());

        word.setText("小猫");
        // A search by Chinese title finds a dubbed book, whose button leads to its dubbings.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each search starts its own result screen, so next() picks up a new one every time.
        RecyclerView cat = next().findViewById(R.id.recyclerView);
        assertEquals("查看配音", text(item(cat, 0), R.id.tv_py));
        click(item(cat, 0).findViewById(R.id.tv_py));
        assertEquals(BookDubbingActivity.class.getName(), nextIntent().getComponent().getClassName());

        word.setText("Zebra");
        // The search button works the same as the keyboard's search action.
        click(search.findViewById(R.id.img_serch));
        Activity none = next();
        assertTrue(UiDriver.texts(none).contains("没有找到相关绘本"));

        click(my.findViewById(R.id.tv_title_right));
        Activity again = next();
        // Reopening search lists the earlier words as history.
        assertTrue(UiDriver.texts(again).containsAll(Arrays.asList("Zoo", "小猫")));
    }

    /** Rankings by score and by time: like an entry (the stand-in counts it), open an entry's dubbing and my card. */
    @Test
    public void rankings() {
        click(courseTab(false).findViewById(R.id.fl_rank));
        Activity rank = next();
        assertEquals(MyRankActivity.class, rank.getClass());
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        // The score ranking holds eight entries.
        waitForItems(list, 8);
        // Lets the remaining answers land before reading names off the screen.
        UiDriver.settle();
        assertTrue(UiDriver.texts(rank).containsAll(Arrays.asList("Lily", "Max", "Coco")));
        assertEquals("88分", text(item(list, 1), R.id.tv_flower_num));
        View max = item(list, 4);
        assertEquals("Max", text(max, R.id.tv_name));
        // tv_dz reads "x" followed by the count; stripping the first character and adding one
        // gives the expected text, e.g. "x12" becomes "x13".
        String liked = "x" + (Integer.parseInt(text(max, R.id.tv_dz).substring(1)) + 1);
        click(max.findViewById(R.id.img_heart));
        // Advances the main looper's clock by 600 ms so that anything the like posted with a delay
        // up to then runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(liked, text(item(list, 4), R.id.tv_dz));

        // the list asked again: the stand-in's count
        click(item(list, 0).findViewById(R.id.rb_rank_time));
        // Switching to the time ranking reloads the list: six entries, with minutes shown where
        // the score was.
        UiDriver.waitFor(() -> list.getAdapter().getItemCount() == 6 && "240分钟".equals(text(item(list, 1), R.id.tv_flower_num)));
        // two by stars: the podium's empty third place is hidden with all it holds
        click(item(list, 0).findViewById(R.id.rb_rank_star));
        // The star ranking has five entries; the podium at item 0 has only two places filled.
        UiDriver.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(item(list, 0).findViewById(R.id.tv_flower2).isShown());
        assertFalse(item(list, 0).findViewById(R.id.tv_flower3).isShown());
        click(item(list, 0).findViewById(R.id.rb_rank_py));
        UiDriver.waitFor(() -> list.getAdapter().getItemCount() == 8 && text(item(list, 1), R.id.tv_flower_num).endsWith("分"));
        // Back on the score ranking the reloaded list keeps the like, so the server counted it.
        assertEquals(liked, text(item(list, 4), R.id.tv_dz));

        click(item(list, 4));
        Intent[] open = new Intent[1];
        UiDriver.waitFor(() -> (open[0] = nextIntent()) != null);
        // Tapping a ranking row opens that entry's dubbing by its index.
        assertTrue(open[0].getStringExtra(CommonShareWebViewActivity.WEB_KEY).endsWith("dubbing.html?dubbingIndex=RANKa2"));
        click(item(list, 1).findViewById(R.id.img_head));
        UiDriver.waitFor(() -> (open[0] = nextIntent()) != null);
        // Tapping the head opens the card page in the other web view activity.
        assertEquals(CommonNewShareWebViewActivity.class.getName(), open[0].getComponent().getClassName());
        assertTrue(open[0].getStringExtra(CommonNewShareWebViewActivity.WEB_KEY).endsWith("card.html"));
    }

    /**
     * Opens the share popup of the first dubbing and picks its entry for posting to the circle,
     * which must start PublishPyActivity.
     */
    private Activity publishFrom(Activity dubbings) {
        RecyclerView list = dubbings.findViewById(R.id.recyclerView);
        click(item(list, 0).findViewById(R.id.tv_share));
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.ll_pyc));
        Activity publish = next();
        assertEquals(PublishPyActivity.class, publish.getClass());
        return publish;
    }
}
