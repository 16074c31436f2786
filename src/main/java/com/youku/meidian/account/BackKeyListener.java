/*
 * Consumes back key presses in dialogs built by BaseDialogFragment so they never reach the
 * dialog's default handling.
 */
package com.youku.meidian.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialogFragment dialog;

    BackKeyListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of KEYCODE_BACK returns true; the matching key-up and all other
        // keys return false.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}
