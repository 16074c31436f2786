/*
 * Background task, started by LoginCallback after a successful login, that runs
 * ContactSyncManager.syncContacts(null) off the main thread and returns no result.
 */
package com.youku.meidian.account;

import android.os.AsyncTask;

import com.youku.meidian.manager.ContactSyncManager;

final class SyncTask extends AsyncTask<Void, Void, Void> {

    final LoginCallback owner;

    SyncTask(final LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        ContactSyncManager.getInstance().syncContacts(null);
        return null;
    }

}
