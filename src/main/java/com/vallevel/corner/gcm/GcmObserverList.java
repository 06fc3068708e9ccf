/*
 * Adapts the generic notify callback of its base list to IGcmObserver, passing the state as a
 * GcmState and the parameters as a map keyed by GcmStateKey.
 */
package com.vallevel.corner.gcm;

import android.util.Log;

import com.vallevel.corner.service.AbstractObserverListEx;
import com.vallevel.corner.utils.Configuration;

import java.util.Map;

public class GcmObserverList extends AbstractObserverListEx
{

    private static final String TAG = "LiveScoreObserverList - ";

    /**
     * Observers of any other type are only logged as errors; the casts hold for the GcmState and
     * GcmStateKey map that GcmManager.notifyObserver passes, and any other state type throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void notify(Object a_Observer, Object a_State, Map<? extends Object, Object> a_Parameters)
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + "notify");
        }

        // Check the observer.
        if (a_Observer instanceof IGcmObserver)
        {
            // Get the parameters
            Map<GcmStateKey, Object> aParameters = (Map<GcmStateKey, Object>) a_Parameters;
            // Notify the right observer.
            ((IGcmObserver) a_Observer).onGcmNotificationState(((GcmState) a_State), aParameters);
        }
        else
        {
            Log.e(Configuration.TAG_APP, TAG + "notify - The observer is not of the good class.");
        }

    }



}
