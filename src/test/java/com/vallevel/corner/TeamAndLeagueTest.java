package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.vallevel.corner.fragments.LeagueNewsFragment;
import com.vallevel.corner.fragments.TeamLineupFragment;
import com.vallevel.corner.fragments.TeamStatsFragment;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Team section (squad, season statistics) and the League section (tables, news and tweets). */
@RunWith(RobolectricTestRunner.class)
public class TeamAndLeagueTest {

    /** Each row of the list as the user reads it, also those below the fold. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(Host.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /** The groups of an expandable list, each as "group: child; child; ...". */
    static List<String> groups(ExpandableListView list) {
        List<String> out = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            StringBuilder group = new StringBuilder(Host.texts(adapter.getGroupView(g, true, null, list))).append(":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                group.append(" ").append(Host.texts(adapter.getChildView(g, c, false, null, list))).append(";");
            }
            out.add(group.toString());
        }
        return out;
    }

    /** Swipes the pager one page on with a finger, right to left. */
    static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, from = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from - i * (from - 10) / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teamShowsTheSquadGroupedByPosition() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        SlidingMenuTest.open(dashboard, R.id.sliding_menu_team);
        ExpandableListView squad = (ExpandableListView) MatchesTest.fragment(dashboard, TeamLineupFragment.class)
                .getView().findViewById(R.id.list_id);
        Host.runUntil("the squad", 10000, () -> squad.getExpandableListAdapter().getGroupCount() == 5);
        List<String> groups = groups(squad);
        assertEquals("COACH: Tom Ellery;", groups.get(0));
        assertTrue(groups.get(1), groups.get(1).startsWith("GOALKEEPER: 1 | Karl Evans | 31 yo; 13 | Sven Evans"));
        String[] positions = {"DEFENDERS:", "MIDFIELDERS:", "ATTACKERS:"};
        int[] players = {4, 4, 3};
        for (int g = 0; g < 3; g++) {
            assertTrue(groups.get(g + 2), groups.get(g + 2).startsWith(positions[g]));
            assertEquals(players[g], squad.getExpandableListAdapter().getChildrenCount(g + 2));
        }
    }

    @Test
    public void teamShowsTheSeasonStatisticsOfItsMatches() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        Fragment team = SlidingMenuTest.open(dashboard, R.id.sliding_menu_team);
        MatchesTest.tab(team, 1);
        ExpandableListView stats = (ExpandableListView) MatchesTest.fragment(dashboard, TeamStatsFragment.class)
                .getView().findViewById(R.id.list_id);
        Host.runUntil("the statistics", 10000, () -> stats.getExpandableListAdapter().getGroupCount() == 4);
        List<String> groups = groups(stats);
        // T_101's finished league matches: 2-1, 1-1 and 4-0.
        assertEquals("MATCHES: Won (%) | 67; Lost (%) | 0; Drawn (%) | 33;", groups.get(2));
        assertTrue(groups.get(0), groups.get(0).startsWith("DEFENCE: Goals conceded per match | 0.67;"));
        assertTrue(groups.get(1), groups.get(1).startsWith("OFFENCE: Goals scored per match | 2.33;"));
        assertTrue(groups.get(1), groups.get(1).contains(" Goals | 7;"));
        assertTrue(groups.get(3), groups.get(3).startsWith("GAME PLAY:"));
    }

    @Test
    public void leagueShowsATableForEachCompetitionWithItsGroupsSwipingBetweenThem() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        Fragment league = SlidingMenuTest.open(dashboard, R.id.sliding_menu_league);
        ViewPager pages = (ViewPager) league.getView().findViewById(R.id.viewpager);
        Host.runUntil("the tables", 10000, () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        assertEquals("News | Premier Division | Champions Cup", Host.texts(league.getView().findViewById(R.id.sliding_tabs)));

        swipeLeft(pages);
        assertEquals(1, pages.getCurrentItem());
        List<String> table = rows((ListView) ((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView()
                .findViewById(R.id.list_id));
        assertEquals(7, table.size());
        assertEquals("1 | Riverside FC | 3 | 7:2 | 5 | 7", table.get(1));
        assertEquals("6 | Eastfield Rovers | 3 | 1:2 | -1 | 2", table.get(6));

        swipeLeft(pages);
        assertEquals(2, pages.getCurrentItem());
        List<String> cup = rows((ListView) ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView()
                .findViewById(R.id.list_id));
        assertEquals(8, cup.size());
        assertEquals("Group A", cup.get(0));
        assertEquals("1 | Riverside FC | 2 | 5:1 | 4 | 6", cup.get(1));
        assertEquals("Group B", cup.get(4));
        assertEquals("3 | Harbour United | 2 | 3:4 | -1 | 1", cup.get(7));
    }

    @Test
    public void leagueNewsMixesTheLeaguesNewsAndTweetsPageByPage() {
        FragmentActivity dashboard = (FragmentActivity) Journeys.toDashboard();
        SlidingMenuTest.open(dashboard, R.id.sliding_menu_league);
        ListView list = (ListView) MatchesTest.fragment(dashboard, LeagueNewsFragment.class).getView()
                .findViewById(R.id.list_id);
        Host.runUntil("the first page", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        // PL_1's news come five a page, @premdivision's tweets ten a page.
        assertEquals("5 news, 10 tweets", count(list));

        list.setSelection(list.getAdapter().getCount() - 1);
        Host.runUntil("the next page", 10000, () -> list.getAdapter().getCount() == 19);
        assertEquals("7 news, 12 tweets", count(list));
        list.setSelection(list.getAdapter().getCount() - 1);
        MatchesTest.settle(1000);
        assertEquals("nothing more to page", 19, list.getAdapter().getCount());
    }

    /** How many news and how many (distinct) tweets of the league's account the list shows. */
    private static String count(ListView list) {
        int news = 0;
        java.util.Set<Long> tweets = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NewsItems item = (NewsItems) list.getAdapter().getItem(i);
            if (item.getType() == 0) {
                assertEquals("premdivision", item.getTwitterClubScreenName());
                tweets.add(item.getTwitterId());
            } else {
                news++;
            }
        }
        return news + " news, " + tweets.size() + " tweets";
    }
}
