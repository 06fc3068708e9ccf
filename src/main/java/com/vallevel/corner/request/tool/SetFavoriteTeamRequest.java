package com.vallevel.corner.request.tool;

import android.content.ContentValues;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.model.FavoriteTeamDataDto;
import com.vallevel.corner.model.TeamDataDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.user.MatchDetails;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

/**
 * Sets the user's favorite team. The response is tagged with this request's competition and season
 * ids, stored, and applied to the current user team.
 */
public class SetFavoriteTeamRequest extends
		FootballRequest<TeamDataDto, SetFavoriteTeamRequest> {

	private static final String TAG = "SetFavoriteTeamRequest - ";
	

	public SetFavoriteTeamRequest(int a_RequestId,
			FootballRequestTask.IRequestStatus<TeamDataDto> responseListener) {
		super(a_RequestId, responseListener);
	}

	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - ");
		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement("setFavourites", false);
		footballURLBuilder.addParam(new EnhancedNameValuePair("compId",
				getCompetitionId()));
		return footballURLBuilder;
	}

	@Override
	protected void modifyResponse(TeamDataDto response) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "modifyResponse - ");
		super.modifyResponse(response);

		if (null != response) {
			FavoriteTeamDataDto favoriteTeamDataDto = response
					.getFavoriteTeamDataDto();
			if (null != favoriteTeamDataDto) {
				// setting competition id and season id for the favorite team
				favoriteTeamDataDto
						.setCompetitionID(getCompetitionId());
				favoriteTeamDataDto.setSeasonID(getSeasonId());
			}
		}
	}

	@Override
	protected void saveInDatabase(TeamDataDto response) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "saveInDatabase - ");
		super.saveInDatabase(response);
		if (null != response) {
			FavoriteTeamDataDto favoriteTeamDataDto = response
					.getFavoriteTeamDataDto();
			if (null != favoriteTeamDataDto) {
				// The keys are the column names passed to DBWrapper.updateTeamData.
				// leagueTwitterHandle comes from the top level of the response, not from the
				// favorite team.
				ContentValues valuesFolder = new ContentValues();
				String teamName = favoriteTeamDataDto.getTeamName();
				String teamId = favoriteTeamDataDto.getTeamId();
				String teamColor = favoriteTeamDataDto.getTeamColor();
				String teamNameBgColor = favoriteTeamDataDto.getTeamNameBgColor();
				String teamNameColor = favoriteTeamDataDto.getTeamNameColor();
				String liveScoreColor = favoriteTeamDataDto.getLiveScoreColor();
				String twitterHandle = favoriteTeamDataDto.getTwitterHandle();
				String defaultTwitterHandle = favoriteTeamDataDto.getDefaultTwitterHandle();
				String leagueName, leagueTwitterHandle, competitionId, seasonId;
				leagueName = favoriteTeamDataDto.getLeagueName();
				seasonId = favoriteTeamDataDto.
						getSeasonID();
				competitionId = favoriteTeamDataDto
						.getCompetitionID();
				leagueTwitterHandle = response.getLeagueTwitterHandle();
				valuesFolder.put("defaultTwitterHandle", defaultTwitterHandle);
				valuesFolder.put("liveScoreColor",
						liveScoreColor);
				valuesFolder.put("teamColor",
						teamColor);
				valuesFolder.put("teamId", teamId);
				valuesFolder.put(
						"teamNameBgColor",
						teamNameBgColor);
				valuesFolder.put("teamNameColor",
						teamNameColor);
				valuesFolder.put("twitterHandle",
						twitterHandle);
				valuesFolder.put("seasonId", seasonId);
				valuesFolder.put("competitionId",
						competitionId);
				valuesFolder.put("teamName",
						teamName);
				valuesFolder.put("leagueName",
						leagueName);
				valuesFolder.put(
						"leagueTwitterHandle",
						leagueTwitterHandle);
				UserTeam userTeam = CornerApplication.getUserTeam();
				if (null != userTeam) {
					// The selected team id is set even when no TeamInfo exists for it.
					userTeam.setSelectedTeamId(teamId);
					
					TeamInfo teamInfo = userTeam
							.getTeamInfo(teamId);
					
					// Clear the matches data
					userTeam.getMatchDetails().clearMatchDetails();

					// Match details are already cleared at this point. For an unknown team they
					// stay cleared, and nothing is written to the database.
					if (null != teamInfo) {

						DBWrapper.updateTeamData(mContext, valuesFolder);

						// for the changed team info update
						// all the information

						teamInfo.setTeamId(teamId);
						teamInfo.setSeasondId(seasonId);
						teamInfo.setTeamName(teamName);
						teamInfo.setLeagueName(leagueName);
						teamInfo.setLeagueTwitterHandle(leagueTwitterHandle);
						teamInfo.setCompetitionId(competitionId);
						teamInfo.addConstant(teamId,teamColor,teamNameBgColor,teamNameColor,liveScoreColor,twitterHandle,defaultTwitterHandle);
						// The league name is read back from the stored team data after
						// updateTeamData, replacing the value set a few lines above. It must stay
						// after the update.
						teamInfo.setLeagueName(DBWrapper.getTeamData(mContext,"leagueName"));;

						// A fresh MatchDetails keyed by the new team and season replaces the
						// cleared one.
						MatchDetails matchDetails = new MatchDetails(
								teamInfo.getTeamId(),
								teamInfo.getSeasondId());
						userTeam.setMatchDetails(matchDetails);
					}
				}
			}
		}
	}
}
