package com.youku.meidian.activity;

import com.youku.meidian.customUi.LoadMoreListener;

/**
 * Reaching the end of the list requests the page after the last collection.
 */
final class MaterialShopActionListener implements LoadMoreListener {
    final MaterialShopActivity activity;

    MaterialShopActionListener(MaterialShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        MaterialShopActivity.loadMore(activity);
    }
}
