package com.youku.meidian.customUi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list inside a PullToRefreshAndStickyHeadersListView from API level 9 (Gingerbread) on. Its
 * wrapped ListView over-scrolls by itself, so it needs nothing beyond the legacy list.
 */
final class StickyListViewGingerbread extends StickyListViewLegacy {

    StickyListViewGingerbread(PullToRefreshAndStickyHeadersListView refreshView, Context context, AttributeSet attrs) {
        super(refreshView, context, attrs);
    }
}
