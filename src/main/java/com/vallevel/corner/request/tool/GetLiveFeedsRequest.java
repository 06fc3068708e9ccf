/*
 * Builds the request for a match's commentary feed, typed as LiveFeedsDto. Callers chain
 * setMatchId, setMinutes and setExtraTime, each of which returns this. getUrlBuilder then turns
 * the fields into the getCommentary path element plus matchId, minutes and afterExtraTime
 * parameters.
 */
package com.vallevel.corner.request.tool;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.model.LiveFeedsDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetLiveFeedsRequest extends FootballRequest<LiveFeedsDto, GetLiveFeedsRequest>
{
    private static final String TAG = "GetLiveFeedsRequest - ";

    private String matchId;
    /**
     * Defaults to 0 and is always sent, even when setMinutes is never called.
     */
    private int minutes = 0;
    /**
     * Defaults to false and is always sent as afterExtraTime.
     */
    private boolean extraTime = false;

    public GetLiveFeedsRequest(int a_RequestId, FootballRequestTask.IRequestStatus<LiveFeedsDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    public String getMatchId()
    {
        return matchId;
    }

    public GetLiveFeedsRequest setMatchId(String a_matchId)
    {
        matchId = a_matchId;
        return this;
    }

    public int getMinutes()
    {
        return minutes;
    }

    public GetLiveFeedsRequest setMinutes(int minutes)
    {
        this.minutes = minutes;
        return this;
    }

    public boolean isExtraTime()
    {
        return extraTime;
    }

    public GetLiveFeedsRequest setExtraTime(boolean extraTime)
    {
        this.extraTime = extraTime;
        return this;
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetLiveFeedsRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getCommentary", false);
        // A null or empty match ID drops the matchId parameter, while minutes and afterExtraTime
        // are added either way.
        if (!TextUtils.isEmpty(getMatchId()))
        {
            footballURLBuilder.addParam(new EnhancedNameValuePair("matchId", getMatchId()));
        }
        // The int and boolean values go to the EnhancedNameValuePair constructor directly, and
        // that class decides how they become text.
        footballURLBuilder.addParam(new EnhancedNameValuePair("minutes", getMinutes()));
        footballURLBuilder.addParam(new EnhancedNameValuePair("afterExtraTime", isExtraTime()));

        return footballURLBuilder;
    }

}
