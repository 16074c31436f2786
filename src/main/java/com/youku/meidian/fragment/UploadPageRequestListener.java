/*
 * Handles the media-page reply for the fragment's tab 1. Data and error callbacks only refresh the
 * empty-state view. A response while tab 1 is shown parses the page, loads local media when
 * parseMediaPage returns true, schedules auto-play and refreshes the empty state.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Media page callback. Every path calls hideLoadingMore() on the wrapped list view.
 */
final class UploadPageRequestListener extends ResponseCallback
{

    UploadPageRequestListener(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onData(String s)
    {
        fragment.updateMediaEmptyState();
        ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).hideLoadingMore();
    }

    @Override
    public final void onError(Exception exception)
    {
        fragment.updateMediaEmptyState();
        ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).hideLoadingMore();
    }

    @Override
    public final void onResponse(int i, String s)
    {
        ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).hideLoadingMore();
        // Results apply only while tab 1 is shown. Otherwise only hideLoadingMore() runs.
        if(fragment.tabIndex == 1)
        {
            if(fragment.parseMediaPage(s))
                fragment.loadLocalMedia();
            // Auto-play is scheduled whether parsing returned true or false, and the empty state
            // is updated last, after any list change.
            fragment.scheduleAutoPlay();
            fragment.updateMediaEmptyState();
        }
    }

    final MySpaceFragment fragment;
}
