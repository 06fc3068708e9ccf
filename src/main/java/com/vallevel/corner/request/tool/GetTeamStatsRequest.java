/*
 * Builds the team statistics request, typed as TeamStatsDto, with the getTeamStatistics path
 * element and a compId parameter. Its response is handed to a TeamStatsApiDeserializer installed
 * in the constructor.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.TeamStatsDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetTeamStatsRequest extends FootballRequest<TeamStatsDto, GetTeamStatsRequest>
{
    private static final String TAG = "GetTeamStatsRequest - ";

    public GetTeamStatsRequest(int a_RequestId, FootballRequestTask.IRequestStatus<TeamStatsDto> responseListener)
    {
        super(a_RequestId, responseListener);
        // Set during construction, so the deserializer is already in place before the request can
        // run and its response be parsed.
        setJsonDeserializer(new TeamStatsApiDeserializer());
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetTeamStatsRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getTeamStatistics", false);
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));
        return footballURLBuilder;
    }

}
