/*
 * Callback for an operation that reports a single true or false outcome.
 */
package com.youku.meidian.listener;

public interface BooleanCallback {
    void onResult(final boolean result);
}
