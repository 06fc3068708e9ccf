/*
 * Shows the settings screen: four clickable rows open the club-selection screen, the
 * notification-setting screen, the terms screen or the about screen, and an icon shows whether
 * notifications are on. The icon is read from the "settings_notifications" preference when the
 * view is created and again when the notification screen returns. Results from the two settings
 * launches come back to onActivityResult. Depending on the result code, it restarts the dashboard,
 * finishes the host activity, or hands the returned Intent to the main-activity delegate.
 */
package com.vallevel.corner.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallevel.corner.activities.AboutActivity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.activities.FirstLaunch_Setting_Activity;
import com.vallevel.corner.activities.TermsAndConditionsActivity;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.kickon.airtel.R;

public class SettingsFragment extends BAbstractFragment implements View.OnClickListener {

	private static final String TAG = "SettingsFragment - ";
	/**
	 * Kept across view destruction, so the layout is inflated and its click listeners wired only
	 * once per fragment instance.
	 */
	private View rootView;

	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On later calls the cached view may still be attached to the old container, and a View
		// can have only one parent, so it is detached before being returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.settings_fragment, null);
			setUp(rootView);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	private void setUp(View a_RootView) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+"setUp");
		// Each row id is matched by onClick to one launch method.
		a_RootView.findViewById(R.id.option1).setOnClickListener(this);
		a_RootView.findViewById(R.id.option2).setOnClickListener(this);
		a_RootView.findViewById(R.id.option3).setOnClickListener(this);
		a_RootView.findViewById(R.id.option4).setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs here rather than in onCreateView because setNotification looks the icon up through
		// getView(), which is null until onCreateView has returned.
		populateUI();
	}

	private void populateUI() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+"populateUI");
		// The delegate can be null, and then the header text is simply not set.
		if (mIMainActivityDelegate != null)
			mIMainActivityDelegate.setHeaderText(getString(R.string.header_settings));
		setNotification();
	}



	private void setNotification() {
		// Also called from onActivityResult, when the view may already be gone; in that case
		// nothing is updated.
		if (getView() != null) {
			// Falls back to false when the preference was never written, so a fresh install shows
			// the "off" icon.
			boolean notification_state = Preference_Manager.readBoolean(getActivity(),
					"settings_notifications", false);
			ImageView imageView = (ImageView) getView().findViewById(R.id.notification_switch);
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP,TAG+"setNotification - " + notification_state);
			if (notification_state) {
				imageView.setImageResource(R.drawable.ic_settings_notifs_on);
			} else {
				imageView.setImageResource(R.drawable.ic_settings_notifs_off);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option1:
			startFirstLaunchSettingsScreen();
			break;
		case R.id.option2:
			startFirstLaunchSettingsScreenForNotification();
			break;
		case R.id.option3:
			launchTermsAndConditionScreen();
			break;
		case R.id.option4:
			launchAboutScreen();
			break;
		}
	}

	private void launchAboutScreen() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" launchAboutScreen ");
		Intent mainIntent = new Intent(getActivity(), AboutActivity.class);
		// Started through the host activity rather than the fragment, so its result reaches the
		// activity's onActivityResult and not this fragment's.
		getActivity().startActivityForResult(mainIntent, Dashboard_Activity.REQUEST_CODE_ABOUT_ACTIVITY);
	}

	private void launchTermsAndConditionScreen() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" launchTermsAndConditionScreen ");
		Intent mainIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
		getActivity().startActivityForResult(mainIntent, Dashboard_Activity.REQUEST_CODE_TERMS_AND_CONDITION_ACTIVITY);
	}

	private void startFirstLaunchSettingsScreen() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" startFirstLaunchSettingsScreen ");
		Intent mainIntent = new Intent(getActivity(), FirstLaunch_Setting_Activity.class);
		// Marks the launch as coming from settings rather than from the first-run flow.
		mainIntent.putExtra("launch_from_settings", true);
		startActivityForResult(mainIntent, Dashboard_Activity.REQUEST_CODE_LAUNCH_CLUB_SELECTION);
	}

	private void startFirstLaunchSettingsScreenForNotification() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+" startFirstLaunchSettingsScreen ");
		Intent mainIntent = new Intent(getActivity(), FirstLaunch_Setting_Activity.class);
		mainIntent.putExtra("launch_from_settings", true);
		// The extra action string asks the same settings activity to open its notification option.
		mainIntent.putExtra("set_launch_action", "com.android.ACTION_SET_NOTIFICATON");
		startActivityForResult(mainIntent, Dashboard_Activity.REQUEST_CODE_SET_NOTIFICATION);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG+"onActivityResult -  "+requestCode+" :: "+resultCode);
		switch (requestCode) {
		case Dashboard_Activity.REQUEST_CODE_LAUNCH_CLUB_SELECTION: {
			// After a new club is chosen, the host activity is finished and a fresh dashboard is
			// started, so every screen is rebuilt for the new club.
			if (resultCode == FirstLaunch_Setting_Activity.RESULT_CLUB_SELECTED) {
				getActivity().finish();
				// Finish the current activity and relaunch the dashboard
				Intent showDashboard = new Intent(getActivity(), Dashboard_Activity.class);
				startActivity(showDashboard);
			} else if (resultCode == FirstLaunch_Setting_Activity.RESULT_KILL_APPLICATION) {
				if (getActivity() != null)
					getActivity().finish();
			} else if(mIMainActivityDelegate != null){
				// Any other result, cancellation included, passes the returned Intent (possibly
				// null) to the delegate to choose the next fragment.
				mIMainActivityDelegate.changeFragment(data);
			}
			break;
		}
		case Dashboard_Activity.REQUEST_CODE_SET_NOTIFICATION:
			if (resultCode == FirstLaunch_Setting_Activity.RESULT_KILL_APPLICATION) {
				if (getActivity() != null)
					getActivity().finish();
			} else {
				// The notification screen may have changed the stored preference, so the icon is
				// re-read before the delegate is told.
				setNotification();
				if(mIMainActivityDelegate != null){
					mIMainActivityDelegate.changeFragment(data);
				}
			}
			break;
		default:
			break;
		}
	}
}
