/*
 * Base for fragments that inflate a layout chosen by the subclass once and then reuse that same
 * view tree whenever the view is recreated. The first onCreateView inflates getLayout() and calls
 * setUp on the new root. Later calls detach the cached root from its old parent and return it
 * again, so setUp runs once per instance while populateUI runs on every onViewCreated. Two helpers
 * show messages through the host activity's shared error dialog.
 */
package com.vallevel.corner.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

public abstract class AbstractTeamviewFragment extends BAbstractFragment {

	/**
	 * Cached root view; it lives as long as the fragment instance, not just one view lifecycle.
	 */
	private View rootView;
	private static final String TAG = "AbstractTeamviewFragment - ";
	
	public Context mContext;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The activity captured at creation, for subclasses.
		mContext = getActivity(); 


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {
			// With a null parent, the layout parameters declared on the XML root are not applied.
			rootView = inflater.inflate(getLayout(), null);
			setUp(rootView);
		} else {
			// Detach the cached view from its old parent before reuse.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// A view can have only one parent. This removes only rootView from the old parent.
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Also runs when the cached root is reused, so populateUI should tolerate repeated calls
		// on the same views.
		populateUI();

	}

	protected void setUp(View a_rootView)
	{

	}


	protected void populateUI(){
		//Populate the ui for the fragment.
	}


	/**
	 * Layout resource inflated on the first onCreateView only.
	 */
	abstract public int getLayout();

	/**
	 * One-button dialog in which every way out (OK, the hidden negative button, or cancel)
	 * finishes the activity. Nothing is shown unless the activity is attached, not finishing, and
	 * provides a dialog.
	 */
	protected void showNetworkErrorAlert(CharSequence errorMsg)
	{
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG+ " showNetworkErrorAlert -  "+ errorMsg);
		}
		CornerDialogWidget.IErrorDialog errorDialog=getActivityCornerErrorDialog();
		if (getActivity()!=null && !getActivity().isFinishing() && errorDialog!=null) {
			errorDialog.createDialogWithTwoOptions(
					getActivity(), 
					R.drawable.ic_whisle_big,
					errorMsg, 
					"",
					getString(R.string.button_ok),
					null,
					new CornerDialogWidget.DialogListener() {

						@Override
						public void onPositiveButtonClicked(int text_id) {
							getActivity().finish();
						}

						@Override
						public void onNegativeButtonClicked(int text_id) {
							getActivity().finish();//negative button never displayed.
						}
					}, 
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							getActivity().finish();							
						}
					}, 
					true);


		}
	}

	/**
	 * Same dialog form, but closing it does nothing; a null message shows nothing.
	 */
	protected void showErrorDialog(CharSequence error){
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG+ " showErrorDialog ");
		}
		if(error!=null){
			CornerDialogWidget.IErrorDialog cornerErrorDialog=getActivityCornerErrorDialog();
			if (cornerErrorDialog!=null) {
				cornerErrorDialog.createDialogWithTwoOptions(
						getActivity(), 
						R.drawable.ic_whisle_big,
						error, 
						"",
						getString(R.string.button_ok),
						null,
						new CornerDialogWidget.DialogListener() {

							@Override
							public void onPositiveButtonClicked(int text_id) {

							}

							@Override
							public void onNegativeButtonClicked(int text_id) {
							}
						}, 
						null, 
						true);

			}
		}

	}


}
