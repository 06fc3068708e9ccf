/*
 * Lists the Predict and Win contests a user can enter and opens one when it is tapped. On first
 * creation, performAction sets the header, creates a RequestFlowController with this fragment as
 * its UI callback and requests the contest options. The controller reports back through
 * onOperationStarted and onOperationEnded, which toggle the refresh spinner and pass the response
 * to populateContestOptions. contestInfoDtos is shared by the adapter, the empty-message check and
 * the click handler, so list positions map directly to its entries. Pulling down sends the same
 * request again.
 */
package com.vallevel.corner.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.corner.activities.PwDescriptionActivity;
import com.vallevel.corner.activities.UpcomingMatchListActivity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.adapters.PwOptionsAdapter;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.ContestInfoDto;
import com.vallevel.corner.model.ContestOptionsDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class PredictAndWinOptionsFragment extends BAbstractFragment implements
		AdapterView.OnItemClickListener, BAbstractFragment.IFlowUI,
		SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.IScrollCallback {

	private static final String TAG = "PredictAndWinOptionsFragment - ";

	public static PredictAndWinOptionsFragment newInstance() {
		return new PredictAndWinOptionsFragment();
	}

	/**
	 * Inflated once and reused, so the adapter and the loaded contests survive view re-creation.
	 */
	private View rootView;

	private PwOptionsAdapter pwOptionsAdapter;

	/**
	 * Starts as the empty list the adapter is built with, and is replaced by the list from a
	 * non-empty response.
	 */
	private List<ContestInfoDto> contestInfoDtos;

	private RequestFlowController requestFlowController;

	private CustomSwipeRefreshLayout mPullToRefreshLayout;

	/**
	 * Tints the given view with the team colour when parseColor accepts it, for example "#1A2B3C".
	 * An unparsable string makes parseColor throw, and the catch absorbs it.
	 */
	protected void setupViewPagerColor(View v) {

		String teamColor = teamInfo.getConstantInfo().getTeamColor();
		try {
			if (!TextUtils.isEmpty(teamColor) && v != null) {
				v.setBackgroundColor(Color.parseColor(teamColor));
			}
		} catch (Exception exception) {
			// An unparsable team colour leaves the default background
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.predict_win_option_fragment,
					null);

			setupViewPagerColor(rootView.findViewById(R.id.ptr_layout));
			ListView listView = (ListView) rootView.findViewById(R.id.list_id);
			contestInfoDtos = new ArrayList<ContestInfoDto>();
			pwOptionsAdapter = new PwOptionsAdapter(getActivity(),
					contestInfoDtos);
			listView.setAdapter(pwOptionsAdapter);
			listView.setOnItemClickListener(this);

		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		// The refresh layout is looked up and its listeners are set on every call, including when
		// the cached view is reused.
		mPullToRefreshLayout = (CustomSwipeRefreshLayout) rootView
				.findViewById(R.id.ptr_layout);
		// Four ARGB colours that the refresh spinner cycles through.
		mPullToRefreshLayout.setColorSchemeColors(0xff00ff00,
				0xffff0000, 0xff0000ff, 0xffff00ff);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setScrollCallback(this);

		return rootView;
	}

	@Override
	protected void performAction() {

		super.performAction();

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinOptionsFragment -  performAction ");

		// The header, the controller and the first request are set up only while the superclass
		// flag isFragmentCreated is false.
		if (!isFragmentCreated) {

			if (mIMainActivityDelegate != null) {
				// Notify Header Changes
				mIMainActivityDelegate
						.setHeaderText(getString(R.string.menu_pw));
			}

			requestFlowController = new RequestFlowController();
			// This fragment is passed to the controller as the target of its flow callbacks.
			requestFlowController.onCreate(getActivity(), this);

			getPWContest();
		}

	}

	private void getPWContest() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinOptionsFragment -  getPWContest ");

		Bundle bundle = new Bundle();
		// The request carries an empty bundle; its result arrives in onOperationEnded under the
		// same flow id.
		requestFlowController.requestFlow(IFlowController.FLOW_GET_CONTEST_OPTIONS, bundle);
	}

	private void populateContestOptions(List<ContestInfoDto> a_contestInfoDtos) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinOptionsFragment -  populateContestOptions ");

		if (a_contestInfoDtos != null && a_contestInfoDtos.size() > 0) {
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,
						"PredictAndWinOptionsFragment -  populateContestOptions size = "
								+ contestInfoDtos.size());
			// The field now refers to the response list, the same one the adapter holds, which
			// keeps onItemClick positions in line with the rows.
			contestInfoDtos = a_contestInfoDtos;
			pwOptionsAdapter.setItems(contestInfoDtos);
			pwOptionsAdapter.notifyDataSetChanged();
		} else {

			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,
						"PredictAndWinOptionsFragment -  populateContestOptions no contest available ");

			// A null or empty response keeps any rows already loaded; showNoContestAvailable shows
			// the message only if the held list is still empty.
			showNoContestAvailable(true);
		}
	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinOptionsFragment -  onOperationStarted - "
							+ a_FlowId);

		if (mPullToRefreshLayout != null) {
			// The spinner and message change is posted, so it runs on the UI thread in a later
			// loop pass, whatever thread reports the start.
			mPullToRefreshLayout.post(new Runnable() {
				public void run() {
					mPullToRefreshLayout.setRefreshing(true);

					showNoContestAvailable(false);
				}
			});
		}
	}

	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinOptionsFragment -  onOperationEnded - "
							+ a_flowId);

		switch (a_flowId) {
		case IFlowController.FLOW_GET_CONTEST_OPTIONS: {

			// A null or failed result changes neither the list nor the empty message.
			if (result != null && !result.isRequestFailed()) {

				ContestOptionsDto contestOptionsDto = (ContestOptionsDto) result
						.getRequestResponse();

				if (contestOptionsDto != null) {
					populateContestOptions(contestOptionsDto
							.getContestInfoDtos());
				} else {
					showNoContestAvailable(true);
				}
			}
		}
			break;

		default:
			break;
		}

		// The spinner is stopped for every flow id and every outcome.
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	private void showNoContestAvailable(boolean a_show) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinOptionsFragment -  showNoContestAvailable : - "
							+ a_show);

		TextView textView = (TextView) getView().findViewById(
				R.id.emptyTextView);

		if (textView != null) {
			if (a_show) {
				// Example: if the first response is empty, the held list is still empty and the
				// message shows. After a load with contests the list is no longer empty, so a
				// later empty response shows nothing. The visibility check skips setting the text
				// again when the message is already visible.
				if (contestInfoDtos != null && contestInfoDtos.isEmpty()
						&& textView.getVisibility() != View.VISIBLE) {
					textView.setText(getString(R.string.no_contest_available));
					textView.setVisibility(View.VISIBLE);
				}
			} else {
				if (textView.getVisibility() != View.GONE)
					textView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bounds check ignores clicks on positions outside the held list.
		if (contestInfoDtos != null && contestInfoDtos.size() > 0
				&& position < contestInfoDtos.size()) {
			ContestInfoDto contestInfoDto = contestInfoDtos.get(position);

			if (contestInfoDto != null) {
				
				// Type 192 opens the upcoming match list, others the contest description
				if(contestInfoDto.getType() == 192){
				
					Intent intent = new Intent(getActivity(), UpcomingMatchListActivity.class);
					intent.putExtra("ongoing_contest_info", contestInfoDto);
					getActivity().startActivityForResult(intent, Dashboard_Activity.REQUEST_CODE_UPCOMING_MATCH_LIST_ACTIVITY);
					
				}else{
					
					Intent intent = new Intent(getActivity(), PwDescriptionActivity.class);
					intent.putExtra("contest_info", contestInfoDto);
					// Other contests open the description screen, and the activity receives the
					// result under request code 207.
					getActivity().startActivityForResult(intent, 207);
				
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		// Refresh the Data again
		getPWContest();

		// The spinner is cleared right after the request is sent; onOperationStarted turns it on
		// again through a posted runnable.
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Scroll offset reported through the scroll callback interface; it is 0 when the list cannot
	 * be found.
	 */
	@Override
	public int getScrollPosition() {

		ListView listView = (ListView) rootView.findViewById(R.id.list_id);

		return listView != null ? getScrollY(listView) : 0;
	}

	/**
	 * Estimates the list's pixel offset from the first visible row, assuming every row above it
	 * has that row's height. Example: first visible position 3, row height 100 and a top of -40
	 * give 40 + 3 * 100 = 340. An empty list gives 0.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight();
	}
}
