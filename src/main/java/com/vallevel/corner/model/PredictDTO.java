/*
 * Groups a match id with its PredictQuizDTO questions and the points and credit values, both kept
 * as strings. Unlike most models here it has no @SerializedName keys and does not implement
 * Serializable, so Java serialization of it fails.
 */
package com.vallevel.corner.model;

import java.util.ArrayList;

public class PredictDTO {

    private ArrayList<PredictQuizDTO> questionList;
    private String matchId;
    private String points;

    private String credit;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public ArrayList<PredictQuizDTO> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<PredictQuizDTO> questionList) {
        this.questionList = questionList;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

}
