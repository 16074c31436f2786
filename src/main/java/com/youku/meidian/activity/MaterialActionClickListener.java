package com.youku.meidian.activity;

import android.view.View;

final class MaterialActionClickListener implements View.OnClickListener {
    final MaterialManagerActivity_ activity;

    MaterialActionClickListener(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    /**
     * A click on the action button is forwarded to onActionClick.
     */
    @Override
    public final void onClick(View v) {
        activity.onBackClicked();
    }
}
