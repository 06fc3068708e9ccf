/*
 * Describes one team: its ids, name, league and competition details, an optional Constant with
 * display settings, and a map of RankInfo entries keyed by team id. UserTeam builds these either
 * from stored team data or as a bare object that carries only a team id, then files them by team
 * id. Ranks go in through addRankInfo and come out through getRankInfo, and addConstant replaces
 * the whole Constant each time it is called.
 */
package com.vallevel.corner.user;

import com.vallevel.corner.model.RankDTO;

import java.util.HashMap;

/**
 * POJO to store the details of teams, including their rank info.
 */
public class TeamInfo {

	private String mTeamId;
	private String teamName;
	private String mSeasondId;
	private String teamImageId;
	private String mLeagueName;
	private String mCompetitionId;
	/**
	 * Created with the object, so the null checks in addRankInfo and getRankInfo always pass
	 * unless this field is reassigned.
	 */
	private HashMap<String, RankInfo> mRankInfo = new HashMap<String, RankInfo>();
	private Constant constant;
	private String leagueTwitterHandle;


	
	public TeamInfo(String a_TeamId,String a_TeamName,String a_SeasondId,String a_LeagueName,String a_CompetitionId,String a_leagueTwitterHandle){
		// Runs the empty constructor first; teamImageId and constant stay null here.
		this();
		mTeamId = a_TeamId;
		teamName = a_TeamName;
		mSeasondId = a_SeasondId;
		mLeagueName = a_LeagueName;
		mCompetitionId = a_CompetitionId;
		leagueTwitterHandle = a_leagueTwitterHandle;
	}
	
	public TeamInfo(){
		
	}
	public String getTeamId() {
		return mTeamId;
	}

	public void setTeamId(String a_TeamId) {
		this.mTeamId = a_TeamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String a_TeamName) {
		this.teamName = a_TeamName;
	}

	public String getSeasondId() {
		return mSeasondId;
	}

	public void setSeasondId(String a_SeasondId) {
		this.mSeasondId = a_SeasondId;
	}
	
	public String getLeagueName(){
		return mLeagueName;
	}
	
	public void setLeagueName(String a_LeagueName){
		mLeagueName = a_LeagueName;
	}
	
	/**
	 * The team id, not the season id, is the map key, so a second call with the same team id and a
	 * different season replaces the first entry.
	 */
	public void addRankInfo(RankDTO a_RankDTO,String a_SeasonId,String a_TeamId){
		if(mRankInfo != null){
			RankInfo l_Rank = new RankInfo(a_SeasonId, a_TeamId, a_RankDTO);
			mRankInfo.put(a_TeamId, l_Rank);
		}
	}
	
	/**
	 * Returns null when no rank was added for that team id.
	 */
	public RankInfo getRankInfo(String a_TeamID){
		RankInfo l_RankInfo = null;
		if(mRankInfo != null){
			l_RankInfo = mRankInfo.get(a_TeamID);
		}
		return l_RankInfo;
	}
	
	public void addConstant(String a_TeamId,String a_TeamColor,String a_TeamNameBgColor,String a_TeamNameColor,
			String a_LiveScoreColor,String a_TwitterHandle, String a_DefaultTwitterHandle){
		constant = new Constant(a_TeamId,a_TeamColor,a_TeamNameBgColor,a_TeamNameColor,a_LiveScoreColor,a_TwitterHandle,a_DefaultTwitterHandle);
	}
	
	public Constant getConstantInfo(){
		return constant;
	}

	public String getTeamImageId() {
		return teamImageId;
	}

	public void setTeamImageId(String teamImageId) {
		this.teamImageId = teamImageId;
	}

	public String getCompetitionId() {
		return mCompetitionId;
	}

	public void setCompetitionId(String mCompetitionId) {
		this.mCompetitionId = mCompetitionId;
	}

	public String getLeagueTwitterHandle() {
		return leagueTwitterHandle;
	}

	public void setLeagueTwitterHandle(String leagueTwitterHandle) {
		this.leagueTwitterHandle = leagueTwitterHandle;
	}
	
}
