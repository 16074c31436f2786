/*
 * Delayed task from UmengUpdateStatusListener that clears MainActivity's updateDialogShowing flag,
 * reaching the activity through the listener's UpdateCheckThread.
 */
package com.youku.meidian.activity;

final class UpdateFlagResetRunnable implements Runnable {
    final UmengUpdateStatusListener listener;

    UpdateFlagResetRunnable(UmengUpdateStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.updateCheck.activity.updateDialogShowing = false;
    }
}
