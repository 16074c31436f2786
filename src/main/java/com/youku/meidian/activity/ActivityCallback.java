package com.youku.meidian.activity;

/**
 * Hears the lifecycle of a MonitoredActivity.
 */
public interface ActivityCallback {
    void onActivityStarted();

    void onActivityStopped();

    void onActivityDestroyed();
}
