package com.vallevel.corner.service.manager;

/**
 * OPERATION_STARTED carries null parameters; OPERATION_ENDED carries a RESULT entry.
 */
public enum ImageDownloaderState {
    /**The state of the operation when its started  */
    OPERATION_STARTED,
    /**The state of the operation when its ended  */
    OPERATION_ENDED
}
