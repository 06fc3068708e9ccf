/*
 * Delivers SMS status notifications. An object that passes the ISmsStatusObserver check has
 * onSmsObserverStae called with the state cast to SmsObserverState and an SmsObserverStateKey map;
 * any other object, including null, is logged as an error.
 */
package com.vallevel.corner.service.manager;

import static com.vallevel.corner.utils.Configuration.DEBUG;
import static com.vallevel.corner.utils.Configuration.TAG_APP;

import android.util.Log;

import com.vallevel.corner.service.AbstractObserverListEx;

import java.util.Map;

/**
 * The Class SmsStatusObserverList.
 */
public class SmsStatusObserverList extends AbstractObserverListEx
{

	/** The Constant TAG. */
	private static final String TAG = "SmsStatusObserverList - ";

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
		// Null fails the instanceof test, so a null observer is logged here and never called.
		if (a_Observer != null && a_Observer instanceof ISmsStatusObserver)
		{
			((ISmsObserver) a_Observer).onSmsObserverStae((SmsObserverState) a_State,
				(Map<SmsObserverStateKey, Object>) a_Parameters);
		}
		else
		{
			Log.e(TAG_APP, TAG
				+ "notify - The observer is not of the good class.");
		}
	}
}
