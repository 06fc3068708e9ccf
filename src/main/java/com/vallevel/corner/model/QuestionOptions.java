package com.vallevel.corner.model;

/**
 * The legacy parser's name for a questionnaire option; "checked" is the option's selected flag.
 */
public class QuestionOptions extends QuestionnaireOptionsDto {

	private static final long serialVersionUID = -4611921561078886325L;

	public boolean isChecked() {
		return isSelected();
	}

	public void setChecked(boolean checked) {
		setSelected(checked);
	}
}
