/*
 * Holds a team's rank entry: name, team id, group id and rank as strings, plus an int points
 * total, each read by Gson from its matching JSON key.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankDTO implements Serializable {

    private static final long serialVersionUID = 737435556438668402L;

    @SerializedName("teamName")
    private String teamName;

    @SerializedName("teamId")
    private String teamId;

    @SerializedName("groupId")
    private String groupId;

    /**
     * The rank is a string, so ordering by it compares text: "10" sorts before "2" unless the
     * values are parsed first.
     */
    @SerializedName("teamRank")
    private String teamRank;

    @SerializedName("points")
    private int points;

    /**
     * Leaves every field null or 0 for deserialization or the setters to fill.
     */
    public RankDTO() {}

    /**
     * Sets the four identity fields but not points, which stays 0 until setPoints is called.
     */
    public RankDTO(String teamName, String teamId, String groupId, String teamRank) {
        this.teamName = teamName;
        this.teamId = teamId;
        this.groupId = groupId;
        this.teamRank = teamRank;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public void setTeamRank(String teamRank) {
        this.teamRank = teamRank;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int mPoints) {
        this.points = mPoints;
    }
}
