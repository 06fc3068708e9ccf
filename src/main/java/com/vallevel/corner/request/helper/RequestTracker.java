/*
 * Keeps RequestResult objects in an insertion-ordered list and lets callers add them, find one by
 * request id, or remove one by id or by object; the whole tracker is Serializable.
 */
package com.vallevel.corner.request.helper;

import android.util.Log;

import com.vallevel.corner.utils.Configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestTracker implements Serializable {

	private static final long serialVersionUID = 1975499660172110728L;
	private static String TAG = "RequestTracker - ";

	/**
	 * AsyncTwitterTimeLineFeeds sets STARTED and FINISHED on its result.
	 */
	public enum RequestStatus {
		STARTED, PROGRESS, FINISHED
	}

	private List<RequestResult> requestResults = new ArrayList<RequestResult>();

	public void addRequestResult(RequestResult requestResult) {
		requestResults.add(requestResult);
	}

	/**
	 * Returns the internal list itself, so changes by the caller affect the tracker.
	 */
	public List<RequestResult> getRequestResult() {
		return requestResults;
	}

	public void removeRequestResultByRequestID(int a_RequestId) {

		if (Configuration.DEBUG)
			Log.d(TAG, "removeRequestResultByRequestID - " + a_RequestId);
		if (requestResults != null && !requestResults.isEmpty()) {

			for (RequestResult requestResult : requestResults) {
				if (requestResult.getRequestId() == a_RequestId) {
					// Breaking right after the removal avoids continuing the for-each over a
					// modified ArrayList, which would throw ConcurrentModificationException.
					requestResults.remove(requestResult);
					break;

				}
			}
		}

	}

	public void removeRequestResult(RequestResult obj) {
		if (Configuration.DEBUG)
			Log.d(TAG, "removeRequestResult ");
		if (requestResults != null && !requestResults.isEmpty()) {

			if (obj != null) {
				if (Configuration.DEBUG)
					Log.d(TAG,
							"removeRequestResult - RequestId -  "
									+ obj.getRequestId());
				// List.remove(Object) removes the first element equal to obj.
				requestResults.remove(obj);
			}

		}

	}

	/**
	 * Returns the first result with a matching id, or null when none matches or the list is empty.
	 */
	public RequestResult findRequestResultByRequestId(int a_RequestId) {

		if (Configuration.DEBUG)
			Log.d(TAG, "findRequestResultByRequestId - " + a_RequestId);
		RequestResult requestResultExisiting = null;
		if (requestResults != null && !requestResults.isEmpty()) {

			for (RequestResult requestResult : requestResults) {
				if (requestResult.getRequestId() == a_RequestId) {
					requestResultExisiting = requestResult;
					break;

				}
			}
		}
		return requestResultExisiting;
	}

}
