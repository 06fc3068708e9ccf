/*
 * Builds the live statistics request for one match, typed as MatchStatisticsInfoDTO. getUrlBuilder
 * starts from the base builder, appends the getLiveMatchStats path element and adds a matchId
 * parameter. The ID is read from the field at build time, so setMatchId has to be called first.
 */
package com.vallevel.corner.request.tool;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.model.MatchStatisticsInfoDTO;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetMatchStatisticsRequest extends FootballRequest<MatchStatisticsInfoDTO, GetMatchStatisticsRequest>
{
    private static final String TAG = "GetMatchStatisticsRequest - ";

    /**
     * Set through the chainable setMatchId; it stays null until then.
     */
    private String matchId;

    public GetMatchStatisticsRequest(int a_RequestId, FootballRequestTask.IRequestStatus<MatchStatisticsInfoDTO> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    public String getMatchId()
    {
        return matchId;
    }

    public GetMatchStatisticsRequest setMatchId(String a_matchId)
    {
        matchId = a_matchId;
        return this;
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetMatchStatisticsRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getLiveMatchStats", false);
        // With a null or empty ID, the matchId parameter is skipped rather than sent blank.
        if (!TextUtils.isEmpty(getMatchId()))
        {
            footballURLBuilder.addParam(new EnhancedNameValuePair("matchId", getMatchId()));
        }
        return footballURLBuilder;
    }

}
