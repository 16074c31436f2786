/*
 * Background task that sleeps briefly on a worker thread, sets the owning MediaListFragment's
 * autoPlayPending to true and cacheCleared to false, then calls its sendRequest with the
 * parameters from buildRequestParams. Once that finishes, it ends the owner's pull-to-refresh on
 * the UI thread.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;

final class InitLoadTask extends AsyncTask<Void, Void, String[]> {
    final MediaListFragment owner;

    private InitLoadTask(MediaListFragment mediaListFragment) {
        owner = mediaListFragment;
    }

    /**
     * The byte argument is ignored; this constructor only gives same-package code a way to reach
     * the private one.
     */
    InitLoadTask(MediaListFragment mediaListFragment, byte b) {
        this(mediaListFragment);
    }

    private String[] loadData() {
        try {
            // An interrupt only cuts the wait short; the flags and the request below still run.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        owner.autoPlayPending = true;
        owner.cacheCleared = false;
        owner.sendRequest(owner.buildRequestParams());
        return null;
    }

    @Override
    protected final String[] doInBackground(Void[] voidArr) {
        return loadData();
    }

    @Override
    protected final void onPostExecute(String[] strArr) {
        super.onPostExecute(strArr);
        // Runs on the UI thread after doInBackground, whose result here is always null.
        owner.pullListView.onRefreshComplete();
    }
}
