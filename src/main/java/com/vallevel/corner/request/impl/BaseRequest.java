/*
 * Sends a GET or POST through Volley as a GsonRequest, records progress in a RequestResult and
 * hands that result to an IRequestStatus listener. The constructor reads the response class by
 * reflection from the subclass's first type argument. execute() builds the URL through the
 * overridable getUrlBuilder hooks and queues the request under its request id, with this object as
 * both Volley listeners. onResponse treats an application status code of 0 or 22 in a BAbstractDto
 * as success; success runs modifyResponse and then saveInDatabase before the listener is told.
 */
package com.vallevel.corner.request.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializer;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.BAbstractDto;
import com.vallevel.corner.model.BAppDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.Configuration;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Y is bound to the subclass itself and is not referenced anywhere in this class body.
 */
public class BaseRequest<T, Y extends BaseRequest<T, Y>> implements Response.Listener<T>, Response.ErrorListener {

    private static final String TAG = "BaseRequest - ";

    /**
     * Always the application context, set in the constructor, so subclasses can use it without
     * holding an activity.
     */
    protected Context mContext;

    private FootballRequestTask.IRequestStatus<T> mResponseListener;
    private final Class<T> responseClass;

    /**
     * One result object per request instance; later executions overwrite its status, response and
     * error fields instead of creating a new one.
     */
    private RequestResult<T> mRequestResult;
    private int mRequestId = -1;
    
    /**
     * Null until setJsonDeserializer is called; it is copied onto the GsonRequest when the request
     * is queued, so it must be set before execute().
     */
    private JsonDeserializer<T> mJsonDeserializer;

    /**
     * Creates a new {@link BaseRequest}.
     */
    public BaseRequest(int a_RequestId, FootballRequestTask.IRequestStatus<T> responseListener) {
        mRequestId = a_RequestId;
        // Works only when the concrete class directly extends a parameterized type. For example,
        // class X extends FootballRequest<MatchDto, X> yields MatchDto as typeArguments[0]. A
        // direct new BaseRequest(...) has Object as superclass, and this cast throws
        // ClassCastException.
        final ParameterizedType thisType = (ParameterizedType) getClass().getGenericSuperclass();
        final Type[] typeArguments = thisType.getActualTypeArguments();
        try {
            // A type variable as the first argument cannot be cast to Class, so the exception is
            // logged and rethrown.
            responseClass = findActualClassArgument(typeArguments[0]);

        } catch (RuntimeException e) {
            if (Configuration.DEBUG) {
                Log.e(Configuration.TAG_APP, TAG + "<FootballRequest : FootballRequest> " + " Error - " + e);
            }
            // Rethrowing is required: responseClass is final and has no value if reflection fails.
            throw e;
        }
        mRequestResult = new RequestResult<T>(a_RequestId);
        mResponseListener = responseListener;
        mContext = CornerApplication.getApplication().getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    private static <Z> Class<Z> findActualClassArgument(final Type type) {
        final Class<?> clazz;
        if (type instanceof ParameterizedType) {
            final ParameterizedType t1 = (ParameterizedType) type;
            clazz = (Class<?>) t1.getRawType();
        } else if (type instanceof GenericArrayType) {
            final GenericArrayType t1 = (GenericArrayType) type;
            clazz = Array.newInstance((Class<?>) t1.getGenericComponentType(), 0).getClass();
        } else {
            clazz = (Class<?>) type;
        }
        return (Class<Z>) clazz;
    }

    public JsonDeserializer<T> getJsonDeserializer() {
        return mJsonDeserializer;
    }

    public void setJsonDeserializer(JsonDeserializer<T> mJsonDeserializer) {
        this.mJsonDeserializer = mJsonDeserializer;
    }

    /**
     * The URL builder for serialise the actual URL.
     */
    protected FootballURLBuilder getUrlBuilder() {
        FootballURLBuilder builder;
        // getHostPort always returns null here, so the two-argument constructor is used and the
        // port falls back to 80 or 443 depending on the scheme.
        Integer port = getHostPort();
        if (port != null) {
            builder = new FootballURLBuilder(getHttpScheme(), getHostName(), port.intValue());
        } else {
            builder = new FootballURLBuilder(getHttpScheme(), getHostName());
        }
        return builder;
    }

    /**
     * Return the URL endpoint of the request.
     */
    protected String getUrl() {
        // Subclasses add path and query parts by overriding getUrlBuilder; this method only
        // renders the result.
        final FootballURLBuilder builder = getUrlBuilder();
        return builder.toString();
    }

    /**
     * Asynchronously executes the request.
     */
    public void execute() {
        // STARTED is recorded before the URL is built, so a failure in getUrl leaves the result in
        // that state.
        mRequestResult.setRequestStatus(RequestTracker.RequestStatus.STARTED);
        final String url = getUrl();
        _executeForURL(url);
    }

    protected void _executeForURL(String url) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "_executeForURL  " + "\n " + url);
        }

        GsonRequest<T> request = null;
        // For PUT and DELETE, request stays null, so nothing is queued, no callback fires and the
        // result stays STARTED.
        switch (getHTTPMethod()) {
        case GET:
            // The target URL comes from a fresh getUrl() call; the url argument only feeds the
            // debug log above.
            request = new GsonRequest<T>(Method.GET, getUrl(), getResponseClass(), getHeaders(), this, this);
            break;
        case POST:
            request = new GsonRequest<T>(Method.POST, getUrl(), getResponseClass(), getHeaders(), this, this);
            break;
        case PUT:
            // no request is sent for PUT
            break;
        case DELETE:
            // no request is sent for DELETE
            break;
        default:
            throw new UnsupportedOperationException(getHTTPMethod().name() + " is not supported.");
        }

        if (request != null) {
            request.setJsonDeserializer(this.mJsonDeserializer);
            // Queued under mRequestId, the same id that FootballRequestTask passes to
            // cancelPendingRequests.
            CornerApplication.getApplication().addToRequestQueue(request, mRequestId);
        }
    }

    protected AbstractContentResponseHandler getResponseHandler() {
        return null;
    }

    protected Class<T> getResponseClass() {
        return responseClass;
    }

    protected HTTPMethod getHTTPMethod() {
        return HTTPMethod.GET;
    }

    protected HTTPScheme getHttpScheme() {
        return HTTPScheme.HTTP;
    }

    /**
     * BASE_URL may already start with a scheme; FootballURLBuilder then uses it unchanged.
     */
    private String getHostName() {
        return AppConstants.BASE_URL;
    }

    private Integer getHostPort() {
        return null;
    }

    /**
     * Null means the GsonRequest is given no extra headers.
     */
    protected Map<String, String> getHeaders() {
        return null;
    }
    
    /**
     * Success hook, called after modifyResponse and before the listener is notified.
     */
    protected void saveInDatabase(T response) {
    	
    }
    
    protected void modifyResponse(T response) {
    	
    }
    
    protected int getRequestId() {
    	return mRequestId;
    }

    @Override
    public void onResponse(T response) {
        // Only BAbstractDto responses carrying a non-null app block are checked. For example,
        // statusCode 5 goes to sendFailResponse, while 0 or 22 succeed. Null, non-DTO and app-less
        // responses always count as success.
        if (response != null && response instanceof BAbstractDto) {
            BAbstractDto responseDto = (BAbstractDto) response;
            if(responseDto != null) {
                BAppDto appDto = responseDto.getApp();
                if (appDto != null) {
                    int statusCode = appDto.getStatusCode();
                    if (Configuration.DEBUG) {
                        Log.d(Configuration.TAG_APP, TAG + " onResponse " + "Request - " + getClass().getSimpleName()
                                + " statusCode  -  " + statusCode);
                    }
                    if (statusCode == 0 || statusCode == 22 ) {
                        sendSucessResponse(response);
                    } else {
                        sendFailResponse(response);
                    }
                } else {
                    sendSucessResponse(response);
                }
            }
        } else {
            sendSucessResponse(response);
        }
    }

    /**
     * Turns an application-level failure into a VolleyError with no message, so the listener sees
     * failed=true with a null message, and the parsed body is discarded.
     */
    private void sendFailResponse(T response) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " sendFailResponse " + "Request - " + getClass().getSimpleName());
        }
        VolleyError error = new VolleyError();
        onErrorResponse(error);
    }

    private void sendSucessResponse(T response) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " sendSucessResponse " + "Request - " + getClass().getSimpleName());
        }
        
        // The order matters: the listener receives the object after it has been modified and
        // saved.
        modifyResponse(response);
        saveInDatabase(response);
        mRequestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
        mRequestResult.setRequestResponse(response);
        mRequestResult.setRequestFailed(false);
        if (mResponseListener != null) {
            mResponseListener.onRequestCompleted(mRequestResult);
        }
    }
    
    /**
     * Also reached from sendFailResponse. An earlier response stored in mRequestResult is not
     * cleared here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        mRequestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
        mRequestResult.setRequestFailed(true);
        // With a null error, the message and error fields keep whatever values they had before.
        if (error  != null) {
            mRequestResult.setErrorMessage(error.getMessage());
            mRequestResult.setError(error);
        }
        if (mResponseListener != null) {
            mResponseListener.onRequestCompleted(mRequestResult);
        }
    }

}
