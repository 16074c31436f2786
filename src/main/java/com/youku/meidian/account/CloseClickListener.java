/*
 * Handles the shared close button of BaseDialogFragment dialogs. It clears the cached user data,
 * resets ActivityState.currentDialog, and dismisses, which also removes the dialog from TaskQueue.
 */
package com.youku.meidian.account;

import android.content.Context;
import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.prefs.PrefStore;

final class CloseClickListener implements View.OnClickListener {
    final BaseDialogFragment dialog;

    CloseClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view are ignored.
        if (dialog.closeButton == v) {
            Context context = MDApplication.appContext;
            PrefStore.clearUserCache();
            ActivityState.currentDialog = null;
            dialog.dismiss();
        }
    }

}
