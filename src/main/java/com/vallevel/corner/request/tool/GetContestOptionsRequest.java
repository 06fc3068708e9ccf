package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.ContestOptionsDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

/**
 * Requests contest options for a single fixed competition.
 */
public class GetContestOptionsRequest extends FootballRequest<ContestOptionsDto, GetContestOptionsRequest> {

    private static final String TAG = "GetContestOptionsRequest - ";

    public GetContestOptionsRequest(int a_RequestId,
            FootballRequestTask.IRequestStatus<ContestOptionsDto> responseListener) {
        super(a_RequestId, responseListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.vallevel.corner.request.impl.FootballRequest#getUrlBuilder()
     */
    @Override
    protected FootballURLBuilder getUrlBuilder() {
        if(Configuration.DEBUG){
            Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - ");
        }
        // Fixed IDs are applied on every call before the base builder is created, overriding any
        // values a caller set.
        setUserId("26");
        setTeamId("GOL_662");
        setSeasonId("GOL_9641");
        setCompetitionId("GOL_8");
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getTeamRankings", false);
        // compId is read after the fixed competition ID is set above.
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId",
                getCompetitionId()));
        return footballURLBuilder;
    }

}
