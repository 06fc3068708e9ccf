/*
 * Builds a parameterless request for points across several leagues, typed as
 * MultipleLeagueTableDto. The URL is the base builder plus the getClubPoints path element, and
 * nothing else is added here.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.MultipleLeagueTableDto;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetMultipleLeaguePointRequest extends FootballRequest<MultipleLeagueTableDto, GetMultipleLeaguePointRequest>
{
    private static final String TAG = "GetMultipleLeaguePointRequest - ";

    public GetMultipleLeaguePointRequest(int a_RequestId, FootballRequestTask.IRequestStatus<MultipleLeagueTableDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetMultipleLeaguePointRequest - getUrlBuilder - ");
        }
        // Anything beyond the path element, such as a competition ID, can come only from the base
        // class builder.
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getClubPoints", false);
        return footballURLBuilder;
    }

}
