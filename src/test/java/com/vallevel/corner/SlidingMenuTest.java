package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.fragments.Dashboard_Fragment;
import com.vallevel.corner.fragments.MatchUpcomingListFragment;
import com.vallevel.corner.fragments.MultipleLeaguePointsFragment;
import com.vallevel.corner.fragments.PredictAndWinOptionsFragment;
import com.vallevel.corner.fragments.SettingsFragment;
import com.vallevel.corner.fragments.TeamViewFragment;
import com.vallevel.corner.slidingmenu.SlidingActivity;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's sliding menu: the header icon opens it, each item opens its section, Back goes home, then leaves. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /** Opens the sliding menu from the header icon of the screen in front. */
    static void openMenu(Activity screen) {
        screen.findViewById(R.id.menu_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SlidingActivity) screen).getSlidingMenu().isMenuShowing());
    }

    /** Opens the menu and taps an item; returns the section fragment in the dashboard's container. */
    static Fragment open(FragmentActivity dashboard, int item) {
        openMenu(dashboard);
        ((SlidingActivity) dashboard).getSlidingMenu().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return section(dashboard);
    }

    static Fragment section(FragmentActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container_layout);
    }

    static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachItemOpensItsSectionAndBackReturnsHomeThenLeaves() {
        Dashboard_Activity dashboard = (Dashboard_Activity) Journeys.toDashboard();
        assertTrue(section(dashboard) instanceof Dashboard_Fragment);

        Object[][] items = {{R.id.sliding_menu_team, TeamViewFragment.class},
                {R.id.sliding_menu_matches, MatchUpcomingListFragment.class},
                {R.id.sliding_menu_pw, PredictAndWinOptionsFragment.class},
                {R.id.sliding_menu_league, MultipleLeaguePointsFragment.class},
                {R.id.sliding_menu_settings, SettingsFragment.class},
                {R.id.sliding_menu_home, Dashboard_Fragment.class}};
        for (Object[] item : items) {
            Fragment shown = open(dashboard, (Integer) item[0]);
            assertEquals(item[1], shown.getClass());
            assertFalse("the menu closes after a tap", dashboard.getSlidingMenu().isMenuShowing());
        }

        open(dashboard, R.id.sliding_menu_league);
        openMenu(dashboard);
        pressBack(dashboard);
        assertFalse("Back closes the open menu first", dashboard.getSlidingMenu().isMenuShowing());
        assertTrue(section(dashboard) instanceof MultipleLeaguePointsFragment);
        pressBack(dashboard);
        assertTrue("Back from a section returns home", section(dashboard) instanceof Dashboard_Fragment);
        assertFalse(dashboard.isFinishing());
        pressBack(dashboard);
        assertTrue("Back at home leaves", dashboard.isFinishing());
    }
}
