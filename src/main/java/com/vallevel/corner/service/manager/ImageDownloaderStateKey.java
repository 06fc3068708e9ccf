package com.vallevel.corner.service.manager;

/**
 * RESULT is the map key; SUCCESS and FAILED are only used as its values.
 */
public enum ImageDownloaderStateKey {

    /**The result of the type generic data */
    RESULT,
    /**The result of the type failed data */
    FAILED,
    /**The result of the type success data */
    SUCCESS
}
