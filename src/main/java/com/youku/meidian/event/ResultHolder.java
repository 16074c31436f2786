package com.youku.meidian.event;

/**
 * Pending action of the camera button.
 */
public final class ResultHolder extends BaseHolder {
}
