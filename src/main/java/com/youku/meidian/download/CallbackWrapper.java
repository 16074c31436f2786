/*
 * Forwards each download event to an optional caller listener. On any of the three terminal events
 * it drops its key from the shared map, so the same id can be requested again.
 */
package com.youku.meidian.download;

import com.youku.meidian.api.DownloadListener;

import java.util.Map;

final class CallbackWrapper extends DownloadListener {
    /**
     * May be null; every method checks it before forwarding.
     */
    private DownloadListener callback;
    private Map<Long, DownloadListener> callbacks;
    private long key;

    CallbackWrapper(DownloadListener callback, Map<Long, DownloadListener> callbacks, long key) {
        this.callback = callback;
        this.callbacks = callbacks;
        this.key = key;
    }

    @Override
    public void onProgress(int progress, int max) {
        // Progress is not terminal, so the map entry stays in place.
        if (this.callback != null) {
            this.callback.onProgress(progress, max);
        }
    }

    @Override
    public void onTextResult(int statusCode, String msg) {
        if (this.callback != null) {
            this.callback.onTextResult(statusCode, msg);
        }
        // The removal runs even with a null callback, which frees the id in the manager's map.
        this.callbacks.remove(Long.valueOf(this.key));
    }

    @Override
    public void onException(Exception e) {
        if (this.callback != null) {
            this.callback.onException(e);
        }
        this.callbacks.remove(Long.valueOf(this.key));
    }

    @Override
    public void onDownloaded(String filePath) {
        if (this.callback != null) {
            this.callback.onDownloaded(filePath);
        }
        this.callbacks.remove(Long.valueOf(this.key));
    }
}
