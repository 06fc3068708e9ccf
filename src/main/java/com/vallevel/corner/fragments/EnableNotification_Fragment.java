/*
 * Shows a notification on/off switch in one of two modes and sends the chosen state to the server
 * through a FirstLaunchRequestFlowController, which reports back through onOperationStarted and
 * onOperationEnded with a flow id. In first-launch mode the switch only changes locally. Tapping
 * next sends the state while a loading screen covers the request, and once that request ends the
 * fragment asks for all first-launch feeds and then hands the host an Intent carrying the request
 * tracker. When the arguments carry launch_from_settings as true, a settings layout is used
 * instead, and each toggle sends the state at once, with an inline progress bar and a disabled
 * switch until the reply arrives. On a failed notification request the switch is flipped back, and
 * a network error ends the application through the host once its alert is dismissed.
 */
package com.vallevel.corner.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.vallevel.corner.activities.LoadingActivity;
import com.vallevel.corner.controller.FirstLaunchRequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

/**
 * 
 * This Fragment class will show the enable notification
 * 
 */
public class EnableNotification_Fragment extends FirstLaunchFragment implements
		View.OnClickListener, BAbstractFragment.IFlowUI, CompoundButton.OnCheckedChangeListener {
	private final static String TAG = "EnableNotification_Fragment - ";
	/**
	 * Set in onAttach and used as the context for reading the stored notification preference while
	 * views are built.
	 */
	private Activity mContext;
	private TextView mBackView;
	private TextView mNextView;
	private Switch mNotificationSwitch;
	private FirstLaunchRequestFlowController firstLaunchFlowController;
	/**
	 * Decided in onCreateView from the arguments; it selects the layout, how the switch is wired,
	 * and whether progress is shown inline or through LoadingActivity.
	 */
	private boolean isFromSettings = false;
	private ProgressBar mProgressBar;
	/**
	 * Reassigned in onCreateView; showProgressBar compares against it, so inline progress only
	 * takes effect with the settings layout.
	 */
	private int mLayoutId = R.layout.enable_notification_fragment;

	/**
	 * Stores only the position under "pos" and never sets launch_from_settings, so a fragment made
	 * here opens in first-launch mode.
	 */
	public static Fragment instance(int position) {
		Fragment enableNotificatonFragment = new EnableNotification_Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pos", position);
		enableNotificatonFragment.setArguments(bundle);
		return enableNotificatonFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller gets the application context and this fragment as its callback target,
		// and onDestroy releases it.
		firstLaunchFlowController = new FirstLaunchRequestFlowController();
		firstLaunchFlowController.onCreate(getActivity()
				.getApplicationContext(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			// A missing key or missing arguments both leave the fragment in first-launch mode.
			isFromSettings = mBundle
					.getBoolean("launch_from_settings", false);
		}
		if (isFromSettings)
			mLayoutId = R.layout.settings_enable_notification_fragment;
		else
			mLayoutId = R.layout.enable_notification_fragment;

		View v = inflater.inflate(mLayoutId, null);
		if (mLayoutId == R.layout.enable_notification_fragment)
			initializeLaunchItem(v);
		else
			initializeSettingsNotification(v);
		return v;
	}

	/**
	 * This method will initialize all corresponding views from the Xml layout
	 * 
	 */
	private void initializeLaunchItem(View v) {
		mBackView = (TextView) v.findViewById(R.id.back_textview);
		mBackView.setOnClickListener(this);
		mNextView = (TextView) v.findViewById(R.id.next_textview);
		mNextView.setOnClickListener(this);
		// Only a click listener is set, and onClick has no case for the switch id, so toggling
		// changes nothing remotely until next is tapped.
		mNotificationSwitch = (Switch) v.findViewById(R.id.notification_switch);
		mNotificationSwitch.setOnClickListener(this);
		// The stored value under settings_notifications, false when absent, sets the starting
		// position of the switch.
		boolean notification_state = Preference_Manager.readBoolean(mContext,
				"settings_notifications", false);
		mNotificationSwitch.setChecked(notification_state);
	}

	/**
	 * This will initialize the settings responsible views
	 * 
	 * @param v
	 */
	private void initializeSettingsNotification(View v) {
		mProgressBar = (ProgressBar) v.findViewById(R.id.progress_id);
		mNotificationSwitch = (Switch) v.findViewById(R.id.notification_switch);
		mNotificationSwitch.setOnClickListener(this);
		boolean notification_state = Preference_Manager.readBoolean(mContext,
				"settings_notifications", false);
		mNotificationSwitch.setChecked(notification_state);
		// The checked-change listener is attached after the stored state is applied, so setting
		// the initial value does not send a request.
		mNotificationSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_textview:
			// Returns to the previous screen of the first-launch sequence.
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.next_textview:
			setNotification();
			break;
		default:
			break;
		}
	}

	public void onRequestCompleted(RequestTracker requestTracker) {
		// The Intent is not started here but handed to the host through switchFragment; if no host
		// object was set, nothing happens.
		Intent localIntent = new Intent("com.android.ACTION_SHOW_DASHBOARD");
		localIntent.putExtra("first_launch_result",
				requestTracker);
		if (mIfirstLaunchFragment != null)
			mIfirstLaunchFragment.switchFragment(localIntent);
	}

	/**
	 * Requests the notification flow with the current switch state
	 */
	public void setNotification() {
		// The current switch position is sent as set_notification; the result arrives later in
		// onOperationEnded under FLOW_SET_NOTIFICATION.
		boolean state = mNotificationSwitch.isChecked();
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " setNotification " + state);
		Bundle a_InputParams = new Bundle();
		a_InputParams.putBoolean("set_notification",
				state);
		firstLaunchFlowController.requestFlow(IFlowController.FLOW_SET_NOTIFICATION,
				a_InputParams);
	}

	/**
	 * This will revert the notification switch to its previous state
	 */
	public void revertNotificationState() {
		// Flips the switch back. In settings mode this runs before showProgressBar(false), while
		// the checked-change listener is still detached, provided the progress bar was found, so
		// the flip does not send another request.
		boolean state = mNotificationSwitch.isChecked();
		mNotificationSwitch.setChecked(!state);
	}

	/**
	 * This function will present the realted feeds for the selected leagues and
	 * teams
	 */
	public void getAllFirstLaunchFeed() {
		// Sends no parameters; completion arrives in onOperationEnded under
		// FLOW_GET_ALL_FIRST_LAUNCH_FEEDS.
		firstLaunchFlowController.requestFlow(IFlowController.FLOW_GET_ALL_FIRST_LAUNCH_FEEDS, null);
	}

	@Override
	public void onOperationStarted(int a_flowId) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted "
					+ a_flowId);
		// 5: notification settings flow
		if (a_flowId == IFlowController.FLOW_SET_NOTIFICATION) {
			// Settings mode keeps the user on screen with inline progress, while first-launch mode
			// covers the screen with the loading activity, which is stopped after the feed request
			// ends.
			if (isFromSettings)
				showProgressBar(true);
			else
				LoadingActivity.startLoading(getActivity());
		}
	}

	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded " + a_flowId);

		// 5: notification settings flow, 4: all first launch feeds
		if (a_flowId == IFlowController.FLOW_SET_NOTIFICATION) {
			// A null result counts as success, so the switch stays as the user set it.
			if ((result != null && result.isRequestFailed())) {
				revertNotificationState();
				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null)
					errorMessage = VolleyErrorHelper.getMessage(
							result.getError(), getActivity());

				// Only a case-insensitive match with the network_error string counts as a network
				// failure; in first-launch mode any other error shows no dialog.
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
				} else if (isFromSettings) {
					showErrorDialog(errorMessage);
				}
			}
			// Runs whether or not the request failed, so first-launch mode moves on to the feed
			// request even after reverting the switch.
			if (isFromSettings)
				showProgressBar(false);
			else
				getAllFirstLaunchFeed();

		} else if (a_flowId == IFlowController.FLOW_GET_ALL_FIRST_LAUNCH_FEEDS) {
			if (result != null && result.isRequestFailed()) {
				getText(R.string.error_league_selection);
				CharSequence errorMessage = result.getErrorMessage();
				// A network failure stops here without notifying the host; any other failure, like
				// success, still passes the tracker on.
				if (!TextUtils.isEmpty(errorMessage)
						&& errorMessage.toString().equalsIgnoreCase(
								getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
					LoadingActivity.stopLoading(getActivity());
					return;
				}
			}

			onRequestCompleted(firstLaunchFlowController.getRequestTracker());
			LoadingActivity.stopLoading(getActivity());
		}
	}

	/**
	 * This customize the error dialog for showing the network error
	 * 
	 * @param errorMsg
	 */
	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert -  "
					+ errorMsg);
		// The dialog comes from the host activity and is shown only while that activity exists and
		// is not finishing.
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		if (getActivity() != null && !getActivity().isFinishing()
				&& errorDialog != null) {
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, errorMsg, "",
					getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {

						// Every way of leaving this alert, including cancel, asks the host to kill
						// the application.
						@Override
						public void onPositiveButtonClicked(int text_id) {
							// Finish the application
							if (mIfirstLaunchFragment != null)
								mIfirstLaunchFragment.killApplication(true);
						}

						@Override
						public void onNegativeButtonClicked(int text_id) {
							// Finish the application
							if (mIfirstLaunchFragment != null)
								mIfirstLaunchFragment.killApplication(true);
						}
					}, new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Finish the application
							if (mIfirstLaunchFragment != null)
								mIfirstLaunchFragment.killApplication(true);
						}
					}, true);
		}
	}

	/**
	 * This function will display the error on top of Settings Alert
	 * 
	 * @param error
	 */
	private void showErrorDialog(CharSequence error) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG
					+ " Request showErrorDialog ");
		if (error != null) {
			// Uses the fragment-level error dialog; both button handlers are empty and no cancel
			// listener is passed, so dismissing it only closes it.
			CornerDialogWidget.IErrorDialog errorDialog = getCornerErrorDialog();
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, error, "",
					getString(R.string.button_ok), null, new CornerDialogWidget.DialogListener() {

						@Override
						public void onPositiveButtonClicked(int text_id) {
						}

						@Override
						public void onNegativeButtonClicked(int text_id) {
						}
					}, null, true);
		}
	}

	/**
	 * Show/Hide Progress
	 * 
	 * @param a_show
	 */
	private void showProgressBar(boolean a_show) {
		// Showing needs both a found progress bar and the settings layout; detaching the listener
		// keeps setChecked calls from sending requests while one is running.
		if (a_show && mProgressBar != null) {
			if (mLayoutId == R.layout.settings_enable_notification_fragment) {
				mProgressBar.setVisibility(View.VISIBLE);
				mNotificationSwitch.setEnabled(false);
				mNotificationSwitch.setOnCheckedChangeListener(null);
			}
		} else {
			// Hiding re-attaches this fragment as the listener so later user toggles send the
			// state again.
			if (mLayoutId == R.layout.settings_enable_notification_fragment) {
				mProgressBar.setVisibility(View.GONE);
				mNotificationSwitch.setEnabled(true);
				mNotificationSwitch
						.setOnCheckedChangeListener(EnableNotification_Fragment.this);
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// In settings mode each change of the switch sends the new state immediately.
		if (isFromSettings)
			setNotification();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skipped when onCreate never created the controller.
		if (firstLaunchFlowController != null)
			firstLaunchFlowController.onDestroy();
	}
}
