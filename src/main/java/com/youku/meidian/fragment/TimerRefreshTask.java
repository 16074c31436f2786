/*
 * Timer task that calls UploadStatusFragment.checkNewFeeds with its owner on each run. It runs on
 * the Timer's thread, not the UI thread.
 */
package com.youku.meidian.fragment;

import java.util.TimerTask;

final class TimerRefreshTask extends TimerTask
{

    TimerRefreshTask(UploadStatusFragment uploadstatusfragment)
    {
        owner = uploadstatusfragment;
    }

    @Override
    public final void run()
    {
        UploadStatusFragment.checkNewFeeds(owner);
    }

    final UploadStatusFragment owner;
}
