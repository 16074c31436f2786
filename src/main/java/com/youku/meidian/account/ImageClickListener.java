package com.youku.meidian.account;

import android.view.View;

/**
 * A tap on the image closes ImageDialog.
 */
final class ImageClickListener implements View.OnClickListener {
    final ImageDialog dialog;

    ImageClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
