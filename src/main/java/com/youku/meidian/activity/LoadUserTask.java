/*
 * Loads the stored account off the main thread and then shows it. doInBackground copies the
 * account into currentAccount only when one exists, and onPostExecute passes currentAccount to
 * showAccount. With no account, the field keeps whatever it held before.
 */
package com.youku.meidian.activity;

import android.os.AsyncTask;

import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;

final class LoadUserTask extends AsyncTask {
  final ProfileEditActivity activity;

	LoadUserTask(ProfileEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
	  ManagerFactory.getInstance();
	  ManagerFactory.getAccountManager();
	  if (AccountManager.hasAccount()) {
	    activity.currentAccount = AccountManager.getAccount();
	  }
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.showAccount(activity.currentAccount);
	}
}
