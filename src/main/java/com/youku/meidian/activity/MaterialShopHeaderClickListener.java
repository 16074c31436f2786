/*
 * Click listener holding one shop activity and finishing it on each click of the view it is
 * attached to.
 */
package com.youku.meidian.activity;

import android.view.View;

final class MaterialShopHeaderClickListener implements View.OnClickListener {
    final MaterialShopActivity_ activity;

    MaterialShopHeaderClickListener(MaterialShopActivity_ activity) {
        this.activity = activity;
    }

    /**
     * The back button closes the shop.
     */
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
