/*
 * Hosts the main screen: a drawer menu whose entries each swap one fragment into a shared
 * container and highlight the chosen entry. Menu clicks, the back key, results from child
 * activities and requests from hosted fragments all lead to switchFragment(int, Bundle). That
 * method records the selected entry in currentFragmentId. Child activities are started for result
 * with the request codes declared here. onActivityResult reads their result code and an optional
 * OPEN_FRAGMENT extra to decide whether to finish, restart the dashboard or switch fragment.
 * Fragments call back into the activity through the IMainActivityDelegate methods.
 */
package com.vallevel.corner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.fragments.Dashboard_Fragment;
import com.vallevel.corner.fragments.MatchUpcomingListFragment;
import com.vallevel.corner.fragments.MultipleLeaguePointsFragment;
import com.vallevel.corner.fragments.PredictAndWinOptionsFragment;
import com.vallevel.corner.fragments.SettingsFragment;
import com.vallevel.corner.fragments.TeamViewFragment;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class Dashboard_Activity extends AbstractDrawerActivity implements BAbstractFragment.IMainActivityDelegate
{

    /**
     * Prefix added to each debug log message from this class, after the app-wide tag.
     */
    private static final String TAG = "Dashboard_Activity - ";
    
    //current fragment iD
    protected int currentFragmentId ;
    
    // Key to set from which fragment we need to load
    public static String OPEN_FRAGMENT = "open_fragment";
    
    //activity result code
    public static final int REQUEST_CODE_NEWS_ACTIVITY = 200;
    
    /**
     * Request codes 200 to 209 must stay distinct, because onActivityResult tells the child
     * activities apart only by these values.
     */
    public static final int REQUEST_CODE_TWITTER_ACTIVITY = 201;
    
    public static final int REQUEST_CODE_TERMS_AND_CONDITION_ACTIVITY = 202;
    
    public static final int REQUEST_CODE_ABOUT_ACTIVITY = 203;

    public static final int REQUEST_CODE_LAUNCH_CLUB_SELECTION = 204;
    
    public static final int REQUEST_CODE_SET_NOTIFICATION = 205;
    
    public static final int REQUEST_CODE_MATCH_DETAIL_ACTIVITY = 206;
    
    public static final int REQUEST_CODE_UPCOMING_MATCH_LIST_ACTIVITY = 207;
    
    public static final int REQUEST_CODE_PW_OPTION_ACTIVITY = 208;

    public static final int REQUEST_CODE_BUY_CREDIT_ACTIVITY = 209;
    
    /*************************************************************************************************************
     * Methods from Super Class
     ****************************************************************************************************************/

    @Override
    protected void setUpViews()
    {
        super.setUpViews();
        // On first setup currentFragmentId is still 0, so it never equals the home id here and the
        // home fragment is always built and committed.
        switchFragment(R.id.sliding_menu_home, null);
    }

    @Override
    protected void performActionOnMenuClick(int a_ID, Bundle extras)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "performActionOnMenuClick  a_ID - " + a_ID);
        switchFragment(a_ID, extras);
    }

    /**
     * Shows the screen for a drawer menu id. When the id equals the current one, nothing changes
     * except that slidingMenu.showContent() is still called. Otherwise the old entry is greyed,
     * the new id is recorded, and the matching case commits a fragment into container_layout and
     * colours its menu entry. Example: the current entry is home and a_ID is sliding_menu_team.
     * The home label turns sliding_menu_disabled, currentFragmentId becomes the team id, and a
     * TeamViewFragment is committed.
     */
    protected void switchFragment(int a_ID, Bundle extras)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "switchFragment :: currentFragmentId -  " + currentFragmentId + " a_ID - " + a_ID);
        if (currentFragmentId != a_ID)
        {
            // Before the first switch currentFragmentId is 0, so no view is found and the grey-out
            // is skipped.
            TextView textView = (TextView) leftView.findViewById(currentFragmentId);
            if (textView != null)
            {
                textView.setTextColor(getResources().getColor(R.color.sliding_menu_disabled));
            }

            currentFragmentId = a_ID;
            // An id of zero or below is stored as the home entry.
            if (currentFragmentId <= 0)
            {
                currentFragmentId = R.id.sliding_menu_home;
            }

            // One transaction per switch, and each case commits it itself with
            // commitAllowingStateLoss. That call does not throw if the activity's state has
            // already been saved, but such a change may be lost if the activity is later restored.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            TextView selectedView = null;

            switch (a_ID)
            {
                case R.id.sliding_menu_home:
                    setActionBar();
                    showTeamEmblemInHeader(false);
                    
                    // Unlike the other entries, home always gets a new Dashboard_Fragment. When
                    // one already exists under the tag, it is removed and a fresh instance
                    // replaces it, so the dashboard is rebuilt from the activity's current intent
                    // extras each time it is selected.
                    Dashboard_Fragment _dashBoardFragment = (Dashboard_Fragment) fragmentManager.findFragmentByTag(Dashboard_Fragment.class.getSimpleName());
                    if(_dashBoardFragment == null)
                    {
                        _dashBoardFragment = Dashboard_Fragment.newInstance();
                        _dashBoardFragment.setArguments(getIntent().getExtras());
                        // The delegate is set on each new instance so the fragment can call back
                        // into openMatchView, setHeaderText and the other delegate methods.
                        _dashBoardFragment.setMainActivityDeleagate(this);
                        fragmentTransaction.replace(R.id.container_layout,_dashBoardFragment , Dashboard_Fragment.class.getSimpleName()).commitAllowingStateLoss();
                    }
                    else
                    {
                        fragmentTransaction.remove(_dashBoardFragment);
                        _dashBoardFragment = Dashboard_Fragment.newInstance();
                        _dashBoardFragment.setArguments(getIntent().getExtras());
                        _dashBoardFragment.setMainActivityDeleagate(this);
                        fragmentTransaction.replace(R.id.container_layout,_dashBoardFragment , Dashboard_Fragment.class.getSimpleName()).commitAllowingStateLoss();
                    }
                    
                       selectedView = (TextView) leftView.findViewById(a_ID);
                    selectedView.setTextColor(getResources().getColor(R.color.sliding_menu_selected));
                    // The fragment is committed first; a missing network connection is then
                    // reported with an alert on top of it.
                    if(!CornerApplication.getApplication().isNetworkAvailable())
                    {
                        showNetworkErrorAlert(getString(R.string.network_error));
                    }
                    break;
                    
                case R.id.sliding_menu_team:
                    
                    // The other entries reuse the instance already registered under their
                    // class-name tag. That same instance is removed and replaced within one
                    // transaction instead of building a new one, so the delegate set at its
                    // creation is kept.
                    TeamViewFragment a_TeamViewFragment = (TeamViewFragment) fragmentManager.findFragmentByTag(TeamViewFragment.class.getSimpleName());
                    if (a_TeamViewFragment == null)
                    {
                        a_TeamViewFragment = TeamViewFragment.newInstance();
                        a_TeamViewFragment.setArguments(getIntent().getExtras());
                        a_TeamViewFragment.setMainActivityDeleagate(this);
                        fragmentTransaction.replace(R.id.container_layout, a_TeamViewFragment, TeamViewFragment.class.getSimpleName()).commitAllowingStateLoss();
                        
                    }
                    else
                    {
                        fragmentTransaction.remove(a_TeamViewFragment);
                        fragmentTransaction.replace(R.id.container_layout, a_TeamViewFragment,  TeamViewFragment.class.getSimpleName() ).commitAllowingStateLoss();
    
                    }
                    selectedView = (TextView) leftView.findViewById(a_ID);
                    selectedView.setTextColor(getResources().getColor(R.color.sliding_menu_selected));
                    break;
                    
                case R.id.sliding_menu_matches:
    
                    // This entry is the only one whose new fragment gets no arguments from the
                    // activity intent.
                    MatchUpcomingListFragment a_MatchViewFragment = (MatchUpcomingListFragment) fragmentManager.findFragmentByTag(MatchUpcomingListFragment.class.getSimpleName());
                    if (a_MatchViewFragment == null)
                    {
                        a_MatchViewFragment = MatchUpcomingListFragment.newInstance();
                        a_MatchViewFragment.setMainActivityDeleagate(this);
                        fragmentTransaction.replace(R.id.container_layout, a_MatchViewFragment,MatchUpcomingListFragment.class.getSimpleName()).commitAllowingStateLoss();
                        
                    }
                    else
                    {
                        fragmentTransaction.remove(a_MatchViewFragment);
                        fragmentTransaction.replace(R.id.container_layout, a_MatchViewFragment,  MatchUpcomingListFragment.class.getSimpleName() ).commitAllowingStateLoss();
    
                    }
                    selectedView = (TextView) leftView.findViewById(a_ID);
                    selectedView.setTextColor(getResources().getColor(R.color.sliding_menu_selected));
                    break;
                    
                case R.id.sliding_menu_pw:
    
                    PredictAndWinOptionsFragment a_PredictAndWinOptionsFragment = (PredictAndWinOptionsFragment) fragmentManager.findFragmentByTag(PredictAndWinOptionsFragment.class.getSimpleName());
                    if (a_PredictAndWinOptionsFragment == null)
                    {
                        a_PredictAndWinOptionsFragment = PredictAndWinOptionsFragment.newInstance();
                        a_PredictAndWinOptionsFragment.setArguments(getIntent().getExtras());
                        a_PredictAndWinOptionsFragment.setMainActivityDeleagate(this);
                        fragmentTransaction.replace(R.id.container_layout, a_PredictAndWinOptionsFragment,PredictAndWinOptionsFragment.class.getSimpleName()).commitAllowingStateLoss();
                        
                    }
                    else
                    {
                        fragmentTransaction.remove(a_PredictAndWinOptionsFragment);
                        fragmentTransaction.replace(R.id.container_layout, a_PredictAndWinOptionsFragment,  PredictAndWinOptionsFragment.class.getSimpleName() ).commitAllowingStateLoss();
    
                    }
                    selectedView = (TextView) leftView.findViewById(a_ID);
                    selectedView.setTextColor(getResources().getColor(R.color.sliding_menu_selected));
                    break;
                    
                case R.id.sliding_menu_league:
    
                    MultipleLeaguePointsFragment a_LeaguePointFragment = (MultipleLeaguePointsFragment) fragmentManager.findFragmentByTag(MultipleLeaguePointsFragment.class.getSimpleName());
                    if (a_LeaguePointFragment == null)
                    {
                        a_LeaguePointFragment = MultipleLeaguePointsFragment.newInstance();
                        a_LeaguePointFragment.setArguments(getIntent().getExtras());
                        a_LeaguePointFragment.setMainActivityDeleagate(this);
                        fragmentTransaction.replace(R.id.container_layout, a_LeaguePointFragment, MultipleLeaguePointsFragment.class.getSimpleName()).commitAllowingStateLoss();
                        
                    }
                    else
                    {
                        fragmentTransaction.remove(a_LeaguePointFragment);
                        fragmentTransaction.replace(R.id.container_layout, a_LeaguePointFragment,  MultipleLeaguePointsFragment.class.getSimpleName() ).commitAllowingStateLoss();
    
                    }
                    selectedView = (TextView) leftView.findViewById(a_ID);
                    selectedView.setTextColor(getResources().getColor(R.color.sliding_menu_selected));
                    break;
                    
                case R.id.sliding_menu_settings:
    
                    SettingsFragment a_SettingsFragment = (SettingsFragment) fragmentManager.findFragmentByTag(SettingsFragment.class.getSimpleName());
                    if (a_SettingsFragment == null)
                    {
                        a_SettingsFragment = SettingsFragment.newInstance();
                        a_SettingsFragment.setArguments(getIntent().getExtras());
                        a_SettingsFragment.setMainActivityDeleagate(this);
                        fragmentTransaction.replace(R.id.container_layout, a_SettingsFragment, SettingsFragment.class.getSimpleName()).commitAllowingStateLoss();
                        
                    }
                    else
                    {
                        fragmentTransaction.remove(a_SettingsFragment);
                        fragmentTransaction.replace(R.id.container_layout, a_SettingsFragment,  SettingsFragment.class.getSimpleName() ).commitAllowingStateLoss();
    
                    }
                    selectedView = (TextView) leftView.findViewById(a_ID);
                    selectedView.setTextColor(getResources().getColor(R.color.sliding_menu_selected));
                    break;
            }
        }
        
        // Runs whether or not a fragment was switched, so selecting the current entry still calls
        // showContent.
        if (slidingMenu != null)
        {
            slidingMenu.showContent();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.vallevel.corner.fragments.BAbstractFragment.IMainActivityDelegate#openMatchView(android.os.Bundle)
     */
    @Override
    public void openMatchView(Bundle bundle)
    {
        // The bundle becomes the intent's extras. The result comes back to onActivityResult under
        // REQUEST_CODE_MATCH_DETAIL_ACTIVITY, where a kill or switch-fragment result is acted on.
        Intent intent = new Intent(this, MatchDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_MATCH_DETAIL_ACTIVITY);
    }
    
    /* (non-Javadoc)
     * @see com.vallevel.corner.fragments.BAbstractFragment.IMainActivityDelegate#setHeaderText(java.lang.String)
     */
    @Override
    public void setHeaderText(String text)
    {
        // The header text comes from the fragment; setTeamEmblem(false) is always called with it.
        setActionBarHeaderText(text);
        setTeamEmblem(false);
    }
    
    /* (non-Javadoc)
     * @see com.vallevel.corner.fragments.BAbstractFragment.IMainActivityDelegate#showTeamEmblemInHeader(boolean)
     */
    @Override
    public void showTeamEmblemInHeader(boolean a_show)
    {
    	setTeamEmblem(a_show);
    }

    /**
     * Routes a child activity's result by request code. For the listed content screens,
     * RESULT_KILL_APPLICATION (1010) finishes the dashboard and RESULT_SWITCH_FRAGMENT opens the
     * fragment named in the returned intent; any other result leaves the screen as it is. Example:
     * the match detail screen returns RESULT_SWITCH_FRAGMENT with OPEN_FRAGMENT set to
     * sliding_menu_league, so the league points fragment is shown.
     */
    @Override
    protected void onActivityResult(final int a_requestCode, int a_resultcode, Intent intent)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "onActivityResult" + " - a_requestCode  " + a_requestCode + " a_resultcode -  " + a_resultcode);
        
        switch (a_requestCode)
        {
            case REQUEST_CODE_ABOUT_ACTIVITY:
            case REQUEST_CODE_NEWS_ACTIVITY:
            case REQUEST_CODE_TERMS_AND_CONDITION_ACTIVITY:
            case REQUEST_CODE_TWITTER_ACTIVITY:
            case REQUEST_CODE_MATCH_DETAIL_ACTIVITY:
            case REQUEST_CODE_UPCOMING_MATCH_LIST_ACTIVITY:
            case REQUEST_CODE_PW_OPTION_ACTIVITY:
                if(a_resultcode == FirstLaunch_Setting_Activity.RESULT_KILL_APPLICATION)
                {
                    finish();
                }
                // result asking the dashboard to open the fragment given in the intent
                else if(a_resultcode == RESULT_SWITCH_FRAGMENT)
                {
                    switchFragment(intent);
                }
                
                break;
                
            case REQUEST_CODE_LAUNCH_CLUB_SELECTION:
            {
                // When club selection ends with RESULT_CLUB_SELECTED (123), this dashboard is
                // finished and a new one started, so the home screen is built again from scratch.
                // Any other result, including a cancel, only tries the OPEN_FRAGMENT extra of the
                // returned intent, which may be null.
                if (a_resultcode == FirstLaunch_Setting_Activity.RESULT_CLUB_SELECTED)
                {
                    finish();
                    
                    Intent showDashboard = new Intent(this, Dashboard_Activity.class);
                    startActivity(showDashboard);
                }
                else
                {
                    switchFragment(intent);
                }
            }
            break;
            
            // The superclass handles the result first; then the dashboard may switch to the
            // fragment named in the returned intent.
            case Dashboard_Activity.REQUEST_CODE_SET_NOTIFICATION:
                super.onActivityResult(a_requestCode, a_resultcode, intent);
                switchFragment(intent);
                break;
                
            case REQUEST_CODE_BUY_CREDIT_ACTIVITY:
                super.onActivityResult(a_requestCode, a_resultcode, intent);
                break;

            default:
                super.onActivityResult(a_requestCode, a_resultcode, intent);
                break;
        }

    }
    
    /**
     * Reads the drawer menu id stored as an int under OPEN_FRAGMENT and switches to it. A null
     * intent, missing extras or a missing key leaves the screen unchanged.
     */
    private void switchFragment(Intent intent)
    {
        if(intent != null)
        {
            Bundle bundle = intent.getExtras();
            if(bundle != null && bundle.containsKey(Dashboard_Activity.OPEN_FRAGMENT))
            {
                int a_FragmentId = bundle.getInt(Dashboard_Activity.OPEN_FRAGMENT);
                switchFragment(a_FragmentId, null);
            }
        }
    }
    
    /**
     * On the back key, an open drawer is toggled first. Otherwise back from any non-home entry
     * returns to home, and only back on home finishes the activity. The back key is always
     * reported as handled; other keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (slidingMenu.isMenuShowing())
            {
                toggle();
            }
            else
            {
                if (Configuration.DEBUG)
                {
                    Log.d(Configuration.TAG_APP, TAG + " onKeyUp :: KEYCODE_BACK - getBackStackEntryCount  " + fragmentManager.getBackStackEntryCount());
                }
                
                if (currentFragmentId == R.id.sliding_menu_home)
                {
                    finish();
                }
                else
                {
                    switchFragment(R.id.sliding_menu_home, null);
                }
            }
        }
        else
        {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }
    
    /**
     * Fragments use this to request a switch with the same OPEN_FRAGMENT intent format that child
     * activities return.
     */
    @Override
    public void changeFragment(Intent intent)
    {
        switchFragment(intent);
    }

    
	
}
