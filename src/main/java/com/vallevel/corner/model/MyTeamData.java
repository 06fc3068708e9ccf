/*
 * Groups news, score and fixture lists in one plain holder. It carries no Gson annotations, does
 * not implement Serializable, and each list is null until its setter runs.
 */
package com.vallevel.corner.model;

import java.util.ArrayList;

public class MyTeamData {

    private ArrayList<NewsItems> newsItemList;
    private ArrayList<ScoresDTO> scoreItemList;
    private ArrayList<FixturesDTO> fixturesItemList;

    public ArrayList<NewsItems> getNewsItemList() {
        return newsItemList;
    }

    public void setNewsItemList(ArrayList<NewsItems> newsItemList) {
        // Keeps the caller's list itself, so later changes to that list show through the getter.
        this.newsItemList = newsItemList;
    }

    public ArrayList<ScoresDTO> getScoreItemList() {
        return scoreItemList;
    }

    public void setScoreItemList(ArrayList<ScoresDTO> scoreItemList) {
        this.scoreItemList = scoreItemList;
    }

    public ArrayList<FixturesDTO> getFixturesItemList() {
        return fixturesItemList;
    }

    public void setFixturesItemList(ArrayList<FixturesDTO> fixturesItemList) {
        this.fixturesItemList = fixturesItemList;
    }
}
