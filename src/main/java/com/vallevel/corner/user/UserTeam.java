/*
 * Keeps app-wide state for the user's chosen team in one shared instance: TeamInfo objects keyed
 * by team id, the selected team id, the current MatchDetails, the last launch and user-stats
 * responses, and a splash image path. updateTeamData reads the stored team fields through
 * DBWrapper, builds a full TeamInfo with its Constant, files it and makes it the selected team.
 * setSelectedTeamId files a bare TeamInfo that holds only the id. getTeamInfo then serves lookups
 * by id.
 */
package com.vallevel.corner.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.utils.Configuration;

import java.util.HashMap;

/**
 * Singleton Class for holding the user team info like competition Id,season Id,
 * Team Id.
 * 
 */
public class UserTeam {

	/**
	 * Created on the first getInstance call; later calls return this same object and ignore their
	 * Context argument.
	 */
	private static UserTeam userTeam = null;

	private MatchDetails matchDetails;

	/**
	 * Stays null until the first addTeamInfo call with a non-empty team id, which is why
	 * getTeamInfo checks for null.
	 */
	private HashMap<String, TeamInfo> favTeamInfos;
	private String mSelectedTeamId;
	private static final String TAG = "UserTeam - ";
	private Context mContext;

	// responses
	private LaunchDto launchDto;
	private UserStatsDto userStatsDto;
	private String mSplashImagePath;

	public static UserTeam getInstance(Context a_Context) {
		if (userTeam == null) {
			userTeam = new UserTeam(a_Context);
		}
		return userTeam;
	}

	/**
	 * Public, so calling it directly makes a separate instance that getInstance never returns.
	 */
	public UserTeam(Context a_Context) {
		mContext = a_Context;
		matchDetails = new MatchDetails();
	}

	public String getSelectedTeamId() {
		return mSelectedTeamId;
	}

	public void setSelectedTeamId(String a_SelectedTeamId) {

		// A null or empty id is ignored and the previous selection stays.
		if (!TextUtils.isEmpty(a_SelectedTeamId)) {
			mSelectedTeamId = a_SelectedTeamId;
			// Replaces any fuller TeamInfo already stored under this id, such as one built by
			// updateTeamData, with an object holding only the id.
			TeamInfo lTeamInfo = new TeamInfo();
			lTeamInfo.setTeamId(a_SelectedTeamId);
			addTeamInfo(lTeamInfo);
		}
	}

	public TeamInfo getTeamInfo(String a_TeamId) {
		TeamInfo l_TeamInfo = null;
		if (favTeamInfos != null && !TextUtils.isEmpty(a_TeamId)) {
			l_TeamInfo = favTeamInfos.get(a_TeamId);
		}
		return l_TeamInfo;
	}

	public void updateTeamData() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " updateTeamData ");
		}
		TeamInfo info = new TeamInfo();
		// Each field is read under its own key; if teamId comes back empty, addTeamInfo stores
		// nothing, yet mSelectedTeamId is still set to that empty value at the end.
		String teamId = DBWrapper.getTeamData(mContext, "teamId");
		String teamName = DBWrapper.getTeamData(mContext, "teamName");
		String seasonId = DBWrapper.getTeamData(mContext, "seasonId");
		String leagueName = DBWrapper.getTeamData(mContext, "leagueName");
		String competitionId = DBWrapper.getTeamData(mContext, "competitionId");
		String twitterHandle = DBWrapper.getTeamData(mContext, "leagueTwitterHandle");
		info = new TeamInfo(teamId, teamName, seasonId, leagueName, competitionId, twitterHandle);

		String teamColor = DBWrapper.getTeamData(mContext, "teamColor");
		String teamNameBgColor = DBWrapper.getTeamData(mContext, "teamNameBgColor");
		String teamNameColor = DBWrapper.getTeamData(mContext, "teamNameColor");
		String liveScoreColor = DBWrapper.getTeamData(mContext, "liveScoreColor");
		String twitterId = DBWrapper.getTeamData(mContext, "twitterHandle");
		String defaultTwitterId = DBWrapper.getTeamData(mContext, "defaultTwitterHandle");
		info.addConstant(teamId, teamColor, teamNameBgColor, teamNameColor, liveScoreColor, twitterId, defaultTwitterId);

		addTeamInfo(info);
		mSelectedTeamId = teamId;
	}

	public void addTeamInfo(TeamInfo a_TeamInfo) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " addTeamInfo ");
		}
		// Requires a non-empty team id; a TeamInfo whose id is already in the map replaces the
		// stored one.
		if (a_TeamInfo != null && !TextUtils.isEmpty(a_TeamInfo.getTeamId())) {
			if (favTeamInfos == null) {
				favTeamInfos = new HashMap<String, TeamInfo>();
			}
			favTeamInfos.put(a_TeamInfo.getTeamId(), a_TeamInfo);
		} else {
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG + " addTeamInfo " + "Null or No Team ID");
			}
		}
	}

	public MatchDetails getMatchDetails() {
		return matchDetails;
	}

	public void setMatchDetails(MatchDetails matchDetails) {
		this.matchDetails = matchDetails;
	}

	public LaunchDto getLaunchDto() {
		return launchDto;
	}

	public void setLaunchDto(LaunchDto launchDto) {
		this.launchDto = launchDto;
	}

	public UserStatsDto getUserStatsDto() {
		return userStatsDto;
	}

	public void setUserStatsDto(UserStatsDto userStatsDto) {
		this.userStatsDto = userStatsDto;
	}

	public String getSplashImagePath() {
		return mSplashImagePath;
	}

	public void setSplashImagePath(String a_SplashImagePath) {
		mSplashImagePath = a_SplashImagePath;
	}

}
