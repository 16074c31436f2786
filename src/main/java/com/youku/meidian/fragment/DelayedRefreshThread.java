/*
 * Refreshes the message list after the message menu opens: with an account it reloads stored
 * messages, then, when online and either badge messages are pending or the list is empty, scrolls
 * to the top, shows the spinner and requests the first page. It is posted to a Handler, so run
 * executes on that Handler's thread.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.manager.MessageBadgeManager;
import com.youku.meidian.manager.PushMessageHandler;

final class DelayedRefreshThread extends Thread {
    final MessageListFragment	owner;

    DelayedRefreshThread(MessageListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        super.run();
        if (AccountManager.hasAccount()) {
            owner.refreshList();
            if (MDApplication.networkConnected) {
                if (((owner.messageManager != null && MessageBadgeManager
                        .getMessageCount() > 0) || (owner.messages != null && owner.messages
                        .size() <= 0))) {
                    if (owner.listViewContent != null) {
                        owner.listViewContent.setSelection(0);
                    }

                    if (owner.listView != null) {
                        owner.listView.setRefreshing(true);
                    }
                    // Clearing loading makes MessageListCallback treat the reply as a fresh first
                    // page and delete stored messages first.
                    owner.loading = false;

                    owner.loadMessages(owner.buildRequestParams());
                }
            }
            PushMessageHandler.getInstance(owner.getActivity());
            PushMessageHandler.cancelAll();
        }
    }
}
