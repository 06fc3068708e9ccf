/*
 * Serves as the base for every screen in this package. onCreate removes the title bar and checks
 * that the selected team still resolves to team info; if it does not, it relaunches the app and
 * ends the process. Otherwise it inflates the subclass layout, applies the team-coloured header,
 * and runs the setUpExtras, setUpViews and setUpData/init hooks in that order. Between onResume
 * and onPause the activity is registered with the application's manager delegate as a GCM
 * observer. Goal pushes become a blinking header animation, and other event types become an
 * OK-only dialog. Helpers set the header text, the team emblem and a network-error dialog that
 * closes the screen.
 */
package com.vallevel.corner.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.custom.view.BlinkingView;
import com.vallevel.corner.gcm.AlertNotificationDto;
import com.vallevel.corner.gcm.CornerPushNotificationDto;
import com.vallevel.corner.gcm.FootbalNotificationDto;
import com.vallevel.corner.gcm.GcmState;
import com.vallevel.corner.gcm.GcmStateKey;
import com.vallevel.corner.gcm.IGcmObserver;
import com.vallevel.corner.gcm.PushNotificationEventType;
import com.vallevel.corner.service.IManagerDelegate;
import com.vallevel.corner.slidingmenu.SlidingActivity;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.util.Map;

public class BAbstractActivity extends SlidingActivity implements IGcmObserver
{
	private final String		TAG			= "BAbstractActivity - ";
	/**
	 * Refreshed by checkRestart on every onCreate and onResume; the header and emblem helpers read
	 * it.
	 */
	private TeamInfo			teamInfo    = null;

    /**
     * Filled in initForIntent before any setup hook runs, so subclasses can read it from
     * setUpExtras onward.
     */
    protected Bundle mExtras;

	private Integer mLayoutResourceId = null;
	/**
	 * Assigned at the end of onCreate's normal branch and stays null on the restart path; that is
	 * why every use checks for null.
	 */
	private IManagerDelegate	managerDelegate;
    /**
     * A single CornerErrorDialog per activity, so repeated error alerts replace each other instead
     * of stacking.
     */
    private CornerDialogWidget.IErrorDialog errorDialog;

    /**
     * Result codes handed to the caller with setResult. openSplashActivity sets
     * RESULT_KILL_APPLICATION, and the drawer's notifyDashboardandFinish uses
     * RESULT_SWITCH_FRAGMENT by default.
     */
    public static final int RESULT_KILL_APPLICATION=1010;
    public static final int RESULT_BUY_SUCCESSFULL=1011;
    public static final int RESULT_SWITCH_FRAGMENT=1012;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"onCreate  ");
		}
		if( checkRestart())
		{
			finish();
			// Ends the whole process right after the relaunch intent has been started in
			// checkRestart.
			System.exit(0);
		}
		else
		{
			UserTeam a_UserTeam = CornerApplication.getUserTeam();

			teamInfo = a_UserTeam.getTeamInfo(a_UserTeam.getSelectedTeamId());
			errorDialog = new CornerErrorDialog();

			mLayoutResourceId = getLayout();
			// The base getLayout returns null, which skips inflation, the transition and the
			// header, but the setup hooks below still run.
			if (mLayoutResourceId != null) {
				LayoutInflater inf = LayoutInflater.from(this);
				View v = inf.inflate(getLayout(), null);

				// The slide transition is applied before the content view is set.
				setActivityTransition();

				setContentView(v);
				setActionBar();
			}

			// Runs after setContentView, so setUpViews can find views in the inflated layout.
			initForIntent(getIntent());

			CornerApplication a_app = (CornerApplication) getApplication();
			managerDelegate = a_app.getManagerMediator();

		}

    }


	protected void setActivityTransition()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"setActivityTransition ");
		}

		overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);

	}


	@Override
	protected void onResume()
	{

		super.onResume();
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"onResume");
		}
		// The team lookup is repeated on every resume, so a screen brought back without a selected
		// team takes the same relaunch-and-exit path.
		if( checkRestart())
		{
			finish();
			System.exit(0);
		}

		if(managerDelegate != null)
		{
			// Registration here and unregistration in onPause mean only a resumed activity
			// receives push callbacks.
			managerDelegate.registerGcmObserver(this);

		 }
	}

	protected boolean checkRestart()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"checkRestart");
		}
		boolean	a_Restart 	= false;
		UserTeam a_UserTeam = CornerApplication.getUserTeam();

		// This method has a side effect: it overwrites the shared teamInfo field. It requires
		// getUserTeam to return a non-null value.
		teamInfo = a_UserTeam.getTeamInfo(a_UserTeam.getSelectedTeamId());

		if(teamInfo == null)
		{
			if (Configuration.DEBUG)
			{
				Log.d(Configuration.TAG_APP, TAG+"checkRestart  ********** Restart required");
			}
			openSplashActivity();
			a_Restart = true;
		}

		return a_Restart;
	}

	protected void openSplashActivity()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"openSplashActivity");
		}

		// The result is set before any finish, so a caller waiting on this activity sees
		// RESULT_KILL_APPLICATION.
		setResult(RESULT_KILL_APPLICATION);

		String packageName = BAbstractActivity.this.getPackageName();
		Intent launchintent=this.getPackageManager().getLaunchIntentForPackage(packageName);
		if(launchintent!=null){
			// NEW_TASK together with CLEAR_TASK discards the current task and starts the launcher
			// activity as its new root. When no launch intent exists, this method neither starts
			// nor finishes anything.
			launchintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(launchintent);
			finish();
		}

	}


	protected void setActionBarHeaderText(String a_HeaderText)
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+ "setHeaderText -   "+a_HeaderText);
		}
		TextView	a_TeamName = (TextView) findViewById(R.id.team_name_id);

        // A null or empty argument falls back to the selected team's name, upper-cased unless it
        // is empty. This path requires teamInfo to be set and team_name_id to be present.
        if(TextUtils.isEmpty(a_HeaderText))
        {

        	String	a_HeaderText1 = teamInfo.getTeamName();
        	if(!TextUtils.isEmpty(a_HeaderText1))
        	{
        		a_TeamName.setText(a_HeaderText1.toUpperCase());
        	}
        	else
        	{
        		a_TeamName.setText(a_HeaderText1);
        	}
        }
        else if(!TextUtils.isEmpty(a_HeaderText))
        {
        	a_TeamName.setText(a_HeaderText.toUpperCase());
        }
        else
        {
        	a_TeamName.setText(a_HeaderText);
        }
	}

	protected void setTeamEmblem(boolean a_enable)
	{

		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+ "setTeamEmblem -   "+a_enable);
		}
		NetworkImageView a_FavTeamIcon = (NetworkImageView) findViewById(R.id.fav_team_emblem_id);

		if(a_FavTeamIcon != null && teamInfo != null)
		{
			String a_TeamId = teamInfo.getTeamId();

			// The emblem URL is the base team image URL plus the team id plus ".png"; id "42"
			// gives base + "42.png". The default jersey shows until the image loads. When disabled
			// or without an id, the view is removed from the layout with GONE.
			if(a_enable && !TextUtils.isEmpty(a_TeamId))
			{
				String baseImageURL = CornerApplication.getApplication().getBaseTeamImageURL();

				a_FavTeamIcon.setVisibility(View.VISIBLE);
				a_FavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_small);
				a_FavTeamIcon.setImageUrl(baseImageURL+a_TeamId+".png",CornerApplication.getApplication().getImageLoader());
			}
			else
			{
				a_FavTeamIcon.setVisibility(View.GONE);
			}
		}
	}



	protected void setActionBar()
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"setActionBar  ");
		}

		TextView	a_TeamName = (TextView) findViewById(R.id.team_name_id);
		RelativeLayout	a_HeaderLayout = (RelativeLayout) findViewById(R.id.headerlayout);

		// Layouts without the header views skip the whole block.
		if(a_TeamName != null && a_HeaderLayout != null)
		{

			String  teamNameColor 		= null;
			String	teamNameBackgroundColor = null;

			if(teamInfo != null)
			{
				Constant a_Constant = teamInfo.getConstantInfo();
                if(a_Constant != null)
                {
					// The team name is written only when constant info exists; otherwise the title
					// keeps its layout text.
					String	a_TeamNameString = teamInfo.getTeamName();
					teamNameColor 			= a_Constant.getTeamNameColor();
					teamNameBackgroundColor = a_Constant.getTeamNameBgColor();
                    if(!TextUtils.isEmpty(a_TeamNameString))
                    {
                    	a_TeamName.setText(a_TeamNameString.toUpperCase());
                    }
                    else
                    {
                    	a_TeamName.setText(a_TeamNameString);
                    }
                }
			}

			//Change Color of team Name
            try{
            	// A colour string that Color.parseColor rejects is swallowed by the empty catch
            	// and leaves the remaining colour unapplied.
            	if(!TextUtils.isEmpty(teamNameColor))
            		a_TeamName.setTextColor(Color.parseColor(teamNameColor));
            	if(!TextUtils.isEmpty(teamNameBackgroundColor))
            		a_HeaderLayout.setBackgroundColor(Color.parseColor(teamNameBackgroundColor));
            }catch (Exception e) {

            }

		}



	}

	protected void startNotificationAnimation(String a_alert,String a_TeamID)
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+ " startNotificationAnimation - "+a_alert+ " TeamID - "+a_TeamID);
		}
		// Screens without a blinking view ignore goal notifications.
		BlinkingView 	a_BlikingView = (BlinkingView) findViewById(R.id.blinking_view);

		if(a_BlikingView != null)
		{
			a_BlikingView.setAlert(a_alert);
			a_BlikingView.setTeamId(a_TeamID);
			a_BlikingView.startAnimation();
		}
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"onPause  ");
		}
		if(managerDelegate != null)
		{
			managerDelegate.unRegisterGcmObserver(this);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+"onDestroy  ");
		}
		if(managerDelegate != null)
		{
			// The observer was already unregistered in onPause, so the delegate receives the
			// unregistration a second time here.
			managerDelegate.unRegisterGcmObserver(this);
		}


	}

    /**
     * Subclasses return their layout id here; null means no content view is inflated.
     */
    protected Integer getLayout() {
        return null;
    }

    protected void setUpExtras(Intent intent) {
        // Here to be overwritten by child classes
    }


    protected void setUpViews() {
        // Here to be overwritten by child classes
    }

    /**
     * A subclass that overrides setUpData without calling super skips init.
     */
    protected void setUpData() {
        init();
    }

    private void initForIntent(Intent intent) {
        mExtras = intent.getExtras();
        // Fixed order: extras are read, then views are built, then data is loaded.
        setUpExtras(intent);
        setUpViews();
        setUpData();
    }

    protected void init() {
        // Here to be overwritten by child classes
    }

    public CornerDialogWidget.IErrorDialog getCornerErrorDialog() {
        return errorDialog;
    }



	/* (non-Javadoc)
	 * @see com.vallevel.corner.gcm.IGcmObserver#onGcmNotificationState(com.vallevel.corner.gcm.GcmState, java.util.Map)
	 */
	@Override
	public void onGcmNotificationState(GcmState a_GcmState,Map<GcmStateKey, Object> a_Parameters)
	{
		if (Configuration.DEBUG)
		{
			Log.d(Configuration.TAG_APP, TAG+ " onGcmNotificationState - "+a_GcmState);
		}

		if (a_GcmState != null)
		{

			// Only MESSAGE_RECEIVED is acted on; every other state falls to the empty default.
			switch (a_GcmState)
			{

				case MESSAGE_RECEIVED:
					{

						if(a_Parameters != null)
						{

							if(a_Parameters.containsKey(GcmStateKey.RESULT))
							{

								// The RESULT value is cast to CornerPushNotificationDto, so any
								// other type stored under that key throws ClassCastException here.
								CornerPushNotificationDto a_CornerPushDto = (CornerPushNotificationDto) a_Parameters.get(GcmStateKey.RESULT);

								if(a_CornerPushDto != null)
								{
									FootbalNotificationDto a_NotificationDto = a_CornerPushDto.getFootbalNotificationDto();

									if(a_NotificationDto != null)
									{
										String	a_alert 				= a_NotificationDto.getAlert();
										PushNotificationEventType a_eventType    = a_NotificationDto.getEventCodebyType();

										if (Configuration.DEBUG)
										{
											Log.d(Configuration.TAG_APP, TAG+ " onGcmNotificationState - "+a_alert+ " eventType -  "+a_eventType);
										}

										// A push whose event type is null is ignored without
										// animation or dialog.
										if(a_eventType != null)
										{

											switch (a_eventType)
											{

											// The three goal types animate the header with the
											// football alert text and scoring team id. Every other
											// event type shows a dialog instead.
											case GOAL_NORMAL:
											case OWN_GOAL:
											case GOAL_PENALTY:
											{
												String	a_TeamID = a_NotificationDto.getTeamId();
												startNotificationAnimation(a_alert, a_TeamID);
												break;
											}
											default:
												{
													StringBuilder a_alertMessage = new StringBuilder();
													AlertNotificationDto a_AlertNotificationDto = a_CornerPushDto.getAlertNotificationDto();

													// Without an alert DTO the dialog body stays empty.
													if(a_AlertNotificationDto != null)
													{
														a_alertMessage.append(a_AlertNotificationDto.getAlert());
													}

													//Show Pop up
													CornerDialogWidget.createDialogWithTwoOptions(this,
                                                            -1,
                                                            a_alertMessage.toString(),
                                                            "",
                                                            getString(R.string.button_ok) /*Positive Button*/,
                                                            null /*Negative Button*/,
                                                            new CornerDialogWidget.DialogListener()
														{
															@Override
															public void onPositiveButtonClicked(int a_dialogid)
															{


															}

															@Override
															public void onNegativeButtonClicked(int a_dialogid)
															{


															}

														},
														null,
														true).show();




													break;
												}

											}
										}
									}
								}
							}
							else
							{
								if (Configuration.DEBUG)
								{
									Log.d(Configuration.TAG_APP, TAG+ " onGcmNotificationState - "+"No result found !!");
								}
							}
						}
						break;
					}

				default:
					break;
			}
		}

	}





    /**
     * Keeps at most one dialog per instance: a previous dialog is dismissed before the new one is
     * created and shown.
     */
    public class  CornerErrorDialog implements CornerDialogWidget.IErrorDialog{

        Dialog dialog;
        @Override
        public void createDialogWithTwoOptions(Context context, int imageId, CharSequence message1, String message2, String positive, String cancel, CornerDialogWidget.DialogListener cListener, DialogInterface.OnCancelListener cancelListerner,
                                               boolean cancelable) {
            if(dialog!=null){
                dialog.dismiss();
            }
            dialog = CornerDialogWidget.createDialogWithTwoOptions(context, imageId, message1, message2, positive, cancel, cListener, cancelListerner, cancelable);
            dialog.show();

        }
    }

 protected void showNetworkErrorAlert(String errorMsg)
 {

     if (Configuration.DEBUG)
     {
         Log.d(Configuration.TAG_APP, TAG+ " showNetworkErrorAlert -  "+errorMsg);
     }

     // No dialog is shown once the activity is finishing.
     if(this!=null && this.isFinishing()==false)
     {

        if(errorDialog != null) {

            // The positive button, the negative button and cancelling the dialog all finish this
            // screen, so a network error always ends it after the user responds.
            errorDialog.createDialogWithTwoOptions(this, R.drawable.ic_whisle_big, (CharSequence) errorMsg, "", getString(R.string.button_ok), null, new CornerDialogWidget.DialogListener() {
                @Override
                public void onPositiveButtonClicked(int dialogId) {
                    BAbstractActivity.this.finish();
                }

                @Override
                public void onNegativeButtonClicked(int dialogId) {
                    BAbstractActivity.this.finish();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    BAbstractActivity.this.finish();
                }
            }, true);

        }
     }
 }
}
