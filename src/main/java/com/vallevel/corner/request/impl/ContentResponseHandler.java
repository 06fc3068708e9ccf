package com.vallevel.corner.request.impl;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback contract with one success overload per body form: raw bytes, JSON object, JSON array or
 * string. AbstractContentResponseHandler supplies no-op defaults for all of them.
 */
public interface ContentResponseHandler {

    /**
     * Fired when a request returns successfully, override to handle in your own code
     * 
     * @param statusCode
     *            the status code of the response
     * @param responseBody
     *            the body of the HTTP response from the server
     */
    void onSuccess(int statusCode, byte[] responseBody);

    /**
     * Fired when a request returns successfully, override to handle in your own code
     * 
     * @param statusCode
     *            the status code of the response
     * @param response
     *            the body of the HTTP response from the server
     */
    void onSuccess(int statusCode, JSONObject response);

    /**
     * Fired when a request returns successfully, override to handle in your own code
     * 
     * @param statusCode
     *            the status code of the response
     * @param response
     *            the body of the HTTP response from the server
     */
    void onSuccess(int statusCode, JSONArray response);

    /**
     * Fired when a request returns successfully, override to handle in your own code
     * 
     * @param statusCode
     *            the status code of the response
     * @param response
     *            the string response of the HTTP response from the server
     */
    void onSuccess(int statusCode, String response);

    /**
     * Fired when a request fails, override to handle in your own code
     * 
     * @param statusCode
     *            the status code of the response
     * @param headers
     *            return headers, if any
     * @param e
     *            the underlying cause of the failure
     */
    void onFailure(int statusCode, Header[] headers, Throwable e);

}
