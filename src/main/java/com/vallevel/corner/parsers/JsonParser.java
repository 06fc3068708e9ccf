/*
 * Sends GET or form-POST requests through the application's shared Volley queue and passes the
 * JSON result or the error to one JsonParserListener. The request and action codes from the latest
 * call are kept in fields and returned in every callback. So an instance that starts a second
 * request before the first answers reports the newer codes for both. Responses that arrive while
 * no listener is set are only logged.
 */
package com.vallevel.corner.parsers;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.vallevel.corner.app.CornerApplication;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes volley requests for JSON and passes the result to a JsonParserListener.
 */
public class JsonParser implements Response.Listener<JSONObject>, Response.ErrorListener {
	
	/**
	 * Initial socket timeout. The retry policies below allow one retry, and Volley's
	 * DefaultRetryPolicy grows the timeout by the timeout times the 1.0 multiplier, so the retry
	 * waits 10000 ms.
	 */
	private static final int NETWORK_SOCKET_TIMEOUT_MS = 5000;
	private JsonParserListener _listener;
	private int requestCode;
	private int actionCode;

	public JsonParser() {
	}

	/**
	 * Uses -1 as the action code when the caller has none.
	 */
	public void getJSONFromUrl(final String urlString, int reqCode) {
		getJSONFromUrl(urlString, reqCode, -1);
	}
	public void getJSONFromUrl(final String urlString, int reqCode, int actionCode) {
		
			// The null body makes this a plain GET, and this object acts as both the success and
			// the error listener.
			final JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.GET, urlString, (JSONObject) null, this,this);
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
					NETWORK_SOCKET_TIMEOUT_MS,
					1,
					1.0F));
			
			// The codes are stored before the request is queued, so they are in place before any
			// callback can run.
			this.requestCode = reqCode;
			this.actionCode = actionCode;
			CornerApplication.getApplication().getRequestQueue().add(jsObjRequest);
	}

	/**
	 * Sends the body as form parameters through getParams and reads the reply as text, then parses
	 * it here. A reply that is not JSON therefore reaches onError with an empty VolleyError
	 * instead of a Volley parse failure. The action code is always -1 for POSTs.
	 */
	public void getJSONFromUrlPost(final String urlString, int reqCode,final Map<String, String> params) {

		

		StringRequest myReq = new StringRequest(Request.Method.POST,
                urlString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    	if (_listener != null){
							try {
								_listener.onParsingCompleted(new JSONObject(response), requestCode, actionCode);
							} catch (JSONException e) {
								_listener.onError(new VolleyError(),requestCode);
							}
                    	}
                    }
                },
                JsonParser.this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Parameters posted with the request
                return params;
            }
        };
        
		


		myReq.setRetryPolicy(new DefaultRetryPolicy(
				NETWORK_SOCKET_TIMEOUT_MS,
				1,
				1.0F));
		this.requestCode = reqCode;
		this.actionCode = -1;
		CornerApplication.getApplication().getRequestQueue().add(myReq);


	}

	public void setJsonParserListener(JsonParserListener listener) {
		this._listener = listener;
	}

	/**
	 * Shared by GET and POST requests, it reports only the most recent request code.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println("onErrorResponse error: "+error.getMessage() + "reqCode = "+requestCode);
		if (_listener != null){
			_listener.onError(error,requestCode);
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		System.out.println("onResponse  : : reqCode = "+requestCode);
	
		if (_listener != null){
			_listener.onParsingCompleted(response, requestCode,actionCode);
		}
	}

}
