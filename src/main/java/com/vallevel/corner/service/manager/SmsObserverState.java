package com.vallevel.corner.service.manager;

/**
 * The Enum SmsObserverState.
 */
public enum SmsObserverState
{
	/** The s operation started. */
	OPERATION_STARTED, 
	
	/** The s operation ended. */
	OPERATION_ENDED,
}
