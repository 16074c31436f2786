/*
 * Writes edited profile fields into the current account off the main thread, then posts a
 * LogoutEvent and closes ProfileEditActivity.
 */
package com.youku.meidian.activity;

import android.os.AsyncTask;

import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.User;

final class SaveProfileTask extends AsyncTask {
	final ProfileEditActivity activity;
	final User user;

	SaveProfileTask(ProfileEditActivity profileEditActivity, User user) {
	  activity = profileEditActivity;
	  this.user = user;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
	  // Only non-null nickname and avatar values from user overwrite currentAccount, so a null
	  // field keeps the account's value. currentAccount must already be set, for instance by
	  // LoadUserTask.
	  if (user.getNickname(false) != null) {
      activity.currentAccount.setNickname(user.getNickname(false));
    }
    if (user.getAvatar_small() != null) {
      activity.currentAccount.setAvatar_small(user.getAvatar_small());
    }
    if (user.getAvatar_middle() != null) {
      activity.currentAccount.setAvatar_middle(user.getAvatar_middle());
    }
    ManagerFactory.getInstance();
    ManagerFactory.getAccountManager();
    // Clearing before inserting leaves currentAccount as the only stored account; with no stored
    // account, nothing is written.
    if (AccountManager.hasAccount())
    {
      AccountManager.clearAccounts();
      AccountManager.insertOrReplaceAccount(activity.currentAccount);
    }
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		ProfileEditActivity.postEvent(new LogoutEvent());
	  activity.finish();
	}
}
