/*
 * Carries the absolute path of a finished download from DownloadManager to EventBus subscribers.
 */
package com.velrirex.daidai.event;

/**
 * Posted when a download has finished, with the path of the saved file.
 */
public class DownloadCompleteEvent {

    private String path;

    public DownloadCompleteEvent(String path) {
        this.path = path;
    }
}
