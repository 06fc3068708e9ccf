/*
 * A base listener for football requests that leaves only onSuccess(D) abstract. The two-argument
 * onSuccess drops the HTTP response and forwards the value. Cancellation and failures are only
 * logged in debug builds, and configuration changes are ignored.
 */
package com.vallevel.corner.request.impl;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.vallevel.corner.utils.Configuration;

import org.apache.http.HttpResponse;

public abstract class SimpleFootballResponseListener<D> extends BaseFootballResponseListener<D> {

	public void onSuccess(D a_value, HttpResponse a_response) {
		onSuccess(a_value);
	}
	
	@Override
	public abstract void onSuccess(D a_value);

	@Override
    public void onCancelled() {
		if(Configuration.DEBUG){
			Log.d("<hearme>", "<SimpleFootballResponseListener : onCancelled>");
		}
    }

	@Override
    public void onConfigurationChanged() {
    }

	@Override
	public void onException(Class<?> a_class, VolleyError a_error) {
		NetworkResponse errorResponse = a_error.networkResponse;
		// A failure that carries a network response logs its status code and message; a failure
		// without one logs the whole error with its stack trace.
		if (errorResponse != null){
			if(Configuration.DEBUG){
				Log.d("<hearme>", "<SimpleFootballResponseListener : onException>"
						+ String.format(" Error in %s: %d %s", a_class.getSimpleName(), errorResponse.statusCode, a_error.getMessage()));
			}
		}else{
			if(Configuration.DEBUG){
				Log.e("<hearme>", "<SimpleFootballResponseListener : onException> Error in catalog request: " + a_class.getSimpleName(), a_error);
			}
		}
	}

}
