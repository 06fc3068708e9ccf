package com.vallevel.corner.model;

/**
 * A played or running match as the legacy parser and the Score table hold it: a FixturesDTO with
 * the score. Team1 and Team2 are the team names.
 */
public class ScoresDTO extends FixturesDTO {

    private String team1Score;
    private String team2Score;

    public String getTeam1() {
        return getTeam1Name();
    }

    public void setTeam1(String team1) {
        setTeam1Name(team1);
    }

    public String getTeam2() {
        return getTeam2Name();
    }

    public void setTeam2(String team2) {
        setTeam2Name(team2);
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public void setTeam1Score(String team1Score) {
        this.team1Score = team1Score;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public void setTeam2Score(String team2Score) {
        this.team2Score = team2Score;
    }
}
