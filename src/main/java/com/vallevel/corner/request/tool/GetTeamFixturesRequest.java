/*
 * Builds a request for a team's upcoming matches, typed as TeamUpcomingMatchesDto. It appends the
 * teamFixtures path element to the base builder and adds no parameters of its own.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.TeamUpcomingMatchesDto;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetTeamFixturesRequest extends FootballRequest<TeamUpcomingMatchesDto, GetTeamFixturesRequest>
{
    private static final String TAG = "GetTeamFixturesRequest - ";

    public GetTeamFixturesRequest(int a_RequestId, FootballRequestTask.IRequestStatus<TeamUpcomingMatchesDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetTeamFixturesRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        // This path differs from getTeamFixtures, which the upcoming fixture request uses together
        // with a compId parameter.
        footballURLBuilder.appendPathElement("teamFixtures", false);
        return footballURLBuilder;
    }

}
