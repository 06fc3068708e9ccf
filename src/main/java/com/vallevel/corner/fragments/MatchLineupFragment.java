/*
 * Shows the two teams' line-ups for a live or previous match as tabs, one
 * PlayingTeamLineupFragment per team, inside a pull-to-refresh layout. On first setup it creates a
 * RequestFlowController and shows the tab set; populateUI then resolves the match id and requests
 * FLOW_GET_MATCH_LINEUP, and a pull repeats that request. onOperationEnded rebuilds the tabs from
 * the response or shows the empty-state text, and clears the spinner for every reported flow. Each
 * team fragment gets this fragment as its ScrollTabHolder, and the offset computed in onScroll is
 * cached in scrollY for getScrollPosition.
 */
package com.vallevel.corner.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.MatchLineupDto;
import com.vallevel.corner.model.MatchTeamLineupDto;
import com.vallevel.corner.model.PlayingTeamLineupDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class MatchLineupFragment extends AbstractMatchLineupTabFragment implements
        BAbstractFragment.IFlowUI, SwipeRefreshLayout.OnRefreshListener ,CustomSwipeRefreshLayout.IScrollCallback,ScrollTabHolder{

    /**
     * Sets no arguments, so the match id comes from matchDto unless a caller adds a "match_id"
     * argument.
     */
    public final static MatchLineupFragment newInstance() {
        MatchLineupFragment f = new MatchLineupFragment();
        return f;
    }

    private static final String TAG = "MatchLineupFragment - ";
    private RequestFlowController requestFlowController;
    private String matchId;
    private CustomSwipeRefreshLayout mPullToRefreshLayout;
    /**
     * Last offset computed in onScroll; getScrollPosition returns it except when an upcoming
     * match's scroll view is found.
     */
    private int scrollY;

    @Override
    public int getLayout() {
        return R.layout.match_lineup_fragment;
    }

    @Override
    protected void setUp(View a_rootView) {
        super.setUp(a_rootView);
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " setUp - ");
        }

        mPullToRefreshLayout = (CustomSwipeRefreshLayout) a_rootView
                .findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE,
                Color.MAGENTA);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setScrollCallback(this);
        // Starts with the spinner off; onOperationStarted turns it on once a request begins.
        mPullToRefreshLayout.setRefreshing(false);

        // The controller exists only for live and previous matches; populateUI and onRefresh apply
        // the same status check before requesting, so it is never used while null.
        if (!isFragmentCreated) {
            if (matchStatusId == MatchViewFragment.LIVE_MATCH
                    || matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
                requestFlowController = new RequestFlowController();
                requestFlowController.onCreate(context, this);
                a_rootView.findViewById(R.id.match_lineup_tab_set).setVisibility(View.VISIBLE);
            } else {
                a_rootView.findViewById(R.id.match_lineup_tab_set).setVisibility(View.GONE);
            }
        }

        // Runs on every setUp, colouring the whole root view.
        setupViewPagerColor(a_rootView);
    }

    @Override
    protected void populateUI() {
        super.populateUI();

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " populateUI - ");
        }

        if (!isFragmentCreated) {
            if (matchStatusId == MatchViewFragment.LIVE_MATCH
                    || matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
                Bundle bundle = getArguments();
                if (null != bundle) {
                    matchId = bundle.getString("match_id");
                }
                if (TextUtils.isEmpty(matchId) && null != matchDto) {
                    matchId = matchDto.getMatchId();
                }

                getMatchTeamLineup();
            }
        }

    }

    /**
     * A null or empty colour string is skipped; a string Color.parseColor rejects throws, the
     * exception is swallowed and the background keeps its previous colour.
     */
    protected void setupViewPagerColor(View v) {
        String teamColor = teamInfo.getConstantInfo().getTeamColor();

        try {
            if (!TextUtils.isEmpty(teamColor) && v != null) {
                v.setBackgroundColor(Color.parseColor(teamColor));
            }

        } catch (Exception e) {
        }

    }

    /**
     * Needs requestFlowController, which is created only for live and previous matches.
     */
    private void getMatchTeamLineup() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getMatchTeamLineup - ");

        }
        Bundle a_InputParams = new Bundle();
        a_InputParams.putString("match_id", matchId);
        requestFlowController.requestFlow(
                IFlowController.FLOW_GET_MATCH_LINEUP, a_InputParams);

    }

    @Override
    public void onOperationStarted(final int a_FlowId) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onOperationStarted -  " + a_FlowId);
        }

        if (mPullToRefreshLayout != null) {
            // Posted, so it runs after onRefresh's own setRefreshing(false) and the spinner stays
            // on during the request.
            mPullToRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshLayout.setRefreshing(true);
                }
            });
            
            showNoLineupText(false);
            
        }

    }

    @Override
    public void onOperationEnded(int a_flowId, RequestResult result) {
        // The base handler runs first, then the lineup result is handled here.
        super.onOperationEnded(a_flowId, result);
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onOperationEnded - " + a_flowId);
        }

        if (a_flowId == IFlowController.FLOW_GET_MATCH_LINEUP) {
            if (result == null || result.isRequestFailed()) {
                if (Configuration.DEBUG) {
                    Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : " + a_flowId + " Failed");
                }
                CharSequence errorMessage = getText(R.string.error_generic);
                if (null != result) {
                    errorMessage = VolleyErrorHelper.getMessage(result.getError(), getActivity());
                }

                // A network error, recognised by its message text, gets the network alert; any
                // other error gets a dialog. No other state changes on failure.
                if (errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))) {
                    showNetworkErrorAlert(errorMessage);

                } else {
                    showErrorDialog(errorMessage);
                }
            } else {
                MatchLineupDto matchLineupDto = (MatchLineupDto) result
                        .getRequestResponse();
                // A missing response or missing team line-up shows the empty-state text, which
                // appears only while there are no tabs.
                if (matchLineupDto != null) {
                    MatchTeamLineupDto matchTeamLineupDto = matchLineupDto
                            .getMatchTeamLineupDto();
                    if (matchTeamLineupDto != null) {
                        populateMatchTeamLineupDto(matchTeamLineupDto);
                    } else {
                        showNoLineupText(true);
                    }

                } else {
                    showNoLineupText(true);
                }
            }
        }


        // Cleared for every flow id reported, not only the lineup request.
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Collects team 1 then team 2, skipping nulls, so the list holds zero to two entries and tabs
     * appear in that order.
     */
    private void populateMatchTeamLineupDto(MatchTeamLineupDto matchTeamLineupDto) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " populateMatchTeamLineupDto  ");
        }
        if (matchTeamLineupDto != null) {

            List<PlayingTeamLineupDto> lineUpList = new ArrayList<PlayingTeamLineupDto>();
            PlayingTeamLineupDto playingTeam1LineupDto = matchTeamLineupDto
                    .getTeam1LineupDto();
            if (playingTeam1LineupDto != null) {
                lineUpList.add(playingTeam1LineupDto);
            }
            PlayingTeamLineupDto playingTeam2LineupDto = matchTeamLineupDto
                    .getTeam2LineupDto();
            if (playingTeam2LineupDto != null) {
                lineUpList.add(playingTeam2LineupDto);
            }

            if (mCornerTabAdapter != null && lineUpList != null
                    && !lineUpList.isEmpty()) {
                // Rebuild one tab per team
                mCornerTabAdapter.clear();
                mTabHost.clearAllTabs();
                // Earlier tabs are removed so a refresh does not duplicate them; the pager adapter
                // is detached while tabs change and reattached after the loop so the pager reads
                // the new tab count.
                pager.setAdapter(null);

                for (PlayingTeamLineupDto playingTeamLineupDto : lineUpList) {
                    PlayingTeamLineupFragment playingTeamLineupFragment = PlayingTeamLineupFragment
                            .newInstance();
                    playingTeamLineupFragment
                            .setPlayingTeamLineUp(playingTeamLineupDto);
                    playingTeamLineupFragment.setScrollTabHolder(this);
                    // The team name is passed for both of the first two arguments; the third is
                    // null.
                    setupTab(playingTeamLineupDto.getTeamName(),
                            playingTeamLineupDto.getTeamName(), null,
                            playingTeamLineupFragment);
                }
                pager.setAdapter(mCornerTabAdapter);
            } else {
                // Neither team present: the text is shown, but only if no tabs remain.
                showNoLineupText(true);
            }
        }

    }

    private void showNoLineupText(boolean a_show) {
        if(Configuration.DEBUG){
            Log.d(Configuration.TAG_APP, TAG + "showNoLineupText -  " + a_show);
        }

        View rootView = getView();
        if (rootView == null) {
            return;
        }
        TextView textView = (TextView) rootView.findViewById(R.id.no_lineup_textview);
        if (textView != null) {
            if (a_show) {
                // Shown only when the adapter has zero tabs, so a refresh that returns nothing
                // keeps earlier tabs without the message; with a null adapter the text never
                // appears.
                if (mCornerTabAdapter != null && mCornerTabAdapter.getCount() <= 0) {
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (textView.getVisibility() != View.GONE) {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Only live and previous matches fetch; the spinner is cleared right away and the posted
        // call in onOperationStarted turns it back on.
        if (matchStatusId == MatchViewFragment.LIVE_MATCH || matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
            getMatchTeamLineup();
        }
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
        }

    }
    @Override
    public int getScrollPosition() {
        // Upcoming matches report the match_not_started scroll view's offset; otherwise the cached
        // scrollY is returned.
        if (matchStatusId == MatchViewFragment.UPCOMING_MATCH) {
            View view = getView();
            if (view != null) {
                ScrollView scrollView = (ScrollView) view.findViewById(R.id.match_not_started);
                if (scrollView != null) {
                    return getScrollPosition(scrollView);

                }
            }

        }
        return scrollY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestFlowController != null) {
            requestFlowController.onDestroy();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // Recomputed on every scroll call so getScrollPosition can return the cached value without
        // reading the list.
        scrollY = getScrollY(view);

    }

    // Approximates the scroll offset assuming all rows share the first row's height
    public int getScrollY(AbsListView mAbsListView) {
        View c = mAbsListView.getChildAt(0);
        if (null == c) {
            // A list with no child rows reports offset 0.
            return 0;
        }
        int firstVisiblePosition = mAbsListView.getFirstVisiblePosition();
        int top = c.getTop();
        // Example: first visible position 2, row height 80 and first child top -15 give 15 + 2 ×
        // 80 = 175.
        return -top + firstVisiblePosition * c.getHeight();
    }
}
