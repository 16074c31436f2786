package com.youku.meidian.activity;

import android.view.View;

final class MaterialCloseClickListener implements View.OnClickListener {
    final MaterialManagerActivity_ activity;

    MaterialCloseClickListener(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    /**
     * A click on the done button is forwarded to onCloseClicked.
     */
    @Override
    public final void onClick(View v) {
        activity.onCloseClicked();
    }
}
