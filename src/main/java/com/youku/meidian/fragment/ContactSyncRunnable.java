/*
 * Runnable that FriendSyncListener starts on a new thread. It asks the ContactSyncManager
 * singleton to sync contacts and reports back to a ContactSyncRequestListener tied to this
 * runnable.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.manager.ContactSyncManager;

final class ContactSyncRunnable implements Runnable {

    final FriendSyncListener outer;

    ContactSyncRunnable(FriendSyncListener friendSyncListener) {
        this.outer = friendSyncListener;
    }

    @Override
    public void run() {
        ContactSyncManager.getInstance().syncContacts(new ContactSyncRequestListener(this));
    }
}
