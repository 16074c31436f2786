package com.youku.meidian.customUi;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The list inside a PullToRefreshAndStickyHeadersListView. The refresh footer frame joins it as a
 * footer when the first adapter is set.
 */
class StickyListViewLegacy extends ExpandableStickyListHeadersListView {

    private final PullToRefreshAndStickyHeadersListView refreshView;
    private boolean footerAdded;

    StickyListViewLegacy(PullToRefreshAndStickyHeadersListView refreshView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.refreshView = refreshView;
    }

    @Override
    public void setAdapter(se.emilsjolander.stickylistheaders.StickyListHeadersAdapter adapter) {
        if (refreshView.footerContainer != null && !footerAdded) {
            addFooterView(refreshView.footerContainer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }
}
