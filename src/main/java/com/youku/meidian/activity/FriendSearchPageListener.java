package com.youku.meidian.activity;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

/**
 * Adds one further page of search results to the list.
 */
final class FriendSearchPageListener extends RequestListener<FriendSearchActivity.Result> {
    @Override
    public final void onException(Exception exception) {
        ToastUtil.showTip(R.string.toast_search_failed);
        since.activity.listView.onLoadComplete();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void onListSuccess(int statusCode, boolean complete,
                                    List messages) {
    }

    @Override
    public final void onSuccess(int statusCode, boolean complete, FriendSearchActivity.Result result) {
        if (result == null || result.items == null || result.total_count == 0) {
            since.activity.listView.onLoadComplete();
            return;
        }
        // pageIndex only moves forward on a non-empty page, so a failed page is requested again
        // next time.
        since.activity.pageIndex++;
        since.activity.users.addAll(result.items);
        since.activity.adapter.notifyDataSetChanged();
        since.activity.listView.onLoadComplete();
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        ToastUtil.showTip(R.string.toast_search_failed);
        since.activity.listView.onLoadComplete();
    }

    final FriendSearchLoadMoreListener since;

    FriendSearchPageListener(FriendSearchLoadMoreListener friendsearchloadmorelistener) {
        this.since = friendsearchloadmorelistener;
    }
}
