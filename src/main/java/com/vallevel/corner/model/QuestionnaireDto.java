package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a questionnaire and its options.
 */
public class QuestionnaireDto implements Serializable {

	private static final long serialVersionUID = -713736275499805308L;

	@SerializedName("qid")
	private String qid;

	@SerializedName("qText")
	private String qText;

	@SerializedName("options")
	private List<QuestionnaireOptionsDto> options;

	public String getQid() {
		return qid;
	}

	public String getqText() {
		return qText;
	}

	public List<QuestionnaireOptionsDto> getOptions() {
		return options;
	}
}
