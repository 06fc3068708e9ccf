/*
 * Base fragment for predict-and-win screens: it inflates the subclass layout once, loads the
 * MatchDto from the "open_match_status" argument before setUp, and calls populateUI on every view
 * creation. It tracks a registration state built from three integer constants, and subclasses can
 * report that state to a containing fragment through the IPredictAndWinFragmentHelper supplied to
 * them. The dialog helpers show a plain error, or a network alert that finishes the activity with
 * RESULT_KILL_APPLICATION however it is dismissed.
 */
package com.vallevel.corner.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;
import com.vallevel.corner.activities.BAbstractActivity;

public abstract class AbstractPwFragment extends BAbstractFragment {
	
	/**
	 * These are the registration state codes; mRegistrationState starts at STARTED, but
	 * setRegistrationState accepts any int without checking it against these.
	 */
	public static final int STATE_REGISTRATION_STARTED = 101;
	public static final int STATE_REGISTRATION_IN_PROGRESS = 102;
	public static final int STATE_REGISTRATION_COMPLETED = 103;

	private static final String TAG = "AbstractPwFragment - ";
	
	/**
	 * Root view for the fragment.
	 */
	private View rootView;
	
	//Helper interface for fragment communication.
	protected IPredictAndWinFragmentHelper predictAndWinFragmentHelper;
	
	/**
	 * This stays null until the container sets it, so subclasses must check for null before
	 * calling sendRegistrationState.
	 */
	protected void setPredictAndWinFragmentHelper(IPredictAndWinFragmentHelper a_PredictAndWinFragmentHelper)
	{
		predictAndWinFragmentHelper=a_PredictAndWinFragmentHelper;
	}
	
	protected int mRegistrationState = STATE_REGISTRATION_STARTED;
	protected Activity context;
	
	
	protected MatchDto matchDto;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity must already be attached at onCreate. Pan mode makes the soft keyboard
		// shift the window instead of resizing it, which keeps input fields visible.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		context = getActivity();
	}
	
	/**
	 * The result goes into matchDto rather than being returned; without arguments, the field keeps
	 * its current value.
	 */
	protected void getMatchDto() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			matchDto = (MatchDto) bundle
					.getSerializable("open_match_status");
		}
	}

	abstract public int getLayout();
	
	/**
	 * The base version always resets to STARTED; subclasses override it to derive the real state.
	 */
	protected void checkRegistrationState() {
		mRegistrationState = STATE_REGISTRATION_STARTED;
	}
	
	/**
	 * This only logs and stores the value; it does not notify predictAndWinFragmentHelper.
	 */
	public void setRegistrationState(int a_registrationState) {
		if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, AbstractPwFragment.TAG + " setRegistrationState -  " + a_registrationState);
		mRegistrationState = a_registrationState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated once and reused on recreation. The cached view is detached from
		// any old parent so it can be added again.
		if (rootView == null) {
			rootView = inflater.inflate(getLayout(), null);
			getMatchDto();
			setUp(rootView);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// populateUI runs each time the view is created, even though setUp and getMatchDto ran
		// only on the first inflation.
		populateUI();
	}
	
	protected void setUp(@SuppressWarnings("hiding") View a_rootView) {

	}
	
	protected void populateUI() {
		
	}

	/**
	 * To show a network error alert
	 * @param a_errorMessage
	 */
	protected void showNetworkErrorAlert(final CharSequence a_errorMessage)
	{
		if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, AbstractPwFragment.TAG + " showNetworkErrorAlert -  " + a_errorMessage );
		
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		// The dialog is skipped if the activity is missing or finishing, or if the host has no
		// error dialog.
		if(getActivity() != null && !getActivity().isFinishing() && errorDialog != null)
		{       
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, a_errorMessage, "",
					getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {

						@Override
						public void onPositiveButtonClicked(int id) {
							// Any way of closing this alert ends the activity with
							// RESULT_KILL_APPLICATION.
							getActivity().setResult(BAbstractActivity.RESULT_KILL_APPLICATION);
							getActivity().finish();
						}

						@Override
						public void onNegativeButtonClicked(int id) {
							getActivity().setResult(BAbstractActivity.RESULT_KILL_APPLICATION);
							getActivity().finish();
						}
					},new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							getActivity().setResult(BAbstractActivity.RESULT_KILL_APPLICATION);
							getActivity().finish();
						}
					} ,true);
		}
	}
	
	/**
	 * To show a basic dialog with only a text message and an ok button, no header larger text/textfield.
	 * @param a_messageToBeShown
	 */
	protected void showErrorDialog(final CharSequence a_messageToBeShown)
	{
		if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, AbstractPwFragment.TAG + " showErrorDialog ");
		// A null message shows nothing; the empty listeners mean dismissal triggers no further
		// action.
		if (a_messageToBeShown != null) {
			CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
			if (errorDialog != null)
				errorDialog.createDialogWithTwoOptions(getActivity(),
						R.drawable.ic_whisle_big, a_messageToBeShown,
						"", getString(R.string.button_ok), null,
						new CornerDialogWidget.DialogListener() {

							@Override
							public void onPositiveButtonClicked(int id) {
								
							}

							@Override
							public void onNegativeButtonClicked(int id) {
								
							}


						}, null, true);
		}
	}
	
	//Interface for talking to the containing fragment.
	public interface  IPredictAndWinFragmentHelper{
		/**
		 * The state passed here is meant to be one of the STATE_REGISTRATION_* codes of
		 * AbstractPwFragment.
		 */
		public void sendRegistrationState(int a_registrationState);
	}
}
