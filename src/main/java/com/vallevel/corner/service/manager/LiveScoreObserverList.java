/*
 * Delivers live-score notifications. An observer that implements ILiveScoreObserver receives the
 * state cast to LiveScoreState and the parameters cast to a LiveScoreStateKey map; any other
 * object is logged as an error.
 */
package com.vallevel.corner.service.manager;

import static com.vallevel.corner.utils.Configuration.DEBUG;
import static com.vallevel.corner.utils.Configuration.TAG_APP;

import android.util.Log;

import com.vallevel.corner.service.AbstractObserverListEx;

import java.util.Map;

/**
 * The Class LiveScoreObserverList.
 */
public class LiveScoreObserverList extends AbstractObserverListEx{
    
    /** The Constant TAG. */
    private static final String TAG = "LiveScoreObserverList - ";

    /**
     * The suppression covers the Map cast, which Java cannot check at run time.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void notify(Object a_Observer, Object a_State,Map<? extends Object, Object> a_Parameters){

        if (DEBUG){
            Log.d(TAG_APP, TAG + "notify");
        }
        // A null observer fails this test, so it is logged rather than called. A non-null a_State
        // that is not a LiveScoreState makes the state cast throw ClassCastException.
        if(a_Observer != null && a_Observer instanceof ILiveScoreObserver){
            ((ILiveScoreObserver)a_Observer).onLiveScoreState((LiveScoreState)a_State,(Map<LiveScoreStateKey, Object>)a_Parameters);
        }else{
            Log.e(TAG_APP, TAG + "notify - The observer is not of the good class.");
        }	
    }
}
