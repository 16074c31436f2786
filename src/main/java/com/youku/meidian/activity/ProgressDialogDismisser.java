/*
 * Removes a ProgressDialogTask from its activity's listeners and dismisses the dialog only while
 * it still has a window.
 */
package com.youku.meidian.activity;

final class ProgressDialogDismisser implements Runnable {

    final ProgressDialogTask owner;

    ProgressDialogDismisser(ProgressDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.removeListener(owner);
        if (owner.dialog.getWindow() != null) {
            owner.dialog.dismiss();
        }
    }
}
