package com.youku.meidian.manager;

/**
 * Receives the start-up configuration, null when it could not be had.
 */
public interface InitResultCallback {
    void onResult(UpdateManager.InitResult result);
}
