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
import com.vallevel.corner.model.BAppDto;

import com.vallevel.corner.model.ContestOptionsDto;
import com.vallevel.corner.model.CreditOptionsDto;
import com.vallevel.corner.model.PwQuestionnaireAnswersDto;
import com.vallevel.corner.model.PwResponseDto;

import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.utils.Configuration;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that decodes the body as JSON, unwraps a top-level "grid" object and lets Gson
 * map what remains onto clazz.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String TAG = "GsonRequest - ";
    private Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private JsonDeserializer<T> mJsonDeserializer;

	/**
	 * Installed in the constructor, so every GsonRequest uses this policy unless setRetryPolicy is
	 * called again later.
	 */
	private RetryPolicy mRetryPolicy = new RetryPolicy() {

        @Override
        public void retry(VolleyError error) throws VolleyError {
               }
        @Override
        public int getCurrentTimeout() {
            // Socket timeout per attempt, in milliseconds (10000 ms = 10 s).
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
        // Replaces Volley's default retry policy with the one above.
        setRetryPolicy(mRetryPolicy);
    }

    /**
     * Set this before the request is parsed, because the Gson instance is rebuilt in
     * parseNetworkResponse and registers only the deserializer present at that moment.
     */
    public void setJsonDeserializer(JsonDeserializer<T> val) {
        mJsonDeserializer = val;
    }

    public JsonDeserializer<T> getJsonDeserializer() {
        return mJsonDeserializer;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener is dereferenced without a check, so a null listener throws when a success
        // is delivered.
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> parsed;
        try {
            // The charset comes from the Content-Type header, with Volley's default when none is
            // given.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Stubbed responses replace the server body for these types
            if (clazz == PwQuestionnaireAnswersDto.class) {
            	json = "{\"grid\":{\"app\":{\"statusCode\":\"0\",\"datetime\":"
            			+ "\"201502161540\"},\"predict\":{\"qa\":[{\"qid\":\"1\""
            			+ ",\"qText\":\"Who will lead in Half-Time?\",\"result\":"
            			+ "\"C\",\"options\":[{\"id\":\"A\",\"text\":\"Bordeaux\""
            			+ ",\"isSelected\":false},{\"id\":\"B\",\"text\":\"Lorient"
            			+ "\",\"isSelected\":true},{\"id\":\"C\",\"text\":\"NONE\""
            			+ ",\"isSelected\":false}]},{\"qid\":\"2\",\"qText\":\"Who"
            			+ " will win the match?\",\"result\":\"C\",\"options\":"
            			+ "[{\"id\":\"A\",\"text\":\"Manchester United\",\"isSelect"
            			+ "ed\":false},{\"id\":\"B\",\"text\":\"Arsenal\",\"isSelect"
            			+ "ed\":false},{\"id\":\"C\",\"text\":\"NONE\",\"isSelecte"
            			+ "d\":true}]}]}}}";
            } else if (clazz == UserStatsDto.class) {
                json = "{\"grid\": {\"app\": {\"statusCode\": \"0\",\"datetime\": \"201502131714\"}," +
                		"\"user\": {\"id\": \"23\",\"name\": \"Test User\"},"+
                		"\"credits\": {\"used\": \"10\",\"balance\": \"20\"}," +
                		"\"predictions\": {\"total\": \"200\",\"correct\": \"150\",\"wrong\": \"50\"}}}";
            } else if (clazz == CreditOptionsDto.class) {
                json = "{\"grid\": {\"app\": {\"statusCode\": \"0\",\"datetime\": \"201502131714\"},\"buyCreditOptions\": " +
                		"[{\"creditOptionId\":\"1\",\"credits\":\"4\",\"pricepoint\":\"50 cents\",\"validity\":\"5 days\"},"+
                		"{ \"creditOptionId\":\"2\",\"credits\":\"20\",\"pricepoint\":\"2 Dollars\",\"validity\":\"30 days\"},"+
                		"{ \"creditOptionId\":\"3\",\"credits\":\"50\",\"pricepoint\":\"5 Dollars\",\"validity\":\"90 days\"}]}}";
            } else if (clazz == PwResponseDto.class) {
                json = "{\"grid\":{\"result\":{\"status\":\"SUCCESS\"," +
                		"\"msg\":\"You have successfully made a prediction and we have deducted your credit balance.\"," +
                		" \"pwstats\":" +
                		"{\"credits\": {\"used\": \"10\",\"balance\": \"0\"}," +
                		"\"predictions\":{\"total\":\"12\",\"correct\":\"6\",\"wrong\":\"5\"}}}," +
                		"\"app\":{\"statusCode\":0,\"datetime\":\"201502161458\"}}}";
            } else if (clazz == ContestOptionsDto.class) {
                json = "{\"grid\": {\"app\": {\"statusCode\": \"0\",\"datetime\": \"201502131714\"}" +
                		",\"contests\":[{\"name\":\"I phone contest\",\"status\":\"winner_announced\"" +
                		",\"startDate\": \"12321234455\",\"endDate\": \"12321234455\",\"prize\": \"i Phone\",\"desc\": \"sadas\"" +
                		",\"winnerId\":\"3827\",\"winnerName\":\"Test User\",\"winnerAvatarId\":\"ic_profile_2\"}," +
                		"{\"name\":\"Car contest\",\"status\":\"closed\",\"startDate\": \"12321234455\"," +
                		"\"endDate\": \"12321234455\",\"prize\": \"Car\",\"desc\": \"sadas\",\"winnerId\":\"3617\"," +
                		"\"winnerName\":\"Demo Player\",\"winnerAvatarId\":\"ic_profile_5\"}," +
                		"{\"name\":\"Tshirt contest\",\"status\":\"running\"," +
                		"\"startDate\": \"12321234455\",\"endDate\": \"12321234455\",\"prize\": \"T shirt\"," +
                		"\"desc\": \"sadas\",\"winnerId\":\"\",\"winnerName\":\"\",\"winnerAvatarId\":\"\"" +
                		"},{\"name\":\"Cap contest\",\"status\":\"no_started\"," +
                		"\"startDate\": \"12321234455\",\"endDate\": \"12321234455\",\"prize\": \"Cap\"," +
                		"\"desc\": \"sadas\",\"winnerId\":\"\",\"winnerName\":\"\",\"winnerAvatarId\":\"\"" +
                		"} ]}}";
            }else if(clazz == BAppDto.class){
                json = "{\"grid\":{\"app\":{\"statusCode\":0,\"datetime\":\"201408221312\"}}}";
            }
             
            // Only a JSON object with a "grid" key is unwrapped, e.g. {"grid":{"app":{...}}}
            // becomes {"app":{...}}; anything else reaches Gson unchanged.
            try {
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
            // A new builder on each parse keeps a deserializer set on one request from leaking
            // into another.
            GsonBuilder gBuilder = new GsonBuilder();
            if (getJsonDeserializer() != null) {
                gBuilder.registerTypeAdapter(clazz, getJsonDeserializer());
            }

            gson = gBuilder.create();
            // Cache headers from the real response are kept even when the body was replaced above.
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
