/*
 * Delivers SMS notifications. An observer that implements ISmsObserver receives the state cast to
 * SmsObserverState and the parameters cast to an SmsObserverStateKey map; any other object,
 * including null, is logged as an error.
 */
package com.vallevel.corner.service.manager;

import static com.vallevel.corner.utils.Configuration.DEBUG;
import static com.vallevel.corner.utils.Configuration.TAG_APP;

import android.util.Log;

import com.vallevel.corner.service.AbstractObserverListEx;

import java.util.Map;

/**
 * The Class SmsObserverList.
 */
public class SmsObserverList extends AbstractObserverListEx
{
	/** The Constant TAG. */
	private static final String TAG = "SmsObserverList - ";

	/**
	 * The suppression covers the Map cast, which is not checked at run time.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void notify(Object a_Observer, Object a_State,
			Map<? extends Object, Object> a_Parameters)
	{
		if (DEBUG)
			Log.d(TAG_APP, TAG + "notify");
		// A non-null a_State that is not an SmsObserverState makes the state cast throw
		// ClassCastException.
		if (a_Observer != null && a_Observer instanceof ISmsObserver)
		{
			((ISmsObserver) a_Observer).onSmsObserverStae((SmsObserverState) a_State,
					(Map<SmsObserverStateKey, Object>) a_Parameters);
		}
		else
		{
			Log.e(TAG_APP, TAG + "notify - The observer is not of the good class.");
		}
	}
}
