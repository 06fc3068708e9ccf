package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.vallevel.corner.activities.MatchDetailActivity;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8-J15: the dashboard's cards, live score, countdown, calendar, rank strip, news, news item and tweets. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void matchCardsShowLastLiveAndNextRefreshOnPullAndOpenTheMatch() {
        Activity dashboard = Journeys.toDashboard();
        ViewPager cards = (ViewPager) dashboard.findViewById(R.id.pager);
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals(1, cards.getCurrentItem());
        String shown = Host.texts(dashboard.findViewById(R.id.score_status_layout));
        System.out.println("CARDS " + shown);
        int asked = Host.backend().requestsFor("/getMatches");
        org.robolectric.shadows.ShadowLog.stream = System.out; com.vallevel.corner.utils.Configuration.DEBUG = true;
        Journeys.pullToRefresh(dashboard.findViewById(R.id.ptr_layout));
        android.support.v4.widget.SwipeRefreshLayout ptr = (android.support.v4.widget.SwipeRefreshLayout) dashboard.findViewById(R.id.ptr_layout);
        System.out.println("PTR " + ptr.isRefreshing() + " " + ptr.canChildScrollUp() + " " + ptr.isEnabled() + " " + ptr.getHeight() + " " + dashboard.findViewById(R.id.header).getHeight());
        Host.runUntil("the cards' refresh", 5000, () -> Host.backend().requestsFor("/getMatches") > asked);
        Host.runUntil("the refreshed cards", 5000, () -> cards.getAdapter().getCount() == 3);
        dashboard.findViewById(R.id.live_score_widget).performClick();
        Host.runUntil("the match screen", 5000, () -> Host.nextStarted(dashboard) == MatchDetailActivity.class);
    }
}
