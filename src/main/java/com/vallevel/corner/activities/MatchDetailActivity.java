/*
 * Hosts a single MatchViewFragment inside the drawer activity and routes navigation back to the
 * dashboard. The base class calls setUpViews, which adds the fragment with the launching intent's
 * extras as its arguments. Menu clicks and activity results carrying RESULT_SWITCH_FRAGMENT both
 * end in notifyDashboardandFinish.
 */
package com.vallevel.corner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.vallevel.corner.fragments.MatchViewFragment;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class MatchDetailActivity extends AbstractDrawerActivity {
	public static final String TAB_INDEX = "tab_index";
	private static final String TAG = "MatchDetailActivity - ";

	@Override
	protected Integer getLayout() {
		return R.layout.match_detail_activity;
	}

    @Override
    protected void setUpViews(){
        super.setUpViews();
        loadMatchDetailFragment();
    }

    /**
     * Looks the fragment up by its class's simple name, so an instance already held by the
     * fragment manager is reused instead of a second one being created.
     */
    private void loadMatchDetailFragment(){
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "  loadMatchDetailFragment ");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction = fragmentManager.beginTransaction();
        MatchViewFragment a_MatchViewFragment = (MatchViewFragment)fragmentManager.findFragmentByTag(MatchViewFragment.class.getSimpleName());
        if (a_MatchViewFragment == null ){
            a_MatchViewFragment = MatchViewFragment.newInstance();
            Bundle a_Bundle ;
            // The extras are copied into a new Bundle, so the fragment's arguments are separate
            // from the intent's own bundle; with no extras the fragment gets an empty one.
            if ( this.getIntent().getExtras() != null ){
                a_Bundle = new Bundle(this.getIntent().getExtras());
            }else {
               a_Bundle = new Bundle();
            }
            a_MatchViewFragment.setArguments(a_Bundle);

            // commitAllowingStateLoss does not throw if this runs after the activity state was
            // saved, but the change may then be lost on restore.
            transaction.replace(R.id.container_layout, a_MatchViewFragment,
                    MatchViewFragment.class.getSimpleName()).commitAllowingStateLoss();
        }else{
            // An existing instance is removed and added again under the same tag in one
            // transaction, keeping the arguments it already holds.
            transaction.remove(a_MatchViewFragment);
            transaction.replace(R.id.container_layout, a_MatchViewFragment,
                    MatchViewFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }


    @Override
	protected void performActionOnMenuClick(int a_ID, Bundle extras) {
		notifyDashboardandFinish(a_ID, extras);
	}

    @Override
    protected void onActivityResult(final int a_requestCode, final int a_resultcode, final Intent a_Data) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onActivityResult - a_requestCode  " + a_requestCode + " a_resultcode -  " + a_resultcode);
        }
        // Only RESULT_SWITCH_FRAGMENT is handled here; every other result code goes to the base
        // class unchanged.
        if ( a_resultcode == RESULT_SWITCH_FRAGMENT){
            switchFragment(a_Data);
        }else {
            super.onActivityResult(a_requestCode,a_resultcode,a_Data);
        }

    }

    /**
     * Does nothing unless the result intent has extras containing OPEN_FRAGMENT; the whole extras
     * bundle is passed on together with the fragment id.
     */
    private void switchFragment(final Intent a_Data){
        if ( a_Data != null ){
            Bundle a_Bundle = a_Data.getExtras();
            if ( a_Bundle != null ){
                if ( a_Bundle.containsKey(Dashboard_Activity.OPEN_FRAGMENT )){
                    int a_FragmentId = a_Bundle.getInt(Dashboard_Activity.OPEN_FRAGMENT);
                    notifyDashboardandFinish(a_FragmentId, a_Bundle);
                }
            }
        }
    }
}
