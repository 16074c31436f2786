package com.youku.meidian.customUi;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;

/**
 * Swaps the list of a PullToRefreshAndStickyHeadersBase for its empty view while the adapter has
 * no rows, as an AdapterView does with its own empty view.
 */
final class AdapterDataObserver extends DataSetObserver {

    private final PullToRefreshAndStickyHeadersBase refreshView;

    AdapterDataObserver(PullToRefreshAndStickyHeadersBase refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onChanged() {
        View emptyView = refreshView.emptyView;
        if (emptyView != null) {
            // Read through the library type: the expandable list's own getAdapter() type is not public.
            Adapter adapter = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) refreshView.getRefreshableView()).getAdapter();
            boolean empty = adapter == null || adapter.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            refreshView.getRefreshableView().setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
