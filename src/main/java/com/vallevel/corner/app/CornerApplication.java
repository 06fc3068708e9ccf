/*
 * Application subclass that acts as the process-wide hub. onCreate stores a static instance, loads
 * the base URL from a raw properties resource, checks the database and obtains the shared
 * RequestManager. Other code reaches it through the static getApplication() and uses it to queue
 * or cancel Volley requests, read preferences, check connectivity, and get the lazily built team
 * image URL and manager delegate. These accessors depend on fields set in onCreate, so they return
 * null or fail if called before the application has been created.
 */
package com.vallevel.corner.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.vallevel.corner.database.DBUtility;
import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.model.Constants;
import com.vallevel.corner.request.impl.RequestManager;
import com.vallevel.corner.service.IManagerDelegate;
import com.vallevel.corner.service.ManagerDelegate;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.kickon.airtel.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CornerApplication extends Application {

	/**
	 * Set in onCreate and never cleared; getApplication() and the test broadcast read it, so both
	 * see null until onCreate has run.
	 */
	private static CornerApplication _application = null;

	/**
	 * Cached team image base URL, filled from the database constants on demand by
	 * getBaseTeamImageURL or set directly through the setter.
	 */
	private String baseTeamImageURL;
	
	private IManagerDelegate mManagerDelegate;

	private boolean isTerminated = false;
	
	private SharedPreferences _prefs;

	private RequestManager mRequestManager;
	
	/**
	 * Default request tag: requests added without a tag, or with tag -1, carry this string, and
	 * cancelAllPendingRequests cancels only those.
	 */
	private final String TAG = "KickonApplication :";

	@Override
    public void onCreate() {
        super.onCreate();
		// Assigned before the other setup steps so getApplication() already returns this instance
		// while they run.
		_application = this;
		_prefs = Preference_Manager.getPreferences(this);
		loadProperties();
        DBUtility.checkDB(getApplicationContext(),null);			
        mRequestManager = RequestManager.getInstance(getApplicationContext());
    }
	
	private void updateTeamData() {
		UserTeam userTeam = getUserTeam();
		String favTeamId = DBWrapper.getTeamData(this, "teamId");
		String seasonID = DBWrapper.getTeamData(this, "seasonId");
		if(!TextUtils.isEmpty(favTeamId) && !TextUtils.isEmpty(seasonID)) {
			userTeam.updateTeamData();
		}
	}	
	
	/**
	 * Loads the property file and sets the base URL.
	 */
	private void loadProperties() {

		if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG+" loadProperties ");

		final Properties prop = new Properties();
		try {
			final InputStream in = getResources().openRawResource(R.raw.config);
			try {
				prop.load(in);
			} finally {
				// Closed in finally so the raw resource stream is released even when parsing
				// throws.
				in.close();
			}

			// A missing or blank baseurl leaves AppConstants.BASE_URL at its existing value;
			// otherwise the value with surrounding whitespace trimmed replaces it.
			String baseUrl = prop.getProperty("baseurl");
			if (baseUrl != null && baseUrl.trim().length() > 0) {
				AppConstants.BASE_URL = baseUrl.trim();
				if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG+"baseurl loaded from prop file is " + AppConstants.BASE_URL);
			}

		} catch (Resources.NotFoundException nfe) {
			// Failures are only logged, and only in debug builds, so startup continues with
			// whatever BASE_URL already held.
			if(Configuration.DEBUG) Log.e(Configuration.TAG_APP, TAG+"Failed to load properties", nfe);
		} catch (IOException ioe) {
			if(Configuration.DEBUG) Log.e(Configuration.TAG_APP, TAG+"Failed to load properties", ioe);
		}

	}
	
	public RequestQueue getRequestQueue() {
       return mRequestManager.getRequestQueue();
    }

    public ImageLoader getImageLoader() {
       return mRequestManager.getImageLoader();
    }

    public <T> void addToRequestQueue(Request<T> req, int tag) {
        // set the default tag if tag is -1
        req.setTag(tag == -1 ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }    

    /**
     * Cancels requests whose tag matches the given int; DiscoverFlowController, for example,
     * cancels tag 0 before each discovery.
     */
    public void cancelPendingRequests(int tag) {
    	mRequestManager.getRequestQueue().cancelAll(tag);
    }
    public void cancelAllPendingRequests() {
    	mRequestManager.getRequestQueue().cancelAll(TAG);
    }    

    
    
	/**
	 * onLowMemory() callback will be called when low on memory. Terminates the application.
	 */
	public void onLowMemory() {
		super.onLowMemory();
		Log.e(TAG, "onLowMemory() : Terminating application due to low memory");
		// Forwards to onTerminate after the framework's own low-memory handling.
		onTerminate();
	}

    
    @Override
    public void onTerminate() {
    	super.onTerminate();	
    }
    
	public void clearAllDataOnCityChange() {
	}
	
	/**
	 * returns the static instance of the CornerApplication class.
	 * @return Application instance.
	 */
	public static CornerApplication getApplication(){
		return _application;
	}
	
	public SharedPreferences getSharedPreferences(){
		return _prefs;
	}

	
	/**
	 * returns the status of the network connectivity.
	 * @return state of the network.
	 */
	public boolean isNetworkAvailable(){
		final android.net.ConnectivityManager cm = 
				(android.net.ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		// Returns true as soon as any reported network is connected; a null or empty array yields
		// false.
		final android.net.NetworkInfo[] info = cm.getAllNetworkInfo();

		if(info != null){
			if(info.length > 0){
				for(int i = 0; i < info.length; i++){
					if(info[i].isConnected())
						return true;
				}
			}
		}
		return false;
	}
	
	
	public String getBaseTeamImageURL() {
		// Read lazily from the database constants under the key kickon.app.teamIconURL; if no
		// constants are stored, the field stays empty and the lookup runs again on the next call.
		if(TextUtils.isEmpty(baseTeamImageURL)) {
			Constants contants = DBWrapper.getConstants(getApplicationContext());
			if(contants != null)
				baseTeamImageURL = contants.getAttributes("kickon.app.teamIconURL");
		}
		return baseTeamImageURL;
	}
	
	public void setBaseTeamImageURL(String baseTeamImageURL) {
		this.baseTeamImageURL = baseTeamImageURL;
	}
	
	public IManagerDelegate getManagerMediator(){
		if(mManagerDelegate == null){
			// Created on the first call and reused afterwards.
			mManagerDelegate = new ManagerDelegate(this);
		}
		return mManagerDelegate;
	}
	
	public static UserTeam getUserTeam() {
		// Relies on getApplication() being non-null, so it works only after onCreate.
		return UserTeam.getInstance(getApplication().getApplicationContext());
	}
	
	
	/**
	 * Testing Push Notification
	 * @param milliseconds delay before the test push broadcast is sent
	 */
	public static void testPushNotification(final long milliseconds) {
		// Sleeps on a separate thread for the given delay, then broadcasts an intent with the push
		// receive action and a JSON message extra through the application instance.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(milliseconds);
					Intent test = new Intent("com.google.android.c2dm.intent.RECEIVE");
					test.putExtra("message", "{\"aps\":{\"alert\": \"B. Dortmund vs B. Munchen\nGoal!\"},\"fb\":{\"a\": \"GOOOAL !!!\",\"c\": \"g\",\"tid\": \"GOL_662\"}}");
					CornerApplication._application.sendBroadcast(test);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
