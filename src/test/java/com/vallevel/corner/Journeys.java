package com.vallevel.corner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.Switch;

import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.activities.LoadingActivity;
import com.vallevel.corner.model.TeamDto;
import com.vallevel.corner.parsers.CornerJsonParser;
import com.vallevel.kickon.airtel.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.util.List;

/** Steps through the app that several jobs' tests share, taken as a user takes them. */
public final class Journeys {

    /** The team the journeys pick; the stand-in's live match M_10 is its. */
    public static final String TEAM = "T_101";

    private Journeys() {
    }

    /** From a fresh install through league, club and notification setup to the settled dashboard. */
    public static Activity toDashboard() {
        return toDashboard(TEAM);
    }

    /** The same with another club of the first league. */
    public static Activity toDashboard(String teamId) {
        FragmentActivity setup = (FragmentActivity) AppStartTest.start();
        chooseLeague(setup);
        chooseClub(setup, teamId);
        notificationsOn(setup);
        clickNext(setup, "the loading screen", () -> shadowOf(setup).peekNextStartedActivity() != null);
        return finishSetup(setup);
    }

    /** On the notification step: turns the switch on if it is off. */
    public static void notificationsOn(Activity setup) {
        Switch notifications = (Switch) setup.findViewById(R.id.notification_switch);
        if (!notifications.isChecked()) {
            notifications.performClick();
        }
    }

    /** On the league step: leaves the gallery on the first league (the stand-in's PL_1, which holds T_101), taps Next. */
    public static void chooseLeague(FragmentActivity setup) {
        select((Gallery) setup.findViewById(R.id.gallery), 0);
        clickNext(setup, "the club step", () -> setup.getSupportFragmentManager().findFragmentByTag("team_fragment") != null
                && setup.getSupportFragmentManager().findFragmentByTag("team_fragment").isResumed());
    }

    /** On the club step: swipes the gallery to the club, taps Next; waits for the notification step. */
    public static void chooseClub(FragmentActivity setup, String teamId) {
        Gallery gallery = (Gallery) setup.getSupportFragmentManager().findFragmentByTag("team_fragment").getView()
                .findViewById(R.id.gallery);
        List<TeamDto> teams = CornerJsonParser.getCompetitionTeams(setup);
        int pick = 0;
        for (int i = 0; i < teams.size(); i++) {
            if (teamId.equals(teams.get(i).getTeamId())) {
                pick = i;
            }
        }
        select(gallery, pick);
        clickNext(setup, "the notification step", () -> setup.getSupportFragmentManager()
                .findFragmentByTag("enable_notification") != null);
    }

    static void select(Gallery gallery, int position) {
        gallery.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickNext(Activity activity, String what, java.util.function.BooleanSupplier until) {
        View next = null;
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.next_textview && v.isShown()) {
                next = v;
            }
        }
        next.performClick();
        Host.runUntil(what, 15000, until);
    }

    /** Plays the host while the loading screen shows; returns the dashboard once it has settled. */
    static Activity finishSetup(FragmentActivity setup) {
        Intent loading = shadowOf(setup).getNextStartedActivityForResult().intent;
        ActivityController<LoadingActivity> screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        Host.runUntil("the dashboard to start", 20000, () -> Host.nextStarted(setup) == Dashboard_Activity.class);
        screen.pause().stop().destroy();
        shadowOf(setup).callOnActivityResult(LoadingActivity.LOADING, Activity.RESULT_CANCELED, null);
        Intent next = null;
        for (Intent started; (started = shadowOf(setup).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(Dashboard_Activity.class.getName())) {
                next = started;
            }
        }
        Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class, next).setup().get();
        return Host.follow(dashboard, 20000, null);
    }

    /** Pulls the view down from its top with one finger, as a user pulls to refresh. */
    public static void pullToRefresh(View layout) {
        ShadowView.setUseRealViewAnimations(true);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        frames(layout.getRootView(), 1000);
    }

    /** Draws the window's frames for the given time, so view animations (the refresh spinner's) run to their end. */
    public static void frames(View root, int ms) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        try {
            java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attachInfo = info.get(root);
            java.lang.reflect.Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            for (int i = 0; i < ms / 16; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                drawingTime.setLong(attachInfo, SystemClock.uptimeMillis());
                root.draw(canvas);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
