/*
 * After a 200 ms pause on the AsyncTask background thread, clears the loading flag and, with an
 * account, requests the first page of messages; onPostExecute then ends the pull-to-refresh
 * animation on the UI thread.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;

import com.youku.meidian.data.user.AccountManager;

final class LoadMessagesTask extends AsyncTask<Void, Void, String[]> {
    final MessageListFragment	owner;

    LoadMessagesTask(MessageListFragment fragment) {
        owner = fragment;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadData();
    }

    private String[] loadData() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }

        owner.loading = false;
        if (AccountManager.hasAccount()) {
            owner.loadMessages(owner.buildRequestParams());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        owner.listView.onRefreshComplete();
    }
}
