/*
 * Background thread that asks MainActivity to update its badges.
 */
package com.youku.meidian.activity;

final class MainRefreshThread extends Thread {
    final MainActivity activity;

    MainRefreshThread(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        super.run();
        activity.updateBadges();
    }
}
