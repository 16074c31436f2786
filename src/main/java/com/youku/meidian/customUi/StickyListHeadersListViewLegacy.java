package com.youku.meidian.customUi;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;

/**
 * The list inside a PullToRefreshAndStickyListHeadersListView. The refresh footer frame joins it
 * as a footer when the first adapter is set.
 */
class StickyListHeadersListViewLegacy extends StickyListHeadersListView {

    private final PullToRefreshAndStickyListHeadersListView refreshView;
    private boolean footerAdded;

    StickyListHeadersListViewLegacy(PullToRefreshAndStickyListHeadersListView refreshView, Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.refreshView = refreshView;
    }

    @Override
    public void setAdapter(se.emilsjolander.stickylistheaders.StickyListHeadersAdapter adapter) {
        if (refreshView.footerWrapper != null && !footerAdded) {
            addFooterView(refreshView.footerWrapper, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }
}
