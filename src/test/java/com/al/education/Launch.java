package com.al.education;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.al.education.common.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn test -Dtest=Launch` launches the app as the host does (the launcher activity that
 * the manifest names), against the backend stand-in, lets the intro video end as the media system
 * reports it, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        BuildConfig.BASE_URL = BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = start(intent);
        VideoView intro = launcher.findViewById(R.id.videoView);
        UiDriver.waitFor(() -> shadowOf(intro).getOnCompletionListener() != null);
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        print(UiDriver.startNext());
    }

    private static Activity start(Intent intent) {
        return print(UiDriver.start(intent));
    }

    private static Activity print(Activity activity) {
        if (activity != null) {
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            for (String text : UiDriver.texts(activity)) {
                System.out.println(text);
            }
        }
        return activity;
    }
}
