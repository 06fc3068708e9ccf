/*
 * Pairs a season id and team id with a RankDTO. TeamInfo.addRankInfo builds one of these per call
 * and stores it under the team id. The no-argument constructor leaves all three fields null.
 */
package com.vallevel.corner.user;

import com.vallevel.corner.model.RankDTO;

/**
 * POJO to store the Rank info of teams
 *
 */
public class RankInfo {
	
	private String mSeasonId;
	private String mTeamId;
	private RankDTO mRankDTO;
	
	public RankInfo(){
		
	}
	
	public RankInfo(String a_SeasonId,String a_TeamId,RankDTO a_RankDTO){
		mSeasonId = a_SeasonId;
		mTeamId = a_TeamId;
		mRankDTO = a_RankDTO;
	}
	
	public RankDTO getRankDto(){
		return mRankDTO;
	}
	
	public void setRankDto(RankDTO a_RankDTO){
		mRankDTO = a_RankDTO;
	}

	public String getmSeasonId() {
		return mSeasonId;
	}

	public void setmSeasonId(String mSeasonId) {
		this.mSeasonId = mSeasonId;
	}

	public String getmTeamId() {
		return mTeamId;
	}

	public void setmTeamId(String mTeamId) {
		this.mTeamId = mTeamId;
	}

}
