/*
 * Shows the result of a finished match as a fragment page, with a result widget and score text
 * views that follow the header while the page scrolls. setUp binds the widget and each score,
 * penalty-score and dash view along with a hidden counterpart of the same kind, and scroll moves
 * each visible view toward its counterpart. getLayout decides the layout, and onClick only
 * forwards a click when that default layout is in use. The widget is filled by populateUI and
 * released in onDestroy.
 */
package com.vallevel.corner.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.widget.ResultMatchWidget;
import com.vallevel.kickon.airtel.R;

public class PreviousMatchFragment extends AbstractMatchFragment implements BAbstractFragment.IFlowUI {

    private static final String TAG = "PreviousMatchFragment - ";
    private ResultMatchWidget resultMatchWidget;
    private TextView mDashSymbol, mDashSymbolVirtual, mFavTeamScoreId,
	    mFavTeamScoreIdVirtual, mFavTeamPenaltyScore,
	    mFavTeamPenaltyScoreVirtual, mOppTeamScore, mOppTeamScoreVirtual,
	    mOppTeamPenaltyScore, mOppTeamPenaltyScoreVirtual;
    /**
     * Stays -1 until getLayout runs, then holds the layout in use, which onClick compares against
     * the default layout.
     */
    private int mLayoutId = -1;

    public static PreviousMatchFragment newInstance() {
	final PreviousMatchFragment f = new PreviousMatchFragment();
	return f;
    }

    @Override
    protected int getLayout() {
	// The "layout_id" argument is read again on every call, and -1 or a missing bundle falls back
	// to the default layout, which is stored so onClick sees it too.
	final Bundle bundle = getArguments();
	if (bundle != null) {
	    this.mLayoutId = bundle.getInt("layout_id", -1);
	}
	if (mLayoutId != -1) {
	    return this.mLayoutId;
	}
	return (this.mLayoutId = R.layout.match_result_viewpager_item_layout);
    }

    @Override
    protected void setUp(final View a_rootView) {
	super.setUp(a_rootView);
	resultMatchWidget = (ResultMatchWidget) a_rootView
		.findViewById(R.id.result_score_widget);
	// Without a share object the widget keeps no team or season data, but it still gets the click
	// listener.
	if (_matchShareObject != null) {
	    resultMatchWidget.setData(_matchShareObject.getFavouriteTeamId(),
		    _matchShareObject.getSeasonId(),
		    (CornerApplication) getActivity().getApplication(),
		    teamInfo);
	}
	resultMatchWidget.setOnClickListener(this);

	// Each score view is paired with a "hidden" view with the same role, and scroll animates each
	// pair.
	mFavTeamScoreId = (TextView) a_rootView
		.findViewById(R.id.fav_tm_score_id);
	mFavTeamScoreIdVirtual = (TextView) a_rootView
		.findViewById(R.id.hidden_fav_tm_score);
	mFavTeamPenaltyScore = (TextView) a_rootView
		.findViewById(R.id.fav_tm_penalty_score_id);
	mFavTeamPenaltyScoreVirtual = (TextView) a_rootView
		.findViewById(R.id.hidden_fav_tm_penalty_score_id);
	mOppTeamScore = (TextView) a_rootView
		.findViewById(R.id.opp_tm_score_id);
	mOppTeamScoreVirtual = (TextView) a_rootView
		.findViewById(R.id.hidden_opp_tm_score);
	mOppTeamPenaltyScore = (TextView) a_rootView
		.findViewById(R.id.opp_tm_penalty_score_id);
	mOppTeamPenaltyScoreVirtual = (TextView) a_rootView
		.findViewById(R.id.hidden_opp_tm_penalty_score_id);

	mDashSymbol = (TextView) a_rootView.findViewById(R.id.dash_id);
	mDashSymbolVirtual = (TextView) a_rootView
		.findViewById(R.id.hidden_dash_id);

    }

    @Override
    public void scroll(final int scrollY, final float ratio,
	    final int mMinHeaderTranslation, final View mview) {
	super.scroll(scrollY, ratio, mMinHeaderTranslation, mview);

	// The same smoothed ratio drives every pair, so all scores and the dash move together.
	interpolate(mDashSymbol, mDashSymbolVirtual,
		sSmoothInterpolator.getInterpolation(ratio), mview);
	interpolate(mFavTeamScoreId, mFavTeamScoreIdVirtual,
		sSmoothInterpolator.getInterpolation(ratio), mview);
	interpolate(mOppTeamScore, mOppTeamScoreVirtual,
		sSmoothInterpolator.getInterpolation(ratio), mview);
	// The penalty views are checked for null because findViewById returns null when the inflated
	// layout has no such view.
	if (mFavTeamPenaltyScore != null && mFavTeamPenaltyScoreVirtual != null) {
	    interpolate(mFavTeamPenaltyScore, mFavTeamPenaltyScoreVirtual,
		    sSmoothInterpolator.getInterpolation(ratio), mview);
	}
	if (mOppTeamPenaltyScore != null && mOppTeamPenaltyScoreVirtual != null) {
	    interpolate(mOppTeamPenaltyScore, mOppTeamPenaltyScoreVirtual,
		    sSmoothInterpolator.getInterpolation(ratio), mview);
	}

    }

    @Override
    protected void populateUI(final MatchDto a_MatchDto) {
	if (resultMatchWidget != null) {
	    // The widget is filled from getMatchDetails(), and nothing happens before setUp has bound
	    // it.
	    resultMatchWidget.populateUI(getMatchDetails());
	}
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	if (resultMatchWidget != null) {
	    resultMatchWidget.onDestroy();
	}
    }

    @Override
    public void onClick(final View view) {
	switch (view.getId()) {
	case R.id.result_score_widget:
	    // With a layout passed through "layout_id", a click on the widget does nothing.
	    if (mLayoutId == R.layout.match_result_viewpager_item_layout) {
		final Bundle bundle = new Bundle();
		// Action 3: show the match status screen
		bundle.putInt("param_action", 3);
		// The full match details travel with the action, so the handler needs no further lookup.
		bundle.putSerializable("open_match_status", getMatchDetails());
		if (_matchShareObject != null) {
		    _matchShareObject.actionRequested(bundle);
		}
	    }
	default:
	    break;
	}
    }

}
