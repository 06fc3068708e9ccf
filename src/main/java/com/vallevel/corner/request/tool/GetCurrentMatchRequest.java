/*
 * Builds the live match request for one competition. getUrlBuilder appends the getLiveMatch path
 * to the base URL and adds the competition id taken from the superclass; response handling is left
 * to the superclass.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.LiveMatchDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetCurrentMatchRequest extends FootballRequest<LiveMatchDto, GetCurrentMatchRequest> {

    private static final String TAG = "GetCurrentMatchRequest - ";

    public GetCurrentMatchRequest(int a_RequestId,
            FootballRequestTask.IRequestStatus<LiveMatchDto> responseListener) {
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
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getLiveMatch", false);
        // The competition id is read when the URL is built, so it has to be set on the request
        // before then.
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId",
                getCompetitionId()));
        return footballURLBuilder;
    }

}
