/*
 * Supplies the FootballResponseListener callbacks that need no real work: cancellation and errors
 * only write to the Android log when Configuration.DEBUG is set, and configuration changes are
 * ignored. onSuccess stays abstract, so each subclass must provide it.
 */
package com.vallevel.corner.request.impl;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.vallevel.corner.utils.Configuration;

public abstract class BaseFootballResponseListener<D> implements FootballResponseListener<D> {

    @Override
    public void onCancelled() {
        if (Configuration.DEBUG) {
            Log.d("<hearme>", "<BaseFootballResponseListener : onCancelled>");
        }
    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public void onException(Class<?> caller, VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // A non-null networkResponse means the server answered, so the HTTP status code is logged;
        // without one, the error itself is passed to Log.e so its stack trace is printed.
        if (response != null) {
            if (Configuration.DEBUG) {
                Log.d("<hearme>",
                        "<BaseFootballResponseListener : onException>" + String.format(" Error in %s: %d %s", caller
                                .getSimpleName(), response.statusCode, error.getMessage()));
            }
        } else {
            if (Configuration.DEBUG) {
                Log.e("<hearme>", "<BaseFootballResponseListener : onException> " + "Error in catalog request: "
                        + caller.getSimpleName(), error);
            }
        }
    }
}
