package com.youku.meidian.fragment;

import com.youku.meidian.customUi.stickylistheaders.OnLoadMoreListener;

/**
 * The media list's load-more listener: asks the fragment for the next page.
 */
final class StickyHeaderCallback
    implements OnLoadMoreListener
{

    StickyHeaderCallback(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onLoadMore(int totalItemsCount)
    {
        fragment.loadNextPage();
    }

    final MySpaceFragment fragment;
}
