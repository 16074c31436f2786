package com.youku.meidian.customUi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list inside a PullToRefreshAndStickyListHeadersListView from API level 9 on. Its wrapped
 * ListView over-scrolls by itself, so it needs nothing beyond the legacy list.
 */
final class StickyListHeadersListViewApi9 extends StickyListHeadersListViewLegacy {

    StickyListHeadersListViewApi9(PullToRefreshAndStickyListHeadersListView refreshView, Context context,
            AttributeSet attrs) {
        super(refreshView, context, attrs);
    }
}
