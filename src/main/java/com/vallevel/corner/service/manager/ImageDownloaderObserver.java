package com.vallevel.corner.service.manager;

import java.util.Map;

/**
 * Callback for splash image download states sent by ImageDownloaderManager.
 */
public interface ImageDownloaderObserver {
    void onImageDownloadedState(ImageDownloaderState a_ImageDownloaderState, Map<ImageDownloaderStateKey, Object> a_Parameters);
}
