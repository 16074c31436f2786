/*
 * Callback for an operation that reports a single int index as result.
 */
package com.youku.meidian.listener;

public interface IndexCallback {
    void onResult(final int index);
}
