/*
 * Runs ContactSyncManager's syncContacts(null) on AsyncTask's background thread.
 * ResetPasswordCallback starts this task after a successful password reset.
 */
package com.youku.meidian.account;

import android.os.AsyncTask;

import com.youku.meidian.manager.ContactSyncManager;

final class ClearTokenTask extends AsyncTask<Object, Object, Object> {
  final ResetPasswordCallback callback;

  ClearTokenTask(ResetPasswordCallback callback) {
    super();
    this.callback = callback;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    ContactSyncManager.getInstance().syncContacts(null);
    return null;
  }
}
