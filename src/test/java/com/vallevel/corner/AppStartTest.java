package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import com.vallevel.corner.activities.FirstLaunch_Setting_Activity;
import com.vallevel.corner.activities.Splash_Activity;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as the README runs it: the stand-in backend in-process, the launcher intent, the main looper
 * run until the app settles; prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the app from its launcher entry and returns the activity in front once it has settled. */
    public static Activity start() {
        Host.install();
        Host.backend();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Splash_Activity.class, launcher).setup().get();
        return Host.follow(splash, 20000, a -> !(a instanceof Splash_Activity));
    }

    @Test
    public void freshInstallReachesTheLeagueListFromTheLaunchReply() {
        Activity front = Host.follow(start(), 3000, null);
        System.out.println("Screen reached: " + front.getClass().getSimpleName() + "\n  "
                + Host.texts(front.getWindow().getDecorView()));
        assertTrue(front instanceof FirstLaunch_Setting_Activity);
        Gallery leagues = (Gallery) front.findViewById(R.id.gallery);
        assertEquals(2, leagues.getAdapter().getCount());
        assertFalse(CornerApplication.getApplication().getSharedPreferences().getString("user_id", "").isEmpty());
    }
}
