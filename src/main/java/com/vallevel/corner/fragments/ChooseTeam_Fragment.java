/*
 * Lets the user pick a favourite team from a list parsed when the fragment is created. The team
 * list is shown either as a first-launch gallery or as a settings list, chosen by the
 * "launch_from_settings" argument. The calls run in order: onCreate loads the teams and the
 * RequestFlowController, onCreateView reads the arguments and binds one of two view sets, and
 * onViewCreated builds the shared adapter. Each selection goes through setTeam into a
 * FLOW_SET_FAVORITES request. Because this fragment is the flow UI, the controller calls back
 * onOperationStarted and onOperationEnded, which lock and unlock input and then either move on
 * through the host or show an error dialog.
 */
package com.vallevel.corner.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallevel.corner.adapters.Team_Adapter;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.model.TeamDto;
import com.vallevel.corner.parsers.CornerJsonParser;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;

public class ChooseTeam_Fragment extends FirstLaunchFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener, BAbstractFragment.IFlowUI {

	private static final String TAG = "ChooseTeam_Fragment - ";
	/**
	 * Gallery index last reported by onItemSelected, already wrapped into list range; it is -1
	 * until the first selection arrives.
	 */
	private int lastPosition = -1;
	private Gallery mGallery;
	private ArrayList<TeamDto> mTeamList;
	private Team_Adapter mTeamAdapter;
	private TextView mBackView;
	private TextView mNextView;
	private TextView mName;
	private TextView mInfoText;
	private String mCompetitionId;
	private ProgressBar mProgress;
	private RequestFlowController mRequestFlowController;
	private ListView listView;
	/**
	 * Replaced in onCreateView; onViewCreated and showProgressBar compare against it to know which
	 * view set was bound.
	 */
	private int mLayoutId = R.layout.choose_leauge_team_fragment;
	// This indicates the fragment is cretaed from setting or from first
	// lunch
	private boolean isFromSettings = false;
	// Indicates the team Id that user has selected
	private String mSelectedTeamId;
	/**
	 * Filled from the "selected_team" argument and written out only by addLeagueInDB.
	 */
	private String mLeagueName;
	
	/**
	 * Stored by setTeam and used by addTeamDataInDB.
	 */
	private String teamName;
	private String mSeasonId;

	/**
	 * Only "pos" is stored, and onCreateView reads none of it, so a fragment made here runs in
	 * first-launch mode with null season and competition ids.
	 */
	public static Fragment instance(int pos) {
		Fragment f = new ChooseTeam_Fragment();
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May yield null or an empty list; onViewCreated answers that case with the no-club
		// dialog.
		mTeamList = CornerJsonParser.getCompetitionTeams(getActivity());
		mRequestFlowController = new RequestFlowController();
		// Registers this fragment as the UI, so request progress comes back through
		// onOperationStarted and onOperationEnded.
		mRequestFlowController.onCreate(getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			// Missing keys fall back to false or null, which selects the first-launch layout.
			isFromSettings = b.getBoolean("launch_from_settings", false);
			mLeagueName = b.getString("selected_team",null);
			mSeasonId = b.getString("season_id", null);
			mCompetitionId = b.getString("competition_id", null);
			
		}
		if (isFromSettings) {
			mLayoutId = R.layout.settings_competition_team_selection;
		} else {
			mLayoutId = R.layout.choose_leauge_team_fragment;
		}
		View v = inflater.inflate(mLayoutId, null);
		// Only one view set is bound, and the other's fields stay null; in settings mode mGallery,
		// mName, mBackView and mNextView are never assigned.
		if (mLayoutId == R.layout.choose_leauge_team_fragment) {
			initializeLaunchItem(v);
		} else {
			initializeSettingsTeamItems(v);
		}
		return v;
	}

	/**
	 *  Initialize Launch team items 
	 * @param v - parent view
	 */
	private void initializeLaunchItem(View v) {
		mProgress = (ProgressBar) v.findViewById(R.id.progress_id);
		mName = (TextView) v.findViewById(R.id.name);
		mInfoText = (TextView) v.findViewById(R.id.leauge_ask_text);
		mInfoText.setText(R.string.ask_team_txt);
		mBackView = (TextView) v.findViewById(R.id.back_textview);
		mBackView.setOnClickListener(this);
		mNextView = (TextView) v.findViewById(R.id.next_textview);
		mNextView.setOnClickListener(this);
		mGallery = (Gallery) v.findViewById(R.id.gallery);
		// Selecting a gallery item only updates the name label and lastPosition, while clicking it
		// commits the team at once.
		mGallery.setOnItemSelectedListener(this);
		mGallery.setOnItemClickListener(this);
		
	}
	
	/**
	 * Initialize Setting team items 
	 * @param v - Parent View
	 */
	private void initializeSettingsTeamItems(View v) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " initializeSettingsLeagueItems ");
		mProgress = (ProgressBar) v.findViewById(R.id.progress_id);
		mInfoText = (TextView) v.findViewById(R.id.leauge_ask_text);
		mInfoText.setText(R.string.ask_team_txt);
		// Settings mode has no back or next buttons; a click on a list row either toggles a team
		// or, on the header, confirms.
		listView = (ListView) v.findViewById(R.id.list_id);
		listView.setOnItemClickListener(this);
	}
	
	
	/**
	 * Populate the club items in list
	 */
	private void populateSettingTeamItem() {
		if (mTeamList != null && !mTeamList.isEmpty() && listView != null) {
			LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			
			// The header takes adapter position 0 and shifts every team row down by one;
			// onItemClick treats position 0 as the Done action.
			View placeHolderView = inflater.inflate(R.layout.settings_club_selection_done_header,listView, false);
			listView.addHeaderView(placeHolderView);
			listView.setAdapter(mTeamAdapter);

		}
	}

	/**
	 *  Populate launch team items
	 */
	private void populateLaunchItem() {
		if (mTeamList != null && !mTeamList.isEmpty() && mGallery != null) {
			mGallery.setAdapter(mTeamAdapter);
			
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is created only when teams exist, so with an empty list mTeamAdapter stays
		// null and only the dialog is shown.
		if (mTeamList != null && !mTeamList.isEmpty()) {
			mTeamAdapter = new Team_Adapter(getActivity(), mTeamList,isFromSettings);
			if (mLayoutId == R.layout.choose_leauge_team_fragment) {
				populateLaunchItem();
			} else {
				populateSettingTeamItem();
			}
		} else {
			showNoClubAvailableDialog(getText(R.string.error_no_club_found));
		}
		
		if (isFromSettings) {
			if (mIfirstLaunchFragment != null) {
				mIfirstLaunchFragment.setFragmentHeaderText(getString(R.string.header_select_club));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the controller created in onCreate; setTeam relies on it, so selections only
		// work between onCreate and onDestroy.
		if (mRequestFlowController != null) {
			mRequestFlowController.onDestroy();
			mRequestFlowController = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		System.out.println(" Visible ");
		// Wraps positions past the end back into range. For example, with 5 teams a position of 7
		// becomes 2.
		if (position >= mTeamList.size())
			position %= mTeamList.size();

		if (mName != null)
			mName.setText(mTeamList.get(position).getTeamName());
		lastPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_textview:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.next_textview:
			// Next commits the team that the gallery last reported as selected.
			if (mTeamList != null && !mTeamList.isEmpty() && lastPosition <= (mTeamList.size() - 1)) {
				setTeam(mTeamList.get(lastPosition).getTeamId(), mSeasonId,mTeamList.get(lastPosition).getTeamName(),mCompetitionId);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onItemClick - " + position);
		if (isFromSettings) {
			// In settings, positions count the header, so the check subtracts one. For example,
			// with 5 teams position 7 gives 6, which is at least 5, so position becomes 7 % 5 = 2.
			if (position - 1 >= mTeamList.size())
				position %= mTeamList.size();
		} else {
			if (position >= mTeamList.size())
				position %= mTeamList.size();
		}
		if (isFromSettings) {
			// Position 0 is the header row inflated in populateSettingTeamItem.
			if (position == 0) {
				// Done Click
				ArrayList<Integer> teamSelectedList = mTeamAdapter
						.getSelectedTeamList();
				if (teamSelectedList != null && teamSelectedList.size() > 0) {
					// Only the first index in the adapter's selection list is committed.
					int selectedPosition = teamSelectedList.get(0);
					setTeam(mTeamList.get(selectedPosition).getTeamId(),
							mSeasonId,mTeamList.get(selectedPosition).getTeamName(),mCompetitionId);
				}
			} else {
				// Converts the row to a team index (row 3 becomes team 2), then the adapter
				// records it and redraws the rows.
				mTeamAdapter.setSelectedTeamListPosition(position - 1);
				mTeamAdapter.notifyDataSetChanged();
			}
		} else {
			setTeam(mTeamList.get(position).getTeamId(), mSeasonId,mTeamList.get(position).getTeamName(),mCompetitionId);
		}
	}

	/**
	 * Set the notification on team selection
	 */
	private void setNotification() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,TAG + " setNotification - ");
		// The action string tells the host where to go: notification setup after first launch, or
		// the dashboard when opened from settings.
		Intent localIntent = new Intent("com.android.ACTION_SET_NOTIFICATON");
		if (isFromSettings) {
			localIntent = new Intent("com.android.ACTION_SHOW_DASHBOARD");
		}
		if (mIfirstLaunchFragment != null)
			mIfirstLaunchFragment.switchFragment(localIntent);

	}

	/**
	 * Keeps the team name, season and team id for the later steps (onOperationEnded checks
	 * mSelectedTeamId), then packs the ids into the favourites request. The result comes back
	 * asynchronously through onOperationEnded.
	 */
	public void setTeam(String teamId,String seasonId,String teamName,String competitionId) {
		this.teamName = teamName;
		mSeasonId = seasonId;
		mSelectedTeamId  = teamId;
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " setTeam - " + teamId + " seasonId : " + seasonId);
		Bundle inputParams = new Bundle();
		inputParams.putString("fav_team_id", teamId);
		inputParams.putString("season_id", seasonId);
		inputParams.putString("competition_id", competitionId);
		mRequestFlowController.requestFlow(IFlowController.FLOW_SET_FAVORITES,inputParams);
	}

	/**
	 * Show the progress bar in either of mode
	 * @param show = true, if is shown else hidden
	 */
	private void showProgressBar(boolean show) {
		
		// While a request runs, the click listeners are removed so a second setTeam cannot start;
		// hiding the bar restores them. The launch branch assumes the gallery views were bound.
		if (show) {
			if (mLayoutId == R.layout.choose_leauge_team_fragment) {
				mProgress.setVisibility(View.VISIBLE);
				mBackView.setOnClickListener(null);
				mNextView.setOnClickListener(null);
				mGallery.setOnItemClickListener(null);
			} else {
				mProgress.setVisibility(View.VISIBLE);
				if (listView != null)
					listView.setOnItemClickListener(null);
			}
		} else {
			if (mLayoutId == R.layout.choose_leauge_team_fragment) {
				// INVISIBLE rather than GONE keeps the bar's space in the layout.
				mProgress.setVisibility(View.INVISIBLE);
				mBackView.setOnClickListener(this);
				mNextView.setOnClickListener(this);
				mGallery.setOnItemClickListener(this);
			} else {
				mProgress.setVisibility(View.INVISIBLE);
				if (listView != null)
					listView.setOnItemClickListener(this);
			}
		}
	}

	@Override
	public void onOperationStarted(int flowId) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted - " + flowId);
		showProgressBar(true);
	}

	@Override
	public void onOperationEnded(int flowId, RequestResult result) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded - " + flowId);
		// Only results of the favourites flow are handled here; any other flow just hides the
		// progress bar.
		if (flowId == IFlowController.FLOW_SET_FAVORITES) {
			if (result != null && !result.isRequestFailed()) {
				UserTeam userTeam = CornerApplication.getUserTeam();
				if(userTeam != null){
					// Success counts only if the application's UserTeam now holds the chosen id.
					// If UserTeam itself is null, the code goes straight on to setNotification.
					TeamInfo teamInfo = userTeam.getTeamInfo(mSelectedTeamId);
					if (teamInfo == null) {
						showErrorDialog(getText(R.string.error_club_selection));
						showProgressBar(false);
						// Returns early after unlocking input itself, so the user stays on this
						// screen to choose again.
						return;
					}
				}
				setNotification();
			} else {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + " Request FAILED ----- > onOperationEnded - " + flowId);

				// This default applies when there is no result; otherwise the message is taken
				// from the request's error.
				CharSequence errorMessage = getText(R.string.error_club_selection);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getErrorMessage(result.getError(), getActivity());
				}
				// A message equal to the network_error text, compared ignoring case, gets the
				// alert that closes the application; any other message gets the plain dialog.
				if (!TextUtils.isEmpty(errorMessage) && errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
				} else {
					showErrorDialog(errorMessage);
				}
			}
		}
		// Reached after success, after a failure dialog, and for other flows, so input is unlocked
		// in every path except the early return above.
		showProgressBar(false);
	}

	/**
	 * Show the network error dialog
	 * @param errorMsg = network error msg
	 */
	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert -  " + errorMsg);

		// Uses the activity's dialog, shown only while the activity exists and is not finishing.
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		if (getActivity() != null && !getActivity().isFinishing() && errorDialog != null) {
			// The positive button, the negative button and cancelling all lead to
			// killApplication(true).
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, errorMsg, "", getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {
						@Override
						public void onPositiveButtonClicked(int requestCode) {
							if (mIfirstLaunchFragment != null)
								mIfirstLaunchFragment.killApplication(true);
						}

						@Override
						public void onNegativeButtonClicked(int requestCode) {
							if (mIfirstLaunchFragment != null)
								mIfirstLaunchFragment.killApplication(true);
						}
					}, new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							if (mIfirstLaunchFragment != null)
								mIfirstLaunchFragment.killApplication(true);
						}
					}, true);
		}
	}
	
	/**
	 * Shows the error message
	 * @param error
	 */
	private void showNoClubAvailableDialog(CharSequence error) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " Request showErrorDialog ");
		if (error != null) {
			// Dismissing with the negative button or by cancelling pops the back stack, while the
			// positive button does nothing here.
			CornerDialogWidget.IErrorDialog errorDialog = getCornerErrorDialog();
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, error, "", getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {
						@Override
						public void onPositiveButtonClicked(int requestCode) {

						}

						@Override
						public void onNegativeButtonClicked(int requestCode) {
							if (getActivity() != null)
								getActivity().getSupportFragmentManager().popBackStack();
						}
					}, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (getActivity() != null)
								getActivity().getSupportFragmentManager().popBackStack();
						}
					}, true);
		}
	}
	
	/**
	 * Shows the error message
	 * @param error
	 */
	private void showErrorDialog(CharSequence error) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " Request showErrorDialog ");
		if (error != null) {
			CornerDialogWidget.IErrorDialog errorDialog = getCornerErrorDialog();
			// An informational dialog only: both buttons do nothing and there is no cancel
			// listener, so the user stays on the team list.
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, error, "", getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {
						@Override
						public void onPositiveButtonClicked(int requestCode) {

						}

						@Override
						public void onNegativeButtonClicked(int requestCode) {

						}
					}, null, true);
		}
	}
	
	/**
	 * Store the Team data in local DB
	 */
	private void addTeamDataInDB() {
		// For league selection
		addLeagueInDB();
		// For team selection
		ContentValues valuesFolder = new ContentValues();
		// The league is written first by addLeagueInDB, then the team name goes through DBWrapper
		// and into the in-memory TeamInfo of the user's selected team. Both the UserTeam and that
		// TeamInfo are assumed present.
		valuesFolder.put("teamName",teamName);
		DBWrapper.updateTeamData(getActivity(), valuesFolder);
		UserTeam userTeam = CornerApplication.getUserTeam();
		TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
		teamInfo.setTeamName(teamName);

	}

	/**
	 * Store the league name in local DB
	 */
	private void addLeagueInDB() {
		// Writes the league name through DBWrapper and then copies it into the selected team's
		// TeamInfo, so the stored and in-memory values match.
		ContentValues valuesFolder = new ContentValues();
		valuesFolder.put("leagueName", mLeagueName);
		DBWrapper.updateTeamData(getActivity(), valuesFolder);
		UserTeam userTeam = CornerApplication.getUserTeam();
		TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
		teamInfo.setLeagueName(mLeagueName);
	}

}
