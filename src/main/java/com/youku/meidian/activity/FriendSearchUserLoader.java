/*
 * Runnable that copies the signed-in account into the search activity when one exists, and
 * otherwise leaves activity.account as it was. The adapter and request code later read that field
 * for the uid and access token.
 */
package com.youku.meidian.activity;

import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;

final class FriendSearchUserLoader implements Runnable {
    @Override
    public final void run() {
        ManagerFactory.getInstance();
        ManagerFactory.getAccountManager();
        if (AccountManager.hasAccount()) {
            activity.account = AccountManager.getAccount();
        }
    }

    final FriendSearchActivity activity;

    FriendSearchUserLoader(FriendSearchActivity friendsearchactivity) {
        this.activity = friendsearchactivity;
    }
}
