/*
 * Handles the reply to a next-page search request. A non-empty page advances pageIndex, appends
 * its users and refreshes the list, and failures show a search-failed tip. Every path calls
 * onLoadComplete so the list leaves its loading state.
 */
package com.youku.meidian.activity;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class FriendSearchPageListener extends RequestListener<FriendSearchActivity.Result> {
    @Override
    public final void onException(Exception exception) {
        ToastUtil.showTip(R.string.toast_search_failed);
        owner.activity.listView.onLoadComplete();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void onListSuccess(int statusCode, boolean complete,
                                    List messages) {
    }

    @Override
    public final void onSuccess(int statusCode, boolean complete, FriendSearchActivity.Result result) {
        // A missing or empty page leaves pageIndex unchanged, so the next load more asks for the
        // same page again.
        if (result == null || result.items == null || result.total_count == 0) {
            owner.activity.listView.onLoadComplete();
            return;
        }
        // pageIndex rises only once a page arrives, matching the pageIndex + 1 sent in the
        // request.
        owner.activity.pageIndex++;
        owner.activity.users.addAll(result.items);
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.listView.onLoadComplete();
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        ToastUtil.showTip(R.string.toast_search_failed);
        owner.activity.listView.onLoadComplete();
    }

    final FriendSearchLoadMoreListener owner;

    FriendSearchPageListener(FriendSearchLoadMoreListener friendsearchloadmorelistener) {
        this.owner = friendsearchloadmorelistener;
    }
}
