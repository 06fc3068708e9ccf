package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Weather at a match venue. The id is a weather code that WeatherInfo maps to an icon.
 */
public class WeatherInfoDto implements Serializable {

	private static final long serialVersionUID = -5819789975286225918L;

	@SerializedName("weatherId")
	private int weatherId;

	public int getWeatherId() {
		return weatherId;
	}
}
