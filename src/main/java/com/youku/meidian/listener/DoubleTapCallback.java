/*
 * Callback fired once each time a double tap is detected.
 */
package com.youku.meidian.listener;

public interface DoubleTapCallback {
    void onDoubleTap();
}
