package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.PwResponseDto;
import com.vallevel.corner.model.QuestionnaireResultDto;
import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.request.helper.UrlConstants;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

/**
 * SaveQuestionnaireRequest holds the user's predictions for a match and,
 * on response, copies the returned user stats into the current user team.
 */

public class SaveQuestionnaireRequest extends
		FootballRequest<PwResponseDto, SaveQuestionnaireRequest> {
	private static final String TAG = "SaveQuestionnaireRequest - ";

	private String predictions;
	private String matchId;

	public SaveQuestionnaireRequest(int a_RequestId,
			FootballRequestTask.IRequestStatus<PwResponseDto> responseListener) {
		super(a_RequestId, responseListener);
	}

	
	
	public String getMatchId() {
		return matchId;
	}



	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}



	public String getPredictions() {
		return predictions;
	}

	public void setPredictions(String predictionsDto) {
		this.predictions = predictionsDto;
	}

	

	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - ");
		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement(UrlConstants.PathElements.SAVE_QUESTIONNAIRE_REQUEST, false);
		footballURLBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.MATCH_ID, getMatchId()));
		footballURLBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.PREDICTIONS, getPredictions()));
		return footballURLBuilder;
	}

	@Override
	protected void saveInDatabase(PwResponseDto response) {
		super.saveInDatabase(response);
		if (null != response) {
			QuestionnaireResultDto questionnaireResultDto = response.getResult();
			UserTeam userTeam = CornerApplication.getUserTeam();
			// Only credits and predictions are copied into the existing stats object, and all
			// other stat fields keep their values. A missing result, team or stats leaves
			// everything unchanged.
			if(null != questionnaireResultDto && null != userTeam){
				UserStatsDto userStatsDto = userTeam.getUserStatsDto();
				UserStatsDto a_userStatsDto = questionnaireResultDto.getUSerStats();
				if(null != userStatsDto && null != a_userStatsDto){
					userStatsDto.setCredits(a_userStatsDto.getCredits());
					userStatsDto.setPredictions(a_userStatsDto.getPredictions());
				}
			}			
		}
	}

}
