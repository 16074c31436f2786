package com.youku.meidian.customUi;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;

/**
 * Swaps the list of a PullToRefreshAndStickyBase for its empty view while the adapter has no rows,
 * as an AdapterView does with its own empty view.
 */
final class AdapterDataSetObserver extends DataSetObserver {

    private final PullToRefreshAndStickyBase refreshView;

    AdapterDataSetObserver(PullToRefreshAndStickyBase refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onChanged() {
        View emptyView = refreshView.emptyView;
        if (emptyView != null) {
            Adapter adapter = refreshView.getRefreshableView().getAdapter();
            boolean empty = adapter == null || adapter.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            refreshView.getRefreshableView().setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
