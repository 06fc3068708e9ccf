/*
 * Maps numeric weather condition ids to drawable resources for a weather icon; the class holds
 * only these constants and one static lookup.
 */
package com.vallevel.corner.model;

import com.vallevel.kickon.airtel.R;

public abstract class WeatherInfo {

	public static final int CLEAR_SKY = 800;
	
	public static final int FEW_CLOUDS = 801;
	
	public static final int SCATTERED_CLOUDS = 802;
	
	public static final int BROKEN_CLOUDS = 803;
	
	public static final int LIGHT_INTENSITY_SHOWER_RAIN = 520;
	
	public static final int PROXIMITY_SHOWER_RAIN = 521;
	
	public static final int MIST = 701;
	
	public static final int HAZE = 721;
	
	/**
	 * Sorts ids into four icons: 520 and 521 give sun with rain, 801 to 803 give cloud, 701 and
	 * 721 give fog, and every other id, including 800, keeps the sun default. For example, 802
	 * returns ic_weather_cloud_black.
	 */
	public static int getDrawableForWeatherID(int weatherId){
		int drawable = R.drawable.ic_weather_sun_black;
		switch (weatherId) {
		case LIGHT_INTENSITY_SHOWER_RAIN:{
			drawable = R.drawable.ic_weather_sun_rain_black;
		}
		break;	
		case PROXIMITY_SHOWER_RAIN: {
			drawable = R.drawable.ic_weather_sun_rain_black;
		}
		break;
	
	
		case SCATTERED_CLOUDS: {
			drawable = R.drawable.ic_weather_cloud_black;
		}
		break;
		case FEW_CLOUDS: {
			drawable = R.drawable.ic_weather_cloud_black;
		}
		break;
		case BROKEN_CLOUDS: {
			drawable = R.drawable.ic_weather_cloud_black;
		}
		break;
	
		case HAZE: {
			drawable = R.drawable.ic_weather_fog_black;
		}
		break;
		case MIST: {
			drawable = R.drawable.ic_weather_fog_black;
		}
		break;
	
		}
		return drawable;
	}

}
