/*
 * Adds commentary and match statistics flows, both keyed by a match id read from the bundle, and
 * sends every other flow id to the superclass's requestFlow. Each flow notifies the UI that it has
 * started, sends one request and passes the raw result to onOperationEnded without storing any of
 * it.
 */
package com.vallevel.corner.controller;

import android.os.Bundle;
import android.util.Log;

import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.LiveFeedsDto;
import com.vallevel.corner.model.MatchStatisticsInfoDTO;
import com.vallevel.corner.parsers.CornerJsonParser;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.tool.GetLiveFeedsRequest;
import com.vallevel.corner.request.tool.GetMatchStatisticsRequest;
import com.vallevel.corner.utils.Configuration;

public class MatchViewRequestController extends RequestFlowController
{
	private static final String	TAG	= "MatchViewController - ";

	@Override
	public void requestFlow(int a_flowID, Bundle a_InputParams)
	{
		switch (a_flowID)
		{
			case IFlowController.FLOW_GET_COMMENTARY:
				String matchId = null;
				int matchMinutes = 0;
				boolean isExtraTime = false;
				// With no bundle the commentary request goes out with a null match id, minute 0
				// and no extra time.
				if (a_InputParams != null)
				{
					matchId = a_InputParams.getString("match_id");
					// Missing keys in a non-null bundle give 0 and false, as Bundle.getInt and
					// getBoolean do by default.
					matchMinutes = a_InputParams.getInt("match_minutes");
					isExtraTime = a_InputParams.getBoolean("is_extra_time");
				}
				getCommentaries(a_flowID, matchId, matchMinutes, isExtraTime);
				break;

			case IFlowController.FLOW_GET_MATCH_STATS:
				// matchId is declared under the commentary case and is unassigned when the switch
				// jumps here, so it must be set again.
				matchId = null;
				if (a_InputParams != null)
				{
					matchId = a_InputParams.getString("match_id");
				}
				getMatchStats(matchId, a_flowID);
				break;

			default:
				// Any id not handled here, including the score flows, is handled by the parent
				// controller.
				super.requestFlow(a_flowID, a_InputParams);
				break;
		}
	}

	/**
	 * Sends the match id, the minute and the extra time flag as request parameters, with no user
	 * id.
	 */
	private void getCommentaries(final int a_FLowID, String matchId, int minutes, boolean isExtraTime)
	{
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "MatchViewController - getCommentaries - " + matchId + " :: " + minutes
					+ " :: " + isExtraTime);

		if (debugResponse)
			matchId = "1219730";
		if (mFlowUI != null)
			mFlowUI.onOperationStarted(a_FLowID);

		FootballRequestTask.IRequestStatus<LiveFeedsDto> requestStatus = new FootballRequestTask.IRequestStatus<LiveFeedsDto>()
		{
			@Override
			public void onRequestCompleted(RequestResult<LiveFeedsDto> requestResult)
			{
				// The result is forwarded as is, including failures, so the UI must check it.
				if (mFlowUI != null)
					mFlowUI.onOperationEnded(a_FLowID, requestResult);
			}
		};

		// Uses request number 35; no pending request is cancelled before this one is sent.
		GetLiveFeedsRequest liveFeedsRequest = new GetLiveFeedsRequest(35, requestStatus);
		liveFeedsRequest.setMatchId(matchId);
		liveFeedsRequest.setMinutes(minutes);
		liveFeedsRequest.setExtraTime(isExtraTime);
		liveFeedsRequest.execute();

	}

	private void getMatchStats(String matchId, final int a_FLowID)
	{
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "MatchViewController - getMatchStats - " + matchId);

		if (debugResponse)
			matchId = "1219730";

		if (mFlowUI != null)
			mFlowUI.onOperationStarted(a_FLowID);

		FootballRequestTask.IRequestStatus<MatchStatisticsInfoDTO> requestStatus = new FootballRequestTask.IRequestStatus<MatchStatisticsInfoDTO>()
		{
			@Override
			public void onRequestCompleted(RequestResult<MatchStatisticsInfoDTO> requestResult)
			{
				if (mFlowUI != null)
					mFlowUI.onOperationEnded(a_FLowID, requestResult);
			}
		};

		// Falls back to an empty user id when no stored user is found.
		String userID = "";
		CornerUserDto cornerUserDto = CornerJsonParser.getCornerUser(mContext);
		if (cornerUserDto != null)
			userID = cornerUserDto.getUserId();

		// Uses request number 36.
		GetMatchStatisticsRequest matchStatisticsRequest = new GetMatchStatisticsRequest(
				36, requestStatus);
		matchStatisticsRequest.setUserId(userID);
		matchStatisticsRequest.setMatchId(matchId);
		matchStatisticsRequest.execute();

	}
}
