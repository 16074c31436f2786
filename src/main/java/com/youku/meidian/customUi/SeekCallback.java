/*
 * Callback for seek progress: a position during seeking, plus start and end notifications.
 */
package com.youku.meidian.customUi;

public interface SeekCallback {
    void onSeek(float position);

    void onSeekStart();

    void onSeekEnd();
}
