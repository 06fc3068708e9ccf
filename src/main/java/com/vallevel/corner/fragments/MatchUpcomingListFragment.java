/*
 * Fetches the favourite team's upcoming fixtures through a request flow controller, flattens the
 * per-league groups into one list tagged with league names, sorts it by time and shows it in a
 * pull-to-refresh ListView. onCreate builds the controller and the empty match list;
 * onViewCreated, on first creation only, wires the adapter, an optional contest header and a
 * live-score child fragment; performAction starts the first fetch. The controller reports back
 * through onOperationStarted and onOperationEnded, which drive the refresh spinner and either fill
 * the list or show an error dialog. The same list instance backs the adapter and onItemClick,
 * which opens match details for the tapped fixture.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.activities.MatchDetailActivity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.adapters.SpeedScrollListener;
import com.vallevel.corner.adapters.TeamFixtureListAdapter;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.ContestInfoDto;
import com.vallevel.corner.model.LeagueFixtureDto;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.TeamUpcomingMatchesDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * MatchUpcomingListFragment
 * 
 *
 */
public class MatchUpcomingListFragment extends BAbstractFragment implements
		AbstractMatchFragment.IMatchShareObject, BAbstractFragment.IFlowUI,
		SwipeRefreshLayout.OnRefreshListener,
		CustomSwipeRefreshLayout.IScrollCallback,
		AdapterView.OnItemClickListener

{
	private static final String TAG = "MatchUpcomingListFragment - ";
	private RequestFlowController mRequestFlowController;
	private TeamFixtureListAdapter mTeamFixtureListAdapter;
	private CustomSwipeRefreshLayout mPullToRefreshLayout;
	/**
	 * Flat, time-sorted list shared by the adapter and onItemClick; it is cleared and refilled
	 * whenever a response carries at least one league.
	 */
	private ArrayList<UpcomingMatchDto> teamUpcomingMatchDtos;
	private ListView fixturesListView;
	/**
	 * One listener instance is given both to the adapter and to the ListView as its scroll
	 * listener.
	 */
	private SpeedScrollListener speedScrollListener;
	/**
	 * Kept across view recreation so the inflated list and header are reused instead of rebuilt.
	 */
	private View rootView;
	/**
	 * Argument key; when it maps to a non-null ContestInfoDto, a contest header row is placed
	 * above the fixtures.
	 */
	public static final String ONGOING_CONTEST_INFO = "ongoing_contest_info";

	public static final MatchUpcomingListFragment newInstance() {
		MatchUpcomingListFragment f = new MatchUpcomingListFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestFlowController = new RequestFlowController();
		// Passing this as the IFlowUI routes the controller's start and end callbacks to this
		// fragment.
		mRequestFlowController.onCreate(getActivity(), this);
		teamUpcomingMatchDtos = new ArrayList<UpcomingMatchDto>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The cached root view may still be attached to its previous container; it is detached
		// first because Android refuses to add a view that already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.upcoming_match_list_fragment,
					null);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		mPullToRefreshLayout = (CustomSwipeRefreshLayout) rootView
				.findViewById(R.id.ptr_layout);
		mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED,
				Color.BLUE, Color.MAGENTA);
		mPullToRefreshLayout.setOnRefreshListener(this);
		// Lets the custom layout ask getScrollPosition how far the list is scrolled.
		mPullToRefreshLayout.setScrollCallback(this);
		return rootView;
	}

	/**
	 * Paints the view with the team colour; an empty colour leaves it untouched, and a string
	 * Color.parseColor rejects is swallowed so the background stays as it was.
	 */
	protected void setupViewPagerColor(View v) {
		String teamColor = teamInfo.getConstantInfo().getTeamColor();
		try {
			if (!TextUtils.isEmpty(teamColor)) {
				if (v != null) {
					v.setBackgroundColor(Color.parseColor(teamColor));
				}
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setup runs only while isFragmentCreated is false, so a reused root view does not get a
		// second adapter or a duplicate header.
		if (!isFragmentCreated) {
			setupViewPagerColor(getView());
			setScoreFragment();
			if (mIMainActivityDelegate != null) {
				mIMainActivityDelegate.setHeaderText("");
			}
			speedScrollListener = new SpeedScrollListener();
			mTeamFixtureListAdapter = new TeamFixtureListAdapter(getActivity(),
					teamUpcomingMatchDtos, speedScrollListener);
			fixturesListView = (ListView) view.findViewById(R.id.list_id);
			// The header is added before setAdapter because ListView on older platform versions
			// rejects headers added after an adapter is set.
			checkArgumentsAndAddHeader();
			fixturesListView.setOnItemClickListener(this);
			fixturesListView.setAdapter(mTeamFixtureListAdapter);
			fixturesListView.setOnScrollListener(speedScrollListener);
		}
	}

	/**
	 * Builds the contest header from the fragment arguments; when it is added, onItemClick shifts
	 * every position down by one to skip it.
	 */
	private void checkArgumentsAndAddHeader() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(ONGOING_CONTEST_INFO)) {
				ContestInfoDto contestInfoDto = (ContestInfoDto) bundle
						.get(ONGOING_CONTEST_INFO);

				if (contestInfoDto != null) {
					View header = getActivity().getLayoutInflater().inflate(
							R.layout.upcoming_match_list_header, null);
					NetworkImageView contestImage = (NetworkImageView) header
							.findViewById(R.id.pw_image_id);
					contestImage.setDefaultImageResId(R.drawable.ic_predict_default);
					contestImage.setImageUrl(contestInfoDto.getImageUrl(),
							CornerApplication.getApplication().getImageLoader());

					TextView textview = (TextView) header
							.findViewById(R.id.contest_name);
					textview.setText(contestInfoDto.getContestName());

					TextView textview1 = (TextView) header
							.findViewById(R.id.detail_text_1);

					textview1.setText(CalendarTools.getContestDateString(
							contestInfoDto.getStartDate(),
							contestInfoDto.getEndDate()));

					TextView textview2 = (TextView) header
							.findViewById(R.id.detail_text_2);

					// play_now_desc is a format string whose argument is the contest prize.
					textview2.setText(getString(R.string.play_now_desc,
							contestInfoDto.getPrize()));
					fixturesListView.addHeaderView(header);
				}
			}
		}
	}

	@Override
	protected void performAction() {
		super.performAction();

		// The fixture request is sent only on first creation; later fetches come from
		// pull-to-refresh or the child fragment's refresh action.
		if (!isFragmentCreated) {
			getTeamFixtures();
		}
	}

	/**
	 * getTeamFixtures
	 */
	private void getTeamFixtures() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " getTeamFixtures -  ");
		Bundle a_InputParams = new Bundle();
		// The server request is keyed only by the favourite team id read from teamInfo.
		a_InputParams.putString("fav_team_id", teamInfo.getTeamId());
		mRequestFlowController.requestFlow(IFlowController.FLOW_GET_TEAM_FIXTURES, a_InputParams);
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.BAbstractFragment.IFlowUI#onOperationStarted(int)
	 */
	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted -  "
					+ a_FlowId);
		// The spinner is switched on through post, so it takes effect on the view's message queue;
		// the empty-list text is hidden meanwhile.
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshLayout.setRefreshing(true);
				}
			});
			showNoUpcomingMatchText(false);
		}
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.BAbstractFragment.IFlowUI#onOperationEnded(int, com.vallevel.corner.request.helper.RequestResult)
	 */
	@Override
	public void onOperationEnded(final int a_flowId,
			final RequestResult result) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded -  "
					+ a_flowId);
		// Only the fixture flow is handled; the spinner is left untouched for any other flow id.
		if (a_flowId == IFlowController.FLOW_GET_TEAM_FIXTURES) {

			// A null result counts as failure and keeps the generic message; otherwise
			// VolleyErrorHelper turns the request error into text.
			if ((result == null) || result.isRequestFailed()) {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
							+ a_flowId + " Failed");
				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getMessage(
							result.getError(), getActivity());
				}
				// A message equal, ignoring case, to the network error string gets the alert that
				// closes the activity; any other message gets a dismiss-only dialog.
				if(errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))){
					showNetworkErrorAlert(errorMessage);
				}else{
					showErrorDialog(errorMessage);
				}
				
			} else {
				TeamUpcomingMatchesDto matchesDto = (TeamUpcomingMatchesDto) result
						.getRequestResponse();
				// A null response body leaves the current list and adapter as they were.
				if (matchesDto != null) {
					populateTeamFixtureList(matchesDto.getLeaugesFixtures());
				}

			}
			// The spinner is cleared after both success and failure.
			if (mPullToRefreshLayout != null) {
				mPullToRefreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * Every way out of this alert (OK, negative button, cancel) finishes the host activity;
	 * nothing is shown when the activity is gone, finishing or has no error dialog provider.
	 */
	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert -  "+errorMsg);
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		if (getActivity()!=null && !getActivity().isFinishing() && errorDialog != null) {
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, errorMsg, "",
					getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {
				@Override
						public void onPositiveButtonClicked(int text_id) {
							getActivity().finish();
						}

						@Override
						public void onNegativeButtonClicked(int text_id) {
							getActivity().finish();
						}
					}, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							getActivity().finish();
						}
					}, true);

		}
	}

	/**
	 * Both button handlers do nothing, so the dialog only informs; a null message shows no dialog
	 * at all.
	 */
	private void showErrorDialog(CharSequence error) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " showErrorDialog ");
		if (error != null) {
			CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
			if (errorDialog != null) {
				errorDialog.createDialogWithTwoOptions(getActivity(),
						R.drawable.ic_whisle_big, error, "",
						getString(R.string.button_ok), null,
						new CornerDialogWidget.DialogListener() {
							@Override
							public void onPositiveButtonClicked(int text_id) {

							}

							@Override
							public void onNegativeButtonClicked(int text_id) {

							}
						}, null, true);
			}
		}
	}

	/**
	 * showNoUpcomingMatchText method is called to show "no matches" text view.
	 * 
	 * @param a_show true to show the text when the list is empty, false to hide it
	 */
	private void showNoUpcomingMatchText(boolean a_show) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG
					+ "showNoUpcomingMatchText -  " + a_show);
		View fragmentView = getView();
		if (fragmentView == null) {
			return;
		}
		TextView textView = (TextView) fragmentView.findViewById(
				R.id.no_matches_textview);
		if (textView != null) {
			// Showing is conditional: the text appears only when the match list is empty, so a
			// call with true over a filled list has no effect, while hiding needs no condition.
			if (a_show) {
				if ((teamUpcomingMatchDtos != null)
						&& (teamUpcomingMatchDtos.isEmpty())
						&& (textView.getVisibility() != View.VISIBLE)) {
					textView.setVisibility(View.VISIBLE);
				}
			} else {
				if (textView.getVisibility() != View.GONE) {
					textView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * populateTeamFixtureList method is used to populate team fixture.
	 * 
	 * @param a_LeagueFixtureDtos fixtures grouped by league
	 */
	private void populateTeamFixtureList(
			List<LeagueFixtureDto> a_LeagueFixtureDtos) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " populateTeamFixtureList ");
		if (teamUpcomingMatchDtos == null) {
			teamUpcomingMatchDtos = new ArrayList<UpcomingMatchDto>();
		}
		if ((a_LeagueFixtureDtos != null) && (!a_LeagueFixtureDtos.isEmpty())) {
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP, TAG
						+ " populateTeamFixtureList size -  "
						+ a_LeagueFixtureDtos.size());
			teamUpcomingMatchDtos.clear();
			for (LeagueFixtureDto fixtureDto : a_LeagueFixtureDtos) {
				// Null leagues and leagues with null or empty fixture lists add nothing.
				if (fixtureDto != null) {
					if (Configuration.DEBUG)
						Log.d(Configuration.TAG_APP, TAG
								+ " populateTeamFixtureList League name  -  "
								+ fixtureDto.getLeagueName()
								);
					List<UpcomingMatchDto> matchDtos = fixtureDto.getFixtures();
					if (matchDtos != null) {
						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, TAG
									+ " populateTeamFixtureList Total Fixtures  -  "
									+ matchDtos.size());
						if (!matchDtos.isEmpty()) {
							for (UpcomingMatchDto upcomingMatchDto : matchDtos) {
								upcomingMatchDto.setLeagueName(fixtureDto
										.getLeagueName());
							}
							teamUpcomingMatchDtos.addAll(matchDtos);
						}
					}
				}
			}
			updateAdapter(teamUpcomingMatchDtos);
			// updateAdapter ignores an empty list, so when every league came back without fixtures
			// this call is what makes the adapter redraw the cleared list.
			if (teamUpcomingMatchDtos.isEmpty()) {
				mTeamFixtureListAdapter.notifyDataSetChanged();
			}
			showNoUpcomingMatchText(teamUpcomingMatchDtos.isEmpty());
		} else {
			showNoUpcomingMatchText(true);
		}
	}

	/**
	 * updateAdapter method is called update adapter after each request.
	 */
	
	private void updateAdapter(List<UpcomingMatchDto> upcomingMatchDtos) {
		// Sorts the given list in place and hands it to the adapter; an empty or null list leaves
		// the adapter untouched.
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " updateAdapter ");
		if ((upcomingMatchDtos != null) && (!upcomingMatchDtos.isEmpty())) {
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP, TAG
						+ " updateAdapter upcoming match size - "
						+ upcomingMatchDtos.size());
			mTeamFixtureListAdapter.setItems(sortUpcomingMatches(upcomingMatchDtos));
			mTeamFixtureListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * setScoreFragment method is called to set score fragment according to the
	 * current match status.
	 */
	private void setScoreFragment() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " setScoreFragment ");
		MatchDto currentmatch = getCurrentMatchData();
		if ((currentmatch == null || (currentmatch != null && TextUtils
				.isEmpty(currentmatch.getMatchId())))) {
			getView().findViewById(R.id.score_status_layout).setVisibility(
					View.GONE);
		} else {
			getView().findViewById(R.id.score_status_layout).setVisibility(
					View.VISIBLE);
			createAndPopulateLiveMatchFragmentView();
		}
	}

	/**
	 * createAndPopulateLiveMatchFragmentView
	 */
	private void createAndPopulateLiveMatchFragmentView() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG
					+ " createAndPopulateLiveMatchFragmentView ");
		// The child fragment gets the small live-score layout and this fragment as its share
		// object, so its requests come back through actionRequested and the getters below.
		CurrentMatchFragment currentMatchFragment = CurrentMatchFragment
				.newInstance();
		Bundle bundle = new Bundle();
		bundle.putInt("layout_id", R.layout.live_score_widget_small);
		currentMatchFragment.setMatchDetails(CornerApplication.getUserTeam()
				.getMatchDetails().getCurrentMatchDto());
		currentMatchFragment.setArguments(bundle);
		currentMatchFragment.setMatchShareObject(this);
		if (currentMatchFragment != null) {
			getChildFragmentManager()
					.beginTransaction()
					.replace(R.id.score_status_layout, currentMatchFragment,
							"match_fragment").commit();
		}
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment.IMatchShareObject#actionRequested(android.os.Bundle)
	 */
	@Override
	public void actionRequested(Bundle a_Bundle) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " actionRequested ");

		if (a_Bundle != null) {
			// A missing key reads as -1; only action 0, a refresh, is acted on and every other
			// value is ignored.
			int action = a_Bundle.getInt("param_action", -1);
			switch (action) {
			case 0:
				onRefresh();
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment.IMatchShareObject#getFavouriteTeamId()
	 */
	@Override
	public String getFavouriteTeamId() {
		// Returns the team id held by the base fragment.
		return mTeamId;
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment.IMatchShareObject#getSeasonId()
	 */
	@Override
	public String getSeasonId() {
		// Returns the season id held by the base fragment.
		return mSeasonId;
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment.IMatchShareObject#getCurrentMatchData()
	 */
	@Override
	public MatchDto getCurrentMatchData() {
		// Match data comes from the application-wide user team, not from this fragment's fixture
		// list.
		return CornerApplication.getUserTeam().getMatchDetails()
				.getCurrentMatchDto();
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment.IMatchShareObject#getUpcomingMatchData()
	 */
	@Override
	public MatchDto getUpcomingMatchData() {
		return CornerApplication.getUserTeam().getMatchDetails()
				.getUpcomingMatchDto();
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment.IMatchShareObject#getPreviousMatchData()
	 */
	@Override
	public MatchDto getPreviousMatchData() {
		return CornerApplication.getUserTeam().getMatchDetails()
				.getPreviousMatchDto();
	}

	/**
	 * DescComparator class is used to implement compare method of Comparator
	 */
	private class DescComparator implements Comparator<UpcomingMatchDto> {
		@Override
		public int compare(final UpcomingMatchDto object1,
				final UpcomingMatchDto object2) {
			return object1.getTime().compareTo(object2.getTime());
		}
	}
	
	/**
	 * sorting according to date and time using DescComparator class.
	 * 
	 * @return the given list, sorted in place
	 */
	private List<UpcomingMatchDto> sortUpcomingMatches(List<UpcomingMatchDto> paramArrayList)
	{
		// Sorting in place keeps the field list in the same order as the adapter items, which
		// onItemClick depends on when it indexes teamUpcomingMatchDtos.
		Collections.sort(paramArrayList, new DescComparator());
		return paramArrayList;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// Starts a new fetch, then clears the swipe indicator right away; onOperationEnded clears
		// it again once the request finishes.
		super.onRefresh();
		getTeamFixtures();
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public int getScrollPosition() {
		// Reports 0 until the ListView exists.
		return fixturesListView != null ? getScrollY(fixturesListView) : 0;
	}

	/**
	 * @param view
	 * @return getScrollY method is used to get Scroll position of listview
	 *         Listview does not provide method to get scroll position
	 */
	public int getScrollY(AbsListView view) {
		// Estimates scroll offset on the assumption that every row is as tall as the first visible
		// one. With first visible position 3, row height 100 and top -40, the result is 40 + 300 =
		// 340; an empty list gives 0.
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight();
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "onItemClick" + " - " + "Position: " + position);
		// With a header the adapter positions start at 1, so position 1 maps to list index 0, and
		// a tap on the header becomes -1 and fails the range check below.
		if (fixturesListView != null &&
				fixturesListView.getHeaderViewsCount() > 0) {
			position--;
		}
		if (teamUpcomingMatchDtos != null && !teamUpcomingMatchDtos.isEmpty()
				&& (position >= 0 && position <= (teamUpcomingMatchDtos.size() -1))) {
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP, TAG + "onItemClick" + " - " + "Position: " + position
					+ " List Size - " + teamUpcomingMatchDtos.size());
			view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.image_click));
			Bundle bundle = new Bundle();
			// Action 3 and tab index 3 travel with the selected fixture to MatchDetailActivity.
			bundle.putInt("param_action", 3);
			bundle.putSerializable("open_match_status",
					teamUpcomingMatchDtos.get(position));
			Intent intent = new Intent(getActivity(), MatchDetailActivity.class);
			bundle.putInt("tab_index", 3);
			intent.putExtras(bundle);
			// Started from the activity with the dashboard request code, so the result arrives at
			// the host activity rather than this fragment.
			getActivity().startActivityForResult(intent, Dashboard_Activity.REQUEST_CODE_MATCH_DETAIL_ACTIVITY);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestFlowController != null) {
			// Lets the controller release its resources together with the fragment.
			mRequestFlowController.onDestroy();
		}
	}

}
