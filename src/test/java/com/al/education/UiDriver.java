package com.al.education;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.al.education.net.http.ToastUtils;
import com.al.education.ui.activity.HomeActivity;
import com.al.education.ui.activity.StartActivity;

import backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Test helpers: run the paused main looper while background work (HTTP, threads) finishes. */
public final class UiDriver {

    private UiDriver() {
    }

    /**
     * Runs what the main looper holds. A user's next action comes later than the 2.5 s of wall time
     * in which the app's ToastUtils drops further messages, so that window is closed first.
     */
    public static void idle() {
        allowToast();
        shadowOf(getMainLooper()).idle();
    }

    /** Closes the app's ToastUtils window of 2.5 s of wall time, so that its next message shows. */
    public static void allowToast() {
        try {
            java.lang.reflect.Field last = ToastUtils.class.getDeclaredField("lastTime");
            last.setAccessible(true);
            last.setLong(ToastUtils.getIns(), 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's ToastUtils lives as long as the process and holds a view of the app it was made in:
     * a new one, as a new process would have, with its window of 2.5 s closed.
     */
    public static void newToasts() {
        try {
            java.lang.reflect.Field ins = ToastUtils.class.getDeclaredField("ins");
            ins.setAccessible(true);
            ins.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first activity of this class that the app asked the host to start, passing over those asked for before it; or null. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Taps the view as a user does: its window is laid out at the screen's size, and the view must be
     * shown there with a size, or the test fails; then it is clicked.
     */
    public static void tap(View view) {
        assertShown(view);
        view.performClick();
    }

    /** Lays the view's window out at the screen's size and fails unless the view is shown there with a size, scrolled to as a user would. */
    public static void assertShown(View view) {
        View root = view.getRootView();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams window = root.getLayoutParams();
        int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        root.measure(spec(screen.widthPixels, window == null ? matchParent : window.width),
                spec(screen.heightPixels, window == null ? matchParent : window.height));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || !onScreen(view, root)) {
            fail(name + " is not shown with a size on the screen (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
    }

    /** Whether some of the view lies inside each of its ancestors' bounds, scrolled as they are, up to the root. */
    private static boolean onScreen(View view, View root) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child != root; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            rect.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (!rect.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
        }
        return true;
    }

    private static int spec(int screen, int asked) {
        return View.MeasureSpec.makeMeasureSpec(screen,
                asked == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /**
     * Idles until none of the app's HTTP calls runs, three checks in a row, so that a screen that asked
     * twice has shown both answers before the test acts on it.
     */
    public static void settle() {
        try {
            java.lang.reflect.Field field = com.al.education.net.http.RetrofitManager.class.getDeclaredField("mRetrofit");
            field.setAccessible(true);
            retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field.get(com.al.education.net.http.RetrofitManager.getInstance());
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
            int[] quiet = {0};
            waitFor(() -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 3);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the start screen with the SMS code that the backend stand-in sends now, and shows the Home screen it starts. */
    public static HomeActivity logIn(String phone) {
        Activity start = start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        ((EditText) start.findViewById(R.id.et_phione)).setText(phone);
        // an earlier test may have logged in with this phone: wait for the code sent now
        String earlier = BackendStandIn.smsCode(phone);
        start.findViewById(R.id.tv_code).performClick();
        waitFor(() -> BackendStandIn.smsCode(phone) != null && !BackendStandIn.smsCode(phone).equals(earlier));
        ((EditText) start.findViewById(R.id.et_phione)).setText(phone);
        ((EditText) start.findViewById(R.id.et_code)).setText(BackendStandIn.smsCode(phone));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what earlier steps started
        }
        start.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return (HomeActivity) startNext();
    }

    /** The open activities that the manifest starts as singleTask, by class name. */
    private static final Map<String, ActivityController<? extends Activity>> singleTasks = new HashMap<>();

    /**
     * Builds and shows the activity that the intent names, as the host starts it: an activity that the
     * manifest starts as singleTask and that is open gets the intent through onNewIntent instead.
     */
    public static Activity start(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ActivityController<? extends Activity> open = singleTasks.get(name);
            if (open != null && open.get().getApplication() == RuntimeEnvironment.getApplication() && !open.get().isFinishing()) {
                open.newIntent(intent);
                idle();
                return open.get();
            }
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK) {
                singleTasks.put(name, controller);
            }
            idle();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the activity afresh from its intent and re-creates it, as the host does on a rotation; returns the fragments of this class that it restored. */
    public static <T extends Fragment> List<T> restoredAfterRecreate(Activity activity, Class<T> cls) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup();
        idle();
        controller.recreate();
        idle();
        List<T> restored = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) restored.add(cls.cast(fragment));
        }
        return restored;
    }

    /** Starts the activity that the app asked the host to start last, or returns null. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** WeChat hands its answer to the app as WeChat does: a signed message to the app's wxapi entry, which the host starts. */
    public static Activity weChatReplies(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + com.al.education.common.BuildConfig.APP_ID;
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return startNext();
    }

    /** The texts of the shown TextViews of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
