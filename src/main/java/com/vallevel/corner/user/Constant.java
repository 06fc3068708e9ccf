/*
 * Holds one team's display settings: a team id, four color strings and two twitter handle strings,
 * all kept as plain strings with no parsing or validation. Every field starts as null. The
 * seven-argument constructor fills them all in one call, and each field has a getter and setter
 * that return or store the value unchanged.
 */
package com.vallevel.corner.user;

public class Constant {
	
	private String teamId = null;
	private String teamColor = null;
	private String teamNameBgColor = null;
	private String teamNameColor = null;
	private String liveScoreColor = null;
	private String twitterHandle = null;
	private String defaultTwitterHandle = null;
	
	/**
	 * Leaves every field null until the setters are called.
	 */
	public Constant(){
	}
	
	/**
	 * Arguments follow field order, and TeamInfo.addConstant passes them by position, so swapping
	 * two of these same-typed strings still compiles but mixes up the values.
	 */
	public Constant(String teamId,String teamColor,String teamNameBgColor,String teamNameColor,
			String liveScoreColor,String twitterHandle,String defaultTwitterHandle){
		this.teamId=teamId;
		this.teamColor=teamColor;
		this.teamNameBgColor=teamNameBgColor;
		this.teamNameColor=teamNameColor;
		this.liveScoreColor=liveScoreColor;
		this.twitterHandle=twitterHandle;
		this.defaultTwitterHandle=defaultTwitterHandle;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamColor() {
		return teamColor;
	}

	public void setTeamColor(String teamColor) {
		this.teamColor = teamColor;
	}

	public String getTeamNameBgColor() {
		return teamNameBgColor;
	}

	public void setTeamNameBgColor(String teamNameBgColor) {
		this.teamNameBgColor = teamNameBgColor;
	}

	public String getTeamNameColor() {
		return teamNameColor;
	}

	public void setTeamNameColor(String teamNameColor) {
		this.teamNameColor = teamNameColor;
	}

	public String getLiveScoreColor() {
		return liveScoreColor;
	}

	public void setLiveScoreColor(String liveScoreColor) {
		this.liveScoreColor = liveScoreColor;
	}

	public String getTwitterHandle() {
		return twitterHandle;
	}

	public void setTwitterHandle(String twitterHandle) {
		this.twitterHandle = twitterHandle;
	}

	public String getDefaultTwitterHandle() {
		return defaultTwitterHandle;
	}

	public void setDefaultTwitterHandle(String defaultTwitterHandle) {
		this.defaultTwitterHandle = defaultTwitterHandle;
	}

	
}
