/*
 * Lets the user pick a favourite competition, from a gallery on first launch or from a list when
 * opened from settings. The competitions are loaded in onCreate and wrapped in an adapter once the
 * view exists. A tap, or the next button, sends the chosen competition and season ids through the
 * request flow controller. The controller calls back onOperationStarted and onOperationEnded,
 * which block input behind a progress bar and then either move on to team selection or show an
 * error dialog. The controller lives from onCreate to onDestroy.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.vallevel.corner.adapters.League_Adapter;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.CompetitionsDto;
import com.vallevel.corner.parsers.CornerJsonParser;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;

public class ChooseLeauge_Fragment extends FirstLaunchFragment implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener,
		BAbstractFragment.IFlowUI {

	public interface onSelectFavouriteLeagueListener {
		void onSelectFavouriteLeague(int position);
	}
	
	private static final String TAG = "ChooseLeauge_Fragment - ";

	public static final String SELECTED_TEAM = "selected_team";
	public static final String COMPETITION_ID = "competition_id";
	public static final String SEASON_ID = "season_id";

	/**
	 * Stays -1 until the gallery reports a selection through onItemSelected; the next button
	 * passes whatever value it holds to setLeague.
	 */
	private int lastPosition = -1;
	private Gallery mGallery;
	private ArrayList<CompetitionsDto> mLeagueList;
	private TextView mName;
	private TextView mInfoText;
	private TextView mNextView;
	private League_Adapter mLeagueAdapter;
	private String mCompetitionId;
	private String mSeasonId;
	private String mLeagueName;
	private RequestFlowController mRequestFlowController;
	private ProgressBar mProgress;
	/**
	 * Records which layout was inflated; later methods compare against it to know whether the
	 * gallery fields or the list field were set up.
	 */
	private int mLayoutId = R.layout.choose_leauge_team_fragment;
	/**
	 * Set from the "launch_from_settings" argument in onCreateView, and defaults to false when no
	 * arguments are given.
	 */
	private boolean isFromSettings = false;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May give null or an empty list, in which case onViewCreated builds no adapter and the
		// gallery or list stays empty.
		mLeagueList = CornerJsonParser.getCompetitionDtos(getActivity());
		mRequestFlowController = new RequestFlowController();
		// Registers this fragment as the flow UI, so the controller can report start and end
		// through onOperationStarted and onOperationEnded.
		mRequestFlowController.onCreate(getActivity(), this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The controller is released and cleared so later callbacks do not go through a destroyed
		// instance.
		if (mRequestFlowController != null) {
			mRequestFlowController.onDestroy();
			mRequestFlowController = null;
		}
	}

	/**
	 * Copies the competition id, season id and season name of the entry at position into fields,
	 * which chooseTeam reads once the request succeeds. It does nothing when the list is null or
	 * empty, and expects position to be a valid index.
	 */
	public void setLeague(int position) {
		if (null != mLeagueList && mLeagueList.size() > 0) {
			mCompetitionId = mLeagueList.get(position).getCompetitionID();
			mSeasonId = mLeagueList.get(position).getSeasonID();
			mLeagueName = mLeagueList.get(position).getSeasonName();
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP, TAG + " setLeague - competitionId : " + mCompetitionId
						+ " seasonId : " + mSeasonId);
			Bundle a_InputParams = new Bundle();
			a_InputParams.putString(COMPETITION_ID, mCompetitionId);
			a_InputParams.putString(SEASON_ID, mSeasonId);
			// flow 15: store the favourite competition
			mRequestFlowController.requestFlow(IFlowController.FLOW_GET_COMPETITION, a_InputParams);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isFromSettings = bundle.getBoolean("launch_from_settings", false);
		}
		if (isFromSettings)
			mLayoutId = R.layout.settings_competition_team_selection;
		else
			mLayoutId = R.layout.choose_leauge_team_fragment;
		// Inflated with no parent; the fragment framework attaches the returned view itself.
		View v = inflater.inflate(mLayoutId, null);
		if (mLayoutId == R.layout.choose_leauge_team_fragment) {
			initializeLaunchItem(v);
		}
		else {
			initializeSettingsLeagueItems(v);
		}
		return v;
	}
	
	private void initializeLaunchItem(View v) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " initializeLaunchItem ");
		mProgress = (ProgressBar) v.findViewById(R.id.progress_id);
		mName = (TextView) v.findViewById(R.id.name);
		TextView backTextview = (TextView) v.findViewById(R.id.back_textview);
		// The back control is hidden because this is the first step of the launch flow.
		backTextview.setVisibility(View.INVISIBLE);
		mNextView = ((TextView) v.findViewById(R.id.next_textview));
		mNextView.setOnClickListener(this);
		mInfoText = ((TextView) v.findViewById(R.id.leauge_ask_text));
		mInfoText.setText(R.string.ask_leauge_txt);
		mGallery = ((Gallery) v.findViewById(R.id.gallery));
		mGallery.setOnItemSelectedListener(this);
		mGallery.setOnItemClickListener(this);
	}
	
	
	private void initializeSettingsLeagueItems(View v) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " initializeSettingsLeagueItems ");
		mProgress = (ProgressBar) v.findViewById(R.id.progress_id);
		listView = (ListView) v.findViewById(R.id.list_id);
		listView.setOnItemClickListener(this);	
		
	}
	
	
	/**
	 * Attaches the adapter built in onViewCreated to the settings list; it returns early when
	 * there are no competitions.
	 */
	private void populateSettingLeagueItem() {
		if (mLeagueList == null || mLeagueList.isEmpty())
			return;
		if (listView != null) {
			listView.setAdapter(mLeagueAdapter);
		}
		
	}
	
	
	/**
	 * Attaches the same adapter to the launch gallery; it returns early when there are no
	 * competitions.
	 */
	private void populateLaunchItem() {
		if (mLeagueList == null || mLeagueList.isEmpty())
			return;
		if (mGallery != null) {
			mGallery.setAdapter(mLeagueAdapter);
		}
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is created only when competitions exist, and the populate method for the
		// inflated layout is then called.
		if (mLeagueList!= null && !mLeagueList.isEmpty()) {
			mLeagueAdapter = new League_Adapter(getActivity(), mLeagueList, isFromSettings);
			if (mLayoutId == R.layout.choose_leauge_team_fragment)
				populateLaunchItem();
			else
				populateSettingLeagueItem();
		} 
		// Only the settings screen sets a host header; the launch layout carries its own prompt
		// text.
		if (isFromSettings && mIfirstLaunchFragment != null) {
			mIfirstLaunchFragment.setFragmentHeaderText(getString(R.string.header_select_competition));
		}
	}

	public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
		// Positions at or past the list size are folded back with modulo. For example, with 5
		// competitions, position 7 becomes 7 % 5 = 2.
		if (position >= mLeagueList.size())
			position = position % mLeagueList.size();
		// Shows the season name of the highlighted entry under the gallery.
		if (mName != null) {
			mName.setText(mLeagueList.get(position).getSeasonName());
		}
		// The selection is remembered only once an adapter exists, so the next button then submits
		// this position.
		if (mLeagueAdapter != null) {
			lastPosition = position;
		}

	}

	
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onItemClick - " + position);
		// Same modulo folding as onItemSelected, so the index given to setLeague stays within the
		// list.
		if (position >= mLeagueList.size())
			position = position % mLeagueList.size();
		setLeague(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_textview:
			// The next button submits the last highlighted gallery entry rather than a clicked
			// one.
			setLeague(lastPosition);
			break;
		}

	}

	/**
	 * Passes the selection to the host as an action intent holding the name, season id and
	 * competition id saved by setLeague. The host switches fragments; no activity is started here.
	 */
	private void chooseTeam(String a_LeagueName) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " chooseTeam - ");
		Intent localIntent = new Intent(
				"com.android.ACTION_CHOOSE_TEAM");
		localIntent.putExtra(ChooseLeauge_Fragment.SELECTED_TEAM,a_LeagueName);
		localIntent.putExtra(ChooseLeauge_Fragment.SEASON_ID, mSeasonId);
		localIntent.putExtra(ChooseLeauge_Fragment.COMPETITION_ID, mCompetitionId);
		if (null != mIfirstLaunchFragment) {
			mIfirstLaunchFragment.switchFragment(localIntent);
		}
		

	}

	/**
	 * While a request runs, the click listeners of the current layout are removed so no second
	 * selection can start another request. Passing false restores them. The gallery branch assumes
	 * the launch views were found in initializeLaunchItem.
	 */
	private void showProgressBar(boolean a_show) {
		if (a_show) {
			if (mLayoutId == R.layout.choose_leauge_team_fragment) {
				mProgress.setVisibility(View.VISIBLE);
				mNextView.setOnClickListener(null);
				mGallery.setOnItemClickListener(null);
			} else {
				mProgress.setVisibility(View.VISIBLE);
				if (listView != null) {
					listView.setOnItemClickListener(null);
				}
			}
		} else {
			if (mLayoutId == R.layout.choose_leauge_team_fragment) {
				mProgress.setVisibility(View.INVISIBLE);
				mNextView.setOnClickListener(this);
				mGallery.setOnItemClickListener(this);
				} else {
					mProgress.setVisibility(View.INVISIBLE);
					if(listView != null) {
						listView.setOnItemClickListener(this);
					}
				}
			
		}
	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted - "
					+ a_FlowId);
		showProgressBar(true);

	}

	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded - "
					+ a_flowId);

		// Only the competition flow is handled; for any other flow id, just the progress bar is
		// hidden below.
		if (a_flowId == IFlowController.FLOW_GET_COMPETITION) {
			if (result != null && !result.isRequestFailed()) {
				chooseTeam(mLeagueName);
			} else {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + " Request FAILED "
							+ "----- > " + "onOperationEnded - " + a_flowId);
				// This generic message is used when there is no result; otherwise the text comes
				// from the request's error.
				CharSequence errorMessage = getText(R.string.error_league_selection);
				if (result != null) {
					errorMessage = VolleyErrorHelper.getErrorMessage(result.getError(),
							getActivity());
				}
				// A message equal to the network error string, ignoring case, gets the alert that
				// ends the app. Any other message gets a dialog the user can simply dismiss.
				if (!TextUtils.isEmpty(errorMessage)
						&& errorMessage.toString().equalsIgnoreCase(
								getString(R.string.network_error))) {
					showNetworkErrorAlert(errorMessage);
				} else {
					showErrorDialog(errorMessage);
				}
			}
		}
		// Runs after success and failure alike, so input is re-enabled in every case.
		showProgressBar(false);
	}

	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert - "
					+ " " + errorMsg);
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		// The alert is shown only while the activity exists, is not finishing, and supplies a
		// dialog.
		if (getActivity() != null && !getActivity().isFinishing()
				&& errorDialog != null) {
			// Whether the user presses a button or cancels with the back key, the host is asked to
			// kill the application.
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, // image
					errorMsg, // title
					"", // message
					getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() { // listener
						@Override
						public void onPositiveButtonClicked(int a_PositiveTextId) {
							if (null != mIfirstLaunchFragment) {
								mIfirstLaunchFragment.killApplication(true);
							}
						}

						@Override
						public void onNegativeButtonClicked(
								int a_NegativeTextId) {
							if (null != mIfirstLaunchFragment) {
								mIfirstLaunchFragment.killApplication(true);
							}
						}
					},
					new DialogInterface.OnCancelListener() { // back key cancel
																// listener
						@Override
						public void onCancel(DialogInterface dialog) {
							if (null != mIfirstLaunchFragment) {
								mIfirstLaunchFragment.killApplication(true);
							}
						}
					}, true);
		}
	}

	private void showErrorDialog(CharSequence a_Msg) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " Request "
					+ "showErrorDialog  - " + a_Msg);
		if (a_Msg != null) {
			// Both buttons are no-ops; the dialog only informs, and the selection stays available
			// for another try.
			CornerDialogWidget.IErrorDialog errorDialog = getCornerErrorDialog();
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, a_Msg, "",
					getString(R.string.button_ok), null, new CornerDialogWidget.DialogListener() {
						@Override
						public void onPositiveButtonClicked(int a_PositiveTextId) {

						}

						@Override
						public void onNegativeButtonClicked(int a_NegativeTextId) {
							// no-op
						}
					}, (DialogInterface.OnCancelListener) null, true);
		}
	}

}
