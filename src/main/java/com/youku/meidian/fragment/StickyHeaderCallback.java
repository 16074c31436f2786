package com.youku.meidian.fragment;

import com.youku.meidian.customUi.stickylistheaders.OnStickyChangedListener;

/**
 * Forwards sticky-header changes from the list so the fragment refreshes its headers.
 */
final class StickyHeaderCallback
    implements OnStickyChangedListener
{

    StickyHeaderCallback(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onStickyChanged()
    {
        MySpaceFragment.refreshStickyHeaders(fragment);
    }

    final MySpaceFragment fragment;
}
