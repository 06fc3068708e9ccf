/*
 * Shows a team's statistics in an expandable list, one group per category, inside a
 * pull-to-refresh layout. setUp builds the views, a RequestFlowController and an adapter over the
 * teamStatsGroups list. getTeamStats asks the controller for the stats flow, and
 * onOperationStarted and onOperationEnded drive the spinner and the result handling. A successful
 * response's key/value map is split by populateTeamStats into defense, offense, matches and game
 * play groups, which updateAdapter hands to the adapter. An empty result shows a "no stats" text
 * instead, and getScrollPosition reports to the refresh layout how far the list has scrolled.
 */
package com.vallevel.corner.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vallevel.corner.adapters.TeamStatsAdapter;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.BTeamStatsConstants;
import com.vallevel.corner.model.StatsDto;
import com.vallevel.corner.model.TeamStatsDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * The Class TeamStatsFragment.
 * It is responsible for displaying stats information of a team
 */

public class TeamStatsFragment extends AbstractTeamviewFragment implements
        BAbstractFragment.IFlowUI, SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.IScrollCallback {

    private static final String TAG = "TeamStatsFragment - ";

    /** The expandable list view. */
    private ExpandableListView expandableListView;

    /** The team stats adapter. */
    private TeamStatsAdapter teamStatsAdapter;

    /** The pull to refresh layout. */
    private CustomSwipeRefreshLayout mPullToRefreshLayout;

    /** The request flow controller. */
    private RequestFlowController requestFlowController;
    /** The team stats groups. */
    private  ArrayList<TeamStatsAdapter.StatsGroup> teamStatsGroups;

    /**
     * This method creates new instance for TeamStatsFragment class
     *
     * @return TeamStatsFragment New Instance
     */
    public static final TeamStatsFragment newInstance(){

        TeamStatsFragment fragment = new TeamStatsFragment();

        return fragment;

    }

    /*
     * (non-Javadoc)
     * @see
     * com.vallevel.corner.fragments.AbstractTeamviewFragment#getLayout()
     */
    @Override
    public int getLayout() {
        return R.layout.line_up;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.vallevel.corner.fragments.AbstractTeamviewFragment#setUp(android.view.View)
     */
    @Override
    protected void setUp(View rootView) {
        // teamInfo and mContext, used below for the controller, the adapter and the background
        // colour, are fields inherited from the base class and are not set in this class.
        super.setUp(rootView);

        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " setUp - ");
        // The controller is created here and given this fragment, because getTeamStats and
        // onDestroy both go through it; a request made before this point would hit a null field.
        requestFlowController = new RequestFlowController();
        requestFlowController.onCreate(mContext, this);

        expandableListView = (ExpandableListView) rootView.findViewById(R.id.list_id);
        // Removing the group and child indicators and making all dividers transparent with zero
        // height leaves the adapter's own row views to draw the whole look.
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);
        expandableListView.setChildDivider(getResources().getDrawable(R.color.transparent));
        expandableListView.setDivider(getResources().getDrawable(R.color.transparent));
        expandableListView.setDividerHeight(0);

        mPullToRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);

        mPullToRefreshLayout.setColorSchemeColors(0xff00ff00, 0xffff0000, 0xff0000ff, 0xffff00ff);
        mPullToRefreshLayout.setOnRefreshListener(this);
        // The scroll callback lets the custom refresh layout query getScrollPosition on this
        // fragment.
        mPullToRefreshLayout.setScrollCallback(this);
        mPullToRefreshLayout.setRefreshing(false);
        // This list is passed to the adapter here, later cleared and refilled by
        // populateTeamStats, and then passed again through setItems in updateAdapter.
        teamStatsGroups = new ArrayList<TeamStatsAdapter.StatsGroup>();
        teamStatsAdapter = new TeamStatsAdapter(getActivity(), teamStatsGroups, teamInfo);
        expandableListView.setAdapter(teamStatsAdapter);

        setupViewPagerColor(rootView);

    }

    /*
     * (non-Javadoc)
     * @see com.vallevel.corner.fragments.AbstractTeamviewFragment#populateUI()
     */
    @Override
    protected void populateUI() {
        super.populateUI();
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " populateUI - ");
        getTeamStats();
    }

    /**
     * Setup view pager color.
     *
     * @param view the view to colour with the team colour
     */
    protected void setupViewPagerColor(View view) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the catch
        // swallows it, so a bad colour leaves the background unchanged, and an empty colour or
        // null view skips the call.
        String teamColor = teamInfo.getConstantInfo().getTeamColor();
        try {
            if (!TextUtils.isEmpty(teamColor) && view != null) {
                view.setBackgroundColor(Color.parseColor(teamColor));
            }
        } catch (Exception e) {
        }
    }

    /**
     * This method request's the server to get the team stats.
     */
    private void getTeamStats() {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " getTeamStats - ");
        // The request is keyed by the team id and competition id; this fragment, given to the
        // controller in setUp, is the UI the flow reports to.
        Bundle inputParams = new Bundle();
        inputParams.putString("fav_team_id", teamInfo.getTeamId());
        inputParams.putString("competition_id", teamInfo.getCompetitionId());
        requestFlowController.requestFlow(IFlowController.FLOW_GET_TEAM_STATS, inputParams);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.vallevel.corner.fragments.AbstractTeamviewFragment#onOperationStarted(int)
     */
    @Override
    public void onOperationStarted(int opCode) {
        super.onOperationStarted(opCode);
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " onOperationStarted - " + opCode);
        if (mPullToRefreshLayout != null) {
            // post runs the call later on the UI thread, which is where view changes must happen,
            // rather than immediately inside this callback.
            mPullToRefreshLayout.post(new Runnable() {
                                          @Override public void run() {
                                              mPullToRefreshLayout.setRefreshing(true);
                                          }
                                      }
            );

            // Any "no stats" text left from an earlier result is hidden while a new request is in
            // flight.
            showNoLineupText(false);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.vallevel.corner.fragments.AbstractTeamviewFragment#onOperationEnded(int,
     * com.vallevel.corner.request.helper.RequestResult)
     */
    @Override
    public void onOperationEnded(int opCode, RequestResult result) {
        super.onOperationEnded(opCode, result);
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " onOperationEnded - " + opCode);
        // Only op code 20 is handled here; for any other code the method skips straight to
        // stopping the spinner.
        if (opCode == 20) {
            if (result == null || result.isRequestFailed()) {
                if (Configuration.DEBUG)
                    Log.d(Configuration.TAG_APP,TAG +" onOperationEnded : " + opCode
                            + " Failed");
                // A null result has no error to inspect, so the generic message stays; otherwise
                // VolleyErrorHelper turns the request error into text.
                CharSequence errorMessage = getText(R.string.error_generic);

                if (result != null)
                    errorMessage = VolleyErrorHelper.getMessage(result.getError(),
                            getActivity());
                // The dialog is chosen by a case-insensitive text match against the network_error
                // string: a match shows the network alert, anything else the general error dialog,
                // and the "no stats" text is not shown on this path.
                if (errorMessage.toString().equalsIgnoreCase(
                        getString(R.string.network_error))) {
                    showNetworkErrorAlert(errorMessage);
                } else {
                    showErrorDialog(errorMessage);
                }
            } else {
                // The response is cast to TeamStatsDto and each level (the dto, its StatsDto, the
                // map) is null-checked; a missing level or an empty map shows the "no stats" text
                // without touching the groups.
                TeamStatsDto teamStatsDto = (TeamStatsDto)result.getRequestResponse();
                if(teamStatsDto != null) {
                    StatsDto statsDto = teamStatsDto.getStats();
                    if(statsDto != null){
                         Map<String, String>  stats = statsDto.getStats();
                         if(stats != null && stats.size() >0){
                             populateTeamStats(stats);
                         }else {
                             showNoLineupText(true);
                         }

                    }else{
                        showNoLineupText(true);
                    }
                }else {
                    showNoLineupText(true);
                }

            }
        }
        // Runs for every op code, success or failure, so the spinner started in onOperationStarted
        // is turned off.
        if (mPullToRefreshLayout != null)
            mPullToRefreshLayout.setRefreshing(false);

    }

    /**
     * This method is used to populate team stats
     * @param statsMap
     */

    private void populateTeamStats(Map<String, String> statsMap){
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " populateTeamStats - ");
        // The caller already rules out an empty map, but here a null or empty map skips the
        // rebuild and still calls updateAdapter with the current groups.
        if(statsMap != null &&  statsMap.size() >0){
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP,TAG + " populateTeamStats - " + "Total Stats - " + statsMap.size());
            // Clearing first means a refresh replaces, rather than appends to, the groups built
            // from the previous response.
            if(teamStatsGroups != null)
                teamStatsGroups.clear();
            // The four blocks below share one pattern: walk a fixed array of field keys in order,
            // keep each key whose map value is non-empty, label it with getLabelforStatsKey, and
            // add the group only if at least one item was kept. For example, a map holding values
            // only for two match keys yields a single matches group with two rows. Groups appear
            // in the order defense, offense, matches, game play.
            int len =0;
            String fieldStr ="";
            String statsVal ="";
            String stateStr ="";
            ArrayList<TeamStatsAdapter.StatsItem> itemArrayList = new ArrayList<TeamStatsAdapter.StatsItem>();
            TeamStatsAdapter.StatsItem defenseStatsItem;
            TeamStatsAdapter.StatsGroup defenseStatsGroup;
            //Defense
            for( len =0; len< BTeamStatsConstants.DEFENSE_FIELDS.length ;len++){
                fieldStr = BTeamStatsConstants.DEFENSE_FIELDS[len];
                statsVal = statsMap.get(fieldStr);
                // TextUtils.isEmpty treats a missing key (null from get) and an empty string
                // alike, so such fields get no row.
                if(!TextUtils.isEmpty(statsVal)){
                    stateStr = BTeamStatsConstants.getLabelforStatsKey(getActivity(), fieldStr);
                    // StatsItem and StatsGroup are inner classes of TeamStatsAdapter, so they are
                    // created through the adapter instance.
                    defenseStatsItem = teamStatsAdapter.new StatsItem(stateStr, statsVal);
                    itemArrayList.add(defenseStatsItem);
                }
            }
            // itemArrayList is never null here; the isEmpty check is what drops a category with no
            // values.
            if(itemArrayList !=null && !itemArrayList.isEmpty()){
                defenseStatsGroup = teamStatsAdapter.new StatsGroup(getString(R.string.defence_label));
                defenseStatsGroup.children.addAll(itemArrayList);
                teamStatsGroups.add(defenseStatsGroup);
            }
             // A fresh list is needed per category; reusing the old one would carry the previous
             // category's items into the next group.
             itemArrayList = new ArrayList<TeamStatsAdapter.StatsItem>();
             TeamStatsAdapter.StatsItem openStatsItem;
             TeamStatsAdapter.StatsGroup openStatsGroup;
             //Offense
            for( len =0; len< BTeamStatsConstants.OFFENSE_FIELDS.length ;len++){
                fieldStr = BTeamStatsConstants.OFFENSE_FIELDS[len];
                statsVal = statsMap.get(fieldStr);
                if(!TextUtils.isEmpty(statsVal)){
                    stateStr = BTeamStatsConstants.getLabelforStatsKey(getActivity(), fieldStr);
                    openStatsItem = teamStatsAdapter.new StatsItem(stateStr, statsVal);
                    itemArrayList.add(openStatsItem);
                }
            }
            if(itemArrayList !=null && !itemArrayList.isEmpty()){
                openStatsGroup = teamStatsAdapter.new StatsGroup(getString(R.string.offense_label));
                openStatsGroup.children.addAll(itemArrayList);
                teamStatsGroups.add(openStatsGroup);
            }
              itemArrayList = new ArrayList<TeamStatsAdapter.StatsItem>();
              TeamStatsAdapter.StatsItem matchStatsItem;
              TeamStatsAdapter.StatsGroup matchStatsGroup;
              //Matches
            for( len =0; len< BTeamStatsConstants.MATCHES_FILEDS.length ;len++){
                fieldStr = BTeamStatsConstants.MATCHES_FILEDS[len];
                statsVal = statsMap.get(fieldStr);
                if(!TextUtils.isEmpty(statsVal)){
                    stateStr = BTeamStatsConstants.getLabelforStatsKey(getActivity(), fieldStr);
                    matchStatsItem = teamStatsAdapter.new StatsItem(stateStr, statsVal);
                    itemArrayList.add(matchStatsItem);
                }
            }
            if(itemArrayList !=null && !itemArrayList.isEmpty()){
                matchStatsGroup = teamStatsAdapter.new StatsGroup(getString(R.string.matches_label));
                matchStatsGroup.children.addAll(itemArrayList);
                teamStatsGroups.add(matchStatsGroup);
            }
             itemArrayList = new ArrayList<TeamStatsAdapter.StatsItem>();
             TeamStatsAdapter.StatsItem gamePlayStatsItem;
             TeamStatsAdapter.StatsGroup gamePlayStatsGroup;
             //Game Play
            for( len =0; len< BTeamStatsConstants.GAME_PLAY_FIELDS.length ;len++){
                fieldStr = BTeamStatsConstants.GAME_PLAY_FIELDS[len];
                statsVal = statsMap.get(fieldStr);
                if(!TextUtils.isEmpty(statsVal)){
                    stateStr = BTeamStatsConstants.getLabelforStatsKey(getActivity(), fieldStr);
                    gamePlayStatsItem = teamStatsAdapter.new StatsItem(stateStr, statsVal);
                    itemArrayList.add(gamePlayStatsItem);
                }
            }
            if(itemArrayList !=null && !itemArrayList.isEmpty()){
                gamePlayStatsGroup = teamStatsAdapter.new StatsGroup(getString(R.string.game_play_label));
                gamePlayStatsGroup.children.addAll(itemArrayList);
                teamStatsGroups.add(gamePlayStatsGroup);
            }

        }else {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP,TAG + " populateTeamStats - " + "Stats Empty");
        }
         // Called even when no group was built, so that updateAdapter can show the "no stats"
         // text.
         updateAdapter(teamStatsGroups);
    }

    /**
     * This method will update the stats groups to the adapter.
     *
     * @param items  the items
     */
        private void updateAdapter(ArrayList<TeamStatsAdapter.StatsGroup> items) {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " updateAdapter ");
        // An empty list leaves the adapter's data as it was and only asks for the "no stats" text.
        if (items != null && !items.isEmpty()) {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP,TAG + " updateAdapter " + "Lineup Group size - " + items.size());

            teamStatsAdapter.setItems(items);
            teamStatsAdapter.notifyDataSetChanged();
        } else {

            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP,TAG + " updateAdapter " + "LineupGroup Empty");
            showNoLineupText(true);
        }
    }

    /**
     * This method will show the Text if no stats are available for this team.
     *
     * @param show the new no lineup text
     */
    private void showNoLineupText(boolean show) {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP,TAG + " showNoLineupText - " + show);
        // getView() is null before the view is created or after it is destroyed, in which case
        // nothing changes.
        TextView noLineupTextView = getView() == null ? null : (TextView) getView().findViewById(R.id.no_team_lineup_textview);
        if (noLineupTextView != null) {
            if (show) {
                // if no stats groups are available
                if ((teamStatsGroups != null && teamStatsGroups.isEmpty())) {
                    if (noLineupTextView.getVisibility() != View.VISIBLE) {
                        noLineupTextView.setText(R.string.no_team_stats_available);
                        noLineupTextView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (noLineupTextView.getVisibility() != View.GONE) {
                noLineupTextView.setVisibility(View.GONE);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.vallevel.corner.fragments.AbstractTeamviewFragment#onRefresh()
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // onRefresh runs on the UI thread, so a setRefreshing(true) posted from onOperationStarted
        // waits until this handler returns and runs after the line below, showing the spinner
        // again until onOperationEnded.
        getTeamStats();
        if (mPullToRefreshLayout != null)
            mPullToRefreshLayout.setRefreshing(false);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.vallevel.corner.widget.CustomSwipeRefreshLayout.IScrollCallback#getScrollPosition
     * ()
     */
    @Override
    public int getScrollPosition() {
        // Returns 0 before setUp has created the list.
        return expandableListView != null ? getScrollY(expandableListView) : 0;
    }

    /**
     * Gets the scroll y.
     *
     * @param absListView the abs list view
     * @return the scroll y
     */
    public int getScrollY(AbsListView absListView) {
        // Estimates pixels scrolled from the first visible row: its index times its height, plus
        // how far its top sits above the list. E.g. first visible position 3, row height 100, top
        // at -40 gives 40 + 300 = 340. The estimate holds when rows above share the first visible
        // row's height; with no children it returns 0.
        int scrollY = 0;
        View c = absListView.getChildAt(0); // this is the first visible row
        if (c != null) {
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            scrollY = -c.getTop() + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller built in setUp; it is still null if the fragment is destroyed
        // before setUp ran.
        if (requestFlowController != null)
            requestFlowController.onDestroy();
    }

}
