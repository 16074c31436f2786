package com.youku.meidian.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

final class MaterialRefreshListener implements m<ListView> {
    final MaterialManagerActivity activity;

    MaterialRefreshListener(MaterialManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a pull-to-refresh gesture is made; reloads the materials.
     */
    @Override
    public final void a(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // 刷新触发
        activity.refreshData();
    }
}
