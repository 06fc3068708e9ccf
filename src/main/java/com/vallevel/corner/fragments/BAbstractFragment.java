/*
 * Base fragment that, on creation, looks up the currently selected team from the application-wide
 * UserTeam and caches its team and season ids. Action bundles sent to onActionRequested are routed
 * to start, end and refresh hooks, and the start and end hooks drive the swipe-refresh indicator
 * supplied by the shared object. Each instance owns a CornerErrorDialog that keeps at most one
 * dialog of its own open, and getActivityCornerErrorDialog reaches the host activity's dialog
 * instead. checkRestart reloads the team and returns to the splash screen when none is selected.
 */
package com.vallevel.corner.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.corner.activities.BAbstractActivity;
import com.vallevel.corner.activities.Splash_Activity;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.interfaces.IMainShareObject;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CornerDialogWidget;

public class BAbstractFragment extends Fragment implements IFragment {

	/**
	 * This string is used for sending layout id in a bundle.
	 */
	public static final String LAYOUT_ID = "layout_id";

	private static final String TAG = "BAbstractFragment - ";
	
	/**
	 * False until the first onStart, then true; it is only read for logging here.
	 */
	protected boolean isFragmentCreated=false;

	/**
	 * Null when the selected team id does not resolve; mTeamId and mSeasonId then stay null.
	 */
	protected TeamInfo teamInfo;
	
	protected IMainShareObject mIMainShareObject;
	public static final int DELAY =1000;
	protected IMainActivityDelegate mIMainActivityDelegate;
	protected String mTeamId;
	protected String mSeasonId;
	
	
	// Interface to be implemented to get all call backs from Main activity.
	public interface IMainActivityDelegate{
		public void openMatchView(Bundle extras);
		public void changeFragment(Intent intent);
		public void setHeaderText(String matchId);
		public void showTeamEmblemInHeader(boolean show);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserTeam userTeam=CornerApplication.getUserTeam();
		teamInfo=userTeam.getTeamInfo(userTeam.getSelectedTeamId());
		// Each fragment gets its own dialog holder.
		errorDialog = new CornerErrorDialog();
		
		if(teamInfo!=null) {
			mTeamId =teamInfo.getTeamId();
			mSeasonId =teamInfo.getSeasondId();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(Configuration.DEBUG) {
			Log.d(TAG, "onCreateView isFragmentCreated - "+ isFragmentCreated + " - "+getClass().getSimpleName());
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// performAction runs only while the fragment is attached to an activity.
		if(getActivity()!=null){
			performAction();
		}
	}

	protected void performAction() {
		// Perform operations after activity created.

	}

	/**
	 * Function to check app restart required.
	 * @return true if the splash screen was opened for a restart
	 */
	protected boolean checkRestart(){
		// Refreshes teamInfo as a side effect, but leaves mTeamId and mSeasonId as they were set
		// in onCreate.
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, getClass().getSimpleName()+"checkRestart");
		}
		UserTeam userTeam=CornerApplication.getUserTeam();
		teamInfo=userTeam.getTeamInfo(userTeam.getSelectedTeamId());
		if(teamInfo==null){
			if(Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG+"checkRestart  ********** Restart required");
			}
			openSplashActivity();
			return true;
		}
		return false;
	}
	
	private void openSplashActivity(){
		if(getActivity()!=null){
			getActivity().finish();
		}
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG+"openSplashActivity");
		}
		Intent intent = new Intent(getActivity(), Splash_Activity.class);
		// CLEAR_TOP with SINGLE_TOP clears the activities above an existing splash in the task and
		// reuses that instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}


	@Override
	public void onStart() {
		super.onStart();
		isFragmentCreated=true;
	}

	// Set the reference of dashboard activity.
	public void setDashBoardMainShareObject(IMainShareObject a_mainShareObject) {
		mIMainShareObject = a_mainShareObject;
	}

	public void setMainActivityDeleagate(IMainActivityDelegate mainActivityDelegate){
		mIMainActivityDelegate = mainActivityDelegate;
	}

	public interface IFlowUI
	{

		void onOperationStarted(int a_FlowId);
		void onOperationEnded(int a_flowId, RequestResult result);
		void onRefresh(); 


	}


	/**
	 * Share object backed by this fragment's cached ids. Its refresh callbacks only log, and
	 * getSwipeRefreshLayout returns null, so with this object onOperationStarted and
	 * onOperationEnded show no spinner.
	 */
	protected class MainShareObject implements IMainShareObject
	{

		@Override
		public void openMatchView(Bundle extras) {
			//No Implraentaion.		
		}

		@Override
		public void startRefresh() {
			if(Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG+" MainShareObject :: startRefresh ");
			}

		}

		@Override
		public void onRefreshStarted(String a_FragmentTag) {
			if(Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG+" MainShareObject :: onRefreshStarted  - "+a_FragmentTag);
			}

		}

		@Override
		public void onRefreshCompleted(String a_FragmentTag) {
			if(Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG+" MainShareObject :: onRefreshCompleted - "+a_FragmentTag);
			}

		}

		@Override
		public SwipeRefreshLayout getSwipeRefreshLayout() {
			return null;
		}
		@Override
		public String getFavouriteTeamId() {
			return mTeamId;
		}

		@Override
		public String getSeasonId() {
			return mSeasonId;
		}

	}

	public void onOperationStarted(int a_FlowId)
	{
		if(Configuration.DEBUG) {
			Log.d(TAG, "onOperationStart "+a_FlowId);
		}
		// Posted to the view's message queue rather than set directly, so the spinner turns on
		// after the layout's pending work.
		SwipeRefreshLayout swipeRefreshLayout=null;
		if(mIMainShareObject!=null){
			swipeRefreshLayout=mIMainShareObject.getSwipeRefreshLayout();
			if(swipeRefreshLayout!=null){
				// Final copy so the anonymous Runnable can capture it.
				final SwipeRefreshLayout swipRef=swipeRefreshLayout;
			     swipeRefreshLayout.post(new Runnable() {
			          @Override
			          public void run() {
			        	  swipRef.setRefreshing(true);
			          }
			      });
				
			}
		}
	}

	public void onOperationEnded(int a_flowId, RequestResult result)
	{
		if(Configuration.DEBUG) {
			Log.d(TAG, "onOperationEnd "+a_flowId);
		}
		// Stops the spinner immediately; the result argument is not used.
		if(mIMainShareObject!=null){
			SwipeRefreshLayout swipeRefreshLayout=mIMainShareObject.getSwipeRefreshLayout();
			if(swipeRefreshLayout!=null){
				swipeRefreshLayout.setRefreshing(false);
			}
		}

	}

	public void onRefresh(){
		if(Configuration.DEBUG) {
			Log.d(TAG, "onRefresh ");
		}
	}

	@Override
	public void onActionRequested(Bundle a_Extras) {

		if(Configuration.DEBUG) {
			Log.d(TAG, "onActionRequested ");
		}
		if (a_Extras != null)
		{
			// Missing keys read as 0, so a bundle with no param_action runs onRefresh. Example:
			// param_action 1 with param_flow_id 7 calls onOperationStarted(7); values other than
			// 0, 1 and 2 do nothing.
			int action = a_Extras.getInt("param_action");
			int flow = a_Extras.getInt("param_flow_id");
			if(Configuration.DEBUG) {
				Log.d(TAG, "onActionRequested Action = "+action + ", Flow = "+flow);
			}
			// 1: request started, 2: request ended, 0: refresh
			switch (action)
			{
			case 1:
				onOperationStarted(flow);
				break;

			case 2:
				onOperationEnded(flow,null);
				break;

			case 0:
				onRefresh();
				break;

			}
		}


	}

	@Override
	public String getFragmentId() {
		return null;
	}
	
	private CornerDialogWidget.IErrorDialog errorDialog;
	/**
	 * Created in onCreate; null before that.
	 */
	public CornerDialogWidget.IErrorDialog getCornerErrorDialog(){
		return errorDialog;
	}

	public CornerDialogWidget.IErrorDialog getActivityCornerErrorDialog(){
		CornerDialogWidget.IErrorDialog cornerDialog=null;
		// The cast requires the host activity to extend BAbstractActivity, otherwise a
		// ClassCastException is thrown.
		BAbstractActivity activity=(BAbstractActivity)getActivity();
		if(activity!=null){
			cornerDialog=activity.getCornerErrorDialog();
		}
		
		return cornerDialog;
	}
	/**
	 * Remembers the last dialog it showed; opening a new one first cancels the previous one.
	 */
	public class CornerErrorDialog implements CornerDialogWidget.IErrorDialog{
		Dialog dialog;

		@Override
		public void createDialogWithTwoOptions(Context context, int a_imageId, CharSequence message1, String message2, String positiveButtonText, String negativeButtonText, CornerDialogWidget.DialogListener dialogListener, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
			if(dialog!=null){
				// Cancelling fires the old dialog's cancel listener, if it has one.
				dialog.cancel();
			}
			dialog=CornerDialogWidget.createDialogWithTwoOptions(context, a_imageId, message1, message2, positiveButtonText, negativeButtonText, dialogListener, onCancelListener, cancelable);
			dialog.show();
		}


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(Configuration.DEBUG) {
			Log.d(TAG, "onDestroy isFragmentCreated - "+ isFragmentCreated + " - "+getClass().getSimpleName());
		}
	}

}
