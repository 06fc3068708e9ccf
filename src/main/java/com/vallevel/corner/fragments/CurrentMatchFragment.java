/*
 * Shows the live score of the current match inside a match page. It picks its layout from the
 * "layout_id" argument, falling back to the view-pager item layout, and hands loading, polling and
 * teardown to a LiveScoreWidget. As the header collapses, each visible score, dash and timer view
 * is morphed toward a hidden twin. Clicks, refreshes and exit requests are passed on as bundles
 * keyed "param_action" through the shared match object. A network error dialog closes the activity
 * on any response.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.custom.view.ChronoMeterTextView;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.corner.widget.LiveScoreWidget;
import com.vallevel.kickon.airtel.R;

public class CurrentMatchFragment extends AbstractMatchFragment implements BAbstractFragment.IFlowUI,
		LiveScoreWidget.ILiveScoreListener {
	private static final String TAG = "CurrentMatchFragment - ";

	private LiveScoreWidget mLiveScoreWidget;
	private TextView mFavTeamScoreId;
	private TextView mFavTeamPenaltyScore;
	private TextView mOppTeamScore;
	private TextView mOppTeamPenaltyScore;
	private TextView mDashSymbol;
	private ChronoMeterTextView matchTimeTextview;

	private TextView mFavTeamScoreIdVirtual;
	private TextView mFavTeamPenaltyScoreVirtual;
	private TextView mOppTeamScoreVirtual;
	private TextView mOppTeamPenaltyScoreVirtual;
	private TextView mDashSymbolVirtual;
	private ChronoMeterTextView mTimeVirtual;
	/**
	 * Holds -1 until getLayout resolves a layout; onClick compares it to the default layout to
	 * decide whether a click opens the match status.
	 */
	private int mLayoutId = -1;

	public static CurrentMatchFragment newInstance() {
		return new CurrentMatchFragment();
	}

	@Override
	protected int getLayout() {

		// The argument is read again on every call, so a "layout_id" present in the arguments
		// always wins over a previously cached value; a missing key yields -1 and falls through to
		// the default.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mLayoutId = bundle.getInt("layout_id", -1);
		}

		if (mLayoutId != -1) {
			return mLayoutId;
		}
		mLayoutId = R.layout.match_status_live_viewpager_item_layout;

		return mLayoutId;
	}

	@Override
	protected void setUp(View v) {
		super.setUp(v);
		// The widget is registered with this fragment as its listener and click handler, so setUp
		// must run before populateUI, enableSchedular or getMatchDetails can reach it; until then
		// those calls do nothing or return null.
		mLiveScoreWidget = (LiveScoreWidget) v.findViewById(R.id.live_score_widget);

		if (_matchShareObject != null) {
			mLiveScoreWidget.setData(_matchShareObject.getFavouriteTeamId(), _matchShareObject.getSeasonId(),
					(CornerApplication) getActivity().getApplication(), this, teamInfo);
		}
		mLiveScoreWidget.setOnClickListener(this);

		mFavTeamScoreId = (TextView) v.findViewById(R.id.fav_tm_score_id);
		mFavTeamScoreIdVirtual = (TextView) v.findViewById(R.id.hidden_fav_tm_score);
		mFavTeamPenaltyScore = (TextView) v.findViewById(R.id.fav_tm_penalty_score_id);
		mFavTeamPenaltyScoreVirtual = (TextView) v.findViewById(R.id.hidden_fav_tm_penalty_score_id);
		mOppTeamScore = (TextView) v.findViewById(R.id.opp_tm_score_id);
		mOppTeamScoreVirtual = (TextView) v.findViewById(R.id.hidden_opp_tm_score);
		mOppTeamPenaltyScore = (TextView) v.findViewById(R.id.opp_tm_penalty_score_id);
		mOppTeamPenaltyScoreVirtual = (TextView) v.findViewById(R.id.hidden_opp_tm_penalty_score_id);
		mDashSymbol = (TextView) v.findViewById(R.id.dash_id);
		mDashSymbolVirtual = (TextView) v.findViewById(R.id.hidden_dash_id);

		matchTimeTextview = (ChronoMeterTextView) v.findViewById(R.id.match_time_id);
		mTimeVirtual = (ChronoMeterTextView) v.findViewById(R.id.hidden_time_id);
	}

	@Override
	public void scroll(int scrollY, float ratio, int mMinHeaderTranslation, View mview) {
		super.scroll(scrollY, ratio, mMinHeaderTranslation, mview);
		interpolate(mDashSymbol, mDashSymbolVirtual, sSmoothInterpolator.getInterpolation(ratio), mview);
		interpolate(mFavTeamScoreId, mFavTeamScoreIdVirtual, sSmoothInterpolator.getInterpolation(ratio), mview);
		interpolate(mOppTeamScore, mOppTeamScoreVirtual, sSmoothInterpolator.getInterpolation(ratio), mview);
		interpolate(matchTimeTextview, mTimeVirtual, sSmoothInterpolator.getInterpolation(ratio), mview);
		// Only the penalty views are null-checked here, so layouts may leave them out while every
		// other pair must be present.
		if (null != mFavTeamPenaltyScore && null != mFavTeamPenaltyScoreVirtual) {
			interpolate(mFavTeamPenaltyScore, mFavTeamPenaltyScoreVirtual,
					sSmoothInterpolator.getInterpolation(ratio), mview);
		}
		if (null != mOppTeamPenaltyScore && null != mOppTeamPenaltyScoreVirtual) {
			interpolate(mOppTeamPenaltyScore, mOppTeamPenaltyScoreVirtual,
					sSmoothInterpolator.getInterpolation(ratio), mview);
		}
	}

	@Override
	protected void populateUI(MatchDto a_MatchDto) {
		if (null != mLiveScoreWidget) {
			// With no match data the widget fetches the live score itself; supplied data is
			// applied only while isFragmentCreated is false.
			if (null == a_MatchDto) {
				mLiveScoreWidget.getLiveScore();
			} else {
				if (!isFragmentCreated) {
					mLiveScoreWidget.populateUI(a_MatchDto);
				}
			}
		}
	}

	@Override
	public MatchDto getMatchDetails() {
		return mLiveScoreWidget != null ? mLiveScoreWidget.getMatchDetails() : null;
	}

	/**
	 * Enabling/Disabling logics if any for the fragment
	 */
	@Override
	protected void enableSchedular(boolean a_enable) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "enableSchedular - " + a_enable);
		}
		if (null != mLiveScoreWidget) {
			mLiveScoreWidget.enableSchedular(a_enable);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLiveScoreWidget != null) {
			mLiveScoreWidget.onDestroy();
		}
	}

	@Override
	public void sendRefreshCommand() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "sendRefreshCommand  ");
		}
		Bundle bundle = new Bundle();
		bundle.putInt("param_action", 0);
		// Action 0 is sent without a null check on the shared object, unlike the click path below.
		_matchShareObject.actionRequested(bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_score_widget: {

			// Only the default view-pager layout turns a click into action 3, carrying the
			// widget's current match details under "open_match_status".
			if (mLayoutId == R.layout.match_status_live_viewpager_item_layout) {
				Bundle bundle = new Bundle();
				bundle.putInt("param_action", 3);
				bundle.putSerializable("open_match_status", getMatchDetails());
				if (_matchShareObject != null) {
					_matchShareObject.actionRequested(bundle);
				}
			}

		}
			break;

		default:
			break;
		}

	}

	@Override
	public void requestAction(Bundle bundle) {
		// Any other action value, or a missing key, is ignored.
		if (null != bundle && bundle.containsKey(ACTION_REQUESTED) &&
				bundle.getInt(ACTION_REQUESTED, -1) == ACTION_EXIT_APP) {
			showNetworkErrorAlert(getText(R.string.network_error));
		}
	}

	protected void showNetworkErrorAlert(CharSequence errorMsg) {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert -  " + errorMsg);
		}
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		// Returns quietly when the fragment is detached, its activity is finishing, or the
		// activity supplies no error dialog.
		if (getActivity() == null || getActivity().isFinishing() || errorDialog == null) {
			return;
		}
		errorDialog.createDialogWithTwoOptions(getActivity(), R.drawable.ic_whisle_big, errorMsg, "",
				getString(R.string.button_ok), null, new CornerDialogWidget.DialogListener() {

					// Every outcome, whether the OK button, the negative button or cancelling,
					// finishes the activity.
					@Override
					public void onPositiveButtonClicked(int text_id) {
						getActivity().finish();
					}

					@Override
					public void onNegativeButtonClicked(int text_id) {
						getActivity().finish();
					}
				}, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						getActivity().finish();
					}
				}, true);
	}

}
