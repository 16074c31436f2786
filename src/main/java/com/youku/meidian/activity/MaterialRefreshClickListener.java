package com.youku.meidian.activity;

import android.view.View;

final class MaterialRefreshClickListener implements View.OnClickListener {
    final MaterialManagerActivity_ activity;

    MaterialRefreshClickListener(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    /**
     * A click on refresh is forwarded to onRefreshClick.
     */
    @Override
    public final void onClick(View v) {
        activity.onCloseClicked();
    }
}
