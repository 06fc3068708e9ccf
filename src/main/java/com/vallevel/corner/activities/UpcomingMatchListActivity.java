package com.vallevel.corner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.vallevel.corner.fragments.MatchUpcomingListFragment;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

/**
 * Lists the upcoming fixtures of a running contest. The launch extras, including
 * MatchUpcomingListFragment.ONGOING_CONTEST_INFO, become the fragment's arguments.
 */
public class UpcomingMatchListActivity extends AbstractDrawerActivity {
	private static final String TAG = "UpcomingMatchListActivity - ";

	@Override
	protected Integer getLayout() {
		return R.layout.match_detail_activity;
	}

	@Override
	protected void setUpViews() {
		super.setUpViews();
		loadUpcomingMatchListFragment();
	}

	private void loadUpcomingMatchListFragment() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "  loadUpcomingMatchListFragment ");
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A fragment that survived activity recreation is reused rather than added twice.
		MatchUpcomingListFragment a_MatchUpcomingListFragment = (MatchUpcomingListFragment) fragmentManager
				.findFragmentByTag(MatchUpcomingListFragment.class.getSimpleName());
		if (a_MatchUpcomingListFragment == null) {
			a_MatchUpcomingListFragment = MatchUpcomingListFragment.newInstance();
			Bundle a_Bundle;
			if (this.getIntent().getExtras() != null) {
				a_Bundle = new Bundle(this.getIntent().getExtras());
			} else {
				a_Bundle = new Bundle();
			}
			a_MatchUpcomingListFragment.setArguments(a_Bundle);
			transaction.replace(R.id.container_layout, a_MatchUpcomingListFragment,
					MatchUpcomingListFragment.class.getSimpleName()).commitAllowingStateLoss();
		} else {
			transaction.remove(a_MatchUpcomingListFragment);
			transaction.replace(R.id.container_layout, a_MatchUpcomingListFragment,
					MatchUpcomingListFragment.class.getSimpleName()).commitAllowingStateLoss();
		}
	}

	@Override
	protected void performActionOnMenuClick(int a_ID, Bundle extras) {
		notifyDashboardandFinish(a_ID, extras);
	}

	/**
	 * A match detail screen opened from the list may ask for a dashboard section (1012), which is
	 * passed on to the dashboard, or for the application to close (1010), which closes this screen
	 * too.
	 */
	@Override
	protected void onActivityResult(final int a_requestCode, final int a_resultcode, final Intent a_Data) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onActivityResult - a_requestCode  " + a_requestCode + " a_resultcode -  " + a_resultcode);
		}
		if (a_resultcode == RESULT_SWITCH_FRAGMENT) {
			switchFragment(a_Data);
		} else if (a_resultcode == RESULT_KILL_APPLICATION) {
			setResult(RESULT_KILL_APPLICATION);
			finish();
		} else {
			super.onActivityResult(a_requestCode, a_resultcode, a_Data);
		}
	}

	private void switchFragment(final Intent a_Data) {
		if (a_Data != null) {
			Bundle a_Bundle = a_Data.getExtras();
			if (a_Bundle != null && a_Bundle.containsKey(Dashboard_Activity.OPEN_FRAGMENT)) {
				int a_FragmentId = a_Bundle.getInt(Dashboard_Activity.OPEN_FRAGMENT);
				notifyDashboardandFinish(a_FragmentId, a_Bundle);
			}
		}
	}
}
