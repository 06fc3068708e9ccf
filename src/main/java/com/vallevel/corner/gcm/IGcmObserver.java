/*
 * Callback contract for objects registered through GcmManager.registerGcmObserver to receive push
 * states with their parameters.
 */
package com.vallevel.corner.gcm;

import java.util.Map;

public interface IGcmObserver
{

    void onGcmNotificationState(GcmState a_State, Map<GcmStateKey, Object> a_Parameters);


}
