/*
 * Keys of the parameter map sent to observers; GcmManager sets only RESULT.
 */
package com.vallevel.corner.gcm;

public enum GcmStateKey
{

    FLOW_ID, RESULT;
}
