/*
 * Adds a left sliding drawer to the base activity. setUpViews inflates the drawer layout, keeps
 * the support fragment manager, and wires the menu icon and six drawer entries to this class's
 * onClick. The icon toggles the drawer, and drawer entries call performActionOnMenuClick, which
 * only logs here and is meant to be overridden. notifyDashboardandFinish hands the chosen id back
 * to the calling dashboard through the result intent and closes the screen. getCurrentFragmentName
 * reports the name of the top back-stack entry.
 */
package com.vallevel.corner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.vallevel.corner.slidingmenu.SlidingMenu;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class AbstractDrawerActivity extends BAbstractActivity implements View.OnClickListener
{
	private static final String TAG = "AbstractDrawerActivity - ";

	/**
	 * Set in initializeSlidingMenu, so it is null until setUpViews has run.
	 */
	protected SlidingMenu slidingMenu;

	protected FragmentManager fragmentManager;

	/**
	 * Drawer content inflated once per setUpViews; both the behind-view and the drawer click
	 * wiring use it.
	 */
	protected View leftView;


	/**
	 * Setup all the views
	 *
	 */
	@Override
	protected void setUpViews()
	{
		super.setUpViews();
		// This must happen before initializeUiComponents, because setBehindContentView and
		// initializeLeftMenu both read leftView.
		leftView = View.inflate(getApplicationContext(),R.layout.sliding_drawer, null);

		fragmentManager = getSupportFragmentManager();
		initializeUiComponents();

	}


	@Override
	protected Integer getLayout()
	{
		return R.layout.dashboard_activity;
	}

	/**
	 * Initialize UI components
	 *
	 */
	protected void initializeUiComponents()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG + "initializeUiComponents ");
		}

		// The content layout must contain menu_icon; if findViewById returns null, this call
		// throws.
		findViewById(R.id.menu_icon).setOnClickListener(this);

		initializeSlidingMenu();

	}

	/**
	 * Initialize Sliding menu
	 *
	 */
	protected void initializeSlidingMenu()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG + "initializeSlidingMenu ");
		}
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(0);
		// The inflated drawer becomes the view shown behind the sliding content.
		setBehindContentView(leftView);
		slidingMenu.setBehindOffsetRes(R.dimen.sliding_behind_offset);
		slidingMenu.setTouchModeAbove(2);

		initializeLeftMenu();

	}

	/**
	 * Initialize Left Menu and the click listeners
	 *
	 */
	protected void initializeLeftMenu()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG + "initializeLeftMenu ");
		}
		// Each drawer id also appears in onClick's case list; an id registered here but missing
		// there falls into the default branch and does nothing.
		leftView.findViewById(R.id.sliding_menu_home).setOnClickListener(this);
		leftView.findViewById(R.id.sliding_menu_matches).setOnClickListener(this);
		leftView.findViewById(R.id.sliding_menu_league).setOnClickListener(this);
		leftView.findViewById(R.id.sliding_menu_settings).setOnClickListener(this);
		leftView.findViewById(R.id.sliding_menu_team).setOnClickListener(this);
		leftView.findViewById(R.id.sliding_menu_pw).setOnClickListener(this);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	/**
	 * The base version only logs, so subclasses that do not override it ignore drawer taps.
	 */
	protected void performActionOnMenuClick(int currentKey,Bundle extras)
	{
		if(Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"performActionOnMenuClick ::  a_ID - "+currentKey);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.menu_icon:
				// Guards against a tap that arrives before initializeSlidingMenu has set the
				// field.
				if (slidingMenu != null) toggle();
				break;

			case R.id.sliding_menu_home:
			case R.id.sliding_menu_team:
			case R.id.sliding_menu_matches:
			case R.id.sliding_menu_pw:
			case R.id.sliding_menu_league:
			case R.id.sliding_menu_settings:
				// The clicked view id itself is the key passed on, with no extras.
				performActionOnMenuClick(v.getId(), null);
				break;

			default:
				break;
		}

	}

	protected void notifyDashboardandFinish(int pID,Bundle extras)
	{

		// Uses RESULT_SWITCH_FRAGMENT as the default result code.
		this.notifyDashboardandFinish(pID, RESULT_SWITCH_FRAGMENT, extras);
	}

	protected void notifyDashboardandFinish(int pID,Integer resultCode,Bundle extras)
	{

		Intent intent = new Intent();
		// Extras are copied first and OPEN_FRAGMENT is put afterwards, so the id wins over any
		// same-named key in extras.
		if (extras != null) intent.putExtras(extras);
		intent.putExtra(Dashboard_Activity.OPEN_FRAGMENT,pID);
		// The result must be set before finish so the starting activity receives it.
		setResult(resultCode, intent);
		this.finish();
	}



	protected String getCurrentFragmentName()
	{

		 // With three entries this reads the name at index 2. An empty stack returns "", and an
		 // entry added without a name gives null.
		 int stackCount= getSupportFragmentManager().getBackStackEntryCount();
		 String	a_CurrentFragment	= "";
         if(stackCount > 0)
         {
        	 a_CurrentFragment =  getSupportFragmentManager().getBackStackEntryAt(stackCount - 1).getName();
         }

         return a_CurrentFragment;
	}

}
