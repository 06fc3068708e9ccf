package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "predict" block: the questions of a match's questionnaire.
 */
public class PredictQuestionnaireDto implements Serializable {

	private static final long serialVersionUID = 6460541305561824364L;

	@SerializedName("qa")
	private List<QuestionnaireDto> questionnaires;

	public List<QuestionnaireDto> getQuestionnaires() {
		return questionnaires;
	}
}
