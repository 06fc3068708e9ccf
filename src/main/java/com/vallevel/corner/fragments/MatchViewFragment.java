/*
 * Shows one match as a score header above four icon-only tab pages. The setup in onViewCreated
 * runs only while the inherited isFragmentCreated flag is false. It tints the tab bar with the
 * team colour and reads the match and starting tab from the arguments. It then places a header
 * widget chosen by the match's runtime type and builds the pager. Several children get this
 * fragment as their share object, through which they read team, season and match data and send it
 * actions. Activity results either switch the main screen through the delegate or are passed on to
 * every child fragment.
 */
package com.vallevel.corner.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.PreviousMatchDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

import java.util.List;
import com.vallevel.corner.activities.BAbstractActivity;

public class MatchViewFragment  extends AbstractTabCollectionFragment implements
        AbstractMatchFragment.IMatchShareObject {

    public static int PREVIOUS_MATCH = 151;
    public static int LIVE_MATCH = 152;
    public static int UPCOMING_MATCH = 153;
    /**
     * Bundle key under which the match is read in onViewCreated and written into each tab's own
     * arguments.
     */
    public static final String OPEN_MATCH_STATUS = "open_match_status";
    private static final String TAG = "MatchViewFragment - ";
    /**
     * Tags handed to setupTab, one per page.
     */
    private static final String MATCH_LIVE_FEED_FRAGMENT = "match_live_feed";
    private static final String MATCH_STATS_FRAGMENT = "match_stats";
    private static final String MATCH_LINE_UP_FRAGMENT = "match_line_up";
    private static final String MATCH_PW_FRAGMENT = "match_pw";
    private MatchDto matchDto;
    private View rootView;
    /**
     * First page to show, read from the "tab_index" argument with a default of 0.
     */
    private int tabIndex = 0;

    public static final MatchViewFragment newInstance() {
        MatchViewFragment f = new MatchViewFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept across view recreation, and on reuse it is detached from its
        // old parent first because a View can have only one parent, and adding it to a new
        // container while still attached throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.match_view_layout, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * An empty or null colour or a null view leaves the background unchanged; Color.parseColor
     * accepts strings such as "#FF0000" (opaque red) and throws IllegalArgumentException on bad
     * input, which the catch absorbs, also leaving the background as it was.
     */
    protected void setupViewPagerColor(View v) {
        String teamColor = teamInfo.getConstantInfo().getTeamColor();
        try {
            if (!TextUtils.isEmpty(teamColor)) {
                if (v != null) {
                    v.setBackgroundColor(Color.parseColor(teamColor));
                }
            }
        } catch (Exception e) {
          
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: matchDto must be read from the arguments before setScoreFragment and
        // setUpTab, since both use it.
        if (!isFragmentCreated) {
            setupViewPagerColor(getView().findViewById(R.id.tab_layout));
            Bundle bundle = getArguments();
            if (bundle != null) {
                // If the arguments lack this key matchDto stays null, so no header widget is added
                // and every tab receives a null match.
                matchDto = (MatchDto) bundle.getSerializable(OPEN_MATCH_STATUS);
                tabIndex = bundle.getInt("tab_index", 0);
            }
            setScoreFragment();
            setUpTab();
            if (mIMainActivityDelegate != null) {
                mIMainActivityDelegate.setHeaderText("");
            }
        }
    }

    /**
     * Picks the header by runtime subclass, testing previous, upcoming, then current; a null match
     * or any other MatchDto subtype adds no header.
     */
    private void setScoreFragment() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " setScoreFragment ");
        }
        if (matchDto != null) {
            if (matchDto instanceof PreviousMatchDto) {
                createAndPopulateResultMatchView((PreviousMatchDto) matchDto);
            } else if (matchDto instanceof UpcomingMatchDto) {
                createAndPopulateUpcomingMatchView((UpcomingMatchDto) matchDto);
            } else if (matchDto instanceof CurrentMatchDto) {
                createAndPopulateLiveMatchFragmentView((CurrentMatchDto) matchDto);
            }
        }
    }

    /**
     * The small layout id travels in the "layout_id" argument while the match is set directly on
     * the child, and this fragment is registered as its share object.
     */
    private void createAndPopulateResultMatchView(PreviousMatchDto previousMatchDto) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " createAndPopulateUpcomingMatchView ");
        }
        if (previousMatchDto != null) {
            PreviousMatchFragment previousMatchFragment = PreviousMatchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("layout_id", R.layout.match_result_widget_small);
            previousMatchFragment.setMatchDetails(previousMatchDto);
            previousMatchFragment.setArguments(bundle);
            previousMatchFragment.setMatchShareObject(this);
            if (previousMatchFragment != null) {
                // replace under the single tag "match_fragment" means score_status_layout holds at
                // most one header widget, whichever branch ran.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.score_status_layout, previousMatchFragment,
                                "match_fragment")
                        .commit();
            }
        }
    }

    /**
     * Same steps as the result header, with the small upcoming-match layout.
     */
    private void createAndPopulateUpcomingMatchView(UpcomingMatchDto upcomingMatchDto) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " createAndPopulateUpcomingMatchView ");
        }
        if (upcomingMatchDto != null) {
            UpcomingMatchFragment upcomingMatchFragment = UpcomingMatchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("layout_id", R.layout.upcoming_match_widget_small);
            upcomingMatchFragment.setMatchDetails(upcomingMatchDto);
            upcomingMatchFragment.setArguments(bundle);
            upcomingMatchFragment.setMatchShareObject(this);
            if (upcomingMatchFragment != null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.score_status_layout, upcomingMatchFragment,
                                "match_fragment")
                        .commit();
            }
        }
    }

    /**
     * Same steps as the other headers, with the small live-score layout.
     */
    private void createAndPopulateLiveMatchFragmentView(CurrentMatchDto currentMatchDto) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " createAndPopulateLiveMatchFragmentView ");
        }
        if (currentMatchDto != null) {
            CurrentMatchFragment currentMatchFragment = CurrentMatchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("layout_id", R.layout.live_score_widget_small);
            currentMatchFragment.setMatchDetails(currentMatchDto);
            currentMatchFragment.setArguments(bundle);
            currentMatchFragment.setMatchShareObject(this);
            if (currentMatchFragment != null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.score_status_layout, currentMatchFragment,
                                "match_fragment")
                        .commit();
            }
        }
    }

    /**
     * Tab order is live feed, line-up, stats, Predict & Win; a stored tabIndex refers to this
     * order. Tabs show icons only, with empty titles. Each tab gets its own Bundle carrying the
     * same matchDto.
     */
    private void setUpTab() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " setUpTab ");
        }
        LiveFeedsMatchFragment feedsMatchFragment = LiveFeedsMatchFragment.newInstance();
        feedsMatchFragment.setMatchShareObject(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OPEN_MATCH_STATUS, matchDto);
        feedsMatchFragment.setArguments(bundle);
        setupTab(MATCH_LIVE_FEED_FRAGMENT, "",
                getResources().getDrawable(R.drawable.menu_ic_timeline), feedsMatchFragment);
        // The line-up and Predict & Win pages get only the match bundle, with no share object.
        MatchLineupFragment f = MatchLineupFragment.newInstance();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable(OPEN_MATCH_STATUS, matchDto);
        f.setArguments(bundle1);
        setupTab(MATCH_LINE_UP_FRAGMENT, "", getResources().getDrawable(R.drawable.menu_ic_squad),
                f);
        MatchStatsFragment matchStatsFragment = MatchStatsFragment.newInstance();
        matchStatsFragment.setMatchShareObject(this);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable(OPEN_MATCH_STATUS, matchDto);
        matchStatsFragment.setArguments(bundle2);
        setupTab(MATCH_STATS_FRAGMENT, "", getResources().getDrawable(R.drawable.menu_ic_stats),
                matchStatsFragment);
        PredictAndWinFragment predictAndWinFragment = PredictAndWinFragment.newInstance();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable(OPEN_MATCH_STATUS, matchDto);
        predictAndWinFragment.setArguments(bundle3);
        setupTab(MATCH_PW_FRAGMENT, "", getResources().getDrawable(R.drawable.ic_predict_default),
                predictAndWinFragment);
        // A limit of 3 is the page count minus one (4 - 1 = 3), so all four tabs stay alive and
        // switching never recreates them.
        pager.setOffscreenPageLimit(3);
        // The adapter is attached only after all four setupTab calls, so the pager sees the full
        // page list at once.
        pager.setAdapter(mCornerTabAdapter);
        // Guards against a stored index past the end, e.g. tabIndex 5 with 4 pages leaves the
        // pager on its default page.
        if (tabIndex < mCornerTabAdapter.getCount()) {
            pager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Children ask for work through a Bundle whose "param_action" selects it: 0 triggers
     * onRefresh, while a missing key (read as -1) or any other value does nothing.
     */
    @Override
    public void actionRequested(Bundle actionBundle) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " actionRequested ");
        }
        if (actionBundle != null) {
            int action = actionBundle.getInt("param_action", -1);
            switch (action) {
                // refresh action
                case 0:
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public String getFavouriteTeamId() {
        return mTeamId;
    }

    @Override
    public String getSeasonId() {
        return mSeasonId;
    }

    /**
     * These three getters read the application's user-team match details, not the matchDto passed
     * in this fragment's arguments.
     */
    @Override
    public MatchDto getCurrentMatchData() {
        return CornerApplication.getUserTeam().getMatchDetails().getCurrentMatchDto();
    }

    @Override
    public MatchDto getUpcomingMatchData() {
        return CornerApplication.getUserTeam().getMatchDetails().getUpcomingMatchDto();
    }

    @Override
    public MatchDto getPreviousMatchData() {
        return CornerApplication.getUserTeam().getMatchDetails().getPreviousMatchDto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onActivityResult -  " + requestCode + " :: "
                    + resultCode);
        }
        // A RESULT_SWITCH_FRAGMENT result hands the Intent to the main delegate to change screens.
        // Any other result goes to each non-null child, both header and tab pages, so every child
        // sees every request code and must pick out its own.
        if (resultCode == BAbstractActivity.RESULT_SWITCH_FRAGMENT) {
            if (mIMainActivityDelegate != null)
                mIMainActivityDelegate.changeFragment(data);
        } else {
            if (getChildFragmentManager() != null) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment fragment : fragments) {
                        if (fragment != null)
                            fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
}
