package com.vallevel.corner.request.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.BAppDto;
import com.vallevel.corner.model.CompetitionsDto;
import com.vallevel.corner.model.Constants;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.CountryDTO;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.MncDataDto;
import com.vallevel.corner.model.PwLaunchDetailsDto;
import com.vallevel.corner.model.SplashScreenDataDto;
import com.vallevel.corner.model.VersionDto;

import java.lang.reflect.Type;
import java.util.ArrayList;

/*
 *  LaunchApiDeserializer is used to parse information related to 
 *  LaunchDto from response object of Launch request. 
 */

public class LaunchApiDeserializer implements JsonDeserializer<LaunchDto> {

	/**
	 * Each section is read by its own Gson, and Gson returns null for a missing key, so any getter
	 * on the resulting LaunchDto may return null and callers must check it.
	 */
	@Override
	public LaunchDto deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {

		if (null != json) {
			JsonObject obj = json.getAsJsonObject();
			if (null != obj) {
				LaunchDto dto = new LaunchDto();
				Gson userDtoGson = new Gson();
				CornerUserDto cornerUserDto = userDtoGson.fromJson(
						obj.get("user"), CornerUserDto.class);
				dto.setUser(cornerUserDto);

				Gson spalshScreenDataDtoGson = new Gson();
				SplashScreenDataDto splashScreenDataDto = spalshScreenDataDtoGson
						.fromJson(obj.get("splashScreenData"),
								SplashScreenDataDto.class);
				dto.setSplashScreenDataDto(splashScreenDataDto);

				Gson competitionsDtoGson = new Gson();
				CompetitionsDto[] competitionsDto = competitionsDtoGson
						.fromJson(obj.get("competitions"),
								CompetitionsDto[].class);
				dto.setCompetitionsDto(competitionsDto);

				Gson versionDtoGson = new Gson();
				VersionDto versionDto = versionDtoGson.fromJson(
						obj.get("versions"), VersionDto.class);
				dto.setVersionDto(versionDto);

				Gson mncDataDtoGson = new Gson();
				MncDataDto mncDataDto = mncDataDtoGson.fromJson(
						obj.get("mncdata"), MncDataDto.class);
				dto.setMncDataDto(mncDataDto);
				

				Gson pwDetailsDtoGson = new Gson();
				PwLaunchDetailsDto pwLaunchDetailsDto = pwDetailsDtoGson.fromJson(
						obj.get("predictWinDetails"), PwLaunchDetailsDto.class);
				dto.setPwLaunchDetailsDto(pwLaunchDetailsDto);
				
				Gson appDtoGson = new Gson();
				BAppDto appDto = appDtoGson.fromJson(
						obj.get("app"), BAppDto.class);
				dto.setApp(appDto);
				
				// "constants" is optional. When it is absent or an empty array, setConstants is
				// never called.
				if (obj.has("constants")) {
					// If "constants" holds something other than an array, getAsJsonArray throws,
					// and that exception escapes deserialize.
					JsonArray ItemsArr = obj.getAsJsonArray("constants");
					if (null != ItemsArr && ItemsArr.size() > 0) {
						 dto.setConstants(parseConstants(ItemsArr));
					}
				}
				return dto;
			}
		}
		return null;
	}

	/**
	 * This method will set constant values to be used in application.
	 * 
	 * @param arrConst
	 * @return
	 */
	private Constants parseConstants(JsonArray arrConst) {

		Constants constants = new Constants();

		// Entries are parsed one by one. A malformed entry is printed and skipped, and the
		// remaining entries still load.
		for (int i = 0; i < arrConst.size(); i++) {
			try {
				JsonElement element = arrConst.get(i);
				JsonObject userItem = element.getAsJsonObject();

				// Entries without both "key" and "value", or with an empty key, are dropped
				// silently.
				if (userItem.has("key") && userItem.has("value")) {
					String key = userItem.get("key").getAsString();
					if (!TextUtils.isEmpty(key)) {
						// Keys are matched ignoring case. The country list goes into its own field
						// rather than the attributes, and continue skips the attribute step.
						if (key.equalsIgnoreCase("kickon.app.countryCodeAndNames")) {
							JsonArray ItemsArr = userItem
									.getAsJsonArray("value");
							if (null != ItemsArr && ItemsArr.size() > 0) {
								constants
										.setCountryDTO(parseCountries(ItemsArr));
							}
							continue;
						}
						else if(key.equalsIgnoreCase("kickon.app.teamIconURL")){
							// Setting Base URL for team thumb images
							CornerApplication.getApplication().setBaseTeamImageURL(userItem.get("value").getAsString());
							// The team icon URL is stored twice: as the application-wide base URL
							// just above, and as an ordinary attribute here.
							constants.setAttributes(key, userItem.get("value").getAsString());
						}
						else
							constants.setAttributes(key, userItem.get("value")
								.getAsString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return constants;
	}

	/**
	 * This method will parse the jsonArray object and retrieve the countries
	 * info.
	 * 
	 * @param itemsArr
	 * @return
	 */
	private ArrayList<CountryDTO> parseCountries(JsonArray itemsArr) {
		ArrayList<CountryDTO> msgList = new ArrayList<CountryDTO>();

		// Every object entry becomes a CountryDTO, even one with neither "cc" nor "cn", whose
		// fields then stay unset. Entries that are not objects are skipped through the catch.
		for (int i = 0; i < itemsArr.size(); i++) {
			try {
				JsonElement element = itemsArr.get(i);
				JsonObject userItem = element.getAsJsonObject();
				CountryDTO appDTO_obj = new CountryDTO();

				if (userItem.has("cc")) {
					appDTO_obj.setCountryCode(userItem.get("cc").getAsString());
				}
				if (userItem.has("cn")) {
					appDTO_obj.setCountryName(userItem.get("cn").getAsString());
				}
				msgList.add(appDTO_obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msgList;

	}

}
