/*
 * Picks the list item to auto-play after a scroll. When the fragment is visible it walks the
 * wrapped list's on-screen children from the top, stores the pick in currentItemView and
 * playingPosition, then plays it or sets playingPosition to -1.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;

final class ListScrollPositionRunnable
    implements Runnable
{

    ListScrollPositionRunnable(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void run()
    {
        if(fragment.isVisible())
        {
            int childCount = ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).getWrappedList().getChildCount();
            int lastVisiblePosition = ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).getLastVisiblePosition();
            int headerViewsCount = ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).getHeaderViewsCount();
            // Stops when no child is laid out or only header rows are visible, and the fragment's
            // fields then keep their old values.
            if(childCount == 0 || lastVisiblePosition < headerViewsCount)
                return;
            fragment.currentItemView = ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).getWrappedList().getChildAt(0);
            fragment.playingPosition = ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).getWrappedList().getFirstVisiblePosition();
            // childIndex tracks playingPosition because visible children hold consecutive
            // positions, and the loop never passes the last child. E.g. width 1080 gives a -540
            // cutoff: with one header, child 0 is skipped, child 1 with top -600 is skipped too,
            // and child 2 is picked.
            int childIndex = 0;
            // Skip header rows and items scrolled too far above the top
            while((fragment.playingPosition < headerViewsCount || fragment.currentItemView.getTop() < -MDApplication.screenWidth / 2) && childCount > childIndex + 1)
            {
                fragment.playingPosition++;
                childIndex++;
                fragment.currentItemView = ((ExpandableStickyListHeadersListView)fragment.listView.getRefreshableView()).getWrappedList().getChildAt(childIndex);
            }

            if(fragment.currentItemView.getTop() < MySpaceFragment.playAreaBottom())
                fragment.playVisibleItem();
            else
                fragment.playingPosition = -1;
        }
    }

    final MySpaceFragment fragment;
}
