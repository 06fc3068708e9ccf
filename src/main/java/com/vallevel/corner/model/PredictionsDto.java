package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answer sent when saving predictions: the question and the chosen option.
 */
public class PredictionsDto {

	@SerializedName("questionId")
	private String questionId;

	@SerializedName("optionId")
	private String optionId;

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
}
