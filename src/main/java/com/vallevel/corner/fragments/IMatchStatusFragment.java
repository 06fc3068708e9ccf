package com.vallevel.corner.fragments;

import android.view.View;

import com.vallevel.corner.model.MatchDto;

/**
 * Implemented by the match pages that MatchStatusFragment shows; AbstractMatchFragment implements
 * it for all of them.
 */
public interface IMatchStatusFragment {
	public void scroll(final int scrollY, float ratio,
			int minHeaderTranslation, View mview);

	public void setMatchDetails(MatchDto matchDto);

	public MatchDto getMatchDetails();

	public void setMatchShareObject(
			AbstractMatchFragment.IMatchShareObject matchShareObject);
}
