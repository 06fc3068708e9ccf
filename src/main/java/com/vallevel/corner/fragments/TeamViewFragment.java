/*
 * Hosts a team's page: a rank fragment in a header area and a pager with lineup and stats tabs,
 * with the tab strip coloured in the team colour. onCreateView inflates the layout once and reuses
 * it. onViewCreated builds the colour, rank fragment and tabs unless the inherited
 * isFragmentCreated flag is set.
 */
package com.vallevel.corner.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

/**
 * The Class TeamViewFragment.  
 * It is responsible for showing the team ranking and loading the
 * lineup and stats tabs of a team.
 */
public class TeamViewFragment extends AbstractTabCollectionFragment {
	
	private static final String TAG = "TeamViewFragment - ";
	
	/** The rootView. */
	private View rootView;

	/** The Constant TEAM_LINEUP_FRAGMENT. */
	private static final String TEAM_LINEUP_FRAGMENT = "team_line_up";

	/** The Constant TEAM_STATS_FRAGMENT. */
	private static final String TEAM_STATS_FRAGMENT = "team_stats";


    public static final TeamViewFragment newInstance() {

        TeamViewFragment teamViewFragment = new TeamViewFragment();

        return teamViewFragment;

    }

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in rootView and returned on later calls; a View can have only
		// one parent, so the cached one is first removed from its previous container.
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null){
			rootView = inflater.inflate(R.layout.team_view_layout, null);
		}
		else if (rootView.getParent() != null){
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.vallevel.corner.fragments.AbstractTabCollectionFragment#onViewCreated(android
	 * .view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setup is skipped when the inherited isFragmentCreated flag is set, so that with a reused
		// rootView the rank fragment and tabs are not added twice.
		if(!isFragmentCreated) {
            setuptabBackgroundColor(getView().findViewById(R.id.tab_layout));
            setRankFragment();
            setUpTab();
            if (mIMainActivityDelegate != null)
                mIMainActivityDelegate.setHeaderText("");
        }
	}

	/**
	 * Setup tab background color.
	 * 
	 * @param view - tab
	 */
	private void setuptabBackgroundColor(View view){
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG + " setuptabBackgroundColor ");
		// An unparsable colour's IllegalArgumentException from Color.parseColor is swallowed and
		// the tab background stays as it was; an empty colour or null view skips the call.
		String teamColor = teamInfo.getConstantInfo().getTeamColor();
        try {
			if (!TextUtils.isEmpty(teamColor) && view != null) {
				view.setBackgroundColor(Color.parseColor(teamColor));
			}
		}catch (Exception e){
			
		}
		
	}
	
	// Create Rank Fragement
	/**
	 * Sets the ranking fragment.
	 */
	private void setRankFragment() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG + " setRankFragment ");
		Rank_Fragment rankFragment = new Rank_Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("layout_id", R.layout.ranking_fragment_layout);
		// Rank info is attached only when teamInfo has an entry for its own team id; otherwise the
		// rank fragment gets just the layout id.
		if (teamInfo != null && teamInfo.getRankInfo(teamInfo.getTeamId()) != null) {
			bundle.putSerializable(Rank_Fragment.RANK_INFO, teamInfo
					.getRankInfo(teamInfo.getTeamId()).getRankDto());
		}

		rankFragment.setArguments(bundle);
		if (rankFragment != null)
			getChildFragmentManager().beginTransaction()
					.replace(R.id.rank_layout, rankFragment).commit();

	}
	
	// Initialize the tab we need to create
	/**
	 * Sets the up tab.
	 */
	private void setUpTab() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG + " setUpTab ");
			// Tabs are added in order, lineup then stats, with empty titles, so only their icons
			// label them.
			TeamLineupFragment teamLineupFragment = TeamLineupFragment
					.newInstance();
			setupTab(TEAM_LINEUP_FRAGMENT, "", getResources().getDrawable(R.drawable.menu_ic_lineup),
					teamLineupFragment);


		TeamStatsFragment teamStatsFragment = TeamStatsFragment.newInstance();
		setupTab(TEAM_STATS_FRAGMENT, "", getResources().getDrawable(R.drawable.menu_ic_stats),
				teamStatsFragment);


			// A limit of 2 keeps up to two pages on each side of the current one alive, so
			// switching between these tabs does not destroy their fragments.
			pager.setOffscreenPageLimit(2);

		// The adapter is attached only after both setupTab calls have run.
		pager.setAdapter(mCornerTabAdapter);
	}

}
