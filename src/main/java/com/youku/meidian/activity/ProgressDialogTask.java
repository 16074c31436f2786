package com.youku.meidian.activity;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a task while a progress dialog is shown, and dismisses the dialog
 * through the handler once the task has completed. The dialog is hidden and
 * shown again as the activity stops and starts.
 */
final class ProgressDialogTask implements ActivityCallback, Runnable {

    private final Runnable task;
    final MonitoredActivity activity;
    final ProgressDialog dialog;
    private final Runnable dismisser = new ProgressDialogDismisser(this);
    private final Handler handler;

    public ProgressDialogTask(MonitoredActivity activity, Runnable task,
            ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.task = task;
        // Listens for lifecycle events until the dismisser removes it.
        this.activity.addListener(this);
        this.handler = handler;
    }

    @Override
    public void onActivityDestroyed() {
        // Dismisses at once on destroy and drops any posted dismiss that has not run yet.
        dismisser.run();
        handler.removeCallbacks(dismisser);
    }

    @Override
    public void onActivityStopped() {
        // Only hidden here, not dismissed, so onActivityStarted can show the same dialog again.
        dialog.hide();
    }

    @Override
    public void onActivityStarted() {
        dialog.show();
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // The dismiss is posted even when the task throws, and runs on the handler's thread.
            handler.post(dismisser);
        }
    }
}
