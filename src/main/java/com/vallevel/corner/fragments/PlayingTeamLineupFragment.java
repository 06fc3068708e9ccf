/*
 * Builds a grouped lineup list for a team, with one adapter group per player type and the coach
 * added as an extra row. onCreateView inflates the layout once, and setUp wires an
 * ExpandableListView to a LineupAdapter backed by the shared lineupGroups list. performAction then
 * fills that list through populateUI, which finds or creates groups via isLineupGroupExist and
 * hands them to updateAdapter for sorting and redraw. The DTO must be passed to
 * setPlayingTeamLineUp before performAction runs, because populateUI does nothing when it is null.
 * List scroll events are forwarded to the tab holder.
 */
package com.vallevel.corner.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.vallevel.corner.adapters.LineupAdapter;
import com.vallevel.corner.model.PlayerDto;
import com.vallevel.corner.model.PlayerType;
import com.vallevel.corner.model.PlayingTeamLineupDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayingTeamLineupFragment extends ScrollTabHolderFragment implements
		AbsListView.OnScrollListener {
	private static final String TAG = "PlayingTeamLineupFragment";

	/**
	 * Source data for populateUI; while it is null, no rows are built.
	 */
	private PlayingTeamLineupDto mPlayingTeamLineupDto;

	public static final PlayingTeamLineupFragment newInstance() {

		PlayingTeamLineupFragment f = new PlayingTeamLineupFragment();
		return f;
	}

	public void setPlayingTeamLineUp(PlayingTeamLineupDto a_PlayingTeamLineupDto) {
		mPlayingTeamLineupDto = a_PlayingTeamLineupDto;
	}

	private View rootView;

	private ExpandableListView expandableListView;

	/**
	 * Group list that the adapter is created with in setUp and that populateUI fills; groups keep
	 * first-seen order until updateAdapter sorts them.
	 */
	private ArrayList<LineupAdapter.LineupGroup> lineupGroups;
	private LineupAdapter lineupAdapter;

	private int getLayout() {
		return R.layout.playing_team_lineup;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is kept across view re-creation so setUp runs once. A reused view is first
		// detached from its old parent, because a view that still has a parent cannot be added to
		// a new container.
		if (rootView == null) {
			rootView = inflater.inflate(getLayout(), null);
			setUp(rootView);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		return rootView;
	}

	protected void setUp(View a_rootView) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PlayingTeamLineupFragment setUp - ");

		expandableListView = (ExpandableListView) a_rootView
				.findViewById(R.id.list_id);
		// Indicators and dividers are cleared so the adapter's row layouts alone draw the list,
		// with no gap between rows.
		expandableListView.setGroupIndicator(null);
		expandableListView.setChildIndicator(null);
		expandableListView.setChildDivider(getResources().getDrawable(
				R.color.transparent));
		expandableListView.setDivider(getResources().getDrawable(
				R.color.transparent));
		expandableListView.setDividerHeight(0);
		expandableListView.setOnScrollListener(this);
		lineupGroups = new ArrayList<LineupAdapter.LineupGroup>();
		lineupAdapter = new LineupAdapter(getActivity(), lineupGroups, teamInfo);
		expandableListView.setAdapter(lineupAdapter);
	}

	@Override
	protected void performAction() {

		super.performAction();

		// populateUI appends to lineupGroups without clearing it, so each call adds the lineup
		// again; the superclass flag isFragmentCreated limits the call to the uncreated state.
		if (!isFragmentCreated) {
			populateUI(); // Only Populate the UI. Otherwise Refresh Should
							// happen
		}
	}

	private void populateUI() {
		if (mPlayingTeamLineupDto != null) {
			ArrayList<PlayerDto> playerDtos = mPlayingTeamLineupDto
					.getLineups();
			// Adding Coach Name to the Populate List. This will be added as the
			// first row in the
			// Lineup Adapter
			PlayerDto coachDto = new PlayerDto();
			// The coach is a PlayerDto typed with the COACH type string, so it goes through the
			// same grouping loop as the players.
			coachDto.setPlayerType(PlayerType.COACH.getTypeString());
			coachDto.setPlayerName(mPlayingTeamLineupDto.getCoachName());
			// Adding Coach Name Object to the List
			if (playerDtos != null)
				playerDtos.add(0, coachDto);

			// The coach row is inserted into any non-null list, so an empty lineup still has one
			// entry here; only a null lineup list reaches the empty branch.
			if (playerDtos != null && !playerDtos.isEmpty()) {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP,
							"PlayingTeamLineupFragment populateTeamLineup - Size :: "
									+ playerDtos.size());

				for (PlayerDto playerDto : playerDtos) {
					LineupAdapter.LineupGroup lineupGroup = null;
					// Players whose type is null are skipped and appear in no group.
					PlayerType a_playerType = playerDto.getPlayerType();
					if (a_playerType != null) {
						// Example: the coach, then two players of type A and one of type B,
						// produce three groups in that order, holding 1, 2 and 1 children; a later
						// player of a type already seen joins that group.
						lineupGroup = isLineupGroupExist(a_playerType);
						// Group Not Found. Create a new Group and add the child
						// player node accordingly
						if (lineupGroup == null) {
							LineupAdapter.LineupGroup group = lineupAdapter.new LineupGroup(
									a_playerType.getTypeString(), a_playerType);

							List<PlayerDto> childrenDto = group.children;

							// If the new group has no children list, the group is still added but
							// stays empty.
							if (childrenDto != null)
								childrenDto.add(playerDto);

							lineupGroups.add(group);
						} else {
							// update the existing group with new child nodes.

							List<PlayerDto> childrenDto = lineupGroup.children;

							if (childrenDto != null)
								childrenDto.add(playerDto);
						}
					}
				}

				updateAdapter(lineupGroups);
			} else {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP,
							"PlayingTeamLineupFragment populateTeamLineup - Empty Lineup");
			}
		}
	}

	/**
	 * Linear scan that returns the first group whose type is the same enum constant, or null when
	 * the list is empty, the type is null or nothing matches.
	 */
	private LineupAdapter.LineupGroup isLineupGroupExist(PlayerType type) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PlayingTeamLineupFragment isLineupGroupExist - " + type);

		if (lineupGroups != null && !lineupGroups.isEmpty() && type != null) {
			for (LineupAdapter.LineupGroup group : lineupGroups) {

				if (group.playerType != null && group.playerType == type) {
					// Group is found. Update the Existing Group with new
					// players available

					if (Configuration.DEBUG)
						Log.d(Configuration.TAG_APP,
								"PlayingTeamLineupFragment isLineupGroupExist - " + type
										+ " Group found !!");

					return group;
				}
			}
		}

		return null;
	}

	private void updateAdapter(ArrayList<LineupAdapter.LineupGroup> a_LineupGroups) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PlayingTeamLineupFragment updateAdapter ");
		// An empty group list leaves whatever the adapter shows unchanged.
		if (a_LineupGroups != null && !a_LineupGroups.isEmpty()) {
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,
						"PlayingTeamLineupFragment updateAdapter Lineup Group size - "
								+ a_LineupGroups.size());
			// The adapter is given the list that sortLineupGroupList returns, and
			// notifyDataSetChanged makes the list view redraw.
			lineupAdapter.setItems(lineupAdapter.sortLineupGroupList(a_LineupGroups));
			lineupAdapter.notifyDataSetChanged();
		}else{
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP, "PlayingTeamLineupFragment updateAdapter LineupGroup Empty");
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Do Nothing
	}

	/**
	 * While mScrollTabHolder is null, scroll events are dropped.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Propagate the call back to the scroll tab holder
		if (mScrollTabHolder != null) {
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

}
