package com.vallevel.corner.service.manager;

import java.util.Map;

/**
 * This is the interface to be implemented by the class that wants to observe the sms states
 *
 */
public interface ISmsObserver {

	/**
	 * This method will be called when the sms observer state changes
	 *
	 * @param a_oSmsObserverState The sms observer state
	 * @param a_Parameters The parameters associated with the state
	 */
	public void onSmsObserverStae(SmsObserverState a_oSmsObserverState, Map<SmsObserverStateKey, Object> a_Parameters);
}
