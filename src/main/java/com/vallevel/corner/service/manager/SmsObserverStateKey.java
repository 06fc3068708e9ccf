package com.vallevel.corner.service.manager;

/**
 * The Enum SmsObserverStateKey.
 */
public enum SmsObserverStateKey
{
	/** The result. */
	RESULT, 
	
	/** The FAILED. */
	FAILED, 
	
	/** The Success. */
	SUCCESS, 
}
