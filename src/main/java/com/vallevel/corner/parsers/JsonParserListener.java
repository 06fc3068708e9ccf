package com.vallevel.corner.parsers;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Interface to get the result of volley request.
 */
public interface JsonParserListener {

	/**
	 * reqCode echoes the code given when the request was made.
	 */
	public void onError(VolleyError error, int reqCode);

	public void onParsingCompleted(JSONObject object, int reqCode, int actionCode);

}
