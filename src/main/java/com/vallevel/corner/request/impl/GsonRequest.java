/*
 * A Volley request that turns an HTTP response body into an object of type T with Gson and hands
 * it to the listener on delivery. The constructor stores the target class, headers and listener,
 * and installs a retry policy with a fixed 10-second timeout and no retries. parseNetworkResponse
 * decodes the body, unwraps a top-level "grid" object when there is one, then parses it with a
 * Gson built for each response. A deserializer passed to setJsonDeserializer is used only if it is
 * set before the response is parsed.
 */
package com.vallevel.corner.request.impl;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSyntaxException;
import com.vallevel.corner.utils.Configuration;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {

    private static final String TAG = "GsonRequest - ";
    private Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private JsonDeserializer<T> mJsonDeserializer;

	/**
	 * Rethrowing the error from retry makes Volley stop at the first failure, so each request gets
	 * a single attempt of 10000 ms.
	 */
	private RetryPolicy mRetryPolicy = new RetryPolicy() {

        @Override
        public void retry(VolleyError error) throws VolleyError {
            throw error;
        }
        @Override
        public int getCurrentTimeout() {
            return 10000;
        }
        @Override
        public int getCurrentRetryCount() {
            return 0;
        }
    };

    /**
     * Make a request and return a parsed object from JSON.
     * 
     * @param url
     *            URL of the request to make
     * @param clazz
     *            Relevant class object, for Gson's reflection
     * @param headers
     *            Map of request headers
     */
    public GsonRequest(int httpMethod, String url, Class<T> clazz,
            Map<String, String> headers, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(httpMethod, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        setRetryPolicy(mRetryPolicy);
    }

    public void setJsonDeserializer(JsonDeserializer<T> val) {
        mJsonDeserializer = val;
    }

    public JsonDeserializer<T> getJsonDeserializer() {
        return mJsonDeserializer;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null headers map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> parsed;
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            try {
               // A body that is not a JSON object, such as a top-level array, throws JSONException
               // here; the exception is only logged and the original text is parsed unchanged
               // below.
               JSONObject parentObject = new JSONObject(json);
               if(parentObject.has("grid")){
                   JSONObject childObject= parentObject.getJSONObject("grid");
                   json = childObject.toString();
               }
             	}catch (JSONException e) {
			      e.printStackTrace();
            }
            
            if(Configuration.DEBUG){
            	Log.d(Configuration.TAG_APP, TAG+"parseNetworkResponse - \n "+json);
            }
            // Because a new builder is made for each response, it uses whichever deserializer is
            // set at parse time; without one, Gson maps fields onto clazz by reflection.
            GsonBuilder gBuilder = new GsonBuilder();
            if (getJsonDeserializer() != null) {
                gBuilder.registerTypeAdapter(clazz, getJsonDeserializer());
            }

            gson = gBuilder.create();
            parsed = Response.success(gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            parsed = Response.error(new ParseError(e));
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

}
