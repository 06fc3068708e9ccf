/*
 * Wraps a BaseRequest with its own RequestResult, which shares the request's id, and delegates
 * execute() and cancellation to it. mRequest.execute() queues a GsonRequest whose Volley listeners
 * are the BaseRequest itself, so the outcome reaches the listener that was given to the request.
 * This task's onResponse and onErrorResponse fill only the task's separate result when something
 * invokes them. Cancellation goes through CornerApplication by request id. IRequestStatus is the
 * completion callback that both classes use.
 */
package com.vallevel.corner.request.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.utils.Configuration;

public class FootballRequestTask<D> implements Response.Listener<D>, Response.ErrorListener {
	
	/**  response listener */
    private final IRequestStatus<D> mResponseListener;

    /** The service request. */
    private final BaseRequest<? extends D, ?> mRequest;

    /**
     * Separate from the wrapped request's own RequestResult, though both use the same request id.
     */
    private RequestResult<D> mRequestResult;

    public FootballRequestTask(BaseRequest<? extends D, ?> request, IRequestStatus<D> responseListener) {
    	mRequest = request;
        mResponseListener = responseListener;
        // request must not be null, because its id is read here.
        mRequestResult = new RequestResult<D>(mRequest.getRequestId());
    }
    
    /** Executes the request task. */
    public void execute() {
    	if(Configuration.DEBUG) {
    		Log.d("<hearme>", "<FootballRequestTask : execute> ");
    	}
        // Sets only the task's result; the wrapped request records STARTED on its own result
        // inside execute().
        mRequestResult.setRequestStatus(RequestTracker.RequestStatus.STARTED);
        mRequest.execute();
    }

	@Override
	public void onResponse(D response) {
		// Unlike BaseRequest, there is no status-code check and no modifyResponse or
		// saveInDatabase hook; the response is stored as received.
		mRequestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
        mRequestResult.setRequestResponse(response);
        mRequestResult.setRequestFailed(false);
        if (mResponseListener != null) {
            mResponseListener.onRequestCompleted(mRequestResult);
        }	
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mRequestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
        mRequestResult.setRequestFailed(true);
        // With a null error, the message and error keep their earlier values, and only the failed
        // flag and status change.
        if (error  != null) {
            mRequestResult.setErrorMessage(error.getMessage());
            mRequestResult.setError(error);
        }
        if (mResponseListener != null) {
            mResponseListener.onRequestCompleted(mRequestResult);
        }	
	}
    
	
	/**
	 * Cancels whatever is queued under reqId, which need not be this task's request.
	 */
	public void cancel(int reqId) {
		CornerApplication.getApplication().cancelPendingRequests(reqId);
	}
	
	/**
	 * Cancels by this request's id, so any other pending request queued under the same id is
	 * cancelled too.
	 */
	public void cancelAll() {
	    if(mRequest != null) {
	        CornerApplication.getApplication().cancelPendingRequests(mRequest.getRequestId());
	    }
	}
	
	/**
	 * One callback covers both outcomes; receivers tell success from failure by the failed flag in
	 * the RequestResult.
	 */
	public static interface IRequestStatus<D> {

	       /**
	        * Called when a request completed.
	        * 
	        * @param requestTracker
	        *            the request result which holds information associated with the request
	        */
	       public void onRequestCompleted(RequestResult<D> requestTracker);

	}
	
	
}
