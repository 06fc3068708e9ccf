/*
 * Builds the team rankings request, typed as MatchRankDto. getUrlBuilder extends the base builder
 * with the getTeamRankings path element and a compId parameter, and the request has no fields of
 * its own to set.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.MatchRankDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetRankingRequest extends FootballRequest<MatchRankDto, GetRankingRequest>
{
    private static final String TAG = "GetRankingRequest - ";

    public GetRankingRequest(int a_RequestId, FootballRequestTask.IRequestStatus<MatchRankDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetRankingRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getTeamRankings", false);
        // The competition ID comes from the base class getter, so it must be set on the request
        // before the URL is built.
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));
        return footballURLBuilder;
    }

}
