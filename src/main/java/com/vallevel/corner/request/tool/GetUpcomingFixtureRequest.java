/*
 * Builds the upcoming fixtures request, typed as FixturesMatchDto, by adding the getTeamFixtures
 * path element and a compId parameter to the base builder. The request keeps no state of its own.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.FixturesMatchDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetUpcomingFixtureRequest extends FootballRequest<FixturesMatchDto, GetUpcomingFixtureRequest>
{
    private static final String TAG = "GetUpcomingFixtureRequest - ";

    public GetUpcomingFixtureRequest(int a_RequestId, FootballRequestTask.IRequestStatus<FixturesMatchDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetUpcomingFixtureRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getTeamFixtures", false);
        // compId comes from the base class getter and is added without a check, so it is sent
        // whatever its value.
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));
        return footballURLBuilder;
    }
}
