/*
 * Fetches the favourite team's league point tables and shows one tab per table in a ViewPager
 * driven by a SlidingTabLayout. onCreate builds the RequestFlowController, and onCreateView
 * inflates or reuses the root view and wires pull-to-refresh. onViewCreated builds the pager,
 * adapter and tabs, and performAction sends the first request. The controller reports back through
 * onOperationStarted and onOperationEnded, which toggle the spinner and then fill the pager or
 * show an error dialog. onScroll stores a vertical offset that getScrollPosition returns.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.vallevel.corner.adapters.MultipleLeaguePointAdapter;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.custom.view.SlidingTabLayout;
import com.vallevel.corner.model.MultipleLeaguePointsTableDto;
import com.vallevel.corner.model.MultipleLeagueTableDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleLeaguePointsFragment extends BAbstractFragment implements
		BAbstractFragment.IFlowUI, SwipeRefreshLayout.OnRefreshListener,
		CustomSwipeRefreshLayout.IScrollCallback, ScrollTabHolder {

	private static final String TAG = "LeaguePointsFragment - ";
	private RequestFlowController mRequestFlowController;

	private View rootView;
	private CustomSwipeRefreshLayout mPullToRefreshLayout;
	private ViewPager mViewPager;
	private SlidingTabLayout mSlidingTabLayout;

	private MultipleLeaguePointAdapter multipleLeaguePointAdapter;

	/**
	 * Last offset computed by onScroll and returned by getScrollPosition; it stays 0 until a list
	 * scrolls.
	 */
	private int scrollY;

	public static MultipleLeaguePointsFragment newInstance() {
		MultipleLeaguePointsFragment f = new MultipleLeaguePointsFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, which runs once per fragment instance, so the same controller serves
		// every recreated view until onDestroy releases it.
		mRequestFlowController = new RequestFlowController();
		mRequestFlowController.onCreate(getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The root view is kept across onCreateView calls; a kept view still attached to its old
		// parent is detached first, because Android throws if a view that already has a parent is
		// added again.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.multiple_league_points_fragment, null);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		mPullToRefreshLayout = (CustomSwipeRefreshLayout) rootView
				.findViewById(R.id.ptr_layout);
		// Set the color scheme
		mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED,
				Color.BLUE, Color.MAGENTA);

		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setScrollCallback(this);

		return rootView;
	}

	/**
	 * Sets the pager color as per team color
	 */
	protected void setupViewPagerColor(View v) {
		// An empty colour string or a null view leaves the background as it was; an unparsable
		// string makes parseColor throw, and the empty catch also leaves it unchanged.
		String teamColor = teamInfo.getConstantInfo().getTeamColor();
		int color = -1;
		try {
			if (!TextUtils.isEmpty(teamColor)) {
				if (v != null) {
					color = Color.parseColor(teamColor);
					v.setBackgroundColor(color);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Setup runs only while isFragmentCreated is false, so a reused root view keeps its
		// existing pager, adapter and tabs instead of rebuilding them.
		if (!isFragmentCreated) {
			setupViewPagerColor(view);
			if (mIMainActivityDelegate != null) {
				mIMainActivityDelegate.setHeaderText("");
				mIMainActivityDelegate.showTeamEmblemInHeader(true);
			}

			mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

			multipleLeaguePointAdapter = new MultipleLeaguePointAdapter(
					getActivity(), getChildFragmentManager(), this);

			mSlidingTabLayout = (SlidingTabLayout) view
					.findViewById(R.id.sliding_tabs);
			mSlidingTabLayout.setCustomTabView(R.layout.sliding_tab_textview,
					R.id.sliding_tab_textview);
			mSlidingTabLayout
					.setSelectedIndicatorColors(Color.BLACK);
		}
	}

	@Override
	protected void performAction() {
		super.performAction();
		// The same flag limits the automatic load to the first creation; later loads come from
		// onRefresh.
		if (!isFragmentCreated) {
			getMultipleLeaguePoints();
		}
	}

	private void getMultipleLeaguePoints() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " getMultipleLeaguePoints ");
		}
		Bundle a_InputParams = new Bundle();
		// The request is keyed by the favourite team id, and its result comes back asynchronously
		// through onOperationEnded.
		a_InputParams.putString("fav_team_id",
				teamInfo.getTeamId());
		mRequestFlowController.requestFlow(
				IFlowController.FLOW_GET_MULTIPLE_LEAGUE_POINTS, a_InputParams);

	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted -  "
					+ a_FlowId);
		}
		if (mPullToRefreshLayout != null) {
			// Posting queues setRefreshing on the view's UI-thread message queue rather than
			// calling it directly from this callback.
			mPullToRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshLayout.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded -  "
					+ a_flowId);
		}
		// Results for other flow ids are ignored here but still clear the spinner below.
		if (a_flowId == IFlowController.FLOW_GET_MULTIPLE_LEAGUE_POINTS) {
			if (result != null && !result.isRequestFailed()) {
				MultipleLeagueTableDto multipleLeagueTableDto = (MultipleLeagueTableDto) result
						.getRequestResponse();
				// A successful result with a null body leaves the pager untouched.
				if (multipleLeagueTableDto != null) {
					List<MultipleLeaguePointsTableDto> multipleLeaguePointsTableDtos = multipleLeagueTableDto
							.getMultipleLeaguePointsTableDtos();
					populateUI(multipleLeaguePointsTableDtos);
				}
			} else {
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
							+ a_flowId + " Failed");
				}
				// With no result object the generic message is used; otherwise VolleyErrorHelper
				// turns the error into text. Text equal to the network_error string, ignoring
				// case, gets the alert that closes the screen; any other text gets a plain dialog.
				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getMessage(
							result.getError(), getActivity());
				}
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
				} else {
					showErrorDialog(errorMessage);
				}

			}
		}
		// Reached after every flow ends, on success and on failure, so the spinner never stays on.
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert -  "
					+ errorMsg);
		}
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		// No dialog is shown when the activity is gone or finishing. Each button and a cancel all
		// finish the host activity, so a network failure ends this screen.
		if (getActivity() != null && !getActivity().isFinishing()
				&& errorDialog != null) {
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, errorMsg, "",
					getString(R.string.button_ok), null, new CornerDialogWidget.DialogListener() {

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

	private void showErrorDialog(CharSequence error) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " showErrorDialog ");
		}
		if (error != null) {
			CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
			if (errorDialog != null) {
				// Both buttons do nothing and no cancel listener is passed, so this dialog only
				// informs and the user stays on the screen.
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

	private void populateUI(
			List<MultipleLeaguePointsTableDto> multipleLeaguePointsTableDtos) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " populateUI   ");
		}
		// A null list is treated as empty, so the pager ends up with no tabs.
		if (multipleLeaguePointsTableDtos == null) {
			multipleLeaguePointsTableDtos = new ArrayList<MultipleLeaguePointsTableDto>();
		}
		// The adapter is attached and notified before the tabs are bound, so the tab strip is
		// built from the updated page count.
		mViewPager.setAdapter(multipleLeaguePointAdapter);
		multipleLeaguePointAdapter.setItems(multipleLeaguePointsTableDtos);
		multipleLeaguePointAdapter.notifyDataSetChanged();
		mSlidingTabLayout.setViewPager(mViewPager);
		// Setting the limit one above the page count keeps every page alive. With 3 tables the
		// limit is 4, so no page is torn down while swiping.
		mViewPager.setOffscreenPageLimit(multipleLeaguePointsTableDtos.size() + 1);
		// Every load, refreshes included, returns the view to the first tab.
		mViewPager.setCurrentItem(0);
		mSlidingTabLayout.updateActivateTab(0);

	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// The spinner is cleared at once; onOperationStarted turns it back on when the new request
		// begins.
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshing(false);
		}
		getMultipleLeaguePoints();
	}

	@Override
	public int getScrollPosition() {
		return scrollY;
	}

	@Override
	public void adjustScroll(int scrollHeight) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestFlowController != null) {
			mRequestFlowController.onDestroy();
		}
		if (multipleLeaguePointAdapter != null) {
			// The adapter is released and nulled so a later onDestroy skips it.
			multipleLeaguePointAdapter.onDestroy();
			multipleLeaguePointAdapter = null;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		scrollY = getScrollY(view);
	}

	/**
	 * Estimates the offset on the assumption that all rows share the first child's height: rows
	 * scrolled past, times that height, plus how far the first child sits above the top. With
	 * first visible position 2, height 100 and top -30, the result is 30 + 200 = 230. An empty
	 * list returns 0.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int scrollY = 0;

		scrollY = -top + firstVisiblePosition * c.getHeight();

		return scrollY;
	}
}
