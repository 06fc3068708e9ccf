/*
 * Callback for a finished request, giving either the result or an error code with data.
 */
package com.vallevel.corner.parsers;

public interface RequestObserver {
	void onRequestCompleted(Object data);
	void onError(String code,Object data);
}
