/*
 * Builds the request for a competition's matches. getUrlBuilder extends the base URL with the
 * getMatches path, then adds the result limit and the competition id taken from the superclass.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.AllMatchesDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetAllMatchesRequest extends FootballRequest<AllMatchesDto, GetAllMatchesRequest> {

    private static final String TAG = "GetAllMatchesRequest - ";

	public GetAllMatchesRequest(int a_RequestId,
			FootballRequestTask.IRequestStatus<AllMatchesDto> responseListener)
	{
		super(a_RequestId, responseListener);
	}
	/**
	 * Defaults to 1 when setMatchResultLimit is never called. The setter returns this, so it can
	 * be chained before the request runs.
	 */
	private int limitForResult = 1;

    public int getMatchResultLimit() {
        return limitForResult;
    }

    public GetAllMatchesRequest setMatchResultLimit(int a_limitForResult) {
        limitForResult = a_limitForResult;
        return this;
    }

	/* (non-Javadoc)
	 * @see com.vallevel.corner.request.impl.FootballRequest#getUrlBuilder()
	 */
	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, TAG+"getUrlBuilder - ");
		}
		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement("getMatches", false);
		// The limit is sent as given, with no range check, so a value of 0 or a negative value
		// reaches the server unchanged.
		footballURLBuilder.addParam(new EnhancedNameValuePair("limitForResult",getMatchResultLimit()));
		footballURLBuilder.addParam(new EnhancedNameValuePair("compId",getCompetitionId()));
		return footballURLBuilder;
	}
	
}
