/*
 * Gson deserializer that maps a team statistics response into a TeamStatsDto. It re-reads the Gson
 * tree with org.json, takes seasonId from the "teamStats" object and copies every key of its
 * nested "stats" object into a string map wrapped in a StatsDto. It then maps the top-level "app"
 * member into a BAppDto with a plain Gson instance. On null input or any JSONException it returns
 * null instead of throwing.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.vallevel.corner.model.BAppDto;
import com.vallevel.corner.model.StatsDto;
import com.vallevel.corner.model.TeamStatsDto;
import com.vallevel.corner.utils.Configuration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamStatsApiDeserializer implements JsonDeserializer<TeamStatsDto> {

	/** Tag name. */
	private static final String TAG = "TeamStatsApiDeserializer - ";

	/**
	 * Parse the JSON data and map it to the TeamStatsDto object.
	 * 
	 * @param json
	 *            The JSON data being deserialized.
	 * @param type
	 *            The type of the Object to deserialize to.
	 * @param context
	 * 
	 * @return Object corresponding to the JSON response.
	 * 
	 * @see com.google.gson.JsonDeserializer#deserialize(com.google.gson.JsonElement,
	 *      java.lang.reflect.Type,
	 *      com.google.gson.JsonDeserializationContext)
	 */
	@Override
	public TeamStatsDto deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

		try {
			if (null != json) {
				// The Gson tree is turned back into JSON text so org.json can read it; a missing
				// "teamStats", "seasonId" or "stats" key makes getString throw a JSONException,
				// which is caught below and yields null.
				JSONObject jObj = new JSONObject(json.toString());
				if (null != jObj) {
					// Android's org.json getString returns the JSON text of a nested object, which
					// is parsed again here into its own JSONObject.
					JSONObject teamStatsObj = new JSONObject(jObj.getString("teamStats"));
					TeamStatsDto teamStatsDto = new TeamStatsDto();
					if (null != teamStatsObj) {

						teamStatsDto.setSeasonId(teamStatsObj.getString("seasonId"));

						JSONObject stats = new JSONObject(teamStatsObj.getString("stats"));
						if (null != stats) {
							StatsDto statsDto = new StatsDto();

							@SuppressWarnings("rawtypes")
							Iterator iter = stats.keys();
							// Every value is kept as a string, so {"goals":12} becomes the entry
							// "goals" -> "12"; nested values are stored as their JSON text.
							Map<String, String> statsMap = new HashMap<String, String>();
							while (iter.hasNext()) {
								String key = (String) iter.next();
								String value = stats.getString(key);
								if (Configuration.DEBUG) {
									Log.d(Configuration.TAG_APP, TAG + " deserialize -  " + key + " : " + value);
								}
								statsMap.put(key, value);
							}

							statsDto.setStats(statsMap);

							teamStatsDto.setStats(statsDto);
						}

					}
					JsonObject jsonObject = json.getAsJsonObject();

					if (null != jsonObject) {

						// A fresh Gson is used, so BAppDto is mapped by Gson's default field
						// mapping rather than through a custom deserializer.
						Gson gson = new Gson();

						// When "app" is absent, get returns null and fromJson returns null, so the
						// DTO is returned with a null app.
						BAppDto bAppDto = gson.fromJson(jsonObject.get("app"), BAppDto.class);

						teamStatsDto.setApp(bAppDto);
					}
					return teamStatsDto;

				}
			}
		} catch (JSONException e) {
			// The stack trace is printed and control falls through to return null; callers get
			// null rather than a JsonParseException.
			e.printStackTrace();
		}

		return null;
	}
}
