/*
 * Builds the contest options request by appending the GET_CONTEST_OPTIONS path element to the base
 * URL. It adds no parameters of its own and keeps the superclass's response handling.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.ContestOptionsDto;
import com.vallevel.corner.request.helper.UrlConstants;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

/**
 * Requests the contest options.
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
        // Only extends the builder the superclass returns, so any base path and parameters it
        // already holds stay in place ahead of the new element.
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement(UrlConstants.PathElements.GET_CONTEST_OPTIONS, false);
        return footballURLBuilder;
    }

}
