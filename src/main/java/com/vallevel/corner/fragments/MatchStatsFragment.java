/*
 * Shows match statistics for live and previous matches, and refreshes them by pull-to-refresh and,
 * for live matches, on a timer. setUp builds the request controller and the scheduler, and
 * populateUI then works out the match id and sends the first FLOW_GET_MATCH_STATS request, so
 * setUp must run first. onOperationEnded receives the MatchStatisticsInfoDTO, turns it into
 * adapter rows and clears the refresh spinner. For a live match it also stops polling once the
 * server status is no longer LIVE or a network error occurs. onSchedule and onRefresh repeat the
 * same request, and onDestroy releases the controller and the scheduler.
 */
package com.vallevel.corner.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallevel.corner.adapters.MatchStatisticsAdapter;
import com.vallevel.corner.controller.IScheduleController;
import com.vallevel.corner.controller.MatchViewRequestController;
import com.vallevel.corner.controller.ScheduleController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.MatchStatisticsInfoDTO;
import com.vallevel.corner.model.MatchStatsDTO;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;

/**
 * MatchStats Fragment
 *
 */
public class MatchStatsFragment extends AbstractMatchViewFragment implements
		SwipeRefreshLayout.OnRefreshListener, BAbstractFragment.IFlowUI,
		ScheduleController.ScheduleReceiver,
		CustomSwipeRefreshLayout.IScrollCallback {

	/**
	 * Prefix for the debug logs, which go out under Configuration.TAG_APP only when
	 * Configuration.DEBUG is set.
	 */
	private static final String TAG = "MatchStatsFragment - ";

	/**
	 * Handed to the scheduler's setScheduleDelayInMillis in setUp; 30000 ms is 30 seconds.
	 */
	private static final long SCHEDULE_DELAY_MILLIS = 30000;
	/**
	 * Matchstats responsible for data binding and UI update
	 */
	private MatchStatisticsAdapter matchStatisticsAdapter;
	/**
	 * matchViewRequestController responsible to make request
	 */
	private MatchViewRequestController matchViewRequestController;
	/**
	 * Handling the swipe refresh layout
	 */
	private CustomSwipeRefreshLayout mPullToRefreshLayout;
	/**
	 * matchStatsLayout for match statistics view
	 */
	private LinearLayout matchStatsLayout;
	/**
	 * matchId of the match to fetch stats
	 */
	private String matchId;
	/**
	 * instance of MatchStatsDTO class
	 */
	private MatchStatsDTO matchStatsDto;
	/**
	 * Created only in setUp for live or previous matches, and set back to null in onDestroy, so
	 * every use checks for null first.
	 */
	private IScheduleController _schedular;

	/**
	 * No arguments are attached here; populateUI falls back to matchDto when the "match_id"
	 * argument is missing.
	 */
	public static MatchStatsFragment newInstance() {
		MatchStatsFragment f = new MatchStatsFragment();
		return f;
	}

	@Override
	public int getLayout() {
		return R.layout.match_stats_fragment;
	}

	/**
	 * To initialize and set the customizations
	 * 
	 * @param a_rootView
	 *            rootView to set customizations
	 */
	@Override
	protected void setUp(View a_rootView) {
		super.setUp(a_rootView);

		// The listeners are registered on every setUp call, while the controller and scheduler
		// below are built only while isFragmentCreated is false.
		mPullToRefreshLayout = (CustomSwipeRefreshLayout) a_rootView
				.findViewById(R.id.ptr_layout);
		// Adds colors for the refresh progress bar
		mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED,
				Color.BLUE, Color.MAGENTA);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setScrollCallback(this);

		if (!isFragmentCreated) {
			matchStatsLayout = (LinearLayout) a_rootView
					.findViewById(R.id.match_stat_layout);
			// For any other status, matchViewRequestController and _schedular stay null, which is
			// why every caller of checkListAndGetMatchStatistics repeats this same
			// live-or-previous check.
			if (matchStatusId == MatchViewFragment.LIVE_MATCH
					|| matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
				// To Initialize
				matchViewRequestController = new MatchViewRequestController();
				// Receives the activity and this fragment before any requestFlow call is made.
				matchViewRequestController.onCreate(getActivity(), this);
				matchStatsLayout.setVisibility(View.VISIBLE);
				_schedular = new ScheduleController();
				_schedular.setScheduleDelayInMillis(SCHEDULE_DELAY_MILLIS);

				setupTeamColor(a_rootView.findViewById(R.id.seperator));
			} else {
				// To hide the layout for other type of matches
				matchStatsLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the team colour from teamInfo and paints the separator with it. An empty colour or a
	 * missing view leaves the layout's default. Color.parseColor throws for an unparsable string,
	 * and the catch swallows that, so a bad value also keeps the default.
	 */
	protected void setupTeamColor(View seperator) {

		String color = teamInfo.getConstantInfo().getTeamColor();

		try {
			if (!TextUtils.isEmpty(color) && seperator != null) {
				seperator.setBackgroundColor(Color.parseColor(color));

			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void populateUI() {
		super.populateUI();

		if (!isFragmentCreated) {
			if (matchStatusId == MatchViewFragment.LIVE_MATCH
					|| matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
				// The "match_id" argument takes precedence; matchDto's id is used only when the
				// argument is absent or empty. If both are missing, the request is still sent,
				// with a null or empty id.
				Bundle bundle = getArguments();
				if (bundle != null) {
					matchId = bundle.getString("match_id");
				}
				if (TextUtils.isEmpty(matchId) && null != matchDto) {
					matchId = matchDto.getMatchId();
				}
				// The adapter must exist before the request goes out, because
				// populateMatchStatistics does nothing while it is null.
				matchStatisticsAdapter = new MatchStatisticsAdapter(
						getActivity(), null);
				checkListAndGetMatchStatistics();
			}
		}
	}

	/**
	 * to request for match statistics
	 */
	private void checkListAndGetMatchStatistics() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ "checkListAndGetMatchStatistics MatchId = " + matchId);
		}
		// Uses the same "match_id" key that populateUI reads from the fragment arguments.
		Bundle bundle = new Bundle();
		bundle.putString("match_id", matchId);
		// The reply is handled in onOperationEnded, which only acts on this FLOW_GET_MATCH_STATS
		// id.
		matchViewRequestController.requestFlow(IFlowController.FLOW_GET_MATCH_STATS, bundle);
	}

	/**
	 * To populate the match statistics details
	 * 
	 * @param a_MatchStatsDTOs
	 *            Contains match statistics info
	 */
	private void populateMatchStatistics(
			final MatchStatsDTO a_MatchStatsDTOs) {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ "populateMatchStatistics MatchId = " + matchId);
		}

		// If the DTO, the adapter or the target layout is missing, the call leaves the screen
		// unchanged.
		if (a_MatchStatsDTOs != null && matchStatisticsAdapter != null
				&& matchStatsLayout != null) {

			matchStatsDto = a_MatchStatsDTOs;

			// Layout types: 501 / 502; value types: 101 / 102
			ArrayList<com.vallevel.corner.adapters.MatchStatisticsAdapter.MatchStatsItem> items = new ArrayList<MatchStatisticsAdapter.MatchStatsItem>();

			// Builds 21 rows in a fixed order: possession is the only row with value type 101, the
			// next six rows use layout 501, and the remaining fourteen use 502.
			com.vallevel.corner.adapters.MatchStatisticsAdapter.MatchStatsItem item = matchStatisticsAdapter
					.getMatchStatsItem(
							501,
							101,
							getString(R.string.match_stats_possesion),
							a_MatchStatsDTOs.getPossession());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					501,
					102,
					getString(R.string.match_stats_offsides),
					a_MatchStatsDTOs.getOffSides());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					501,
					102,
					getString(R.string.match_stats_corners),
					a_MatchStatsDTOs.getCorners());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					501,
					102,
					getString(R.string.match_stats_penalties),
					a_MatchStatsDTOs.getPenalties());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					501,
					102,
					getString(R.string.match_stats_draws),
					a_MatchStatsDTOs.getDraws());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					501,
					102,
					getString(R.string.match_stats_wins),
					a_MatchStatsDTOs.getWins());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					501,
					102,
					getString(R.string.match_stats_losses),
					a_MatchStatsDTOs.getLosses());
			items.add(item);

			// From goals to penalty score, every row uses layout 502 with value type 102.
			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_goals),
					a_MatchStatsDTOs.getGoals());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_shots_on_target),
					a_MatchStatsDTOs.getShotsOnTarget());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_shots_off_target),
					a_MatchStatsDTOs.getShotsOffTarget());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_goal_kicks),
					a_MatchStatsDTOs.getGoalKicks());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_free_kicks),
					a_MatchStatsDTOs.getFreeKicks());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_fouls),
					a_MatchStatsDTOs.getFouls());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_yc),
					a_MatchStatsDTOs.getYellowCard());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_rc),
					a_MatchStatsDTOs.getRedCard());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_yrc),
					a_MatchStatsDTOs.getSecondYellowCard());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_throw_ins),
					a_MatchStatsDTOs.getThrowIns());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_attacks),
					a_MatchStatsDTOs.getAttacks());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_dangerous_attack),
					a_MatchStatsDTOs.getDangerousAttacks());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_substitution),
					a_MatchStatsDTOs.getSubstitutions());
			items.add(item);

			item = matchStatisticsAdapter.getMatchStatsItem(
					502,
					102,
					getString(R.string.match_stats_penalty_score),
					a_MatchStatsDTOs.getPenaltyScore());
			items.add(item);

			// The whole list is replaced on each call, so every poll or refresh rebuilds all 21
			// rows rather than updating only some of them.
			matchStatisticsAdapter.setMatchStatsItems(items);

			// Render the items on the UI
			matchStatisticsAdapter.populateUI(matchStatsLayout);
		}
	}

	@Override
	public void onOperationStarted(final int a_FlowId) {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onOperationStarted -  "
					+ a_FlowId);
		}
		if (mPullToRefreshLayout != null) {
			// Posting queues setRefreshing on the view's UI-thread message queue instead of
			// calling it directly inside this callback.
			mPullToRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshLayout.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void onOperationEnded(final int a_flowId, RequestResult result) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onOperationEnded -  "
					+ a_flowId);
		}

		// Results for any other flow id are ignored, and they also leave the refresh spinner as it
		// is.
		if (a_flowId == IFlowController.FLOW_GET_MATCH_STATS) {
			if (result != null && !result.isRequestFailed()) {

				MatchStatisticsInfoDTO matchStatisticsInfoDTO = (MatchStatisticsInfoDTO) result
						.getRequestResponse();

				if (matchStatisticsInfoDTO != null) {

					// For a live match, any non-empty status other than "LIVE" (compared
					// case-insensitively) stops polling. An empty status keeps the schedule
					// running.
					if (matchStatusId == MatchViewFragment.LIVE_MATCH) {
						String match_Status = matchStatisticsInfoDTO
								.getStatus();
						if (Configuration.DEBUG) {
							Log.d(Configuration.TAG_APP, TAG
									+ " onOperationEnded "
									+ " MatchStatus " + match_Status);
						}
						if (!TextUtils.isEmpty(match_Status)
								&& !match_Status
										.equalsIgnoreCase("LIVE")) {
							enableSchedular(false);
						}
					}

					// The rows are still updated after polling stops, so the final statistics stay
					// on screen.
					MatchStatsDTO a_MatchStatsDTOs = matchStatisticsInfoDTO
							.getMatchStatistics();
					if (a_MatchStatsDTOs != null) {
						populateMatchStatistics(a_MatchStatsDTOs);
					}
				}
			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP,
							TAG + " onOperationEnded : " + a_flowId + " Failed");
				}
				// The generic message is used only when result is null; a failed result uses
				// VolleyErrorHelper's text for its error instead.
				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getMessage(
							result.getError(), context);
				}

				// The check matches the message text. Only the network-error string shows the
				// network alert and stops polling; any other error shows a dialog and leaves
				// polling running.
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
					enableSchedular(false);
				} else {
					showErrorDialog(errorMessage);
				}
			}
			// The spinner is cleared after both success and failure of this flow.
			if (mPullToRefreshLayout != null) {
				// Stop the refreshing indicator
				mPullToRefreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * Overrides the onRefresh event
	 */
	@Override
	public void onRefresh() {
		// The spinner is cleared at once. After that, polling is re-enabled and one request is
		// sent straight away, and enableSchedular does nothing for previous matches.
		super.onRefresh();
		if (mPullToRefreshLayout != null) {
			// Stop the refreshing indicator
			mPullToRefreshLayout.setRefreshing(false);
		}
		if (matchStatusId == MatchViewFragment.LIVE_MATCH
				|| matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
			enableSchedular(true);
			checkListAndGetMatchStatistics();
		}
	}

	@Override
	public void onDestroy() {

		// The receiver is unregistered and the field set to null, so any later enableSchedular or
		// onSchedule path finds no scheduler to use.
		super.onDestroy();
		if (null != matchViewRequestController) {
			matchViewRequestController.onDestroy();
		}
		if (null != _schedular) {
			_schedular.unregisterScheduleReceiver(this);
			_schedular = null;
		}

	}

	@Override
	protected void enableSchedular(boolean a_enable) {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "enableSchedular   - "
					+ a_enable);
		}

		// Only live matches poll; for a previous match, both enabling and disabling do nothing.
		if (matchStatusId == MatchViewFragment.LIVE_MATCH) {
			if (a_enable) {
				if (_schedular != null) {
					// Registering and then calling resetSchedule(true) makes a second enable go
					// through the same steps as the first one.
					_schedular.registerScheduleReceiver(this);
					_schedular.resetSchedule(true);
				}
			} else {
				if (_schedular != null) {
					_schedular.unregisterScheduleReceiver(this);
				}
			}
		}
	}

	@Override
	public void onSchedule(Object a_Extras) {
		// The status check keeps upcoming matches out of checkListAndGetMatchStatistics, because
		// their request controller was never created.
		if (matchStatusId == MatchViewFragment.LIVE_MATCH
				|| matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
			checkListAndGetMatchStatistics();
		}

	}

	@Override
	public int getScrollPosition() {
		// Returns 0 when the fragment's view does not exist yet or holds no scroll view.
		int scrollPosition = 0;

		View view = getView();

		if (view != null) {
			ScrollView matchStatScrollView = null;
			if (matchStatusId == MatchViewFragment.UPCOMING_MATCH) {
				matchStatScrollView = (ScrollView) view
						.findViewById(R.id.scrollView);
			} else {
				matchStatScrollView = (ScrollView) view
						.findViewById(R.id.scrollView);
			}
			if (matchStatScrollView != null) {
				// Delegates to the inherited getScrollPosition(ScrollView) overload, which
				// computes the value CustomSwipeRefreshLayout asks for through IScrollCallback.
				scrollPosition = getScrollPosition(matchStatScrollView);
			}

		}

		return scrollPosition;
	}
}
