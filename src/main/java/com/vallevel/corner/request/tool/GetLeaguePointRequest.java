/*
 * Builds the request for a points table, typed as LeagueTableDto. The URL gets the getPoints path
 * element, then optional type and Id parameters, then a compId parameter taken from the base
 * request. Callers must set the league type and ID before the URL is built, because getUrlBuilder
 * reads both fields only at that point.
 */
package com.vallevel.corner.request.tool;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.model.LeagueTableDto;
import com.vallevel.corner.model.LeagueType;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetLeaguePointRequest extends FootballRequest<LeagueTableDto, GetLeaguePointRequest>
{
    private static final String TAG = "GetLeaguePointRequest - ";

    /**
     * Optional; when null, no type parameter is sent.
     */
    private LeagueType type;
    private String ID;

    public GetLeaguePointRequest(int a_RequestId, FootballRequestTask.IRequestStatus<LeagueTableDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    public LeagueType getLeagueType()
    {
        return type;
    }

    public GetLeaguePointRequest setLeagueType(LeagueType type)
    {
        this.type = type;
        return this;
    }

    public String getID()
    {
        return ID;
    }

    /**
     * Unlike setLeagueType, this returns nothing, so it cannot be chained.
     */
    public void setID(String iD)
    {
        ID = iD;
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetLeaguePointRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getPoints", false);
        if (type != null)
        {
            footballURLBuilder.addParam(new EnhancedNameValuePair("type", type.getTypeString()));
        }
        // TextUtils.isEmpty treats both null and "" as empty, so an unset ID leaves the Id
        // parameter out.
        if (!TextUtils.isEmpty(ID))
        {
            footballURLBuilder.addParam(new EnhancedNameValuePair("Id", getID()));
        }
        footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));

        return footballURLBuilder;
    }

}
