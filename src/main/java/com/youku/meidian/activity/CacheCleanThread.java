/*
 * Background thread that calls UserRefresher.refreshUser, keeping that work off the thread that
 * starts it.
 */
package com.youku.meidian.activity;

import com.youku.meidian.util.UserRefresher;

final class CacheCleanThread extends Thread {
    final MainActivity activity;

    CacheCleanThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        UserRefresher.refreshUser();
    }
}
