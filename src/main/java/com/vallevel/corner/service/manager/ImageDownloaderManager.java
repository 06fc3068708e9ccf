package com.vallevel.corner.service.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.service.BAbstractServiceComponent;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles splash image commands and reports each download to registered observers as
 * OPERATION_STARTED followed by OPERATION_ENDED.
 */
public class ImageDownloaderManager extends BAbstractServiceComponent
{

	/**
	 * Logging section
	 */
	private static final String TAG = "ImageDownloaderManager - ";

    //Commands
    public static final String GET_SPLASH_IMAGE = "get_splash_iamge";

	/**
	 * The application context
	 */
	private Context mContext;

	/**
	 * The image downloader observer list
	 */
	private ImageDownloaderObserverList mImageDownloaderObserverList;

	/**
	 * To perform the operation on creation
	 */
	@Override
	public void onCreate(Context a_Context)
	{
		super.onCreate(a_Context);

		if(Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "onCreate  ");

		//Init
		mContext = a_Context;
		// Created here, so register and unregister calls made before onCreate would fail on a null
		// list.
		mImageDownloaderObserverList = new ImageDownloaderObserverList();
	}


	/**
	 * To handle a new command
	 */
	@Override
	public void onNewCommand(Intent a_Intent)
	{
		super.onNewCommand(a_Intent);

		// A missing or empty command is only logged; unknown commands are ignored without any log.
		String cmd = a_Intent.getStringExtra("com.vallevel.service.command");
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "onNewCommand " + cmd);

		//Check input
		if(TextUtils.isEmpty(cmd))
			Log.e(Configuration.TAG_APP, TAG + "onNewCommand Null command.");
		else if(cmd.equals(GET_SPLASH_IMAGE))
		{
            downloadSplashImage();
        }
    }

	/**
	 * This method will register the observer for image download states
	 * @param a_Observer
	 */
	public void registerImageDownloaderObserver(ImageDownloaderObserver a_Observer)
	{
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "registerImageDownloaderObserver  ");
        mImageDownloaderObserverList.add(a_Observer);
	}

	/**
	 * This method will unresgister the observer for image download states.
	 * @param a_Observer
	 */
	public void unRegisterImageDownloaderObserver(ImageDownloaderObserver a_Observer)
	{
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "unRegisterImageDownloaderObserver  ");

        mImageDownloaderObserverList.remove(a_Observer);
	}

	/**
	 * This method will notify the observer of new states
	 *
	 * @param a_ImageDownloaderState The state of the Image download
	 * @param a_Parameters The parameter that are to be observed for.
	 */
	private void notifyObserver(ImageDownloaderState a_ImageDownloaderState, Map<ImageDownloaderStateKey, Object> a_Parameters)
	{
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " notifyObserver ");

        if(mImageDownloaderObserverList != null)
        {
            mImageDownloaderObserverList.notifyObservers(a_ImageDownloaderState, a_Parameters);
        }
	}

    /**
     * This method will initiate the download of Splash Screen
     */
    private void downloadSplashImage()
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " downloadSplashImage ");

        // Observers always get OPERATION_STARTED with null parameters before any result, including
        // the failure paths below.
        notifyObserver(ImageDownloaderState.OPERATION_STARTED, null);
        if(CornerApplication.getApplication().getImageLoader() != null)
        {
            // The empty default makes a missing preference take the same failure path as an empty
            // stored path.
            String imagePath = Preference_Manager.readString(mContext,  "splash_screen_image_path", "");
            if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + " downloadSplashImage ImagePath -  "+imagePath);

            if(!TextUtils.isEmpty(imagePath))
            {
                // On success the OPERATION_ENDED event is sent later from this listener, not from
                // this method.
                CornerApplication.getApplication().getImageLoader().get(imagePath, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        imageDownloadState(false);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley's ImageLoader can call this first with isImmediate true and no
                        // bitmap when the image is not cached. The bitmap check keeps that call
                        // from being reported as a success.
                        if (isImmediate) {
                            if (response.getBitmap() != null) {
                                imageDownloadState(true);
                            }
                        } else {
                            if (response.getBitmap() != null) {
                                imageDownloadState(true);
                            }
                        }
                    }
                });
            }

            else
            {
                if(Configuration.DEBUG) Log.e(Configuration.TAG_APP, TAG + " downloadSplashImage ImagePath empty !! ");
                imageDownloadState(false);
            }
        }

        else
        {
            if(Configuration.DEBUG) Log.e(Configuration.TAG_APP, TAG + " downloadSplashImage No ImageDownloader Found !! ");
            imageDownloadState(false);
        }
    }

    /**
     * This method will notify the image downloaded state to the listeners.
     * @param a_success success/failed
     */
    private void imageDownloadState(boolean a_success)
    {
        if(Configuration.DEBUG) Log.e(Configuration.TAG_APP, TAG + " imageDownloadState -  "+a_success);
        // Observers read the outcome from the RESULT entry, whose value is SUCCESS or FAILED from
        // the same key enum.
        Map<ImageDownloaderStateKey, Object> hashMap = new HashMap<ImageDownloaderStateKey, Object>();
        if(a_success)
            hashMap.put(ImageDownloaderStateKey.RESULT, ImageDownloaderStateKey.SUCCESS);
        else
            hashMap.put(ImageDownloaderStateKey.RESULT, ImageDownloaderStateKey.FAILED);

        notifyObserver(ImageDownloaderState.OPERATION_ENDED, hashMap);
    }
}
