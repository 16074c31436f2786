/*
 * Click handler that ends the crop screen with RESULT_CANCELED, so the caller receives a cancel
 * result and no cropped image.
 */
package com.youku.meidian.activity;

import android.app.Activity;
import android.view.View;

final class CropImageCancelListener implements View.OnClickListener {
    final ActivityCropImage activity;

    CropImageCancelListener(ActivityCropImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The result is set before finish() so that it is delivered to the caller.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
