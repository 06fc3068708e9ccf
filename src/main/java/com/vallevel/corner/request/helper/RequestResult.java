package com.vallevel.corner.request.helper;

import com.android.volley.VolleyError;

import java.io.Serializable;

/**
 * Outcome of one request flow, handed back to the UI: the request id, its status, the typed
 * response, a failed flag and the error. It travels inside a RequestTracker in an Intent, so the
 * response it holds must be Serializable too.
 */
public class RequestResult<T> implements Serializable {

	private static final long serialVersionUID = 5390412706812853941L;

	/**
	 * -1 means no request id, as in BaseRequest.
	 */
	private int requestId = -1;
	private RequestTracker.RequestStatus requestStatus;
	private T requestResponse;
	private boolean requestFailed = false;
	private String errorMessage;
	private VolleyError error;

	public RequestResult() {
	}

	public RequestResult(int a_RequestId) {
		requestId = a_RequestId;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setRequestStatus(RequestTracker.RequestStatus requestStatus) {
		this.requestStatus = requestStatus;
	}

	public T getRequestResponse() {
		return requestResponse;
	}

	public void setRequestResponse(T requestResponse) {
		this.requestResponse = requestResponse;
	}

	public boolean isRequestFailed() {
		return requestFailed;
	}

	public void setRequestFailed(boolean requestFailed) {
		this.requestFailed = requestFailed;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public VolleyError getError() {
		return error;
	}

	public void setError(VolleyError error) {
		this.error = error;
	}
}
