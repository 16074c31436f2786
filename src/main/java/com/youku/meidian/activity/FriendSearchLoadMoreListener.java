package com.youku.meidian.activity;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.customUi.LoadMoreListener;
import com.youku.meidian.util.ToastUtil;

/**
 * Fetches the next page of user search results as the list scrolls to the end.
 */
final class FriendSearchLoadMoreListener implements LoadMoreListener {
    @Override
    public final void onLoadMore() {
        // Each early return still calls onLoadComplete, so the list does not stay stuck in the
        // loading state.
        if (!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.toast_network_error);
            activity.listView.onLoadComplete();
            return;
        }
        // Stops when the pages already loaded cover the total. Example: 20 per page, page 3 and
        // total 55 give 60 >= 55, so the no-more footer shows and nothing is asked.
        if (activity.pageCount * activity.pageIndex >= activity.totalCount) {
            activity.listView.showNoMoreFooter();
            activity.listView.onLoadComplete();
            return;
        }
        if (activity.keyword.equals("") || activity.pageIndex + 1 <= 0) {
            activity.listView.onLoadComplete();
            return;
        }

        activity.listView.showLoadingFooter();
        RequestParams params = new RequestParams();
        params.putString("access_token", activity.account.getAccess_token());
        params.putString("search_word", activity.keyword);
        params.putInt("page_index", activity.pageIndex + 1);
        // Always asks for 20 items per page, while the stop check above uses the page size the
        // server reported.
        params.putInt("page_item", 20);
        params.putInt("order", 3);
        MeidianApi.getClient().searchUsers(params,
                new FriendSearchPageListener(this));
    }

    final FriendSearchActivity activity;

    FriendSearchLoadMoreListener(FriendSearchActivity friendsearchactivity) {
        this.activity = friendsearchactivity;
    }
}
