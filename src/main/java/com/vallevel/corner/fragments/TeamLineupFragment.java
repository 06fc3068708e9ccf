/*
 * Loads a team's lineup through a RequestFlowController and shows it in an ExpandableListView,
 * with one group per player type, under a pull-to-refresh layout. setUp builds the controller, the
 * list, an initially empty adapter and the refresh layout. populateUI then starts the lineup
 * request. The controller calls back onOperationStarted, which shows the spinner and hides the
 * empty text, and onOperationEnded. That method either shows an error or groups the returned
 * players and hands the sorted groups to the adapter. The shared lineupGroups list is rebuilt on
 * every successful, non-empty load.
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

import com.vallevel.corner.adapters.LineupAdapter;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.LineupDto;
import com.vallevel.corner.model.PlayerDto;
import com.vallevel.corner.model.PlayerType;
import com.vallevel.corner.model.TeamLineupDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class TeamLineupFragment extends AbstractTeamviewFragment implements BAbstractFragment.IFlowUI,
		SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.IScrollCallback {

	private static final String TAG = "TeamLineupFragment - ";

	private ExpandableListView expandableListView;

	/**
	 * Created in setUp with this fragment as its UI callback, and released in onDestroy.
	 */
	private RequestFlowController requestFlowController;

	private LineupAdapter lineupAdapter;
	/**
	 * Same list given to the adapter in setUp; populateTeamLineup clears and refills it, and
	 * showNoLineupText checks whether it is empty.
	 */
	private ArrayList<LineupAdapter.LineupGroup> lineupGroups;
	private CustomSwipeRefreshLayout mPullToRefreshLayout;

	public static final TeamLineupFragment newInstance() {
		TeamLineupFragment f = new TeamLineupFragment();
		return f;
	}

	@Override
	public int getLayout() {
		return R.layout.line_up;
	}

	@Override
	protected void setUp(View a_rootView) {
		super.setUp(a_rootView);
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" setUp - ");
		requestFlowController = new RequestFlowController();
		// Registers this fragment so the controller reports onOperationStarted and
		// onOperationEnded for requested flows.
		requestFlowController.onCreate(mContext, TeamLineupFragment.this);
		expandableListView = (ExpandableListView) a_rootView.findViewById(R.id.list_id);
		expandableListView.setGroupIndicator(null);
		expandableListView.setChildIndicator(null);
		expandableListView.setChildDivider(getResources().getDrawable(R.color.transparent));
		expandableListView.setDivider(getResources().getDrawable(R.color.transparent));
		expandableListView.setDividerHeight(0);

		mPullToRefreshLayout = (CustomSwipeRefreshLayout) a_rootView.findViewById(R.id.ptr_layout);
		mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE, Color.MAGENTA);
		mPullToRefreshLayout.setOnRefreshListener(TeamLineupFragment.this);
		mPullToRefreshLayout.setScrollCallback(this);
		mPullToRefreshLayout.setRefreshing(false);

		lineupGroups = new ArrayList<LineupAdapter.LineupGroup>();
		// Starts empty; groups appear only after updateAdapter sets them.
		lineupAdapter = new LineupAdapter(getActivity(), lineupGroups, teamInfo);
		expandableListView.setAdapter(lineupAdapter);

		setupViewPagerColor(a_rootView);
	}

	@Override
	protected void populateUI() {
		super.populateUI();
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" populateUI - ");
		// Every time the UI is populated, a new network request is issued; no cached lineup is
		// reused.
		getTeamLineup();
	}
	
	protected void setupViewPagerColor(View v){
		String teamColor = teamInfo.getConstantInfo().getTeamColor();
		try {
			// Color.parseColor throws IllegalArgumentException on text it cannot read; the catch
			// ignores it, leaving the background unchanged.
			if (!TextUtils.isEmpty(teamColor) && v != null) {
				v.setBackgroundColor(Color.parseColor(teamColor));
			}
		} catch (Exception e) {
		}
	}

	private void getTeamLineup() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" getTeamLineup - ");
		Bundle a_InputParams = new Bundle();
		// The request is keyed by the team id and competition id from teamInfo, which must be set
		// before setUp and populateUI run.
		a_InputParams.putString("fav_team_id", teamInfo.getTeamId());
		a_InputParams.putString("competition_id", teamInfo.getCompetitionId());
		requestFlowController.requestFlow(IFlowController.FLOW_GET_TEAM_LINEUP, a_InputParams);
	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		super.onOperationStarted(a_FlowId);
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" onOperationStarted - "+a_FlowId);
		if (mPullToRefreshLayout != null) {
			// Posted to the view's queue so the spinner is switched on from the UI thread after
			// the current work finishes.
			mPullToRefreshLayout.post(new Runnable() {
				// Activate the refresh indicator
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
		super.onOperationEnded(a_flowId, result);
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" onOperationEnded - "+a_flowId);
		switch (a_flowId) {
		case IFlowController.FLOW_GET_TEAM_LINEUP:
			if (null == result || result.isRequestFailed()) {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP,TAG+" onOperationEnded : " + a_flowId + " Failed");

				// Generic text is used when there is no result at all; otherwise the helper
				// derives a message from the request error.
				CharSequence errorMessage = getText(R.string.error_generic);

				if (null != result) {
					errorMessage = VolleyErrorHelper.getMessage(result.getError(), getActivity());
				}

				// A case-insensitive match against the network-error string selects the network
				// alert instead of the generic error dialog.
				if (errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
				} else {
					showErrorDialog(errorMessage);
				}
			} else {
				// Any missing level in the chain (DTO, lineup, player list) or an empty player
				// list leads to the no-lineup text instead of a list update.
				TeamLineupDto teamLineupDto = (TeamLineupDto) result.getRequestResponse();
				if (null != teamLineupDto) {
					LineupDto lineupDto = teamLineupDto.getTeamLineup();

					if (null != lineupDto) {
						ArrayList<PlayerDto> lineups = lineupDto.getLineups();

						if (null != lineups && !lineups.isEmpty()) {
							populateTeamLineup(lineups);
						} else {
							showNoLineupText(true);
						}
					} else {
						showNoLineupText(true);
					}
				} else {
					showNoLineupText(true);
				}
			}
			break;
		}
		// Runs for every flow id and for both success and failure, so the spinner always stops
		// when an operation ends.
		if (mPullToRefreshLayout != null){
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Group the Lineups by PlayerType & Populate our list view based on
	 * the groups
	 * 
	 * @param a_Lineups players of the team lineup
	 */
	private void populateTeamLineup(ArrayList<PlayerDto> a_Lineups) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" populateTeamLineup - ");
		// Rebuilds the groups in first-seen order. For example, players typed A, B, A give group A
		// with the first and third player, and group B with the second. Players with a null type
		// are skipped.
		if (null != a_Lineups && !a_Lineups.isEmpty()) {

			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,TAG+" populateTeamLineup - Size :: " + a_Lineups.size());

			if (null != lineupGroups) {
				lineupGroups.clear();
			}

			for (PlayerDto a_PlayerDto : a_Lineups) {

				// Get the PlayerType From Each Object
				PlayerType a_playerType = a_PlayerDto.getPlayerType();
				if (null != a_playerType) {

					// Lookup is a linear scan of lineupGroups, so building groups costs about
					// players × groups comparisons.
					LineupAdapter.LineupGroup lineupGroup = isLineupGroupExist(a_playerType);

					/**
					 * No Lineup Group for this type yet: create it and add the child
					 */
					if (null == lineupGroup) {
						// LineupGroup is an inner class of the adapter, so it is created through
						// the adapter instance.
						lineupGroup = lineupAdapter.new LineupGroup(a_playerType.getTypeString(), a_playerType);
						List<PlayerDto> childrenDto = lineupGroup.children;
						if (null != childrenDto) {
							childrenDto.add(a_PlayerDto);
						}
						lineupGroups.add(lineupGroup);
					} else {
						List<PlayerDto> childrenDto = lineupGroup.children;
						if (null != childrenDto) {
							childrenDto.add(a_PlayerDto);
						}
					}
				}
			}
			updateAdapter(lineupGroups);
		} else {
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,TAG+" populateTeamLineup - Empty Lineup");
		}
	}

	/**
	 * Sort the list of Lineup Groups and update the Adapter
	 * 
	 * @param a_LineupGroups groups to show
	 */
	private void updateAdapter(ArrayList<LineupAdapter.LineupGroup> a_LineupGroups) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" updateAdapter ");
		if (null != a_LineupGroups && !a_LineupGroups.isEmpty()) {

			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,TAG+" updateAdapter Lineup Group size - " + a_LineupGroups.size());

			// The adapter's own sort sets the group order on screen, not the order in which types
			// were first seen.
			lineupAdapter.setItems(lineupAdapter.sortLineupGroupList(a_LineupGroups));
			lineupAdapter.notifyDataSetChanged();
		} else {
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,TAG+" updateAdapter LineupGroup Empty");
		}
	}

	/**
	 * Method used to Show/Hide the No lineup text based on the lineup
	 */
	private void showNoLineupText(boolean a_show) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" showNoLineupText - " + a_show);
		TextView textView = getView() == null ? null : (TextView) getView().findViewById(R.id.no_team_lineup_textview);
		if (null != textView) {
			if (a_show) {
				// The text is shown only while lineupGroups is empty. Once groups have been
				// filled, a call with true leaves the text hidden.
				if (null != lineupGroups && lineupGroups.isEmpty()) {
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
		// Clears the spinner right after asking for new data; onOperationStarted sets it again
		// when the controller reports that the flow has started.
		getTeamLineup();
		if (mPullToRefreshLayout != null){
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Simply returns the LineupGroup for the passed PlayerType, or null if
	 * there is none
	 * 
	 * @param a_playerType type to look for
	 */
	private LineupAdapter.LineupGroup isLineupGroupExist(PlayerType a_playerType) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" isLineupGroupExist - " + a_playerType);

		if (null != lineupGroups && !lineupGroups.isEmpty() && null != a_playerType) {
			for (LineupAdapter.LineupGroup a_LineupGroup : lineupGroups) {
				// Types are compared by identity (==), not equals(), so only the same PlayerType
				// instance matches an existing group.
				if (null != a_LineupGroup.playerType && a_LineupGroup.playerType == a_playerType) {
					if (Configuration.DEBUG)
						Log.d(Configuration.TAG_APP,TAG+" isLineupGroupExist - " + a_playerType + " Group found !!");
					return a_LineupGroup;
				}
			}
		}

		return null;
	}

	@Override
	public int getScrollPosition(){
		if(expandableListView != null){
			return getScrollY(expandableListView);
		}
		return 0;
	}
	
	/**
	 * Estimates the scroll offset by assuming every row has the height of the first visible child.
	 * For example, first visible position 3, row height 100 and top -40 give 40 + 300 = 340. With
	 * no children it returns 0.
	 */
	public int getScrollY(AbsListView view) {
		int scrollY = 0;
		View c = view.getChildAt(0);
		if (c != null){
			int firstVisiblePosition = view.getFirstVisiblePosition();
			int top = c.getTop();

			scrollY = -top + firstVisiblePosition * c.getHeight();
		}
		return scrollY;
	}

	@Override
	public void onDestroy(){	
		super.onDestroy();
		if(requestFlowController != null){
			// Releases the controller set up in setUp so it stops using this fragment as its
			// callback.
			requestFlowController.onDestroy();
		}
	}
}
