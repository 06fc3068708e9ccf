/*
 * Holds a team's id, display colours and two twitter handles as plain strings. The fields are
 * public as well as wrapped by getters and setters, so a write through either route changes the
 * same value. It has no @SerializedName keys and, unlike most models here, does not implement
 * Serializable.
 */
package com.vallevel.corner.model;

public class TeamData {

    public String getDefaultTwitterHandle() {
        return defaultTwitterHandle;
    }

    public void setDefaultTwitterHandle(String defaultTwitterHandle) {
        this.defaultTwitterHandle = defaultTwitterHandle;
    }

    public String getLiveScoreColor() {
        return liveScoreColor;
    }

    public void setLiveScoreColor(String liveScoreColor) {
        this.liveScoreColor = liveScoreColor;
    }

    public String getTeamColor() {
        return teamColor;
    }

    public void setTeamColor(String teamColor) {
        this.teamColor = teamColor;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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

    public String getTwitterHandle() {
        return twitterHandle;
    }

    public void setTwitterHandle(String twitterHandle) {
        this.twitterHandle = twitterHandle;
    }

    /**
     * The colour values are kept as unparsed strings, so turning them into colours is left to the
     * caller.
     */
    public String defaultTwitterHandle;
    public String liveScoreColor;
    public String teamColor;
    public String teamId;
    public String teamNameBgColor;
    public String teamNameColor;
    public String twitterHandle;
}
