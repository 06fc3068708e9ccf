/*
 * Shows the final result of a finished match. After a null check it lets the superclass fill the
 * shared match fields, then looks up the score, penalty, dash and period views and fills them only
 * when the match is a PreviousMatchDto; other MatchDto types get only the superclass output. Each
 * team's shown score is full-time plus extra-time goals. The higher total is set in bold and the
 * other in thin, and a draw makes both thin. A penalty count appears in brackets only when it is
 * above zero. Every view is null-checked, so a layout without one of these ids still renders.
 */
package com.vallevel.corner.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.PreviousMatchDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class ResultMatchWidget extends AbstractMatchWidget 
{
/**
 * Prefix for this class's debug log lines, which are written only when Configuration.DEBUG is set.
 */
private final String TAG = "ResultMatchWidget ";
	
	public ResultMatchWidget(Context context) 
	{
		super(context);
	}

	public ResultMatchWidget(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public ResultMatchWidget(Context context, AttributeSet attrs) 
	{
		this(context,attrs,0);
	}
	
	@Override
	public void populateUI(final MatchDto a_MatchDto)
	{
		if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+" populateUI ");
		
		// A null match returns before any view is touched, so the widget keeps whatever a previous
		// call displayed.
		if(a_MatchDto == null)
		{	
			if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+" populateUI MatchDto is null");
			return;
		}	
		
		// The superclass runs first, and the score views below are then filled on top of what it
		// set.
		super.populateUI(a_MatchDto);
		
		// findViewById returns null when the inflated layout lacks an id, which is why each view
		// is checked before use.
		TextView  mFavTeamScoreId 		  			= (TextView)this.findViewById(R.id.fav_tm_score_id);
		TextView  mFavTeamScoreIdVirtual 	  		= (TextView)this.findViewById(R.id.hidden_fav_tm_score);
		TextView  mOppTeamScore   					= (TextView)this.findViewById(R.id.opp_tm_score_id);
		TextView  mOppTeamScoreVirtual   	  		= (TextView)this.findViewById(R.id.hidden_opp_tm_score);
		TextView  dashTextview	 					= (TextView)this.findViewById(R.id.dash_id);
		TextView  matchPeriod	 					= (TextView)this.findViewById(R.id.match_time_id);
		TextView  team1Penalty                      = (TextView)this.findViewById(R.id.fav_tm_penalty_score_id);
		TextView  team2Penalty                      = (TextView)this.findViewById(R.id.opp_tm_penalty_score_id);
	    TextView  team1PenaltyVirtual                      = (TextView)this.findViewById(R.id.hidden_fav_tm_penalty_score_id);
	    TextView  team2PenaltyVirtual                      = (TextView)this.findViewById(R.id.hidden_opp_tm_penalty_score_id);
		
		if(a_MatchDto instanceof PreviousMatchDto)
		{
			PreviousMatchDto PreviousMatchDto = (PreviousMatchDto)a_MatchDto;
			// Penalties are left out of these totals. For example, full time 1–1 with extra time
			// 1–0 gives 2 against 1.
			int firstTeamScore = PreviousMatchDto.getFullTimeScoreTeam1() + PreviousMatchDto.getExtraTimeScoreTeam1();
			int secondTeamScore = PreviousMatchDto.getFullTimeScoreTeam2() + PreviousMatchDto.getExtraTimeScoreTeam2();
			
		 	if(mFavTeamScoreId != null) 
			{	
				mFavTeamScoreId.setText(""+ (PreviousMatchDto.getFullTimeScoreTeam1() + PreviousMatchDto.getExtraTimeScoreTeam1()));
				setTextColor(mFavTeamScoreId);
				// The test is strictly greater, so with totals of 2 and 2 this view and the
				// opponent's both get the thin font.
				if(firstTeamScore > secondTeamScore){
					Typeface mFontBold = Configuration.getFont(mContext, "Roboto-Bold.ttf");
					mFavTeamScoreId.setTypeface(mFontBold);
				}else{
					Typeface mFontThin = Configuration.getFont(mContext, "Roboto-Thin.ttf");
					mFavTeamScoreId.setTypeface(mFontThin);
				}
			}
			// The hidden copy gets the same text and font choice as the visible score.
			if(mFavTeamScoreIdVirtual != null) 
			{	
				mFavTeamScoreIdVirtual.setText(""+ (PreviousMatchDto.getFullTimeScoreTeam1() + PreviousMatchDto.getExtraTimeScoreTeam1()));
				setTextColor(mFavTeamScoreIdVirtual);
				if(firstTeamScore > secondTeamScore){
					Typeface mFontBold = Configuration.getFont(mContext, "Roboto-Bold.ttf");
					mFavTeamScoreIdVirtual.setTypeface(mFontBold);
				}else{
					Typeface mFontThin = Configuration.getFont(mContext, "Roboto-Thin.ttf");
					mFavTeamScoreIdVirtual.setTypeface(mFontThin);
				}
			}
			if(mOppTeamScore != null) 
			{	
				mOppTeamScore.setText(""+ (PreviousMatchDto.getFullTimeScoreTeam2() + PreviousMatchDto.getExtraTimeScoreTeam2()));
				setTextColor(mOppTeamScore);
				if(secondTeamScore > firstTeamScore){
					Typeface mFontBold = Configuration.getFont(mContext, "Roboto-Bold.ttf");
					mOppTeamScore.setTypeface(mFontBold);
				}else{
					Typeface mFontThin = Configuration.getFont(mContext, "Roboto-Thin.ttf");
					mOppTeamScore.setTypeface(mFontThin);
				}
			}
			if(mOppTeamScoreVirtual != null) 
			{	
				mOppTeamScoreVirtual.setText(""+ (PreviousMatchDto.getFullTimeScoreTeam2() + PreviousMatchDto.getExtraTimeScoreTeam2()));
				setTextColor(mOppTeamScoreVirtual);
				if(secondTeamScore > firstTeamScore){
					Typeface mFontBold = Configuration.getFont(mContext, "Roboto-Bold.ttf");
					mOppTeamScoreVirtual.setTypeface(mFontBold);
				}else{
					Typeface mFontThin = Configuration.getFont(mContext, "Roboto-Thin.ttf");
					mOppTeamScoreVirtual.setTypeface(mFontThin);
				}
			}
			// The dash keeps its text and is only recoloured to match the scores.
			if(dashTextview != null) 
			{	
				setTextColor(dashTextview);
			}
			if(team1Penalty != null)
			{
				// A count of 4 shows "(4)". A count of 0 clears the view, so a stale value from an
				// earlier match is not left behind.
				if(PreviousMatchDto.getPenaltyShootTeam1() > 0)
				{
					team1Penalty.setText("("+PreviousMatchDto.getPenaltyShootTeam1()+")");
				}
				else
				{
					team1Penalty.setText("");
				}
				setTextColor(team1Penalty);
			}
			
			// The hidden penalty views are cleared every time, whatever the penalty counts are.
			if(team1PenaltyVirtual != null)
			{
					team1PenaltyVirtual.setText("");
				setTextColor(team1PenaltyVirtual);
			}
			
			if(team2Penalty != null)
			{
				if(PreviousMatchDto.getPenaltyShootTeam2() > 0)
				{
					team2Penalty.setText("("+PreviousMatchDto.getPenaltyShootTeam2()+")");
				}
				else
				{
					team2Penalty.setText("");
				}
				setTextColor(team2Penalty);
			}
			
			if(team2PenaltyVirtual != null)
			{
					team2PenaltyVirtual.setText("");
				setTextColor(team2PenaltyVirtual);
			}
			if(matchPeriod != null) 
			{	
				if(!TextUtils.isEmpty(PreviousMatchDto.getMatchPeriod()))
				{
					matchPeriod.setText(PreviousMatchDto.getMatchPeriod());
					matchPeriod.setVisibility(View.VISIBLE);
				}else
				{
					// INVISIBLE rather than GONE keeps the period view's space, so the surrounding
					// layout does not shift when no period is given.
					matchPeriod.setVisibility(View.INVISIBLE);
				}	
				setTextColor(matchPeriod);
			}
		}	
	}
}
