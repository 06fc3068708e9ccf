/*
 * Shows a league standings table in a list, filled either from a table passed in through
 * setLeaguePointTableDto or from a FLOW_GET_LEAGUE_POINTS request made through a
 * LeagueViewRequestController. setUp creates the list and controller, and populateUI then creates
 * the adapter and calls checkListAndGetLeaguePoints, which either renders the passed-in table at
 * once or sends the request. The request's answer comes back through onOperationStarted and
 * onOperationEnded, which drive the refresh spinner and the error dialogs. Both paths end in
 * populateLeaguePointsTable, which turns each group into a header item followed by that group's
 * rows, sorted by ranking.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vallevel.corner.adapters.LeaguePointsAdapter;
import com.vallevel.corner.controller.LeagueViewRequestController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.LeagueGroupDto;
import com.vallevel.corner.model.LeaguePointsTableDto;
import com.vallevel.corner.model.LeagueTableDto;
import com.vallevel.corner.model.MultipleLeaguePointsTableDto;
import com.vallevel.corner.model.PointsDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeaguePointFragment extends AbstractLeagueViewFragment
		implements BAbstractFragment.IFlowUI , SwipeRefreshLayout.OnRefreshListener ,AbsListView.OnScrollListener{

	private LeaguePointsAdapter mLeaguePointsAdapter;
	/**
	 * Flattened list of header and row items handed to the adapter; it is replaced as a whole each
	 * time the table is rebuilt.
	 */
	private ArrayList<LeaguePointsAdapter.Item> mPointsItems;
	private MultipleLeaguePointsTableDto mMultipleLeaguePointsTableDto;

	private LeagueViewRequestController leagueViewRequestController;

	/**
	 * League type of the last table shown; populateLeaguePointsTable reads it to choose how group
	 * headers are titled.
	 */
	private String mLeagueType;

	private SwipeRefreshLayout mPullToRefreshLayout;

	private static final String TAG = "LeaguePointFragment - ";

	private ListView listView;

    public static LeaguePointFragment newInstance() {
		LeaguePointFragment fragment = new LeaguePointFragment();

		return fragment;
	}

	@Override
	public int getLayout() {

		return R.layout.league_points_fragment;
	}

	/**
	 * To be used instead of a request, the table must be set before populateUI runs; after that,
	 * its season and competition ids are also the ones a pull-to-refresh asks for.
	 */
	public void setLeaguePointTableDto(MultipleLeaguePointsTableDto a_LeaguePointsTableDto){
		this.mMultipleLeaguePointsTableDto = a_LeaguePointsTableDto;
	}

	@Override
	protected void setUp(View a_rootView) {
		super.setUp(a_rootView);

		mPullToRefreshLayout = (SwipeRefreshLayout) a_rootView.findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setOnRefreshListener(this);
		// Pull-to-refresh starts disabled here, so onRefresh only runs once the layout has been
		// enabled.
		mPullToRefreshLayout.setEnabled(false);
		mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE,
				Color.MAGENTA);
		
		
		// The list and controller are created only on the first setUp, so later setUp calls reuse
		// the same list, listener and controller.
		if (!isFragmentCreated) {
		    listView = (ListView) a_rootView.findViewById(R.id.list_id);
			listView.setOnScrollListener(this);
			leagueViewRequestController = new LeagueViewRequestController();
			leagueViewRequestController.onCreate(getActivity(),this);
		}


		
	}
	
	
	@Override
	public void adjustScroll(final int a_scrollHeight){
	}

	@Override
	protected void populateUI() {
		super.populateUI();

		if (!isFragmentCreated){
			mLeaguePointsAdapter = new LeaguePointsAdapter(getActivity(), null,mPointsItems );
			mPointsItems = new ArrayList<LeaguePointsAdapter.Item>();
			listView.setAdapter(mLeaguePointsAdapter);
			// The first load is never a pull-to-refresh, so a table passed in earlier is shown
			// without a network request.
			checkListAndGetLeaguePoints(false);
		}
		if (mIMainActivityDelegate != null){
			mIMainActivityDelegate.setHeaderText("");
			mIMainActivityDelegate.showTeamEmblemInHeader(true);
		}

		
	}

	/**
	 * With a passed-in table and no pull-to-refresh, isGetData becomes false and no request is
	 * sent, even when that table has no groups, in which case the list stays empty. Otherwise a
	 * request goes out, using teamInfo's ids unless a passed-in table supplies its own.
	 */
	private void checkListAndGetLeaguePoints(boolean a_isPullToRefresh) {
		String a_sesonId = teamInfo.getSeasondId();
		String a_competitionId = teamInfo.getCompetitionId();
		if (Configuration.DEBUG){
			Log.d(Configuration.TAG_APP,TAG+"checkListAndGetLeaguePoints -  " + a_sesonId + " :: " + a_competitionId );
		}

		boolean isGetData = true;
		if (mMultipleLeaguePointsTableDto != null){
			 // The passed-in table's ids replace the teamInfo ids, including for pull-to-refresh
			 // requests.
			 a_sesonId =  mMultipleLeaguePointsTableDto.getSeasonId();
			 a_competitionId = mMultipleLeaguePointsTableDto.getCompetitionId();


			if (!a_isPullToRefresh) {
				LeaguePointsTableDto a_LeaguePointsTableDto = mMultipleLeaguePointsTableDto
						.getLeaguePointsTableDto();
				isGetData = false;
				if (a_LeaguePointsTableDto != null) {
					mLeagueType = a_LeaguePointsTableDto.getLeagueType();
					ArrayList<LeagueGroupDto> a_leagueGroup = (ArrayList<LeagueGroupDto>) a_LeaguePointsTableDto
							.getLeagueGroupDtos();
					if (a_leagueGroup != null && !a_leagueGroup.isEmpty()) {
						populateLeaguePointsTable(a_leagueGroup);
					}
				}
			}

		}

		if (isGetData || a_isPullToRefresh ){
			Bundle bundle = new Bundle();
			bundle.putString("season_id", a_sesonId);
			bundle.putString("competition_id", a_competitionId);
			leagueViewRequestController.requestFlow(IFlowController.FLOW_GET_LEAGUE_POINTS, bundle);

		}


	}

	/**
	 * Does nothing unless mLeagueType is non-empty. For "multipleGroup" (any letter case), each
	 * header shows the group's name; for any other type, every group gets the same league_team
	 * header. Example: two groups with 3 and 4 rows give 2 headers plus 7 rows, so 9 items.
	 */
	private void populateLeaguePointsTable(ArrayList<LeagueGroupDto> a_leagueGroup) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "populateLeaguePointsTable -  ");
		}
		
		if (a_leagueGroup != null){
			// The background is set only while the fragment's view exists.
			View a_rootView = getView();
			if (a_rootView != null) {
				setParentBackgroundColor(a_rootView.findViewById(R.id.league_point_layout));
			}
			
			  if (!TextUtils.isEmpty(mLeagueType)){
					  
				  if (mLeagueType.equalsIgnoreCase("multipleGroup")){
					  mPointsItems = new ArrayList<LeaguePointsAdapter.Item>();
					  for (LeagueGroupDto a_leagueGroupDto:a_leagueGroup) {
						  mPointsItems.add(mLeaguePointsAdapter.getLeagueHeaderItem(a_leagueGroupDto.getGroupName()));
						  List<PointsDto> a_pointsTable = a_leagueGroupDto.getPointTable();
						  if (a_pointsTable != null && !a_pointsTable.isEmpty()) {
							  // sortLeagueList sorts the DTO's own list in place rather than a
							  // copy.
							  List<PointsDto> a_pointsTableList = sortLeagueList(a_pointsTable);
							  for (PointsDto aPointsT : a_pointsTableList) {
								  mPointsItems.add(mLeaguePointsAdapter.getLeagueListItem(aPointsT));
							  }
						  }
					  }
				  }
				  else {
					  mPointsItems = new ArrayList<LeaguePointsAdapter.Item>();
					  for (LeagueGroupDto a_leagueGroupDto:a_leagueGroup) {
						  mPointsItems.add(mLeaguePointsAdapter.getLeagueHeaderItem(getString(R.string.league_team)));
						  List<PointsDto> a_pointsTable = a_leagueGroupDto.getPointTable();
						  if (a_pointsTable != null && !a_pointsTable.isEmpty()) {
							  List<PointsDto> a_pointsTableList = sortLeagueList(a_pointsTable);
							  for (PointsDto aPointsT : a_pointsTableList) {
								  mPointsItems.add(mLeaguePointsAdapter.getLeagueListItem(aPointsT));
							  }
						  }
					  }
				  }
				  // The adapter receives the new list here, because it was created before any
				  // items existed.
				  mLeaguePointsAdapter.setItem(mPointsItems);
				  mLeaguePointsAdapter.notifyDataSetChanged();
			  }
			  

		}
		
		
	}
	
	private void showError(boolean a_isShow) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "showError -  " + a_isShow);
		}
	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onOperationStarted -  "+a_FlowId);
		}
			if (mPullToRefreshLayout!= null){
				// setRefreshing is posted to the layout's message queue instead of being called at
				// once.
				mPullToRefreshLayout.post(new Runnable() {
					@Override
					public void run() {
						mPullToRefreshLayout.setRefreshing(true);
					}
				});

			}
	}

	@Override
	public void onOperationEnded(int a_flowId,RequestResult a_result) {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onOperationEnded -  "+a_flowId);
		}

	    if (a_flowId == IFlowController.FLOW_GET_LEAGUE_POINTS){

			// A null result counts as a failure and keeps the generic error text; otherwise the
			// text comes from the request's Volley error.
			if ((a_result == null) || a_result.isRequestFailed()) {

				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : " + a_flowId + " Failed");
				}

				CharSequence error = getText(R.string.error_generic);
				if (a_result != null) {
					error = VolleyErrorHelper.getMessage(a_result.getError(), context);
				}

				// Only a message that matches the network_error string (ignoring case) gets the
				// alert that closes the activity; every other error gets the plain dialog.
				if (error.toString().equalsIgnoreCase(getString(R.string.network_error))){
					showNetworkErrorAlert(error);
				}
				else {
					showErrorDialog(error);
				}

			} else {
				// A successful response is cast to LeagueTableDto, and each missing level (table,
				// points table, groups) leaves the current list unchanged.
				LeagueTableDto a_leagueTableDto = (LeagueTableDto)a_result.getRequestResponse();
				if (a_leagueTableDto != null) {
					LeaguePointsTableDto a_LeaguePointsTableDto = a_leagueTableDto.getLeaguePointsTableDto();
					if (a_LeaguePointsTableDto != null) {
						mLeagueType = a_LeaguePointsTableDto.getLeagueType();
						ArrayList<LeagueGroupDto> a_leagueGroup = (ArrayList <LeagueGroupDto>)a_LeaguePointsTableDto.getLeagueGroupDtos();
						if (a_leagueGroup  != null && !a_leagueGroup.isEmpty()){
							populateLeaguePointsTable(a_leagueGroup);
						}
					}
				}
			}

			// The spinner is cleared after both success and failure, but only for this flow.
			if (mPullToRefreshLayout != null) {
				mPullToRefreshLayout.setRefreshing(false);
			}

		}

	}



	protected void showNetworkErrorAlert(CharSequence error) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert -  " + error);
		}

		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		// The dialog is built only while the activity exists, is not finishing, and supplies an
		// error dialog.
		if (getActivity() != null && !getActivity().isFinishing() && errorDialog != null) {
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big,
					error,"",
					getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {
						@Override
						public void onPositiveButtonClicked( int text_id) {
							// The OK button, the other button and cancelling all finish the
							// activity, so a network error always leaves this screen.
							getActivity().finish();
						}

						@Override
						public void onNegativeButtonClicked( int text_id) {
							getActivity().finish();
						}

						},new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							getActivity().finish();

						}
					},true);
		}

	}

	private void showErrorDialog(CharSequence error){
		
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " showErrorDialog ");
		}
		
		if (error != null) {

			CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
			if (errorDialog != null) {
				// Both button listeners are empty and no cancel listener is given, so the user
				// stays on the screen after a non-network error.
				errorDialog.createDialogWithTwoOptions(getActivity(),
						R.drawable.ic_whisle_big,
						error,"",
						getString(R.string.button_ok), null,
						new CornerDialogWidget.DialogListener() {
							@Override
							public void onPositiveButtonClicked( int text_id) {

							}

							@Override
							public void onNegativeButtonClicked( int text_id) {

							}

							},null,true);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The controller exists only if setUp ran, hence the null check before releasing it.
		if (leagueViewRequestController != null) {
			leagueViewRequestController.onDestroy();
		}
	}

	@Override
	public void onRefresh() {
		
		super.onRefresh();

		// The gesture's spinner is cleared at once; onOperationStarted turns it back on through
		// its posted call once the request begins.
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshing(false);
		}
		checkListAndGetLeaguePoints(true);
	}

	/**
	 * Orders rows by ascending getRanking; two null entries, or a null and a non-null one, compare
	 * as equal. Example: rankings 3, 1, 2 sort to 1, 2, 3.
	 */
	public class AscComparator implements Comparator<PointsDto> {
		
		@Override
		public int compare(PointsDto a_h1, PointsDto a_h2) {
			int value = 0;
			if ((a_h1 != null) && (a_h2 != null)) {
				
				  if (a_h1.getRanking() > a_h2.getRanking()) {
                      value = 1;
                  } else if (a_h1.getRanking() < a_h2.getRanking()) {
                      value = -1;
                  }
                
          }
			return value;
		}

	}
	
	public List<PointsDto> sortLeagueList(List<PointsDto> a_pointsTable){
			
		// Collections.sort is stable, so rows with equal ranking keep their incoming order.
		Collections.sort(a_pointsTable, new AscComparator());
		return a_pointsTable;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scroll positions are passed on to mScrollTabHolder when one is set, so it can follow
		// this list's scrolling.
		if (mScrollTabHolder != null)
		{
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}


}
