/*
 * Shows the favourite team's matches as swipeable pages (the latest result, a live match and the
 * next fixture) with a row of dots under the pager marking the selected page. Match data comes
 * either from a RequestTracker passed in the arguments at first launch or from
 * MatchScoreController flows, whose completions arrive in onOperationEnded. When
 * allMatchesSingleRequest is set, one combined request fills every page; otherwise results, live
 * score and upcoming fixtures are fetched as a chain, with each completion starting the next
 * request. Every add method appends to the shared mMatchList and calls updateAdapter, which
 * rebuilds the pages, jumps to the live match and redraws the dots. Upcoming fixtures are also
 * written to the device calendar on a background thread.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallevel.corner.adapters.MatchStatusAdapter;
import com.vallevel.corner.controller.MatchScoreController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.AllMatchesDto;
import com.vallevel.corner.model.BAppDto;
import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.FixturesMatchDto;
import com.vallevel.corner.model.LiveMatchDto;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.MatchResultDto;
import com.vallevel.corner.model.PreviousMatchDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.model.WeatherInfoDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.TimeUtils;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MatchStatusFragment extends BAbstractFragment implements BAbstractFragment.IFlowUI,
		AbstractMatchFragment.IMatchShareObject {

	private static final String TAG = "MatchStatusFragment - ";

	/**
	 * Supplies one child match fragment per entry of mMatchList, and is the source of the
	 * registered child fragments that scroll, onRefresh and the get...MatchData methods walk; it
	 * is set to null in onDestroy, which is why those methods check it first.
	 */
	private MatchStatusAdapter mStatusAdapter;

	/**
	 * Runs the network flows and reports back through onOperationStarted and onOperationEnded,
	 * since it is created with this fragment as its listener.
	 */
	private MatchScoreController mScoreController;

	/**
	 * Pages in the order they were added, so with the chained requests a result comes before a
	 * live match, which comes before a fixture; the adapter and the dot row both follow this
	 * order.
	 */
	private ArrayList<MatchDto> mMatchList;

	/**
	 * Looked up only in createIndicator, so it stays null until the first page has been added, and
	 * scroll has to check for null.
	 */
	private LinearLayout matchIndicator;
	/**
	 * Set by onRefresh so that whichever add method runs first with new data clears the old pages;
	 * that method then resets it, so later adds in the same refresh append.
	 */
	private boolean isRefresh = false;
	/**
	 * Set only for the results flow and the all-matches flow, and cleared only when the
	 * upcoming-fixture flow or the all-matches flow ends, so it covers the whole chain; only
	 * getMatchResults and getAllMatches check it.
	 */
	private boolean isOperationInProgress = false;
	/**
	 * Index of the selected page; updateAdapter sets it to the live match and onPageSelected
	 * follows the user's swipes.
	 */
	private int mCurrentPosition = 0;
	private ViewPager pager;

	private View rootView;

	/**
	 * Chooses between the single combined request and the three-step chain, both for the first
	 * load and for refresh.
	 */
	private boolean allMatchesSingleRequest = AppConstants.ALL_MATCHES_SINGLE_REQUEST;

	/**
	 * No arguments are set here, so checkArgumentsAndGetMatchStatus finds no first-launch data and
	 * requests everything from the network.
	 */
	public static final MatchStatusFragment newInstance() {
		MatchStatusFragment f = new MatchStatusFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller is given the activity and this listener before any flow is requested,
		// which performAction and onRefresh rely on.
		mScoreController = new MatchScoreController();
		mScoreController.onCreate(getActivity(), this);
		mMatchList = new ArrayList<MatchDto>();
		// The child fragment manager is used because the pages are nested fragments owned by this
		// fragment.
		mStatusAdapter = new MatchStatusAdapter(getChildFragmentManager(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The inflated view is kept across view recreation, so the pager, its adapter and its
		// listener are set up only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.match_status_fragment, null);
			pager = (ViewPager) rootView.findViewById(R.id.pager);
			pager.setAdapter(mStatusAdapter);
			pager.setOnPageChangeListener(new MatchPageChangeIndicator());

			// Color.parseColor throws an IllegalArgumentException for a string it cannot read; the
			// catch keeps the default background in that case.
			String teamColor = teamInfo.getConstantInfo().getTeamColor();
			try {
				if (!TextUtils.isEmpty(teamColor)) {
					rootView.setBackgroundColor(Color.parseColor(teamColor));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		// A kept rootView is first detached from its previous parent, because Android refuses to
		// add a view that already has a parent.
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	protected void performAction() {
		super.performAction();
		// Loading runs only while isFragmentCreated is false, so repeated performAction calls on a
		// created fragment do not fetch again.
		if (!isFragmentCreated) {
			checkArgumentsAndGetMatchStatus();
		}
	}

	private void checkArgumentsAndGetMatchStatus() {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " checkArgumentsAndGetMatchStatus ");
		}

		Bundle bundle = getArguments();

		// Chained mode: each piece of first-launch data that is present is shown and its request
		// flag cleared; then only the first missing piece is requested, and onOperationEnded
		// carries the chain on from there.
		if (!allMatchesSingleRequest) {

			boolean requestLiveScore = true;
			boolean requestUpcomingFixture = true;
			boolean requestMatchResults = true;
			if (bundle != null) {
				RequestTracker requestTracker = (RequestTracker) bundle
						.getSerializable("first_launch_result");
				if (requestTracker != null) {
					if (requestTracker.getRequestResult() != null) {
						List<RequestResult> requestResults = requestTracker
								.getRequestResult();
						if (!requestResults.isEmpty()) {

							// Match results from the first launch
							RequestResult data = requestTracker
									.findRequestResultByRequestId(38);

							if (data != null) {
								if (data.getRequestResponse() != null
										&& data.getRequestResponse() instanceof MatchResultDto) {
									if (!isFragmentCreated) {

										MatchResultDto matchResultDto = (MatchResultDto) data
												.getRequestResponse();
										if (matchResultDto != null) {

											// Clearing the flag before adding means a cached
											// response with an empty result list still counts as
											// loaded and is not requested again.
											requestMatchResults = false;

											List<PreviousMatchDto> previousMatchDtos = matchResultDto
													.getResults();

											addMatchResults(previousMatchDtos);

										}
									}
								}
							}

							// Live match from the first launch
							data = requestTracker
									.findRequestResultByRequestId(2);

							if (data != null) {
								if (data.getRequestResponse() != null
										&& data.getRequestResponse() instanceof LiveMatchDto) {
									if (!isFragmentCreated) {

										LiveMatchDto liveMatchDto = (LiveMatchDto) data
												.getRequestResponse();

										if (liveMatchDto != null) {

											requestLiveScore = false;

											CurrentMatchDto currentMatchDto = liveMatchDto
													.getMatchData();

											addLiveFixtures(currentMatchDto);

										}
									}
								}
							}

							// Fixtures from the first launch
							data = requestTracker
									.findRequestResultByRequestId(3);

							if (data != null) {
								if (data.getRequestResponse() != null
										&& data.getRequestResponse() instanceof FixturesMatchDto) {
									if (!isFragmentCreated) {
										FixturesMatchDto matchDto = (FixturesMatchDto) data
												.getRequestResponse();

										if (matchDto != null) {
											List<UpcomingMatchDto> matchDtos = matchDto
													.getFixtures();

											requestUpcomingFixture = false;

											addUpcomingFixtures(matchDtos);
										}
									}
								}
							}
						}
					}
				}
			}

			// For example, with cached results but no cached live match, only getLiveScore runs
			// here, and its completion then calls getUpcomingfixtures whether or not fixtures were
			// cached.
			if (requestMatchResults) {
				getMatchResults();
			} else if (requestLiveScore) {
				getLiveScore();
			} else if (requestUpcomingFixture) {
				getUpcomingfixtures();
			}
		} else {

			// Single-request mode: one cached combined response fills all three kinds of page in
			// the same order the chain uses; otherwise getAllMatches fetches it.
			boolean requestAllMatches = true;

			if (bundle != null) {
				RequestTracker requestTracker = (RequestTracker) bundle
						.getSerializable("first_launch_result");
				if (requestTracker != null) {
					if (requestTracker.getRequestResult() != null) {
						List<RequestResult> requestResults = requestTracker
								.getRequestResult();
						if (!requestResults.isEmpty()) {
							// All matches from the first launch
							RequestResult data = requestTracker
									.findRequestResultByRequestId(47);

							if (data != null) {
								if (data.getRequestResponse() != null
										&& data.getRequestResponse() instanceof AllMatchesDto) {
									if (!isFragmentCreated) {

										AllMatchesDto allMatchesDto = (AllMatchesDto) data
												.getRequestResponse();
										if (allMatchesDto != null) {

											requestAllMatches = false;

											List<PreviousMatchDto> previousMatchDtos = allMatchesDto
													.getResults();

											addMatchResults(previousMatchDtos);

											CurrentMatchDto currentMatchDto = allMatchesDto
													.getLiveMatchData();

											addLiveFixtures(currentMatchDto);
											
											List<UpcomingMatchDto> matchDtos = allMatchesDto
													.getFixtures();

											addUpcomingFixtures(matchDtos);
										}
									}
								}
							}
						}
					}
				}
			}

			if (requestAllMatches) {
				getAllMatches();
			}
		}
	}

	/**
	 * Forwards the header scroll to every registered page; a ratio of exactly 1.0 hides the dot
	 * row, and any other value shows it again, touching the visibility only when it changes.
	 */
	public void scroll(final int scrollY, float ratio,
			int mMinHeaderTranslation, View mview) {
		if (mStatusAdapter != null && mStatusAdapter.getCount() > 0) {
			if (ratio == 1.0) {
				if (matchIndicator != null
						&& matchIndicator.getVisibility() != View.GONE) {
					matchIndicator.setVisibility(View.GONE);
				}
			} else {
				if (matchIndicator != null
						&& matchIndicator.getVisibility() != View.VISIBLE) {
					matchIndicator.setVisibility(View.VISIBLE);
				}
			}
			// Each registered child gets the same scroll values so all pages move together, not
			// just the visible one.
			List<AbstractMatchFragment> matchFragment = mStatusAdapter
					.getAllRegisteredFragment();
			if (matchFragment != null && matchFragment.size() > 0) {
				for (AbstractMatchFragment fragment : matchFragment) {
					if (fragment != null) {
						fragment.scroll(scrollY, ratio, mMinHeaderTranslation,
								mview);
					}
				}
			}
		}

	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted : "
					+ a_FlowId);
		}

		// 14: match results flow, 23: all matches flow
		if (a_FlowId == IFlowController.FLOW_GET_MATCH_RESULTS) {
			// Only these two flows start a load, so only they mark one as running; the live and
			// fixture flows run inside a chain that is already marked.
			isOperationInProgress = true;
		} else if (a_FlowId == IFlowController.FLOW_GET_ALL_MATCHES) {
			isOperationInProgress = true;
		}

	}

	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : " + a_flowId);
		}

		// Chain step one: show the first result, then always request the live score, unless the
		// error is a network error, which shows the closing dialog and stops the chain.
		if (a_flowId == IFlowController.FLOW_GET_MATCH_RESULTS) {

			if (result != null && !result.isRequestFailed()) {
				MatchResultDto matchResultDto = (MatchResultDto) result
						.getRequestResponse();
				BAppDto appDto = matchResultDto.getApp();
				if (appDto != null) {
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP,
								TAG
										+ "  onOperationEnded : BAPP :: status - "
										+ appDto.getStatusCode());
					}
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP,
								TAG
										+ "  onOperationEnded : BAPP :: DateTime  - "
										+ appDto.getDatetime());
					}
				}
				List<PreviousMatchDto> previousMatchDtos = matchResultDto
						.getResults();

				addMatchResults(previousMatchDtos);

			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded - "
							+ a_flowId + " Request Failed");
				}
				// The generic message is used when there is no result at all; otherwise
				// VolleyErrorHelper turns the request error into text, and only text equal to the
				// network-error string, ignoring case, triggers the dialog, while any other error
				// lets the chain continue.
				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getMessage(result.getError(),
							getActivity());
				}
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
					return;
				}

			}
			// Chain step two: show the live match if there is one, then request the fixtures.
			getLiveScore();
		} else if (a_flowId == IFlowController.FLOW_GET_LIVE_SCORE) {
			if (result != null && !result.isRequestFailed()) {
				LiveMatchDto liveMatchDto = (LiveMatchDto) result
						.getRequestResponse();
				BAppDto appDto = liveMatchDto.getApp();
				if (appDto != null) {
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP,
								TAG
										+ "  onOperationEnded : BAPP :: status - "
										+ appDto.getStatusCode());
					}
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP,
								TAG
										+ "  onOperationEnded : BAPP :: DateTime  - "
										+ appDto.getDatetime());
					}
				}
				CurrentMatchDto currentMatchDto = liveMatchDto.getMatchData();

				addLiveFixtures(currentMatchDto);

			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded - "
							+ a_flowId + " Request Failed");
				}
				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getMessage(result.getError(),
							getActivity());
				}
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
					return;
				}

			}
			getUpcomingfixtures();
		} else if (a_flowId == IFlowController.FLOW_GET_UPCOMING_FIXTURE) {
			if (result != null && !result.isRequestFailed()) {
				FixturesMatchDto matchDto = (FixturesMatchDto) result
						.getRequestResponse();
				BAppDto appDto = matchDto.getApp();
				if (appDto != null) {
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP,
								TAG
										+ " onOperationEnded : BAPP :: status - "
										+ appDto.getStatusCode());
					}
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP,
								TAG
										+ " onOperationEnded :  BAPP :: DateTime  - "
										+ appDto.getDatetime());
					}
				}
				List<UpcomingMatchDto> matchDtos = matchDto.getFixtures();

				addUpcomingFixtures(matchDtos);

			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded - "
							+ a_flowId + " Request Failed");
				}

				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getMessage(result.getError(),
							getActivity());
				}
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);

				}

			}
			isOperationInProgress = false;

		} else if (a_flowId == IFlowController.FLOW_GET_ALL_MATCHES) {
			if (result != null && !result.isRequestFailed()) {
				AllMatchesDto matchDto = (AllMatchesDto) result
						.getRequestResponse();
				if (matchDto != null) {
					
					BAppDto appDto = matchDto.getApp();
					
					if (appDto != null) {
						if (Configuration.DEBUG) {
							Log.d(Configuration.TAG_APP,
									TAG
											+ " onOperationEnded : BAPP :: status - "
											+ appDto.getStatusCode());
						}
						if (Configuration.DEBUG) {
							Log.d(Configuration.TAG_APP,
									TAG
											+ " onOperationEnded :  BAPP :: DateTime  - "
											+ appDto.getDatetime());
						}
					}
					
					List<PreviousMatchDto> previousMatchDtos = matchDto
							.getResults();

					addMatchResults(previousMatchDtos);

					CurrentMatchDto currentMatchDto = matchDto.getLiveMatchData();

					addLiveFixtures(currentMatchDto);
					
					List<UpcomingMatchDto> matchDtos = matchDto
							.getFixtures();

					addUpcomingFixtures(matchDtos);
				}

			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded - "
							+ a_flowId + " Request Failed");
				}

				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getMessage(result.getError(),
							getActivity());
				}
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);

				}

			}
			isOperationInProgress = false;

		}
	}

	/**
	 * Offers a single OK button; pressing it, the other button or cancelling the dialog all finish
	 * the activity. Nothing is shown if the activity is gone or finishing or no error dialog is
	 * available.
	 */
	protected void showNetworkErrorAlert(final CharSequence errorMsg) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " showNetworkErrorAlert -  " + errorMsg);
		}
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();

		if (getActivity() != null && !getActivity().isFinishing()
				&& errorDialog != null) {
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
	 * Skipped while a load is running, so a refresh during a load sends no request, yet isRefresh
	 * stays set and the next data to arrive still replaces the pages.
	 */
	private void getAllMatches() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " getAllMatches ");
		}
		if (!isOperationInProgress) {
			Bundle a_InputParams = new Bundle();
			a_InputParams.putString("competition_id",
					teamInfo.getCompetitionId());
			a_InputParams.putString("fav_team_id",
					teamInfo.getTeamId());
			// A limit of 1 fits how the add methods work, since they show only the first item of
			// each list.
			a_InputParams.putInt("limit", 1);

			mScoreController.requestFlow(IFlowController.FLOW_GET_ALL_MATCHES, a_InputParams);
		}
	}

	private void getMatchResults() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " getMatchResults ");
		}
		// Same guard as getAllMatches; it starts the chain, so it is the only step of the chain
		// that checks the flag.
		if (!isOperationInProgress) {
			Bundle a_InputParams = new Bundle();

			a_InputParams.putString("season_id",
					teamInfo.getSeasondId());
			a_InputParams.putString("fav_team_id",
					teamInfo.getTeamId());
			a_InputParams.putString("competition_id",
					teamInfo.getCompetitionId());
			a_InputParams.putInt("limit", 1);
			mScoreController.requestFlow(IFlowController.FLOW_GET_MATCH_RESULTS, a_InputParams);
		}
	}

	/**
	 * Has no in-progress check and no limit; it is called from the chain in onOperationEnded or
	 * directly at first launch.
	 */
	private void getLiveScore() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " getLiveScore ");
		}
		Bundle a_InputParams = new Bundle();
		a_InputParams.putString("season_id",
				teamInfo.getSeasondId());
		a_InputParams.putString("fav_team_id",
				teamInfo.getTeamId());
		a_InputParams.putString("competition_id",
				teamInfo.getCompetitionId());
		mScoreController.requestFlow(IFlowController.FLOW_GET_LIVE_SCORE, a_InputParams);

	}

	/**
	 * Like getLiveScore, it has no guard; its completion ends the chain and clears the in-progress
	 * flag.
	 */
	private void getUpcomingfixtures() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " getfixtures ");
		}
		Bundle a_InputParams = new Bundle();
		a_InputParams.putString("season_id",
				teamInfo.getSeasondId());
		a_InputParams.putString("fav_team_id",
				teamInfo.getTeamId());
		a_InputParams.putString("competition_id",
				teamInfo.getCompetitionId());
		mScoreController.requestFlow(IFlowController.FLOW_GET_UPCOMING_FIXTURE, a_InputParams);
	}

	/**
	 * Only the first entry of the list becomes a page, and only if it has a non-empty match id; an
	 * empty or null list leaves the pages unchanged and keeps isRefresh set.
	 */
	private void addMatchResults(List<PreviousMatchDto> previousMatchDtos) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " addMatchResults ");
		}
		if (previousMatchDtos != null && !previousMatchDtos.isEmpty()) {
			PreviousMatchDto previousMatchDto = previousMatchDtos.get(0);
			if (mMatchList != null) {
				// The clear happens before the match id check, so after a refresh the old pages
				// are dropped even if this first result is then skipped.
				if (isRefresh) {
					mMatchList.clear();
					isRefresh = false;
				}
				if (previousMatchDto != null
						&& !TextUtils.isEmpty(previousMatchDto
								.getMatchId())) {
					mMatchList.add(previousMatchDto);
					updateAdapter();
				}
			}
		}

	}

	/**
	 * Adds the live match as a page only when it has a match id; a null match or an empty id is
	 * just logged, leaving the list and isRefresh as they were.
	 */
	private void addLiveFixtures(CurrentMatchDto currentMatchDto) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " addLiveFixtures ");
		}
		if (currentMatchDto != null) {
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP,
						TAG
								+ " addLiveFixtures :: Team1Name - "
								+ currentMatchDto.getTeam1Name());
			}
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP,
						TAG
								+ " addLiveFixtures :: Team1Score - "
								+ currentMatchDto.getTeam1Score());
			}
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP,
						TAG
								+ " addLiveFixtures :: Team2Name - "
								+ currentMatchDto.getTeam2Name());
			}
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP,
						TAG
								+ " addLiveFixtures :: Team2Score - "
								+ currentMatchDto.getTeam2Score());
			}
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG
						+ " addLiveFixtures :: Venue - "
						+ currentMatchDto.getVenue());
			}
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP,
						TAG
								+ " addLiveFixtures :: Status- "
								+ currentMatchDto.getStatus());
			}
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP,
						TAG
								+ " addLiveFixtures :: StartTime- "
								+ currentMatchDto.getMatchStartTime());
			}
			if (!TextUtils.isEmpty(currentMatchDto.getMatchId()))

			{

				WeatherInfoDto weatherInfoDto = currentMatchDto
						.getWeatherInfo();
				if (weatherInfoDto != null) {
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP,
								TAG
										+ " addLiveFixtures :: WeatherStatus- "
										+ weatherInfoDto.getWeatherId());
					}
				}

				if (mMatchList != null) {
					if (isRefresh) {
						mMatchList.clear();
						isRefresh = false;
					}
					mMatchList.add(currentMatchDto);
					updateAdapter();
				}
			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP,
							TAG + " addLiveFixtures No Match id found !! ");
				}
			}
		} else {
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG
						+ " addLiveFixtures CurrentMatchDto Null ");
			}
		}

	}

	/**
	 * The first fixture becomes a page; the whole list, not just the first fixture, is then handed
	 * to the calendar writer on a new thread, and that thread starts even if the first fixture had
	 * no id.
	 */
	private void addUpcomingFixtures(final List<UpcomingMatchDto> matchDtos) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " addUpcomingFixtures ");
		}
		if (matchDtos != null && !matchDtos.isEmpty()) {
			final UpcomingMatchDto upcomingMatch = matchDtos.get(0);
			if (mMatchList != null) {
				if (isRefresh) {
					mMatchList.clear();
					isRefresh = false;
				}
				if (upcomingMatch != null
						&& !TextUtils.isEmpty(upcomingMatch.getMatchId())) {
					mMatchList.add(upcomingMatch);
					updateAdapter();
				}
			}

			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					addAllUpcomingMatchInCalendar(matchDtos);

				}
			});
			t.start();

		}
	}

	public static String random() {
		Random generator = new Random();
		StringBuilder randomStringBuilder = new StringBuilder();
		int randomLength = generator.nextInt(5);
		char tempChar;
		for (int i = 0; i < randomLength; i++) {
			tempChar = (char) (generator.nextInt(96) + 32);
			randomStringBuilder.append(tempChar);
		}
		return randomStringBuilder.toString();
	}

	/**
	 * The start time is read as epoch milliseconds with Long.parseLong, so text that is not a
	 * number throws NumberFormatException for that fixture.
	 */
	private void addAllUpcomingMatchInCalendar(
			List<UpcomingMatchDto> matchDtos) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " addAllUpcomingMatchInCalendar ");
		}
		if (matchDtos != null && !matchDtos.isEmpty()) {
			for (UpcomingMatchDto upcomingMatch : matchDtos) {
				// The try surrounds one fixture, so an exception skips only that fixture and
				// later fixtures are still added.
				try {
					String startTime = upcomingMatch.getMatchStartTime();
					if (!TextUtils.isEmpty(startTime)) {
						long total = 0l;
						SimpleDateFormat format = null;
						format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
								Locale.getDefault());
						// TimeUtils turns the millisecond value into a Date for the current time
						// zone, which is then formatted with the default locale's clock.
						Date startDate = TimeUtils
								.getTimeInCurrentTimeZone(Long
										.parseLong(startTime));

						Calendar startCalendar = Calendar.getInstance();
						startCalendar.setTime(startDate);

						startTime = format.format(startCalendar.getTime());

						if (Configuration.DEBUG) {
							Log.d(Configuration.TAG_APP,
									TAG
											+ "calculateTime EndTime in CurrentTimeZone "
											+ format.parse(format.format(
													startCalendar.getTime()))
													.toString());
						}
						// Formatting to whole seconds and parsing back with the same format drops
						// the milliseconds, so for example 1,500,000,123,456 ms comes back as
						// 1,500,000,123,000.
						Date parsedStart = format.parse(startTime);
						total = parsedStart.getTime();

						// Each calendar entry is titled with both team names joined by " vs ",
						// uses the venue as its place and is given the match id.
						CalendarTools.create(getActivity(),
								upcomingMatch.getTeam1Name() + " vs "
										+ upcomingMatch.getTeam2Name(),
								upcomingMatch.getVenue(), total,
								upcomingMatch.getMatchId());
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Hands the whole list to the adapter, then selects the first CurrentMatchDto, or page 0 if
	 * there is none; for example, with a result, a live match and a fixture, page 1 is selected.
	 */
	private void updateAdapter() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " updateAdapter ");
		}
		if (mMatchList != null && !mMatchList.isEmpty()) {
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG
						+ " updateAdapter Size - " + mMatchList.size());
			}
			mStatusAdapter.setMatchDto(mMatchList);
			mStatusAdapter.notifyDataSetChanged();

			mCurrentPosition = 0;

			if (mMatchList != null && mMatchList.size() > 0) {
				for (int i = 0; i < mMatchList.size(); i++) {
					MatchDto matchDto = mMatchList.get(i);
					if (matchDto != null && matchDto instanceof CurrentMatchDto) {
						mCurrentPosition = i;
						break;
					}
				}
			}

			pager.setCurrentItem(mCurrentPosition, true);
			// Setting the offscreen limit to the list size keeps every page alive, so all of them
			// stay registered for scroll, onRefresh and the get...MatchData lookups.
			pager.setOffscreenPageLimit(mMatchList.size());

			pager.invalidate();
			pager.requestLayout();
			// The dots are rebuilt after the pager moves so that their count and the lit dot match
			// the new list.
			createIndicator();
		} else {
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG
						+ " updateAdapter MatchList Empty");
			}
		}

	}

	/**
	 * Does nothing until the fragment has a view; otherwise it builds one "off" dot per page,
	 * sized by the indicator radius and spaced by the right margin, then lights the selected one.
	 */
	private void createIndicator() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "createIndicator");
		}
		if (getView() != null) {
			matchIndicator = (LinearLayout) getView().findViewById(
					R.id.match_page_state_indicator);
			matchIndicator.removeAllViews();

			if (mMatchList != null && mMatchList.size() > 0) {
				for (int i = 0; i < mMatchList.size(); i++) {
					if (Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP, TAG + "createIndicator - "
								+ i);
					}
					ImageView image = (ImageView) getActivity()
							.getLayoutInflater().inflate(R.layout.imageview,
									null);
					image.setImageResource(R.drawable.page_indicator_off);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							getResources().getDimensionPixelSize(
									R.dimen.indicator_radius),
							getResources().getDimensionPixelSize(
									R.dimen.indicator_radius));
					layoutParams.setMargins(
							0,
							0,
							getResources().getDimensionPixelSize(
									R.dimen.page_indicator_margin_right), 0);
					matchIndicator.addView(image, i, layoutParams);
				}
			}
			matchIndicator.invalidate();
			pageSwipped(mCurrentPosition);
		}
	}

	/**
	 * Lights the dot at the given index and turns every other dot off; an index past the last dot
	 * leaves all of them off.
	 */
	private void pageSwipped(int a_position) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "pageSwipped - " + a_position);
		}
		for (int i = 0; i < matchIndicator.getChildCount(); i++) {
			ImageView txt = (ImageView) matchIndicator.getChildAt(i);
			if (i == a_position) {
				txt.setImageResource(R.drawable.page_indicator_on);
			} else {
				txt.setImageResource(R.drawable.page_indicator_off);
			}
		}

	}

	/**
	 * Only onPageSelected does anything: it records the new page and relights the dots.
	 */
	private class MatchPageChangeIndicator implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int a_pagePositon) {
			mCurrentPosition = a_pagePositon;
			pageSwipped(mCurrentPosition);
		}
	}

	/**
	 * Children refresh first, then isRefresh is set so the first data to arrive replaces the old
	 * pages, and the load restarts in whichever mode is configured.
	 */
	@Override
	public void onRefresh() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onRefresh");
		}
		if (mStatusAdapter != null && mStatusAdapter.getCount() > 0) {
			List<AbstractMatchFragment> matchFragment = mStatusAdapter
					.getAllRegisteredFragment();
			if (matchFragment != null && matchFragment.size() > 0) {
				for (AbstractMatchFragment fragment : matchFragment) {
					if (fragment != null) {
						fragment.onRefresh();
					}
				}
			}
		}
		isRefresh = true;
		if (allMatchesSingleRequest) {
			getAllMatches();
		} else {
			getMatchResults();
		}
	}

	/**
	 * Reads "param_action" with -1 as its default, so a bundle without it falls to the default
	 * case; 0 runs the same refresh as pull-to-refresh, and 3 passes the bundle to the main share
	 * object when one is set.
	 */
	@Override
	public void actionRequested(Bundle a_Bundle) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " actionRequested ");
		}
		if (a_Bundle != null) {
			int action = a_Bundle.getInt("param_action", -1);

			switch (action) {
			case 0:
				onRefresh();
				break;

			case 3:
				if (mIMainShareObject != null) {
					mIMainShareObject.openMatchView(a_Bundle);
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * The adapter is set to null after it is destroyed; the null checks in scroll, onRefresh and
	 * the get...MatchData methods rely on that.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mScoreController != null) {
			mScoreController.onDestroy();
		}
		if (mStatusAdapter != null) {
			mStatusAdapter.onDestroy();
			mStatusAdapter = null;
		}
	}

	@Override
	public String getFavouriteTeamId() {
		return teamInfo.getTeamId();
	}

	@Override
	public String getSeasonId() {
		return teamInfo.getSeasondId();
	}

	/**
	 * Returns the details of the first registered CurrentMatchFragment, or null when the adapter
	 * is gone, has no pages or has no such child; the two methods below do the same for upcoming
	 * and previous matches.
	 */
	@Override
	public MatchDto getCurrentMatchData() {
		if (mStatusAdapter != null && mStatusAdapter.getCount() > 0) {
			List<AbstractMatchFragment> matchFragment = mStatusAdapter
					.getAllRegisteredFragment();
			if (matchFragment != null && matchFragment.size() > 0) {
				for (AbstractMatchFragment fragment : matchFragment) {
					if (fragment != null
							&& fragment instanceof CurrentMatchFragment) {
						return fragment.getMatchDetails();
					}
				}
			}
		}

		return null;
	}

	@Override
	public MatchDto getUpcomingMatchData() {
		if (mStatusAdapter != null && mStatusAdapter.getCount() > 0) {
			List<AbstractMatchFragment> matchFragment = mStatusAdapter
					.getAllRegisteredFragment();
			if (matchFragment != null && matchFragment.size() > 0) {
				for (AbstractMatchFragment fragment : matchFragment) {
					if (fragment != null
							&& fragment instanceof UpcomingMatchFragment) {
						return fragment.getMatchDetails();
					}
				}
			}
		}

		return null;
	}

	@Override
	public MatchDto getPreviousMatchData() {
		if (mStatusAdapter != null && mStatusAdapter.getCount() > 0) {
			List<AbstractMatchFragment> matchFragment = mStatusAdapter
					.getAllRegisteredFragment();
			if (matchFragment != null && matchFragment.size() > 0) {
				for (AbstractMatchFragment fragment : matchFragment) {
					if (fragment != null
							&& fragment instanceof PreviousMatchFragment) {
						return fragment.getMatchDetails();
					}
				}
			}
		}

		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
}
