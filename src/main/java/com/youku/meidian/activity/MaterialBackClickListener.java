package com.youku.meidian.activity;

import android.view.View;

final class MaterialBackClickListener implements View.OnClickListener {
    final MaterialManagerActivity_ activity;

    MaterialBackClickListener(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    /**
     * A click on the action button is forwarded to onBackClicked.
     */
    @Override
    public final void onClick(View v) {
        activity.onBackClicked();
    }
}
