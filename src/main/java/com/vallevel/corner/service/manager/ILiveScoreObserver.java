package com.vallevel.corner.service.manager;

import java.util.Map;

/**
 * This is the interface to be implemented by the class that wants to observe the live score Manager
 *
 */
public interface ILiveScoreObserver {

	/**
	 * This method will be called when the state of the live score changes
	 *
	 * @param a_oHomeScreenState The live score state
	 * @param a_Parameters The parameters associated with the state
	 */
	public void onLiveScoreState(LiveScoreState a_oHomeScreenState, Map<LiveScoreStateKey, Object> a_Parameters);
}
