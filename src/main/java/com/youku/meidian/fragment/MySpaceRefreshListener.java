/*
 * Pull-to-refresh handler for the fragment's list: it stops the player first, then starts an
 * UploadRefreshTask that reloads the current tab off the UI thread.
 */
package com.youku.meidian.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MySpaceRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{

    MySpaceRefreshListener(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase pulltorefreshbase)
    {
        fragment.stopPlayer();
        (new UploadRefreshTask(fragment, (byte)0)).execute(new Void[0]);
    }

    final MySpaceFragment fragment;
}
