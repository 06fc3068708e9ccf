/*
 * Flow controller that handles league table requests and leaves every other flow ID to
 * RequestFlowController. It reads the season and competition IDs from the input Bundle, reports
 * the start to the UI and sends a GetLeaguePointRequest. The LeagueTableDto result, successful or
 * not, goes to the UI under the same flow ID.
 */
package com.vallevel.corner.controller;

import android.os.Bundle;
import android.util.Log;

import com.vallevel.corner.model.LeagueTableDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.tool.GetLeaguePointRequest;
import com.vallevel.corner.utils.Configuration;

public class LeagueViewRequestController extends RequestFlowController {

    private static final String TAG = "LeagueViewRequestController - ";

    /** {@inheritDoc} */
    @Override
    public void requestFlow(int a_flowID, Bundle a_InputParams) {
        switch (a_flowID) {
        case IFlowController.FLOW_GET_LEAGUE_POINTS: {
            final String seasonID;
            final String competitionId;
            // A null Bundle sends both IDs as null instead of failing.
            if (a_InputParams != null) {
                seasonID = a_InputParams.getString(IFlowController.SEASON_ID);
                competitionId = a_InputParams.getString(IFlowController.COMPETITION_ID);
            } else {
                seasonID = null;
                competitionId = null;
            }
            getLeaguePoints(a_flowID, seasonID, competitionId);
            break;
        }
        default:
            super.requestFlow(a_flowID, a_InputParams);
            break;
        }
    }
    
    private void getLeaguePoints(final int a_FLowID, String a_seasonId, String a_competitionId) {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "getLeaguePoints - " + a_competitionId);

        // When the superclass's debugResponse flag is set, the caller's season ID is replaced by a
        // fixed value.
        if(debugResponse)//For testing only
            a_seasonId = "1219730";

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);
        }

        FootballRequestTask.IRequestStatus<LeagueTableDto> requestStatus = new FootballRequestTask.IRequestStatus<LeagueTableDto>() {
            @Override
            public void onRequestCompleted(RequestResult<LeagueTableDto> requestResult) {
                // With no UI attached, the result is dropped.
                if (mFlowUI != null) {
                    mFlowUI.onOperationEnded(a_FLowID, requestResult);
                }
            }
        };

        GetLeaguePointRequest request = new GetLeaguePointRequest(37, requestStatus);
        request.setID(a_seasonId);
        request.setCompetitionId(a_competitionId);
        request.execute();
    }    
}
