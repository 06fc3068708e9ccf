/*
 * Shows the about screen inside the drawer frame. The base onCreate inflates the layout from
 * getLayout and applies setActionBar, then runs setUpViews, which here also puts the installed
 * version name into the version text view. The header shows a fixed about title, coloured from the
 * selected team's constant info, plus an HTML contact line. Drawer menu picks are not handled
 * here: they go back to the dashboard as an activity result, and this screen finishes.
 */
package com.vallevel.corner.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class AboutActivity extends AbstractDrawerActivity
{

	private static final String TAG = "AboutActivity - ";


	protected Integer getLayout()
	{
		return R.layout.about_activity;
	}


	@Override
	protected void setUpViews()
	{
		super.setUpViews();
		setAppVersion();
	}

	
	@Override
	protected void setActionBar()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG + "setActionBar  ");
		}
		
		// Any of these views may be absent from the layout; the header block below runs only when
		// both the title and the header layout exist.
		TextView	a_TeamName = (TextView) findViewById(R.id.team_name_id);
		TextView	a_contactUs= (TextView) findViewById(R.id.contact_us);
		RelativeLayout	a_HeaderLayout = (RelativeLayout) findViewById(R.id.headerlayout);
		
		// The team lookup is guarded here, unlike the base class, so a missing user team only
		// leaves the colours at their layout defaults.
		UserTeam 		userTeam	= CornerApplication.getUserTeam();
		TeamInfo 		teamInfo	= null;
		
		if(userTeam != null)
		{
			teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
		}

		if(a_TeamName != null && a_HeaderLayout != null)
		{
			String  teamNameColor 		= null;
			String	teamNameBackgroundColor = null;
			
			if(teamInfo != null)
			{
				Constant a_Constant = teamInfo.getConstantInfo();
				
				if(a_Constant != null)
				{
					teamNameColor 			= a_Constant.getTeamNameColor();
					teamNameBackgroundColor = a_Constant.getTeamNameBgColor(); 
				}

			}
			
			// The title is the fixed about string rather than the team name that the base
			// setActionBar writes.
			a_TeamName.setText(getString(R.string.header_about));
			
			//Change Color of team Name
            try{
            	// Color.parseColor throws on a string it cannot parse, and the empty catch
            	// swallows it. A bad text colour therefore also skips the background colour that
            	// follows it.
            	if(!TextUtils.isEmpty(teamNameColor))
            		a_TeamName.setTextColor(Color.parseColor(teamNameColor));
            	if(!TextUtils.isEmpty(teamNameBackgroundColor))
            		a_HeaderLayout.setBackgroundColor(Color.parseColor(teamNameBackgroundColor));
            }catch (Exception e) {
            
            }       
            if(a_contactUs != null)
            {
            	// The contact line comes from a string resource holding HTML, so links and styling
            	// in it render as spans.
            	a_contactUs.setText(Html.fromHtml(getString(R.string.contact_us)));
            }
		}


	
	}
	
	
	
	@Override
	protected void performActionOnMenuClick(int currentKey, Bundle extras) 
	{
		// Every drawer item sends its view id back to the dashboard with RESULT_SWITCH_FRAGMENT
		// and closes this screen.
		notifyDashboardandFinish(currentKey, extras);
	}

	

	private void setAppVersion()
	{

		if(Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"setAppVersion  ");
		}
		PackageInfo info = null;
		try
		{
			// A NameNotFoundException leaves info null, so the version text keeps its layout
			// value.
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		TextView version = (TextView) findViewById(R.id.version);

		if (info != null)
		{
			// The about_version resource is a format string; its placeholder receives versionName,
			// for example "1.2".
			version.setText(String.format(getString(R.string.about_version),info.versionName));
		}
	}
	
	



}
