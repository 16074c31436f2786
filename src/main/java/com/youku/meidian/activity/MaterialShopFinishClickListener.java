package com.youku.meidian.activity;

import android.view.View;

final class MaterialShopFinishClickListener implements View.OnClickListener {
    final MaterialShopActivity_ activity;

    MaterialShopFinishClickListener(MaterialShopActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Opens the material manager; its result comes back to the shop.
     */
    @Override
    public final void onClick(View v) {
        activity.openManager();
    }
}
