/*
 * Extends MatchDto with result fields: the winner and matchPeriod strings and three pairs of int
 * scores, one pair each for full time, extra time and penalty shootout, with the Team1 and Team2
 * values kept side by side.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class PreviousMatchDto extends MatchDto {


    private static final long serialVersionUID = -6969241252708601388L;

    /**
     * The winner is a raw string from the response; this class does not check it against either
     * team.
     */
    @SerializedName("winner")
    private String winner;

    /**
     * Scores are ints, so a key missing from the JSON leaves 0, which cannot be told apart from a
     * real score of 0.
     */
    @SerializedName("fullTimeScoreTeam1")
    private int fullTimeScoreTeam1;

    @SerializedName("fullTimeScoreTeam2")
    private int fullTimeScoreTeam2;

    /**
     * Extra-time and penalty values are stored apart from full time and nothing here adds them
     * together, so any aggregate score is left to the caller.
     */
    @SerializedName("extraTimeScoreTeam1")
    private int extraTimeScoreTeam1;

    @SerializedName("extraTimeScoreTeam2")
    private int extraTimeScoreTeam2;

    @SerializedName("penaltyShootTeam1")
    private int penaltyShootTeam1;

    @SerializedName("penaltyShootTeam2")
    private int penaltyShootTeam2;

    @SerializedName("matchPeriod")
    private String matchPeriod;


    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public int getFullTimeScoreTeam1() {
        return fullTimeScoreTeam1;
    }


    public void setFullTimeScoreTeam1(int fullTimeScoreTeam1) {
        this.fullTimeScoreTeam1 = fullTimeScoreTeam1;
    }

    public int getFullTimeScoreTeam2() {
        return fullTimeScoreTeam2;
    }


    public void setFullTimeScoreTeam2(int fullTimeScoreTeam2) {
        this.fullTimeScoreTeam2 = fullTimeScoreTeam2;
    }

    public int getExtraTimeScoreTeam1() {
        return extraTimeScoreTeam1;
    }


    public void setExtraTimeScoreTeam1(int extraTimeScoreTeam1) {
        this.extraTimeScoreTeam1 = extraTimeScoreTeam1;
    }

    public int getExtraTimeScoreTeam2() {
        return extraTimeScoreTeam2;
    }


    public void setExtraTimeScoreTeam2(int extraTimeScoreTeam2) {
        this.extraTimeScoreTeam2 = extraTimeScoreTeam2;
    }

    public int getPenaltyShootTeam1() {
        return penaltyShootTeam1;
    }


    public void setPenaltyShootTeam1(int penaltyShootTeam1) {
        this.penaltyShootTeam1 = penaltyShootTeam1;
    }

    public int getPenaltyShootTeam2() {
        return penaltyShootTeam2;
    }


    public void setPenaltyShootTeam2(int penaltyShootTeam2) {
        this.penaltyShootTeam2 = penaltyShootTeam2;
    }

    public String getMatchPeriod() {
        return matchPeriod;
    }


    public void setMatchPeriod(String matchPeriod) {
        this.matchPeriod = matchPeriod;
    }


}
