package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.vallevel.corner.activities.MatchDetailActivity;
import com.vallevel.corner.activities.News_Detail_Activity;
import com.vallevel.corner.activities.Twitter_Detail_Activity;
import com.vallevel.corner.custom.view.GestureControlCustomScrollView;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The dashboard's cards, live score, countdown, calendar, rank strip, news, news item and tweets. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Runs the looper for a while, failing if the condition comes true meanwhile. */
    static void assertNoneFor(long ms, BooleanSupplier happened) {
        try {
            Host.runUntil("nothing", ms, happened);
        } catch (AssertionError quiet) {
            return;
        }
        throw new AssertionError("it happened");
    }

    @Test
    public void matchCardsShowLastLiveAndNextRefreshOnPullAndOpenTheMatch() {
        Host.backendGone(); // a stand-in started now: the live match at its 30th minute
        Activity dashboard = Journeys.toDashboard();
        ViewPager cards = (ViewPager) dashboard.findViewById(R.id.pager);
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals(1, cards.getCurrentItem());
        String shown = Host.texts(dashboard.findViewById(R.id.score_status_layout));
        assertTrue(shown, shown.contains("ROUND 3 | - | 4 | 0 | FT") && shown.contains("ROUND 4 | - | 1 | 1")
                && shown.contains("ROUND 5"));
        int asked = Host.backend().requestsFor("/getMatches");
        Journeys.pullToRefresh(dashboard.findViewById(R.id.ptr_layout));
        Host.runUntil("the cards' refresh", 5000, () -> Host.backend().requestsFor("/getMatches") > asked
                && cards.getAdapter().getCount() == 3);
        dashboard.findViewById(R.id.live_score_widget).performClick();
        Host.runUntil("the match screen", 5000, () -> Host.nextStarted(dashboard) == MatchDetailActivity.class);
    }

    @Test
    public void liveScoreRefreshesItselfEvery30SecondsWhileShownAndStopsWhenHidden() {
        Host.backendGone(); // a stand-in started now: the live match at its 30th minute
        Activity dashboard = Journeys.toDashboard();
        TextView minute = (TextView) dashboard.findViewById(R.id.live_score_widget).findViewById(R.id.match_time_id);
        assertEquals("30", minute.getText().toString());
        int asked = Host.backend().requestsFor("/getLiveMatch");
        Host.backend().passTime(10);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Host.runUntil("the 30 s refresh", 5000, () -> "40".equals(minute.getText().toString()));
            assertEquals(asked + 1, Host.backend().requestsFor("/getLiveMatch"));
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            assertNoneFor(500, () -> Host.backend().requestsFor("/getLiveMatch") > asked + 1);
        } finally {
            Host.backend().passTime(-10);
        }
    }

    @Test
    public void nextCardCountsDownToKickOff() {
        Host.backendGone(); // a stand-in started now, so its kick-off times are exact to the minute
        Host.backend().passTime(1); // a week less a minute: under 7 days even when drawn in the stand-in's first second
        try {
            Activity far = Journeys.toDashboard();
            assertEquals("6 days", ((TextView) far.findViewById(R.id.hours_mins)).getText().toString());
            Host.backend().passTime(10080 - 90 - 1);
            Activity dashboard = AppStartTest.start();
            ViewPager cards = (ViewPager) dashboard.findViewById(R.id.pager);
            Host.runUntil("the result and next cards shown", 5000, () -> cards.getAdapter() != null
                    && cards.getAdapter().getCount() == 2 && cards.getChildCount() == 2);
            cards.setCurrentItem(1);
            TextView hoursMinutes = (TextView) dashboard.findViewById(R.id.hours_mins);
            TextView seconds = (TextView) dashboard.findViewById(R.id.seconds);
            Host.runUntil("the countdown", 5000, () -> hoursMinutes.getText().toString().startsWith("- 01:29:"));
            String second = seconds.getText().toString();
            Host.runUntil("the next second", 3000, () -> !seconds.getText().toString().equals(second));
        } finally {
            Host.backend().passTime(-(10080 - 90));
        }
    }

    @Test
    public void upcomingFixturesGoIntoThePhonesCalendarOnce() {
        CalendarHost calendar = CalendarHost.install();
        Activity dashboard = Journeys.toDashboard();
        Host.runUntil("the fixtures in the calendar", 5000, () -> calendar.reminders.size() == 2);
        assertEquals("Northgate Athletic vs Riverside FC", calendar.events.get(0).getAsString("title"));
        assertEquals("Gate Lane, Northgate", calendar.events.get(0).getAsString("description"));
        assertEquals("3", calendar.events.get(0).getAsString("calendar_id"));
        assertEquals("Riverside FC vs Eastfield Rovers", calendar.events.get(1).getAsString("title"));
        assertEquals(10, (int) calendar.reminders.get(1).getAsInteger("minutes"));
        int asked = Host.backend().requestsFor("/getMatches");
        Journeys.pullToRefresh(dashboard.findViewById(R.id.ptr_layout));
        Host.runUntil("the refresh", 5000, () -> Host.backend().requestsFor("/getMatches") > asked);
        assertNoneFor(500, () -> calendar.events.size() > 2);
    }

    @Test
    public void rankStripShowsTheTeamAboveTheTeamAndTheTeamBelow() {
        Activity dashboard = Journeys.toDashboard("T_103");
        String strip = Host.texts(dashboard.findViewById(R.id.rank_layout));
        assertEquals("2ND | HARBOUR UNITED | 3rd | 4TH | SOUTHMOOR TOWN", strip);
    }

    /** The feed's rows as the list holds them (the header left out). */
    static List<NewsItems> feed(ListView list) {
        List<NewsItems> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            rows.add((NewsItems) list.getAdapter().getItem(i));
        }
        return rows;
    }

    static long headlines(ListView list) {
        return feed(list).stream().filter(n -> n.getType() != NewsItems.NEWS_TYPE_TWITTER).count();
    }

    @Test
    public void newsFeedShowsAPageLoadsTheNextAtTheEndAndRefreshesOnPull() {
        Activity dashboard = Journeys.toDashboard();
        ListView list = (ListView) dashboard.findViewById(R.id.list_id);
        assertEquals(5, headlines(list));
        int asked = Host.backend().requestsFor("/getTeamNews");
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.runUntil("the next page", 5000, () -> headlines(list) == 8);
        assertEquals(asked + 1, Host.backend().requestsFor("/getTeamNews"));
        list.setSelection(0);
        Host.runUntil("the list at its top", 2000, () -> list.getFirstVisiblePosition() == 0);
        SwipeRefreshLayout ptr = (SwipeRefreshLayout) dashboard.findViewById(R.id.ptr_layout);
        Host.runUntil("the tweets' page", 5000, () -> !ptr.isRefreshing());
        Journeys.pullToRefresh(ptr);
        Host.runUntil("the first page again", 5000, () -> Host.backend().requestsFor("/getTeamNews") > asked + 1 && headlines(list) == 5);
    }

    /** Taps the feed's first row of the given type, scrolling to it first; returns the screen it opens. */
    static Activity tapFirst(Activity dashboard, int type) {
        ListView list = (ListView) dashboard.findViewById(R.id.list_id);
        int row = list.getHeaderViewsCount() + feed(list).indexOf(
                feed(list).stream().filter(n -> n.getType() == type).findFirst().get());
        list.setSelection(row);
        Host.runUntil("the row on screen", 2000, () -> list.getChildAt(row - list.getFirstVisiblePosition()) != null);
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        return Host.follow(dashboard, 5000, a -> a != dashboard);
    }

    @Test
    public void newsItemOpensWithTextPictureSourceAndSharesAndResizesItsText() {
        Activity item = tapFirst(Journeys.toDashboard(), NewsItems.NEWS_TYPE_SERVER);
        assertTrue(item instanceof News_Detail_Activity);
        new GestureControlCustomScrollView(item).setSimpleGestureListener((News_Detail_Activity) item);
        TextView heading = (TextView) item.findViewById(R.id.news_heading_id);
        assertEquals("Ellery: we must stay humble", heading.getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.news_detail_id)).getText().toString()
                .startsWith("The Riverside FC coach wants focus before the derby."));
        assertTrue(((TextView) item.findViewById(R.id.news_link_time_id)).getText().toString().startsWith("news.example.com, "));
        ImageView picture = (ImageView) item.findViewById(R.id.news_image);
        Host.runUntil("the picture", 5000, () -> picture.getDrawable() instanceof BitmapDrawable);
        item.findViewById(R.id.share_button_id).performClick();
        Intent chooser = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("http://play.google.com/store/apps/details?id=" + item.getPackageName()));
        item.findViewById(R.id.set_font_button_id).performClick();
        assertEquals(item.getResources().getDimension(R.dimen.news_detail_heading_size_s), heading.getTextSize(), 0.1);
        item.findViewById(R.id.set_font_button_id).performClick();
        assertEquals(item.getResources().getDimension(R.dimen.news_detail_heading_size_m), heading.getTextSize(), 0.1);
    }

    @Test
    public void clubTweetsAreMixedIntoTheFeedAndOneOpensInTheTweetScreen() {
        Activity dashboard = Journeys.toDashboard();
        List<NewsItems> rows = feed((ListView) dashboard.findViewById(R.id.list_id));
        assertEquals(NewsItems.NEWS_TYPE_TWITTER, rows.get(0).getType());
        assertTrue(rows.stream().anyMatch(n -> n.getType() == NewsItems.NEWS_TYPE_SERVER));
        Activity tweet = tapFirst(dashboard, NewsItems.NEWS_TYPE_TWITTER);
        assertTrue(tweet instanceof Twitter_Detail_Activity);
        String shown = Host.texts(tweet.getWindow().getDecorView());
        System.out.println("TWEET " + shown);
        assertTrue(shown, shown.contains("Harbour United level it. 1-1."));
    }

    @Test
    public void aNewsPageThatFailsShowsTheInlineErrorRow() {
        Activity dashboard = Journeys.toDashboard();
        ListView list = (ListView) dashboard.findViewById(R.id.list_id);
        Host.backendGone();
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.runUntil("the error row", 15000, () -> feed(list).stream().anyMatch(n -> n.getType() == 4));
        list.setSelection(0);
        Host.runUntil("the error row on screen", 2000, () -> Host.texts(list).contains(dashboard.getString(R.string.error_news_item)));
    }
}
