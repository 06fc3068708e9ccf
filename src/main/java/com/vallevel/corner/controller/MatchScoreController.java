/*
 * Turns a flow id from the UI into one football data request, caches the first usable item of a
 * successful response in the shared user team's match details, and reports the result back to the
 * UI. requestFlow reads team, competition and, for some flows, season ids and a result limit from
 * the bundle, then hands off to one of four private request methods. Each of these cancels pending
 * requests under the number it gives its new request, calls onOperationStarted, builds a callback
 * and executes the request. The callback touches match details only for a non-failed response of
 * the expected type, but calls onOperationEnded whenever a UI is attached. onCreate must run first
 * to set the context and UI; onDestroy detaches the UI so later callbacks skip it.
 */
package com.vallevel.corner.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.model.AllMatchesDto;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.FixturesMatchDto;
import com.vallevel.corner.model.LiveMatchDto;
import com.vallevel.corner.model.MatchResultDto;
import com.vallevel.corner.model.PreviousMatchDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.parsers.CornerJsonParser;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.tool.GetAllMatchesRequest;
import com.vallevel.corner.request.tool.GetCurrentMatchRequest;
import com.vallevel.corner.request.tool.GetPreviousMatchResultRequest;
import com.vallevel.corner.request.tool.GetUpcomingFixtureRequest;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

import java.util.List;

public class MatchScoreController implements IFlowController
{
	private static final String TAG = "RequestFlowController - ";

	/**
	 * Gets start and end notifications for every flow; each use checks for null because onDestroy
	 * clears it while requests may still be running.
	 */
	protected BAbstractFragment.IFlowUI mFlowUI;

	/**
	 * Used by the live score and upcoming fixture flows to load the stored user whose id goes into
	 * the request.
	 */
	protected Context mContext;

	/**
	 * When true, the live score, upcoming fixture and match result flows send a fixed team id
	 * instead of the caller's; no code in this class sets it.
	 */
	private boolean		debugResponse	= false;

	@Override
	public void onCreate(Context a_Context, BAbstractFragment.IFlowUI a_FlowUI)
	{
		mContext = a_Context;
		mFlowUI = a_FlowUI;
	}

	/**
	 * Nothing is cached here: results reach the UI through onOperationEnded and the user team
	 * through each request's callback.
	 */
	@Override
	public RequestResult getResponseObject(int a_FlowId)
	{
		return null;
	}

	@Override
	public void requestFlow(int a_flowID, Bundle a_InputParams)
	{
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "RequestFlowController - requestFlow - " + a_flowID);
		switch (a_flowID)
		{
			case IFlowController.FLOW_GET_LIVE_SCORE:
				String teamId = null, seasonId = null, competetionId = null;
				// A null bundle leaves all ids null and the request is still sent.
				if (a_InputParams != null)
				{
					teamId = a_InputParams.getString("fav_team_id");
					seasonId = a_InputParams.getString("season_id");
					competetionId = a_InputParams.getString("competition_id");
				}
				getLiveScore(a_flowID, teamId, seasonId, competetionId);
				break;

			case IFlowController.FLOW_GET_UPCOMING_FIXTURE:
				// The variables declared under the live score case are in scope here but unassigned
				// when the switch jumps straight to this case, so each case must set them again.
				teamId = null;
				seasonId = null;
				competetionId = null;
				if (a_InputParams != null)
				{
					teamId = a_InputParams.getString("fav_team_id");
					seasonId = a_InputParams.getString("season_id");
					competetionId = a_InputParams.getString("competition_id");
				}
				getUpcomingFixture(a_flowID, teamId, seasonId, competetionId);
				break;
			case IFlowController.FLOW_GET_MATCH_RESULTS:
				teamId = null;
				seasonId = null;
				competetionId = null;
				// Defaults to 1 only when there is no bundle; a bundle without a "limit" key gives
				// 0, since Bundle.getInt returns 0 for a missing key.
				int limit = 1;
				if (a_InputParams != null)
				{
					teamId = a_InputParams.getString("fav_team_id");
					seasonId = a_InputParams.getString("season_id");
					competetionId = a_InputParams.getString("competition_id");
					limit = a_InputParams.getInt("limit");
				}
				getMatchResult(a_flowID, teamId, seasonId, competetionId, limit);
				break;
		
			// This flow reads no season id, and its limit variable is the one declared in the
			// match results case, so it is set again here.
			case IFlowController.FLOW_GET_ALL_MATCHES:
				teamId = null;
				competetionId = null;
				limit = 1;
				if (a_InputParams != null)
				{
					teamId = a_InputParams.getString("fav_team_id");
				
					competetionId = a_InputParams.getString("competition_id");
					limit = a_InputParams.getInt("limit");
				}
				// This is the only caller of getAllMatches and passes false, so the fixed debug
				// ids there are not used from this path.
				getAllMatches(false , a_flowID, teamId, competetionId, limit);
				break;

			// Unknown flow ids are dropped without any UI notification.
			default:
				break;
		}
	}

	@Override
	public void onDestroy()
	{
		// Only the UI is detached; requests already executing still complete and still update the
		// user team's match details.
		mFlowUI = null;
	}

	private void getLiveScore(final int a_flowID, String a_teamID, String seasonId, String competitionId)
	{
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "RequestFlowController - getLiveScore - " + a_flowID);

		// Cancels pending requests tagged 2, the same number given to the new request below,
		// before a new one is started.
		CornerApplication.getApplication().cancelPendingRequests(2);

		if (debugResponse)
			a_teamID = "10171";
		// The UI hears about the start before the request is built, so it can show progress even
		// if building fails later.
		if (mFlowUI != null)
			mFlowUI.onOperationStarted(a_flowID);
		FootballRequestTask.IRequestStatus<LiveMatchDto> requestStatus = new FootballRequestTask.IRequestStatus<LiveMatchDto>()
		{

			@Override
			public void onRequestCompleted(RequestResult<LiveMatchDto> result)
			{
				// The response must be present, not failed and a LiveMatchDto; otherwise match
				// details are left as they were.
				if (result != null && result.getRequestResponse() != null && !result.isRequestFailed()
						&& result.getRequestResponse() instanceof LiveMatchDto)
				{
					LiveMatchDto liveMatchDto = result.getRequestResponse();
					if (liveMatchDto != null)
					{
						CurrentMatchDto currentMatchDto = liveMatchDto.getMatchData();
						if (currentMatchDto != null)
						{
							UserTeam userTeam = CornerApplication.getUserTeam();
							userTeam.getMatchDetails().setCurrentMatchDto(currentMatchDto);
						}
					}
				}
				// The raw result is passed on even when it failed or was empty, so the UI has to
				// check it itself.
				if (mFlowUI != null)
					mFlowUI.onOperationEnded(a_flowID, result);
			}
		};

		GetCurrentMatchRequest currentMatchRequest = new GetCurrentMatchRequest(2,
				requestStatus);

		// Stays empty when no stored user is found, and the request is sent with that empty id.
		String userID = "";
		CornerUserDto cornerUserDto = CornerJsonParser.getCornerUser(mContext);
		if (cornerUserDto != null)
			userID = cornerUserDto.getUserId();

		currentMatchRequest.setUserId(userID);
		currentMatchRequest.setTeamId(a_teamID);
		currentMatchRequest.setCompetitionId(competitionId);
		currentMatchRequest.execute();
	}

	private void getUpcomingFixture(final int a_flowID, String a_teamID, String seasonId, String competitionId)
	{
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "RequestFlowController - getUpcomingFixture - " + a_flowID);

		// Cancels pending requests tagged 3, matching the new request's number.
		CornerApplication.getApplication().cancelPendingRequests(3);

		if (debugResponse)
			a_teamID = "1366";
		if (mFlowUI != null)
			mFlowUI.onOperationStarted(a_flowID);
		FootballRequestTask.IRequestStatus<FixturesMatchDto> requestStatus = new FootballRequestTask.IRequestStatus<FixturesMatchDto>()
		{

			@Override
			public void onRequestCompleted(RequestResult<FixturesMatchDto> result)
			{
				if (result != null && result.getRequestResponse() != null && !result.isRequestFailed()
						&& result.getRequestResponse() instanceof FixturesMatchDto)
				{
					FixturesMatchDto fixturesMatchDto = result.getRequestResponse();
					if (fixturesMatchDto != null)
					{
						List<UpcomingMatchDto> upcomingMatchDtos = fixturesMatchDto.getFixtures();
						// Only the first fixture is kept; for fixtures [A, B] only A is stored,
						// and an empty or null list leaves the previous upcoming match in place.
						if (upcomingMatchDtos != null && !upcomingMatchDtos.isEmpty())
						{
							UserTeam userTeam = CornerApplication.getUserTeam();
							userTeam.getMatchDetails().setUpcomingMatchDto(upcomingMatchDtos.get(0));
						}
					}

				}
				if (mFlowUI != null)
					mFlowUI.onOperationEnded(a_flowID, result);
			}
		};

		GetUpcomingFixtureRequest upcomingFixtures = new GetUpcomingFixtureRequest(3,
				requestStatus);

		String userID = "";
		CornerUserDto cornerUserDto = CornerJsonParser.getCornerUser(mContext);
		if (cornerUserDto != null)
			userID = cornerUserDto.getUserId();

		upcomingFixtures.setUserId(userID);
		upcomingFixtures.setTeamId(a_teamID);
		upcomingFixtures.setCompetitionId(competitionId);
		upcomingFixtures.execute();
	}

	private void getMatchResult(final int a_flowID, String a_teamID, String seasonId, String competitionId, int limit)
	{
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "RequestFlowController - getMatchResult - " + a_flowID);

		// Cancels pending requests tagged 38, matching the new request's number.
		CornerApplication.getApplication().cancelPendingRequests(38);

		if (debugResponse)
			a_teamID = "1366";
		if (mFlowUI != null)
			mFlowUI.onOperationStarted(a_flowID);
		FootballRequestTask.IRequestStatus<MatchResultDto> requestStatus = new FootballRequestTask.IRequestStatus<MatchResultDto>()
		{

			@Override
			public void onRequestCompleted(RequestResult<MatchResultDto> result)
			{
				if (result != null && result.getRequestResponse() != null && !result.isRequestFailed()
						&& result.getRequestResponse() instanceof MatchResultDto)
				{
					MatchResultDto matchResultDto = result.getRequestResponse();
					if (matchResultDto != null)
					{
						
						// Match details are cleared before the first result is stored, so an empty
						// results list leaves them cleared rather than unchanged.
						UserTeam userTeam = CornerApplication.getUserTeam();
						if (userTeam != null)
							userTeam.getMatchDetails().clearMatchDetails();

						List<PreviousMatchDto> previousMatchDtos = matchResultDto.getResults();
						if (userTeam != null && previousMatchDtos != null && !previousMatchDtos.isEmpty())
						{
							userTeam.getMatchDetails().setPreviousMatchDto(previousMatchDtos.get(0));
						}

					}

				}
				if (mFlowUI != null)
					mFlowUI.onOperationEnded(a_flowID, result);
			}
		};

		// Unlike the live and upcoming requests, this one is sent with no user id.
		GetPreviousMatchResultRequest matchResultRequest = new GetPreviousMatchResultRequest(
				38, requestStatus);

		matchResultRequest.setTeamId(a_teamID);
		matchResultRequest.setCompetitionId(competitionId);
		// The limit arrives from requestFlow, which is 1 without a bundle and 0 when the bundle
		// lacks the key.
		matchResultRequest.setLimit(limit);
		matchResultRequest.execute();
	}
	
	
	private void getAllMatches(boolean a_debugRequest, final int a_flowID, String a_teamID, String competitionId, int  limitForResult)
	{
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "RequestFlowController - getAllMatches - " + a_flowID);

		// Cancels pending requests tagged 47, matching the new request's number.
		CornerApplication.getApplication().cancelPendingRequests(47);

		// With the flag set, the caller's team, competition and limit are all replaced by fixed
		// values.
		if (a_debugRequest)
		{
			a_teamID = "GOL_2024";
			competitionId = "GOL_7";
			limitForResult = 1;
		}
		
		if (mFlowUI != null)
			mFlowUI.onOperationStarted(a_flowID);
		FootballRequestTask.IRequestStatus<AllMatchesDto> requestStatus = new FootballRequestTask.IRequestStatus<AllMatchesDto>()
		{

			@Override
			public void onRequestCompleted(RequestResult<AllMatchesDto> result)
			{
				if (result != null && result.getRequestResponse() != null && !result.isRequestFailed()
						&& result.getRequestResponse() instanceof AllMatchesDto)
				{
					AllMatchesDto matchResultDto = result.getRequestResponse();
					if (matchResultDto != null)
					{
						// One response refills previous, upcoming and live match after a clear;
						// any part missing from the response stays empty instead of keeping its
						// old value.
						UserTeam userTeam = CornerApplication.getUserTeam();
						if (userTeam != null)
							userTeam.getMatchDetails().clearMatchDetails();

						List<PreviousMatchDto> previousMatchDtos = matchResultDto.getResults();
						if (userTeam != null && previousMatchDtos != null && !previousMatchDtos.isEmpty())
						{
							// As in the results flow, only the first entry of each list is stored.
							userTeam.getMatchDetails().setPreviousMatchDto(previousMatchDtos.get(0));
						}

						List<UpcomingMatchDto> upcomingMatchDtos = matchResultDto.getFixtures();
						if (userTeam != null && upcomingMatchDtos != null && !upcomingMatchDtos.isEmpty())
						{
							userTeam.getMatchDetails().setUpcomingMatchDto(upcomingMatchDtos.get(0));
						}
						CurrentMatchDto currentMatchDto = matchResultDto.getLiveMatchData();
						if (userTeam != null && currentMatchDto != null)
						{
							userTeam.getMatchDetails().setCurrentMatchDto(currentMatchDto);
						}

					}
				}
				if (mFlowUI != null)
					mFlowUI.onOperationEnded(a_flowID, result);
			}
		};

		GetAllMatchesRequest matchResultRequest = new GetAllMatchesRequest( 47, requestStatus);
		matchResultRequest.setTeamId(a_teamID);
		matchResultRequest.setCompetitionId(competitionId);
		// The limit bounds the number of past results requested, not the fixtures.
		matchResultRequest.setMatchResultLimit(limitForResult);		
		matchResultRequest.execute();
	}
	
}
