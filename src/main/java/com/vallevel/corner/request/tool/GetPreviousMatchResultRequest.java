/*
 * Builds the request for past match results, typed as MatchResultDto, adding the getResults path
 * element and then compId and limit parameters. Unlike most of these requests, it writes no debug
 * log.
 */
package com.vallevel.corner.request.tool;

import com.vallevel.corner.model.MatchResultDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;

public class GetPreviousMatchResultRequest extends FootballRequest<MatchResultDto, GetPreviousMatchResultRequest>
{
    private static final String TAG = "GetPreviousMatchResultRequest - ";

    /**
     * Defaults to 1, so without setLimit the request asks for a single result. The value is sent
     * unchanged, with no range check.
     */
    private int limit = 1;

    public GetPreviousMatchResultRequest(int a_RequestId, FootballRequestTask.IRequestStatus<MatchResultDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    public int getLimit()
    {
        return limit;
    }

    public GetPreviousMatchResultRequest setLimit(int limit)
    {
        this.limit = limit;
        return this;
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getResults", false);
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));
        footballURLBuilder.addParam(new EnhancedNameValuePair("limit", getLimit()));
        return footballURLBuilder;
    }
}
