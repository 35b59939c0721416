package com.al.education.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.al.education.R;
import com.al.education.UiDriver;
import com.al.education.common.BuildConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A: launch and login, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {

    private Application app;

    @Before
    public void setUp() {
        BuildConfig.BASE_URL = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A1: launched as the host launches it, the intro plays to its end and the login screen follows. */
    @Test
    public void launchReachesLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity ad = UiDriver.start(launch);
        assertEquals(AdActivity.class, ad.getClass());
        VideoView intro = ad.findViewById(R.id.videoView);
        UiDriver.waitFor(() -> shadowOf(intro).getOnCompletionListener() != null);
        assertEquals(View.VISIBLE, intro.getVisibility());
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        assertTrue(ad.isFinishing());

        Activity login = UiDriver.startNext();
        assertEquals(StartActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_phione).getVisibility());
    }
}
