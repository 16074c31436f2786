/*
 * Runnable that calls MainActivity.syncContacts, so StartupThread can run it on a thread of its
 * own.
 */
package com.youku.meidian.activity;

final class StartupSyncRunnable implements Runnable {
    final StartupThread thread;

    StartupSyncRunnable(StartupThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        MainActivity.syncContacts();
    }
}
