package com.vallevel.corner.service.manager;

/**
 * The Enum LiveScoreState.
 * 
 */
public enum LiveScoreState {

    /** The s operation started. */
    OPERATION_STARTED,

    /** The s operation ended. */
    OPERATION_ENDED,
    
}
