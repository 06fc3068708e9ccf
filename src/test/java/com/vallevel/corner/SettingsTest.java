package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.vallevel.corner.activities.AboutActivity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.activities.FirstLaunch_Setting_Activity;
import com.vallevel.corner.activities.TermsAndConditionsActivity;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

/** Settings: league and club, notifications, Terms & Conditions, About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** From the start to the screen the settings option with that id opens. */
    static <T extends Activity> T openOption(FragmentActivity dashboard, int option, Class<T> screen) {
        SlidingMenuTest.open(dashboard, R.id.sliding_menu_settings);
        MatchesTest.tap(dashboard, option);
        return MatchesTest.started(dashboard, screen);
    }

    /** Hands the finished screen's result back to the dashboard that started it, as the system does. */
    static void returnTo(Activity dashboard, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(dashboard).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    static int notificationIcon(Activity dashboard) {
        ImageView icon = (ImageView) SlidingMenuTest.section((FragmentActivity) dashboard).getView()
                .findViewById(R.id.notification_switch);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    static String userId() {
        return Preference_Manager.readString(org.robolectric.RuntimeEnvironment.getApplication(), "user_id", "");
    }

    @Test
    public void changingLeagueAndClubRestartsTheDashboardOnTheNewTeam() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        FirstLaunch_Setting_Activity setup = openOption(dashboard, R.id.option1, FirstLaunch_Setting_Activity.class);
        ListView leagues = (ListView) setup.findViewById(R.id.list_id);
        assertEquals("[Premier Division, Champions Cup]", TeamAndLeagueTest.rows(leagues).toString());
        leagues.performItemClick(leagues.getChildAt(1), 1, 1);
        Host.runUntil("the clubs", 10000, () -> setup.getSupportFragmentManager().findFragmentByTag("team_fragment") != null
                && setup.getSupportFragmentManager().findFragmentByTag("team_fragment").isResumed());
        ListView clubs = (ListView) setup.getSupportFragmentManager().findFragmentByTag("team_fragment").getView()
                .findViewById(R.id.list_id);
        assertEquals("[Done, Riverside FC, Alpine Sporting, Coastal Wanderers, Harbour United, Lakeside Albion, "
                + "Valley Olympic]", TeamAndLeagueTest.rows(clubs).toString());
        clubs.performItemClick(null, 2, 2);
        clubs.performItemClick(null, 0, 0);
        Host.runUntil("the new club to be set", 10000, setup::isFinishing);

        returnTo(dashboard, setup);
        assertTrue("the old dashboard closes", dashboard.isFinishing());
        Dashboard_Activity again = MatchesTest.started(dashboard, Dashboard_Activity.class);
        assertEquals("ALPINE SPORTING", ((TextView) again.findViewById(R.id.team_name_id)).getText().toString());
        Host.runUntil("the new club's matches", 10000, () -> Host.texts(again.getWindow().getDecorView())
                .contains("CHAMPIONS CUP | MATCHDAY 3 | 3 days | PEAK FIELD | ALPSTADT"));
    }

    @Test
    public void notificationsTurnedOffReachTheBackendWithThePushTokenAndTheIconFollows() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        SlidingMenuTest.open(dashboard, R.id.sliding_menu_settings);
        assertEquals(R.drawable.ic_settings_notifs_on, notificationIcon(dashboard));
        assertTrue(Host.backend().notificationsOn(userId()));

        FirstLaunch_Setting_Activity screen = openOption(dashboard, R.id.option2, FirstLaunch_Setting_Activity.class);
        Switch notifications = (Switch) screen.findViewById(R.id.notification_switch);
        assertTrue(notifications.isChecked());
        notifications.performClick();
        Host.runUntil("the backend to turn them off", 10000, () -> !Host.backend().notificationsOn(userId()));
        Host.runUntil("the switch to come back", 10000, notifications::isEnabled);
        assertFalse(notifications.isChecked());
        String token = screen.getSharedPreferences("gcm_pref", Activity.MODE_PRIVATE).getString("registration_id", "");
        assertFalse(token.isEmpty());
        assertEquals(token, Host.backend().getPushToken(userId()));

        SlidingMenuTest.pressBack(screen);
        returnTo(dashboard, screen);
        assertEquals(R.drawable.ic_settings_notifs_off, notificationIcon(dashboard));
    }

    @Test
    public void termsAndConditionsShowTheBundledPageInTheWebView() throws Exception {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        TermsAndConditionsActivity terms = openOption(dashboard, R.id.option3, TermsAndConditionsActivity.class);
        assertEquals("Terms and Conditions", ((TextView) terms.findViewById(R.id.team_name_id)).getText().toString());
        WebView page = (WebView) terms.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms.html", url);
        try (InputStream in = terms.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>Terms and Conditions</h1>"));
        }
        // The host's web view ends the page load.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, terms.findViewById(R.id.progress_id).getVisibility());
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        AboutActivity about = openOption(dashboard, R.id.option4, AboutActivity.class);
        assertEquals("About", ((TextView) about.findViewById(R.id.team_name_id)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals("Contact us: support@example.com",
                ((TextView) about.findViewById(R.id.contact_us)).getText().toString());
    }
}
