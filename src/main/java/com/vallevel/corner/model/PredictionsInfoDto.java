package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's prediction counts, as integer text.
 */
public class PredictionsInfoDto implements Serializable {

	private static final long serialVersionUID = 5900260229460057195L;

	@SerializedName("total")
	private String total;

	@SerializedName("correct")
	private String correct;

	@SerializedName("wrong")
	private String wrong;

	public String getTotal() {
		return total;
	}

	public String getCorrect() {
		return correct;
	}

	public String getWrong() {
		return wrong;
	}
}
