package com.vallevel.corner.model;

import java.io.Serializable;

/**
 * One team's row in a league standings table. Nothing is checked: points is stored as given, not
 * worked out from wins, draws and loses.
 */
public class LeaguePointItem implements Serializable {

    /**
     * Changing this value stops earlier serialized instances from being read back.
     */
    private static final long serialVersionUID = -5287768838758878752L;
    private String leagueType;
    private int wins;
    private String teamName;
    private int goalsAgainst;
    private int draws;
    private int ranking;
    private int loses;
    private String seasonName;
    private int points;
    private int gamesPlayed;
    private String teamId;
    private int goalsPro;

    /**
     * Empty instance for filling through setters; every int starts at 0 and every String at null.
     */
    public LeaguePointItem() {
        super();
    }

    /**
     * Parameter order does not follow any grouping and many ints sit side by side, so swapped
     * arguments still compile and land in the wrong field.
     */
    public LeaguePointItem(String leagueType, int wins, String teamName, int goalsAgainst, int draws, int ranking,
                            int loses, String seasonName, int points, int gamesPlayed, String teamId, int goalsPro) {
        super();
        this.leagueType = leagueType;
        this.wins = wins;
        this.teamName = teamName;
        this.goalsAgainst = goalsAgainst;
        this.draws = draws;
        this.ranking = ranking;
        this.loses = loses;
        this.seasonName = seasonName;
        this.points = points;
        this.gamesPlayed = gamesPlayed;
        this.teamId = teamId;
        this.goalsPro = goalsPro;
    }

    /**
     * @return the leagueType
     */
    public String getLeagueType() {
        return leagueType;
    }

    /**
     * @param leagueType
     *            the leagueType to set
     */
    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    /**
     * @return the wins
     */
    public int getWins() {
        return wins;
    }

    /**
     * @param wins
     *            the wins to set
     */
    public void setWins(int wins) {
        this.wins = wins;
    }

    /**
     * @return the teamName
     */
    public String getTeamName() {
        return teamName;
    }

    /**
     * @param teamName
     *            the teamName to set
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * @return the goalsAgainst
     */
    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    /**
     * @param goalsAgainst
     *            the goalsAgainst to set
     */
    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    /**
     * @return the draws
     */
    public int getDraws() {
        return draws;
    }

    /**
     * @param draws
     *            the draws to set
     */
    public void setDraws(int draws) {
        this.draws = draws;
    }

    /**
     * @return the ranking
     */
    public int getRanking() {
        return ranking;
    }

    /**
     * @param ranking
     *            the ranking to set
     */
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    /**
     * @return the loses
     */
    public int getLoses() {
        return loses;
    }

    /**
     * @param loses
     *            the loses to set
     */
    public void setLoses(int loses) {
        this.loses = loses;
    }

    /**
     * @return the seasonName
     */
    public String getSeasonName() {
        return seasonName;
    }

    /**
     * @param seasonName
     *            the seasonName to set
     */
    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    /**
     * @return the points
     */
    public int getPoints() {
        return points;
    }

    /**
     * @param points
     *            the points to set
     */
    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * @return the gamesPlayed
     */
    public int getGamesPlayed() {
        return gamesPlayed;
    }

    /**
     * @param gamesPlayed
     *            the gamesPlayed to set
     */
    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    /**
     * @return the teamId
     */
    public String getTeamId() {
        return teamId;
    }

    /**
     * @param teamId
     *            the teamId to set
     */
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * @return the goalsPro
     */
    public int getGoalsPro() {
        return goalsPro;
    }

    /**
     * @param goalsPro
     *            the goalsPro to set
     */
    public void setGoalsPro(int goalsPro) {
        this.goalsPro = goalsPro;
    }

}
