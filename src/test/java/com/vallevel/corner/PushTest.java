package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.activities.CornerPushNotificationDeciderActivity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.activities.FirstLaunch_Setting_Activity;
import com.vallevel.corner.activities.Splash_Activity;
import com.vallevel.corner.gcm.GcmIntentService;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.kickon.airtel.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Push: registration on first start, a push in front and in the background. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String GOAL = "{\"aps\":{\"alert\":\"Northbridge vs Eastfield\\nGoal!\"},"
            + "\"fb\":{\"a\":\"GOOOAL !!!\",\"c\":\"g\",\"tid\":\"T_101\"}}";
    private static final String YELLOW_CARD = "{\"aps\":{\"alert\":\"Northbridge vs Eastfield\\nYellow card\"},"
            + "\"fb\":{\"a\":\"Yellow card\",\"c\":\"yc\",\"tid\":\"T_102\"}}";

    @Test
    public void firstStartRegistersAndTheIdGoesWithTheNotificationStatus() throws Exception {
        FragmentActivity setup = (FragmentActivity) AppStartTest.start();
        assertTrue(setup instanceof FirstLaunch_Setting_Activity);
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences gcm = app.getSharedPreferences("gcm_pref", Context.MODE_PRIVATE);
        String id = gcm.getString("registration_id", "");
        assertFalse(id.isEmpty());
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode,
                gcm.getInt("appVersion", -1));

        Journeys.chooseLeague(setup);
        Journeys.chooseClub(setup, Journeys.TEAM);
        String userId = Preference_Manager.readString(app, "user_id", "");
        Journeys.clickNext(setup, "the notification status with the push id",
                () -> id.equals(Host.backend().getPushToken(userId)));
    }

    @Test
    public void aGoalInFrontBlinksTheBannerAndOtherEventsPopUp() {
        Activity dashboard = Journeys.toDashboard();
        frontTask(Dashboard_Activity.class, Dashboard_Activity.class);
        ShadowChoreographer.setPaused(true); // frames run only as the test moves the clock on

        push(GOAL);
        View banner = dashboard.findViewById(R.id.blinking_view);
        Host.runUntil("the goal banner", 5000, banner::isShown);
        assertEquals("GOOOAL !!!", ((TextView) banner.findViewById(R.id.notif_textview)).getText().toString());
        assertEquals(Host.backend().getBaseUrl() + "images/teams/T_101.png",
                ((NetworkImageView) banner.findViewById(R.id.team_emblem_id)).getImageURL());
        List<Integer> blink = new ArrayList<>(); // white to black in 500 ms, back, and so on
        for (int i = 0; i < 60; i++) {
            frames(1);
            blink.add(((ColorDrawable) banner.getBackground()).getColor());
        }
        int black = blink.indexOf(Color.BLACK);
        assertTrue(blink.toString(), black >= 0 && blink.subList(black, blink.size()).contains(Color.WHITE));
        push(GOAL); // a second goal while the first blinks: the first's end no longer hides the second
        frames(740);
        assertTrue(banner.isShown());
        frames(800);
        assertFalse(banner.isShown());

        push(YELLOW_CARD);
        Host.runUntil("the popup", 5000, () -> Host.dialog() != null && Host.dialog().isShowing()
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("Northbridge vs Eastfield\nYellow card"));
    }

    @Test
    public void aPushInTheBackgroundIsNotifiedAndTheTapOpensTheDashboard() {
        leave(Journeys.toDashboard(), false);
        Activity decider = tapNotification(GOAL, "Northbridge vs Eastfield\nGoal!", Dashboard_Activity.class);
        Intent next = shadowOf(decider).getNextStartedActivity();
        assertEquals(Dashboard_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(decider.isFinishing());
    }

    @Test
    public void onAColdStartTheNotificationOpensTheAppAtTheSplash() {
        leave(Journeys.toDashboard(), true);
        Activity decider = tapNotification(YELLOW_CARD, "Northbridge vs Eastfield\nYellow card",
                CornerPushNotificationDeciderActivity.class);
        assertEquals(Splash_Activity.class, Host.nextStarted(decider));
        Activity front = Host.follow(decider, 20000, a -> a instanceof Dashboard_Activity);
        assertTrue(front.findViewById(R.id.container_layout).isShown());
    }

    /** The host's part: Home brings the launcher to front; when the app is also closed, its task is gone. */
    private static void leave(Activity dashboard, boolean closed) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(dashboard);
        system.callActivityOnStop(dashboard);
        if (closed) {
            system.callActivityOnDestroy(dashboard);
        }
        frontTask(Launcher.class, Launcher.class);
    }

    /**
     * A push while the app is not in front shows this alert in the status bar; a tap on it starts the decider,
     * which the host puts on top of the task whose bottom screen is given (the decider itself on a cold start).
     */
    private static Activity tapNotification(String message, String alert, Class<?> taskBase) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(message);
        Host.runUntil("the notification", 5000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(alert, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        try {
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(CornerPushNotificationDeciderActivity.class.getName(), tap.getComponent().getClassName());
        frontTask(taskBase, CornerPushNotificationDeciderActivity.class);
        return Robolectric.buildActivity(CornerPushNotificationDeciderActivity.class, tap).setup().get();
    }

    /** Stands for the home screen's activity in the host's task list. */
    private static final class Launcher {
    }

    /** Moves the clock on by this many frames of 20 ms (the step of Host's waits). */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The host's part: GCM hands the backend's message to the app's receiver; the system runs the service it starts. */
    private static void push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", message), null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
    }

    /** The host's part: the system's running tasks, the one in front first (its bottom and top screens). */
    private static void frontTask(Class<?> base, Class<?> top) {
        String pkg = base == Launcher.class ? "com.android.launcher" : RuntimeEnvironment.getApplication().getPackageName();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(pkg, base.getName());
        task.topActivity = new ComponentName(pkg, top.getName());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
