package com.vallevel.corner.service.manager;

/**
 * The Enum LiveScoreStateKey.
 * 
 */
public enum LiveScoreStateKey {

    /** The flow id. */
    FLOW_ID,

    /** The result. */
    RESULT,

}
