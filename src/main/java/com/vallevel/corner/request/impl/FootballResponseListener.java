package com.vallevel.corner.request.impl;

import com.android.volley.VolleyError;

/**
 * Callbacks for a football request: onSuccess carries the parsed response, and onException the
 * Volley error plus the class that failed.
 */
public interface FootballResponseListener<D> {

    /**
     * Invoked on success while executing the request.
     * 
     * @param response
     *            the HTTP successful response.
     */
    void onSuccess(D response);

    /**
     * The execution of the request has been cancelled.
     */
    void onCancelled();

    /**
     * Called when the Context configuration is changed (locale, theme).
     */
    void onConfigurationChanged();

    /**
     * Called when a exception or error occured during the request execution.
     * 
     * @param caller
     *            the caller of the failing method.
     * @param error
     *            the error occured durig the request.
     */
    void onException(Class<?> caller, VolleyError error);
}
