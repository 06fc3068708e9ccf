/*
 * Builds the squads request, typed as TeamLineupDto. The base builder gets the getSquads path
 * element and a compId parameter read from the base class at build time.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.TeamLineupDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetTeamLineupRequest extends FootballRequest<TeamLineupDto, GetTeamLineupRequest>
{
    private static final String TAG = "GetTeamLineupRequest - ";

    public GetTeamLineupRequest(int a_RequestId, FootballRequestTask.IRequestStatus<TeamLineupDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetTeamLineupRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getSquads", false);
        // Read when getUrlBuilder runs, so the competition ID sent is whichever one is set at that
        // moment.
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));
        return footballURLBuilder;
    }

}
