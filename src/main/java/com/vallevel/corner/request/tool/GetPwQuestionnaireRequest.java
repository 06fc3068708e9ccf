/*
 * The path element and the match ID parameter name come from UrlConstants rather than from
 * literals. The match ID is stored by a plain void setter and read by getUrlBuilder, which adds
 * the parameter without any emptiness check.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.PwQuestionnaireAnswersDto;
import com.vallevel.corner.request.helper.UrlConstants;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

/**
 * Builds a showQuestionnaire request for a match. The response is parsed as
 * PwQuestionnaireAnswersDto.
 */
public class GetPwQuestionnaireRequest extends FootballRequest<PwQuestionnaireAnswersDto, GetPwQuestionnaireRequest>
{
    private static final String TAG = "GetPwQuestionnaireRequest - ";

    private String matchId;

    public GetPwQuestionnaireRequest(int a_RequestId, FootballRequestTask.IRequestStatus<PwQuestionnaireAnswersDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    public String getMatchId()
    {
        return matchId;
    }

    /**
     * Returns nothing, so unlike most of the other request setters it cannot be chained.
     */
    public void setMatchId(String matchId)
    {
        this.matchId = matchId;
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetPwQuestionnaireRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement(UrlConstants.PathElements.GET_PW_QUESTIONNAIRE_REQUEST, false);
        // Added even when matchId is null or empty; what happens to such a value depends on
        // EnhancedNameValuePair and FootballURLBuilder.
        footballURLBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.MATCH_ID, getMatchId()));
        return footballURLBuilder;
    }
}
