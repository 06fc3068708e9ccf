/*
 * Holds one match's statistics for two teams, exactly as Gson reads them from JSON, with each
 * field bound to the key named in its annotation. Every value, counts included, is kept as a
 * String. Callers must therefore parse numbers themselves and treat null as a missing key. Team 1
 * is identified by team1id and t1name, and team 2 by team2id and t2Name. The other fields have no
 * per-team split in their types, and this class does not fix the shape of their text. Each getter
 * and setter only reads or replaces its field, with no validation.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchStatsDTO implements Serializable {

    private static final long serialVersionUID = 99591305262776066L;

    /**
     * The key "offsides" is all lowercase, while the field is named offSides. Gson matches keys
     * exactly, so this annotation is what binds the value.
     */
    @SerializedName("offsides")
    private String offSides;

    /**
     * Team 2's name. Its getter is getT2Name while team 1's is getT1name, because each accessor
     * follows its own field's spelling.
     */
    @SerializedName("t2name")
    private String t2Name;

    /**
     * The short key "yrc" fills secondYellowCard. It is kept apart from "yc" and "rc", so the
     * three card values arrive as three separate strings.
     */
    @SerializedName("yrc")
    private String secondYellowCard;

    @SerializedName("goalKicks")
    private String goalKicks;

    @SerializedName("fouls")
    private String fouls;

    @SerializedName("yc")
    private String yellowCard;

    @SerializedName("corners")
    private String corners;

    @SerializedName("throwIns")
    private String throwIns;

    @SerializedName("shotsOffTarget")
    private String shotsOffTarget;

    @SerializedName("shotsOnTarget")
    private String shotsOnTarget;

    @SerializedName("rc")
    private String redCard;

    /**
     * penaltyScore and penalties come from two different keys, "penaltyScore" and "penalties", and
     * are stored with no link between them.
     */
    @SerializedName("penaltyScore")
    private String penaltyScore;

    /**
     * Stored as text like every other statistic. Converting it with Integer.parseInt throws
     * NumberFormatException on null or on text that is not a plain integer, so check it before
     * converting.
     */
    @SerializedName("goals")
    private String goals;

    @SerializedName("possession")
    private String possession;

    /**
     * team1id and team2id are strings, so comparing either with another id needs equals rather
     * than ==.
     */
    @SerializedName("team1id")
    private String team1id;

    @SerializedName("t1name")
    private String t1name;

    @SerializedName("shotsBlocked")
    private String shotsBlocked;

    @SerializedName("attacks")
    private String attacks;

    @SerializedName("freeKicks")
    private String freeKicks;

    /**
     * A single string here, not a list of players like the lineup classes hold.
     */
    @SerializedName("substitutions")
    private String substitutions;

    @SerializedName("penalties")
    private String penalties;

    @SerializedName("team2id")
    private String team2id;

    /**
     * dangerousAttacks and attacks are two separate keys, each stored as its own string.
     */
    @SerializedName("dangerousAttacks")
    private String dangerousAttacks;

    /**
     * wins, losses and draws share their names with LeaguePointItem's fields, but here they are
     * strings rather than ints. Values moved between the two classes need parsing.
     */
    @SerializedName("wins")
    private String wins;

    @SerializedName("losses")
    private String losses;

    @SerializedName("draws")
    private String draws;

    public String getT2Name() {
        return t2Name;
    }

    public void setT2Name(String t2Name) {
        this.t2Name = t2Name;
    }

    /**
     * @return the offSides
     */
    public String getOffSides() {
        return offSides;
    }

    /**
     * @param offSides
     *            the offSides to set
     */
    public void setOffSides(String offSides) {
        this.offSides = offSides;
    }

    /**
     * @return the fouls
     */
    public String getFouls() {
        return fouls;
    }

    /**
     * @param fouls
     *            the fouls to set
     */
    public void setFouls(String fouls) {
        this.fouls = fouls;
    }

    /**
     * @return the yellowCard
     */
    public String getYellowCard() {
        return yellowCard;
    }

    /**
     * @param yellowCard
     *            the yellowCard to set
     */
    public void setYellowCard(String yellowCard) {
        this.yellowCard = yellowCard;
    }

    /**
     * @return the throwIns
     */
    public String getThrowIns() {
        return throwIns;
    }

    /**
     * @param throwIns
     *            the throwIns to set
     */
    public void setThrowIns(String throwIns) {
        this.throwIns = throwIns;
    }

    /**
     * @return the shotsOffTarget
     */
    public String getShotsOffTarget() {
        return shotsOffTarget;
    }

    /**
     * @param shotsOffTarget
     *            the shotsOffTarget to set
     */
    public void setShotsOffTarget(String shotsOffTarget) {
        this.shotsOffTarget = shotsOffTarget;
    }

    /**
     * @return the goalKicks
     */
    public String getGoalKicks() {
        return goalKicks;
    }

    /**
     * @param goalKicks
     *            the goalKicks to set
     */
    public void setGoalKicks(String goalKicks) {
        this.goalKicks = goalKicks;
    }

    /**
     * @return the corners
     */
    public String getCorners() {
        return corners;
    }

    /**
     * @param corners
     *            the corners to set
     */
    public void setCorners(String corners) {
        this.corners = corners;
    }

    /**
     * @return the shotsOnTarget
     */
    public String getShotsOnTarget() {
        return shotsOnTarget;
    }

    /**
     * @param shotsOnTarget
     *            the shotsOnTarget to set
     */
    public void setShotsOnTarget(String shotsOnTarget) {
        this.shotsOnTarget = shotsOnTarget;
    }


    public String getDangerousAttacks() {
        return dangerousAttacks;
    }

    public void setDangerousAttacks(String dangerousAttacks) {
        this.dangerousAttacks = dangerousAttacks;
    }

    public String getTeam2id() {
        return team2id;
    }

    public void setTeam2id(String team2id) {
        this.team2id = team2id;
    }

    public String getSubstitutions() {
        return substitutions;
    }

    public void setSubstitutions(String substitutions) {
        this.substitutions = substitutions;
    }

    public String getPenalties() {
        return penalties;
    }

    public void setPenalties(String penalties) {
        this.penalties = penalties;
    }

    public String getRedCard() {
        return redCard;
    }

    public void setRedCard(String redCard) {
        this.redCard = redCard;
    }

    public String getPenaltyScore() {
        return penaltyScore;
    }

    public void setPenaltyScore(String penaltyScore) {
        this.penaltyScore = penaltyScore;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getPossession() {
        return possession;
    }

    public void setPossession(String possession) {
        this.possession = possession;
    }

    public String getTeam1id() {
        return team1id;
    }

    public void setTeam1id(String team1id) {
        this.team1id = team1id;
    }

    public String getT1name() {
        return t1name;
    }

    public void setT1name(String t1name) {
        this.t1name = t1name;
    }

    public String getSecondYellowCard() {
        return secondYellowCard;
    }

    public void setSecondYellowCard(String secondYellowCard) {
        this.secondYellowCard = secondYellowCard;
    }

    public String getFreeKicks() {
        return freeKicks;
    }

    public void setFreeKicks(String freeKicks) {
        this.freeKicks = freeKicks;
    }

    public String getShotsBlocked() {
        return shotsBlocked;
    }

    public void setShotsBlocked(String shotsBlocked) {
        this.shotsBlocked = shotsBlocked;
    }

    public String getAttacks() {
        return attacks;
    }

    public void setAttacks(String attacks) {
        this.attacks = attacks;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getLosses() {
        return losses;
    }

    public void setLosses(String losses) {
        this.losses = losses;
    }

    public String getDraws() {
        return draws;
    }

    public void setDraws(String draws) {
        this.draws = draws;
    }
}
