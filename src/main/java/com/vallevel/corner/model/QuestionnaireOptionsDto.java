package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer option of a questionnaire question. The legacy QuestionOptions is the same object
 * and extends this class.
 */
public class QuestionnaireOptionsDto implements Serializable {

	private static final long serialVersionUID = -1824811609510007064L;

	@SerializedName("id")
	private String id;

	@SerializedName("text")
	private String text;

	/**
	 * True for the option the user has chosen.
	 */
	@SerializedName("isSelected")
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
