package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.vallevel.corner.activities.MatchDetailActivity;
import com.vallevel.corner.fragments.LiveFeedsMatchFragment;
import com.vallevel.corner.fragments.MatchLineupFragment;
import com.vallevel.corner.fragments.MatchStatsFragment;
import com.vallevel.corner.fragments.MatchUpcomingListFragment;
import com.vallevel.corner.fragments.MatchViewFragment;
import com.vallevel.corner.fragments.PlayingTeamLineupFragment;
import com.vallevel.corner.model.CommentariesDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The Matches section, the match screen and its live commentary, line-ups and statistics tabs. */
@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

    /** Starts, as the host does, the screen of that class the app asked for last. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next, found = null;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        assertTrue("no " + screen.getSimpleName() + " started", found != null);
        return Robolectric.buildActivity(screen, found).setup().get();
    }

    /** Taps the view with that id that listens for taps. */
    static void tap(Activity screen, int id) {
        View view = find(screen.getWindow().getDecorView(), id);
        assertTrue("nothing to tap", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Pull-to-refresh: what the screen's pull layout calls once a pull ends (under Robolectric its spinner
     * animation, which ends a pull, is never drawn).
     */
    static void pullToRefresh(Fragment screen) {
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of that class anywhere in the screen (sections, tabs, tabs of tabs). */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        Host.runUntil("a " + type.getSimpleName(), 10000, () -> fragment(screen.getSupportFragmentManager(), type) != null);
        return fragment(screen.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f == null || !f.isAdded() ? null : fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Selects the tab at that index of the strip inside the fragment's view, as a tap on it does. */
    static void tab(Fragment holder, int index) {
        ((TabHost) holder.getView().findViewById(R.id.tab_set_host)).setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MatchUpcomingListFragment openMatches(FragmentActivity dashboard) {
        MatchUpcomingListFragment list = (MatchUpcomingListFragment) SlidingMenuTest.open(dashboard,
                R.id.sliding_menu_matches);
        ListView rows = (ListView) list.getView().findViewById(R.id.list_id);
        Host.runUntil("the fixtures", 10000, () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    /** From the start to the match screen of the dashboard card with that id (the live or the last match). */
    static MatchDetailActivity openFromDashboard(int card) {
        Activity dashboard = Journeys.toDashboard();
        tap(dashboard, card);
        return started(dashboard, MatchDetailActivity.class);
    }

    static String texts(Fragment f) {
        return Host.texts(f.getView());
    }

    /** A new stand-in, so its clock starts again: the live match M_10 stands in its 30th minute. */
    static void freshClock() {
        Host.backendGone();
        Host.backend();
    }

    /** Lets the stand-in's clock and the app's 30 s refresh run on by those minutes and one refresh period. */
    static void passAndRefresh(int minutes) {
        Host.backend().passTime(minutes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /** A statistics row as shown: "home | away". */
    static String stat(Fragment stats, String label) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([^|]+) \\| " + label + " \\| ([^|]+)")
                .matcher(texts(stats));
        assertTrue(label + " in " + texts(stats), m.find());
        return m.group(1).trim() + " | " + m.group(2).trim();
    }

    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        Host.runUntil("a moment", ms + 1000, () -> System.currentTimeMillis() > end);
    }

    @Test
    public void matchesListsTheFixturesOfAllCompetitionsRefreshesAndOpensOne() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        MatchUpcomingListFragment list = openMatches(dashboard);
        ListView rows = (ListView) list.getView().findViewById(R.id.list_id);
        assertEquals("T_101's fixtures: two league, one cup", 3, rows.getAdapter().getCount());
        long previous = 0;
        StringBuilder leagues = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            UpcomingMatchDto fixture = (UpcomingMatchDto) rows.getAdapter().getItem(i);
            assertTrue("soonest first", fixture.getTime().getTime() >= previous);
            previous = fixture.getTime().getTime();
            leagues.append(fixture.getLeagueName()).append(';');
        }
        assertEquals("Premier Division;Champions Cup;Premier Division;", leagues.toString());

        int asked = Host.backend().requestsFor("/teamFixtures");
        pullToRefresh(list);
        Host.runUntil("the refreshed fixtures", 10000, () -> Host.backend().requestsFor("/teamFixtures") > asked);
        Host.runUntil("the list again", 10000, () -> rows.getAdapter().getCount() == 3);

        UpcomingMatchDto first = (UpcomingMatchDto) rows.getAdapter().getItem(0);
        rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
        MatchDetailActivity detail = started(dashboard, MatchDetailActivity.class);
        MatchViewFragment match = fragment(detail, MatchViewFragment.class);
        assertTrue(texts(match).contains(first.getMatchDay().toUpperCase()));
        assertTrue(texts(match).contains(first.getVenueName().toUpperCase()));
    }

    @Test
    public void matchScreenShowsTheScoreHeaderOfAFinishedAndALiveMatchAndItsTabs() {
        Activity dashboard = Journeys.toDashboard();
        tap(dashboard, R.id.result_score_widget);
        MatchDetailActivity finished = started(dashboard, MatchDetailActivity.class);
        MatchViewFragment match = fragment(finished, MatchViewFragment.class);
        assertTrue(texts(match), texts(match).startsWith("PREMIER DIVISION | ROUND 3 | - | 4 | 0 | FT | RIVERSIDE PARK"));
        ViewPager pages = (ViewPager) match.getView().findViewById(R.id.tab_layout);
        assertTrue(pages.getAdapter().getCount() >= 3);
        tab(match, 2);
        assertEquals(2, pages.getCurrentItem());
        assertTrue(pages.getAdapter().instantiateItem(pages, 2) instanceof MatchStatsFragment);
        tab(match, 1);
        assertTrue(pages.getAdapter().instantiateItem(pages, 1) instanceof MatchLineupFragment);
        tab(match, 0);
        assertTrue(pages.getAdapter().instantiateItem(pages, 0) instanceof LiveFeedsMatchFragment);
        finished.finish();

        tap(dashboard, R.id.live_score_widget);
        MatchViewFragment live = fragment(started(dashboard, MatchDetailActivity.class), MatchViewFragment.class);
        assertTrue(texts(live), texts(live).matches("PREMIER DIVISION \\| ROUND 4 \\| - \\| \\d \\| \\d \\| \\d+ \\| .*HALF.*"));
    }

    @Test
    public void liveCommentaryIsFetchedEvery30sWhileLiveAndStopsWhenTheMatchIsOver() {
        freshClock();
        MatchDetailActivity live = openFromDashboard(R.id.live_score_widget);
        LiveFeedsMatchFragment feed = fragment(live, LiveFeedsMatchFragment.class);
        ListView rows = (ListView) feed.getView().findViewById(R.id.list_id);
        Host.runUntil("the commentary so far", 10000, () -> rows.getAdapter().getCount() == 4);
        try {
            passAndRefresh(15);
            Host.runUntil("the 41st minute's booking", 10000, () -> rows.getAdapter().getCount() > 4);
            assertEquals(41, ((CommentariesDto) rows.getAdapter().getItem(rows.getAdapter().getCount() - 5)).getMinutes());

            passAndRefresh(90);
            Host.runUntil("the rest of the match", 10000, () -> rows.getAdapter().getCount() == 10);
            assertEquals("Full-time", ((CommentariesDto) rows.getAdapter().getItem(0)).getTitle());
            int asked = Host.backend().requestsFor("/getCommentary");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            settle(1000);
            assertEquals("no more polling once the match is over", asked, Host.backend().requestsFor("/getCommentary"));
        } finally {
            Host.backend().passTime(-105);
        }
    }

    @Test
    public void lineupsShowOneTabPerTeamWithThePlayersGroupedByPosition() {
        MatchDetailActivity finished = openFromDashboard(R.id.result_score_widget);
        tab(fragment(finished, MatchViewFragment.class), 1);
        MatchLineupFragment lineups = fragment(finished, MatchLineupFragment.class);
        ViewPager pages = (ViewPager) lineups.getView().findViewById(R.id.tab_layout);
        Host.runUntil("the line-ups", 10000, () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals("Riverside FC | Westbrook City", Host.texts(lineups.getView().findViewById(R.id.tab_set_host)));
        for (int team = 0; team < 2; team++) {
            tab(lineups, team);
            assertEquals(team, pages.getCurrentItem());
            PlayingTeamLineupFragment squad = (PlayingTeamLineupFragment) pages.getAdapter().instantiateItem(pages, team);
            List<String> groups = TeamAndLeagueTest.groups((ExpandableListView) squad.getView().findViewById(R.id.list_id));
            String[] positions = {"COACH:", "GOALKEEPER:", "DEFENDERS:", "MIDFIELDERS:", "ATTACKERS:"};
            int players = 0;
            for (int g = 0; g < positions.length; g++) {
                assertTrue(groups.get(g), groups.get(g).startsWith(positions[g]));
                players += groups.get(g).split(";").length;
            }
            assertEquals("the coach and the starting eleven", 12, players);
        }
    }

    @Test
    public void statisticsRefreshEvery30sWhileLiveAndStopWhenTheMatchIsOver() {
        freshClock();
        MatchDetailActivity live = openFromDashboard(R.id.live_score_widget);
        tab(fragment(live, MatchViewFragment.class), 2);
        MatchStatsFragment stats = fragment(live, MatchStatsFragment.class);
        Host.runUntil("the figures so far", 10000, () -> texts(stats).contains("Attacks"));
        String attacks = stat(stats, "Attacks");
        try {
            passAndRefresh(15);
            Host.runUntil("the figures 15 minutes on", 10000, () -> !stat(stats, "Attacks").equals(attacks));
            passAndRefresh(90);
            Host.runUntil("the full-time figures", 10000, () -> stat(stats, "Attacks").equals("112 | 88"));
            assertEquals("2 | 1", stat(stats, "Goals"));
            int asked = Host.backend().requestsFor("/getLiveMatchStats");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            settle(1000);
            assertEquals("no more polling once the match is over", asked, Host.backend().requestsFor("/getLiveMatchStats"));
        } finally {
            Host.backend().passTime(-105);
        }
    }

    @Test
    public void matchesShowTheirEmptyTextWhenTheClubHasNoFixturesLeft() {
        Host.backend().passTime(30 * 24 * 60);
        try {
            FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
            MatchUpcomingListFragment list = (MatchUpcomingListFragment) SlidingMenuTest.open(dashboard,
                    R.id.sliding_menu_matches);
            View empty = list.getView().findViewById(R.id.no_matches_textview);
            Host.runUntil("the empty text", 10000, empty::isShown);
            assertEquals(0, ((ListView) list.getView().findViewById(R.id.list_id)).getAdapter().getCount());
        } finally {
            Host.backend().passTime(-30 * 24 * 60);
        }
    }

    @Test
    public void aFailedRequestOnTheMatchScreenShowsTheNetworkAlertWhichClosesTheApp() {
        Activity dashboard = Journeys.toDashboard();
        tap(dashboard, R.id.result_score_widget);
        MatchDetailActivity finished = started(dashboard, MatchDetailActivity.class);
        tab(fragment(finished, MatchViewFragment.class), 2);
        MatchStatsFragment stats = fragment(finished, MatchStatsFragment.class);
        Host.runUntil("the figures", 10000, () -> texts(stats).contains("Attacks"));
        Host.backendGone();
        pullToRefresh(stats);
        Host.runUntil("the alert", 15000, () -> Host.dialog() != null && Host.dialog().isShowing());
        Dialog alert = Host.dialog();
        assertEquals(finished.getString(R.string.network_error),
                ((TextView) alert.findViewById(R.id.error_text_1)).getText().toString());
        alert.findViewById(R.id.one_positive_button).performClick();
        assertTrue(finished.isFinishing());
        shadowOf(dashboard).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        assertTrue("the dashboard closes with it", dashboard.isFinishing());
    }
}
