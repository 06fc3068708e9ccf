/*
 * States GcmManager reports to observers; MESSAGE_RECEIVED is the only one.
 */
package com.vallevel.corner.gcm;

public enum GcmState
{
    MESSAGE_RECEIVED;
}
