/*
 * Holds one team's standings row as Gson parses it; every JSON key except teamId is capitalised.
 * Counts and points are plain ints copied from the response and are not computed here, so points
 * need not agree with wins and draws. A key missing from the JSON leaves its int at 0.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PointsDto implements Serializable {

    private static final long serialVersionUID = 2528761682294123400L;

    @SerializedName("teamId")
    private String teamId;

    @SerializedName("Ranking")
    private int ranking;

    /**
     * The previous rank is kept as a string while the current rank is an int, so comparing the two
     * to show movement needs parsing first.
     */
    @SerializedName("PreviousRank")
    private String previousRanking;

    @SerializedName("GoalsAgainst")
    private int goalsAgainst;

    /**
     * GoalsPro and GoalsAgainst are stored as given; nothing here derives a difference or total
     * from them.
     */
    @SerializedName("GoalsPro")
    private int goalsPro;

    @SerializedName("Wins")
    private int wins;

    /**
     * The key is spelled Loses and must match exactly what the server sends.
     */
    @SerializedName("Loses")
    private int loses;

    @SerializedName("Draws")
    private int draws;

    @SerializedName("GamesPlayed")
    private int gamesPlayed;

    @SerializedName("SeasonName")
    private String seasonName;

    @SerializedName("Points")
    private int points;

    @SerializedName("TeamName")
    private String teamName;

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(int goalAgainst) {
        this.goalsAgainst = goalAgainst;
    }

    public int getDraws() {
        return draws;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getPreviousRanking() {
        return previousRanking;
    }

    public void setPreviousRanking(String previousRanking) {
        this.previousRanking = previousRanking;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getGoalsPro() {
        return goalsPro;
    }

    public void setGoalsPro(int goalsPro) {
        this.goalsPro = goalsPro;
    }

}
