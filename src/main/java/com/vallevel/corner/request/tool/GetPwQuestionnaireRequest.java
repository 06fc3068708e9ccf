package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.PwQuestionnaireAnswersDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

/**
 * Builds a getTeamRankings request whose response is parsed as PwQuestionnaireAnswersDto.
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
        // Fixed user, team, season and competition ids are set on every call, replacing whatever
        // the caller set. They are set before super.getUrlBuilder() and before compId is read, so
        // compId always carries the fixed competition id.
        setUserId("26");
        setTeamId("GOL_662");
        setSeasonId("GOL_9641");
        setCompetitionId("GOL_8");
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getTeamRankings", false);
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));
        return footballURLBuilder;
    }
}
