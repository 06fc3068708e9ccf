/*
 * Fetches user statistics and, after the base class has handled persistence, stores the parsed
 * result on the application's current user team so that code reading the team sees it. The path
 * element comes from UrlConstants, and no parameters are added here.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.request.helper.UrlConstants;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

/**
 * Request parsed as UserStatsDto. It uses the userstats path and also copies the result onto the
 * user team.
 */
public class GetUserStatsRequest extends FootballRequest<UserStatsDto, GetUserStatsRequest>
{
    private static final String TAG = "GetUserStatsRequest - ";

    public GetUserStatsRequest(int a_RequestId, FootballRequestTask.IRequestStatus<UserStatsDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetUserStatsRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement(UrlConstants.PathElements.GET_USER_STATS, false);
        return footballURLBuilder;
    }


    @Override
    protected void saveInDatabase(UserStatsDto response)
    {
        // The base behaviour runs first, so the user team is updated only after it returns
        // normally.
        super.saveInDatabase(response);
        // A null response or a missing user team leaves the team untouched rather than clearing
        // its stats.
        if (response != null)
        {
            UserTeam userTeam = CornerApplication.getUserTeam();
            if (userTeam != null)
            {
                userTeam.setUserStatsDto(response);
            }
        }
    }
}
