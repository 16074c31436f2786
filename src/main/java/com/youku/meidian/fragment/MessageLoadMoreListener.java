/*
 * Requests the next older page when the list nears its end: if the server reported completion or
 * the device is offline it only shows the no-more footer; otherwise it sets loading so stored
 * messages are kept, and sends the last seen id, e.g. lastMessageId 28 gives before=28, count=10.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.customUi.LoadMoreListener;

final class MessageLoadMoreListener implements LoadMoreListener {
    final MessageListFragment	owner;

    MessageLoadMoreListener(MessageListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        if (owner.loadComplete || !MDApplication.networkConnected) {
            owner.listView.showNoMoreFooter();
            return;
        }

        owner.loading = true;
        owner.listView.showLoadingFooter();
        owner.lastMessageIdText = String.valueOf(owner.lastMessageId);
        RequestParams params = new RequestParams();
        params.putString("before", owner.lastMessageIdText);
        params.putString("count", owner.pageCount);
        owner.loadMessages(params);
    }
}
