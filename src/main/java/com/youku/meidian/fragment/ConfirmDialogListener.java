/*
 * Dialog button listener that calls the fragment's saveUrlConfig for whichever button it is
 * attached to; the which argument is ignored.
 */
package com.youku.meidian.fragment;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    ConfirmDialogListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.saveUrlConfig();
    }
}
