/*
 * Runs the reload for the fragment's active tab. Tab 1 fetches a media page built by
 * buildPageParams, tab 3 requests account info, and any other tab only resets the reload flag.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;

/**
 * Refreshes the current tab off the UI thread. It always returns null and calls onRefreshComplete() on the list
 * when done.
 */
final class UploadRefreshTask extends AsyncTask<Void, Void, String[]>
{

    private UploadRefreshTask(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    UploadRefreshTask(MySpaceFragment myspacefragment, byte byte0)
    {
        this(myspacefragment);
    }

    private String[] refreshData()
    {
        try
        {
            // A 200 ms pause comes before the reload. An interrupt cuts it short, and the reload
            // still runs.
            Thread.sleep(200L);
        }
        catch(InterruptedException interruptedexception) { }
        // The reload flag is reset on every tab, before any request is sent.
        fragment.resetReloadFlag();
        if(fragment.tabIndex == 1)
            fragment.fetchMediaPage(fragment.buildPageParams());
        else
        if(fragment.tabIndex == 3)
            fragment.requestAccountInfo();
        return null;
    }

    @Override
    protected final String[] doInBackground(Void... params)
    {
        return refreshData();
    }

    @Override
    protected final void onPostExecute(String[] result)
    {
        super.onPostExecute(result);
        // Runs on the UI thread once refreshData has returned.
        fragment.listView.onRefreshComplete();
    }

    final MySpaceFragment fragment;
}
