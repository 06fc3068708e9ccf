/*
 * Turns a Volley request failure into one of two localized user messages, the network-error text
 * or the server-error text. getErrorMessage first checks the HTTP status of any response, then the
 * error's Volley subclass, and finally the app's current connectivity. Every input, null included,
 * therefore ends with one of those two strings. getMessage only adds debug logging around that
 * call.
 */
package com.vallevel.corner.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.kickon.airtel.R;

import java.net.HttpURLConnection;

/**
 * @category VolleyErrorHelper class Used for parsing different exceptions based
 *           on error type.
 */

public class VolleyErrorHelper {

	private static String TAG = "VolleyErrorHelper - ";

	  /**
	   * Returns appropriate message which is to be displayed to the user
	   * against the specified error object.
	   */
	  public static String getMessage(Object error, Context context) {
	      String networkError = getErrorMessage(error,context);
	      
	      if(Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG + "getMessage - networkError - " + networkError);
			}
	      return networkError;
	  }

	  /**
	   * Returns the error message against the given error object.
	   */
	  public static String getErrorMessage(Object error,Context context) {

		  if(Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG + "getErrorMessage");
			}
		  String errorMessage = null;
	      if(error!=null){
	    	  if(error instanceof VolleyError){
	    		  VolleyError volleyError = (VolleyError)error;
	    		  
	    	      // Once a response exists, its status decides the message on its own, and the
	    	      // subclass checks below are skipped.
	    	      if(volleyError.networkResponse!=null){
	    	    	  int statusCode = volleyError.networkResponse.statusCode;
	    	    	  
	    	    	  if(Configuration.DEBUG) {
	    	    			Log.d(Configuration.TAG_APP, TAG + "getErrorMessage statusCode - " + statusCode);
	    	    		}
	    	    	  // Status 408 (client timeout) or 504 (gateway timeout) counts as a network
	    	    	  // problem. Any other status, such as 500 or 401, gives the server-error
	    	    	  // text.
	    	    	  switch(statusCode){
	    	    	  case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
	    	    	  case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:	
	    	    		  errorMessage = context.getResources().getString(R.string.network_error);
	    	    		  break;
	    	    	  default:
	    	    		  errorMessage = context.getResources().getString(R.string.server_error);
	    	    		  break;
	    	    	  }
	    	      }
	    	  }
	    	  
	    	  // Reached without a message when the error is not a VolleyError or carried no
	    	  // response. TimeoutError, NetworkError and NoConnectionError map to network error,
	    	  // while ServerError and AuthFailureError map to server error.
	    	  if(TextUtils.isEmpty(errorMessage)){
	    		  if(error instanceof TimeoutError || isNetworkProblem(error)){
	    			  errorMessage = context.getResources().getString(R.string.network_error);
	    		  }else if(isServerProblem(error)){
	    			  errorMessage = context.getResources().getString(R.string.server_error);
	    		  }
	    	  }
	      }
	     
	      // This is the last resort for a null, non-Volley or unclassified error, and it decides
	      // by whether the device currently reports a network. For example, a plain VolleyError
	      // with no response while offline gives the network-error text.
	      if(TextUtils.isEmpty(errorMessage)){
	    	  if (!CornerApplication.getApplication().isNetworkAvailable()){
	    		  errorMessage = context.getResources().getString(R.string.network_error);
	    	  } else {
	    		  errorMessage = context.getResources().getString(R.string.server_error);
	    	  }
	      }
	      
	      if(Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG + "getErrorMessage errorMessage - " + errorMessage);
			}
		  return errorMessage;
	  }
	  
	  /**
	   * Determines whether the error is related to network
	   */
	  private static boolean isNetworkProblem(Object error) {
	      return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	  }
	  
	  /**
	   * Determines whether the error is related to server
	   */
	  private static boolean isServerProblem(Object error) {
	      return (error instanceof ServerError) || (error instanceof AuthFailureError);
	  }
	  /**
	   * Handles the server error and returns the stock server error message.
	   */
	  private static String handleServerError(Object err, Context context) {
	      String result = null;
	      VolleyError error  = (VolleyError) err;
	      
	      NetworkResponse response = error.networkResponse;
	      
	      if(response != null) {
	          int statusCode = response.statusCode;
	          result = context.getResources().getString(R.string.server_error);
	      } else {
	          result = context.getResources().getString(R.string.server_error);
	      }
	      return result;
	   }
}
