/*
 * Pull-to-refresh listener for the material list view: each pull gesture calls refreshData on the
 * material manager activity.
 */
package com.youku.meidian.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MaterialRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MaterialManagerActivity activity;

    MaterialRefreshListener(MaterialManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // 刷新触发
        activity.refreshData();
    }
}
