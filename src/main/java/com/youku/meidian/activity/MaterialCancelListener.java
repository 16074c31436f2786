/*
 * Click handler that closes the material manager with result code 101, which the launching
 * activity receives if it started this one for a result.
 */
package com.youku.meidian.activity;

import android.view.View;

final class MaterialCancelListener implements View.OnClickListener {
    final MaterialManagerActivity_ activity;

    MaterialCancelListener(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(101);
        activity.finish();
    }
}
