/*
 * Holds one prediction question with its options and result, and reports which option is currently
 * checked.
 */
package com.vallevel.corner.model;

import java.util.ArrayList;

public class PredictQuizDTO {
    private String questionId;
    private String questionText;
    private ArrayList<QuestionOptions> optionList;
    private String result;

    /**
     * getQuestion and setQuestion read and write questionText, although the accessor names differ
     * from the field.
     */
    public String getQuestion() {
        return questionText;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(String question) {
        this.questionText = question;
    }

    public ArrayList<QuestionOptions> getOptionList() {
        return optionList;
    }

    public void setOptionList(ArrayList<QuestionOptions> optionList) {
        this.optionList = optionList;
    }

    public String getSelectedOptionId() {
        // Scans the options in list order and returns the id of the first checked one. Returns
        // null when the list is null, empty or has none checked. Example: options a (unchecked), b
        // (checked) and c (checked) give b's id.
        String selectedOptionId = null;
        if (optionList != null) {
            QuestionOptions mQuestionOptions;
            for (int i = 0; i < optionList.size(); i++) {
                mQuestionOptions = optionList.get(i);
                if (mQuestionOptions.isChecked()) {
                    selectedOptionId = mQuestionOptions.getId();
                    break;
                }
            }
        }
        return selectedOptionId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
