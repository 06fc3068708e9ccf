/*
 * Runs a step-by-step team setup, shown either on first launch or when opened from settings:
 * league choice, then team choice, then notification settings, then the dashboard. Each step is
 * picked by an action string passed to setFragment, which commits the matching fragment. The
 * fragments move on to the next step through a FirstLaunchShareFragment callback that feeds their
 * intents back into setFragment. isFromSetting, read in setUpViews, decides whether the header is
 * shown, whether back-stack entries are added and how the flow ends.
 */
package com.vallevel.corner.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.fragments.ChooseLeauge_Fragment;
import com.vallevel.corner.fragments.ChooseTeam_Fragment;
import com.vallevel.corner.fragments.EnableNotification_Fragment;
import com.vallevel.corner.fragments.FirstLaunchFragment;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class FirstLaunch_Setting_Activity extends AbstractDrawerActivity implements ChooseLeauge_Fragment.onSelectFavouriteLeagueListener
{
    private static final String TAG = "FirstLaunch_Setting_Activity - ";

    
    /**
     * info of the user's selected team.
     */
    private TeamInfo teamInfo;

    /**
     * Extras key holding the action string of the first step; when it is absent, the league
     * chooser is shown.
     */
    public static final String SET_LAUNCH_ACTION = "set_launch_action";

    /**
     * Result codes read by Dashboard_Activity.onActivityResult: 123 makes it finish and start a
     * new dashboard, and 1010 makes it finish.
     */
    public static final int RESULT_CLUB_SELECTED = 123;

    public static final int RESULT_KILL_APPLICATION = 1010;

    /**
     * if true, then launch Activity from setting screen, if false, then launch activity from first launch
     */
    public static final String LAUNCH_FROM_SETTINGS = "launch_from_settings";

    /**
     * Set from the launch extras in setUpViews; false means first launch.
     */
    private boolean isFromSetting = false;

    /*************************************************************************************************************
     * Methods from Super Class
     ****************************************************************************************************************/

    @Override
    protected Integer getLayout()
    {
        return R.layout.dashboard_activity;
    }

    @Override
    protected void setUpViews()
    {
        super.setUpViews();

        Bundle extras = getIntent().getExtras();

        // With no extras, this is a first launch that starts at the league chooser.
        isFromSetting = false;
        String action = "com.android.ACTION_CHOOSE_LEAGUE";
        if (extras != null)
        {
            isFromSetting = extras.getBoolean(LAUNCH_FROM_SETTINGS, false);
            action = extras.getString(SET_LAUNCH_ACTION, "com.android.ACTION_CHOOSE_LEAGUE");
        }
        
        /*
         * Hide header layout when not launched from settings
         */
        if(!isFromSetting)
        {
            findViewById(R.id.headerlayout).setVisibility(View.GONE);
        }
        

        // The selected team's info feeds the header name and colours; without a user team it stays
        // null, and setActionBar then leaves the header text unchanged.
        UserTeam userTeam = CornerApplication.getUserTeam();
        if (userTeam != null)
        {
            teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
        }
        setActionBar();

        Intent intent = new Intent(action);
        setFragment(intent);
    }

    /**
     * An empty or null text falls back to the selected team's name.
     */
    protected void setHeaderText(String text)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "setHeaderText -   " + text);

        TextView a_TeamName = (TextView) findViewById(R.id.team_name_id);
        
        if(TextUtils.isEmpty(text))
        {
            String teamName = teamInfo.getTeamName();
            a_TeamName.setText(teamName);
        }
        else
        {
            a_TeamName.setText(text);
        }
    }

    /**
     * Styles the header with the selected team's name and colours, and does nothing unless both
     * header views are in the layout. Example: a text colour string of "#FF0000" is parsed to
     * opaque red.
     */
    @Override
    protected void setActionBar()
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "setActionBar  ");

        TextView a_TeamName = (TextView) findViewById(R.id.team_name_id);
        RelativeLayout a_HeaderLayout = (RelativeLayout) findViewById(R.id.headerlayout);

        if (a_TeamName != null && a_HeaderLayout != null)
        {
            String teamNameColor = null;
            String teamNameBackgroundColor = null;
            if (teamInfo != null)
            {
                Constant constant = teamInfo.getConstantInfo();
                if (constant != null)
                {
                    String teamName = teamInfo.getTeamName();
                    teamNameColor = constant.getTeamNameColor();
                    teamNameBackgroundColor = constant.getTeamNameBgColor();
                    a_TeamName.setText(teamName);
                }
            }

            // Color.parseColor throws on an unknown colour string. The exception is swallowed, so
            // the header keeps its layout colours, and a failed text colour also skips the
            // background colour.
            try
            {
                if (!TextUtils.isEmpty(teamNameColor))
                {
                    a_TeamName.setTextColor(Color.parseColor(teamNameColor));
                }
                if (!TextUtils.isEmpty(teamNameBackgroundColor))
                {
                    a_HeaderLayout.setBackgroundColor(Color.parseColor(teamNameBackgroundColor));
                }
            }
            catch (Exception e)
            {
            }

        }
    }

    /**
     * Only a launch from settings asks the superclass about a restart; first launch always returns
     * false.
     */
    @Override
    protected boolean checkRestart()
    {
        // If user is coming from setting, then we need to check application restart
        // If user is coming from first launch, then we dont need to check application restart
        return (isFromSetting) ? super.checkRestart() : false;
    }

    @Override
    public void onSelectFavouriteLeague(int position)
    {
        // The team chooser goes into android.R.id.content, not container_layout, and is added to
        // the back stack under its class name so back returns to the leagues.
        Fragment frag = ChooseTeam_Fragment.instance(position);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frag).addToBackStack(frag.getClass().getSimpleName()).commit();

    }

    /**
     * Dispatches on the intent action; an action matching none of the four strings does nothing.
     * Each fragment gets LAUNCH_FROM_SETTINGS mirroring isFromSetting, plus its own
     * FirstLaunchShareFragment callback.
     */
    private void setFragment(Intent intent)
    {
        if (intent.getAction().equals("com.android.ACTION_CHOOSE_LEAGUE"))
        {
            FragmentManager manager = getSupportFragmentManager();
            ChooseLeauge_Fragment leagueFragment = (ChooseLeauge_Fragment) manager.findFragmentByTag("com.android.ACTION_CHOOSE_LEAGUE");
            FragmentTransaction transaction = manager.beginTransaction();
            // When a league fragment is already registered under its tag, nothing is committed, so
            // repeated calls do not stack copies.
            if (leagueFragment == null)
            {
                leagueFragment = new ChooseLeauge_Fragment();
                leagueFragment.setFirstLaunchShareObject(new FirstLaunchShareFragment());
                
                Bundle bundle = new Bundle();
                if(isFromSetting)
                {
                    bundle.putBoolean(LAUNCH_FROM_SETTINGS, true);
                }
                else
                {
                    bundle.putBoolean(LAUNCH_FROM_SETTINGS, false);
                }
                leagueFragment.setArguments(bundle);
                
                transaction.setCustomAnimations(R.anim.slide_next_in, R.anim.slide_next_out);
                transaction.replace(R.id.container_layout, leagueFragment, "com.android.ACTION_CHOOSE_LEAGUE");
                transaction.commit();
            }
        }
        else if (intent.getAction().equals("com.android.ACTION_CHOOSE_TEAM"))
        {
            FragmentManager manager =getSupportFragmentManager();
            ChooseTeam_Fragment teamFragment = new ChooseTeam_Fragment();
            teamFragment.setFirstLaunchShareObject(new FirstLaunchShareFragment());
            
            Bundle bundle = new Bundle();
            if(isFromSetting)
            {
                bundle.putBoolean(LAUNCH_FROM_SETTINGS, true);
            }
            else
            {
                bundle.putBoolean(LAUNCH_FROM_SETTINGS, false);
            }
            // The league step's choices are forwarded as arguments; missing extras are stored as
            // null.
            bundle.putString("selected_team", intent.getStringExtra("selected_team"));
            bundle.putString("season_id", intent.getStringExtra("season_id"));
            bundle.putString("competition_id", intent.getStringExtra("competition_id"));
            
            teamFragment.setArguments(bundle);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_next_in, R.anim.slide_next_out);
            transaction.replace(R.id.container_layout, teamFragment, "team_fragment");
            // Added to the back stack so back returns to the league chooser.
            transaction.addToBackStack("team_fragment");
            transaction.commit();

        }
        else if (intent.getAction().equals("com.android.ACTION_SET_NOTIFICATON"))
        {
            FragmentManager manager = getSupportFragmentManager();
            EnableNotification_Fragment enableNotif_Fragment = new EnableNotification_Fragment();
            enableNotif_Fragment.setFirstLaunchShareObject(new FirstLaunchShareFragment());

            FragmentTransaction transaction = manager.beginTransaction();

            Bundle bundle = new Bundle();
            // From settings, the header is retitled and this step is not added to the back stack;
            // on first launch, back returns to the team chooser.
            if (isFromSetting)
            {
                setHeaderText(getString(R.string.header_notification));
                bundle.putBoolean(LAUNCH_FROM_SETTINGS, true);
            }
            else
            {
                bundle.putBoolean(LAUNCH_FROM_SETTINGS, false);
            }

            enableNotif_Fragment.setArguments(bundle);
            transaction.setCustomAnimations(R.anim.slide_next_in, R.anim.slide_next_out);
            transaction.replace(R.id.container_layout, enableNotif_Fragment, "enable_notification");
            
             if(!isFromSetting)
             {
                 transaction.addToBackStack("enable_notification");
             }
            transaction.commit();

        }
        else if (intent.getAction().equals("com.android.ACTION_SHOW_DASHBOARD"))
        {
            Intent showDashboard = new Intent(this, Dashboard_Activity.class);
            
            // A serializable first_launch_result is passed on to the dashboard when present.
            if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("first_launch_result"))
            {
                showDashboard.putExtra("first_launch_result", intent.getSerializableExtra("first_launch_result"));
            }
            // On first launch, the result is set before finish so a caller that started this for
            // result receives 123, and a new dashboard then replaces this activity. From settings,
            // RESULT_CLUB_SELECTED is passed to notifyDashboardandFinish with the home id.
            if (!isFromSetting)
            {
                setResult(RESULT_CLUB_SELECTED, null);
                startActivity(showDashboard);
                finish();
            }else{
                notifyDashboardandFinish(R.id.sliding_menu_home, RESULT_CLUB_SELECTED, null);
            }
            
        }
    }

    @Override
    protected void performActionOnMenuClick(int a_ID, Bundle extras)
    {
        // Drawer clicks pass the menu id and extras to notifyDashboardandFinish instead of
        // switching fragments here.
        notifyDashboardandFinish(a_ID, extras);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /*************************************************************************************************************
     * Private Inner Class
     ****************************************************************************************************************/

    private class FirstLaunchShareFragment implements FirstLaunchFragment.IFirstLaunchFragment
    {
        /*
         * (non-Javadoc)
         * 
         * @see com.vallevel.corner.fragments.FirstLaunchFragment.IFirstLaunchFragment#switchFragment(android.content.Intent)
         */
        @Override
        public void switchFragment(Intent intent)
        {
            // Each step's callback re-enters setFragment, so a fragment advances the flow by
            // sending an intent with the next action.
            setFragment(intent);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.vallevel.corner.fragments.FirstLaunchFragment.IFirstLaunchFragment#setFragmentHeaderText(java.lang.String)
         */
        @Override
        public void setFragmentHeaderText(String a_text)
        {
            // An empty text restores the team name in the header.
            setHeaderText(a_text);
        }

		@Override
		public void killApplication(boolean a_kill)
		{
			// Only a true flag reports RESULT_KILL_APPLICATION (1010) with the home id; false is
			// ignored.
			if(a_kill)
			{
				notifyDashboardandFinish(R.id.sliding_menu_home, RESULT_KILL_APPLICATION, null);
			}
		}

    }
}
