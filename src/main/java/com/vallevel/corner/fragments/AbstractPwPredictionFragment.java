/*
 * Base fragment for predict-and-win prediction screens: it follows the same pattern of one-time
 * inflation, loading the match argument before setUp, and calling populateUI on each view
 * creation. It reuses AbstractPwFragment's helper interface to talk to the containing fragment. It
 * adds setListViewHeightBasedOnChildren, which sizes a ListView to the full height of its rows.
 */
package com.vallevel.corner.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;
import com.vallevel.corner.activities.BAbstractActivity;

public abstract class AbstractPwPredictionFragment extends BAbstractFragment {
	
	private static final String TAG = "AbstractPwPredictionFragment - ";
	
	/**
	 * Root view for the fragment.
	 */
	private View rootView;
	
	/**
	 * This holds the attaching activity, taken in onCreate.
	 */
	protected Context context;
	
	protected AbstractPwFragment.IPredictAndWinFragmentHelper predictAndWinFragmentHelper;
	
	protected void setPredictAndWinFragmentHelper(AbstractPwFragment.IPredictAndWinFragmentHelper a_PredictAndWinFragmentHelper)
	{
		predictAndWinFragmentHelper=a_PredictAndWinFragmentHelper;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	
	/**
	 * The match from the "open_match_status" argument, loaded by getMatchDto before setUp.
	 */
	protected MatchDto matchDto;
	
	/**
	 * Without arguments, matchDto is left unchanged, which is null on first use.
	 */
	protected void getMatchDto() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			matchDto = (MatchDto) bundle
					.getSerializable("open_match_status");
		}
	}

	public abstract int getLayout();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The root view is cached across view recreation; a reused root is removed from its
		// previous parent before it is returned.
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
		if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, AbstractPwPredictionFragment.TAG + " showNetworkErrorAlert -  " + a_errorMessage);
		
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		// The alert is shown only while the activity exists and is not finishing.
		if(getActivity() != null && !getActivity().isFinishing() && errorDialog != null)
		{
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, a_errorMessage, "",
					getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {

						@Override
						public void onPositiveButtonClicked(int id) {
							// Every way of dismissing the alert sets RESULT_KILL_APPLICATION and
							// finishes the activity.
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
	protected void showErrorDialog(final CharSequence a_messageToBeShown) {
		if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, AbstractPwPredictionFragment.TAG + " showErrorDialog ");
		// A null message or a missing host dialog means no dialog is shown.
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
	
	/**
	 * Every row is measured and the heights are summed, plus one divider between each pair of
	 * rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2*2 = 304. An empty
	 * adapter gives height 0, since Math.max keeps the divider count from going negative. The list
	 * view must already have layout params, or params.height throws.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,
            BaseAdapter adapter) {
        if (adapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView creates a fresh row each time, so this costs one full row
            // inflation per item.
            View listItem = adapter.getView(i, null, listView);
            // Measuring without constraints lets each row report its natural height regardless of
            // the list's current size.
            listItem.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
