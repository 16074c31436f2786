package com.youku.meidian.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MaterialShopRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MaterialShopActivity activity;

    MaterialShopRefreshListener(MaterialShopActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a pull-to-refresh gesture is made; reloads the first page.
     */
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // 刷新触发
        activity.refreshData();
    }
}
