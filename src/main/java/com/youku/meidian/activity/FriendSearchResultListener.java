/*
 * Handles the reply to a new search. It either shows the empty view, or replaces the users list,
 * stores page size and total for paging, shows the total in the header and refreshes the list.
 * Every path hides the loading view, and failures or missing items also show a search-failed tip.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class FriendSearchResultListener extends RequestListener<FriendSearchActivity.Result> {
    @Override
    public final void onException(Exception exception) {
        ToastUtil.showTip(R.string.toast_search_failed);
        activity.loadingView.setVisibility(View.GONE);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void onListSuccess(int statusCode, boolean complete,
                                    List messages) {
    }

    @Override
    public final void onSuccess(int statusCode, boolean complete, FriendSearchActivity.Result result) {
        // A null result or item list counts as a failure, unlike a total of 0, which is a valid
        // empty search.
        if (result == null || result.items == null) {
            ToastUtil.showTip(R.string.toast_search_failed);
            activity.loadingView.setVisibility(View.GONE);
            return;
        }
        if (result.total_count == 0) {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.INVISIBLE);
            // These feed the load-more check pageCount * pageIndex >= totalCount; with page_item
            // 20 and total 55, load more stops after the third page.
            activity.pageCount = result.page_item;
            activity.totalCount = result.total_count;
            activity.listView.setVisibility(View.VISIBLE);
            activity.listView.getRefreshableView().setVisibility(View.VISIBLE);
            // The list is replaced rather than appended, so rows from an earlier search do not
            // remain.
            activity.users = result.items;
            TextView nums = (TextView) activity.headerView
                    .findViewById(R.id.search_friend_nums);
            nums.setText("" + activity.totalCount);
            // Drops the no-more footer an earlier search may have left, so load more shows again
            // for this one.
            activity.listView.hideNoMoreFooter();
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        ToastUtil.showTip(R.string.toast_search_failed);
        activity.loadingView.setVisibility(View.GONE);
    }

    final FriendSearchActivity activity;

    FriendSearchResultListener(FriendSearchActivity friendsearchactivity) {
        this.activity = friendsearchactivity;
    }
}
