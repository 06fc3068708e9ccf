/*
 * Gives each ContentResponseHandler callback an empty body, so a subclass overrides only the
 * success or failure variants it cares about and every other callback does nothing.
 */
package com.vallevel.corner.request.impl;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractContentResponseHandler implements ContentResponseHandler {

    /**
     * Creates a new {@link AbstractContentResponseHandler}.
     */
    public AbstractContentResponseHandler() {

	super();
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {

    }

    @Override
    public void onSuccess(int statusCode, JSONObject responseBody) {

    }

    @Override
    public void onSuccess(int statusCode, JSONArray responseBody) {

    }

    @Override
    public void onSuccess(int statusCode, String response) {

    }

    /**
     * Failures are dropped unless a subclass overrides this; nothing is logged or rethrown.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error) {

    }

}
