package com.vallevel.corner.service.manager;

import android.util.Log;

import com.vallevel.corner.service.AbstractObserverListEx;
import com.vallevel.corner.utils.Configuration;

import java.util.Map;

/**
 * This class will maintain a list of all the observers of the image downloader and notify the observer when state transitions happens.
 *
 */
public class ImageDownloaderObserverList extends AbstractObserverListEx
{
   /**
    * Logging section
    */
   private static final String TAG = "ImageDownloaderObserverList - ";

	/**
	 * (non-Javadoc)
	 * @see com.vallevel.corner.service.AbstractObserverListEx#notify(java.lang.Object, java.lang.Object, java.util.Map)
	 */
	@Override
	public void notify(Object a_Observer, Object a_State, Map<? extends Object, Object> a_Parameters)
	{
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "notify");

	    // Observers of any other type are logged and skipped, so a wrong registration does not
	    // stop the others.
	    if(a_Observer instanceof ImageDownloaderObserver)
        {
            // Unchecked cast. The map may be null, as it is for OPERATION_STARTED.
            Map<ImageDownloaderStateKey, Object> parameters = (Map<ImageDownloaderStateKey, Object>)a_Parameters;
            ((ImageDownloaderObserver)a_Observer).onImageDownloadedState((ImageDownloaderState)a_State, parameters);
        }
        else
        {
            Log.e(Configuration.TAG_APP, TAG +  "notify - The observer is not of the good class.");
        }
	}

}
