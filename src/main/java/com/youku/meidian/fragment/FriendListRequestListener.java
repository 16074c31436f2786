/*
 * Callback for the remote contact-list request that FriendRefreshRunnable issues. A non-null
 * result goes to FriendListParseTask, which compares it with local contacts and updates the UI. A
 * failure or an exception shows a load-failed tip and ends the refresh, restoring the list first
 * if the initial load is still in progress.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class FriendListRequestListener extends RequestListener<FindFriendFragment.FriendListResult> {

    final FriendRefreshRunnable outer;

    FriendListRequestListener(FriendRefreshRunnable friendRefreshRunnable) {
        this.outer = friendRefreshRunnable;
    }

    @Override
    public void onFailure(int what, String error) {
        // The list is shown again and the loading view hidden only while isLoading is set. onRefreshComplete()
        // runs in every case.
        ToastUtil.showTip(R.string.load_follow_failed);
        if (this.outer.fragment.isLoading) {
            this.outer.fragment.refreshLayout.setVisibility(View.VISIBLE);
            ((ExpandableStickyListHeadersListView) this.outer.fragment.refreshLayout.getRefreshableView()).setVisibility(
                    View.VISIBLE);
            this.outer.fragment.loadingView.setVisibility(View.GONE);
            // Clearing isLoading limits this restore to the first load, so later refreshes skip
            // it.
            this.outer.fragment.isLoading = false;
        }
        this.outer.fragment.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onSuccess(int what, boolean complete, FindFriendFragment.FriendListResult allFriends) {
        // A null result does nothing: the loading view and onRefreshComplete() are left untouched. Otherwise the
        // comparison runs on the shared thread pool.
        if (allFriends != null) {
            // 异步处理与当前好友列表的对比以及其他处理，防止卡住主线程
            new FriendListParseTask(this, allFriends).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * List results are ignored, because this request delivers a single FriendListResult through
     * onSuccess.
     */
    @Override
    public void onListSuccess(int what, boolean complete, List data) {
    }

    /**
     * An exception is handled exactly like onFailure: the tip, the first-load restore while
     * isLoading is set, then onRefreshComplete.
     */
    @Override
    public void onException(Exception e) {
        ToastUtil.showTip(R.string.load_follow_failed);
        if (this.outer.fragment.isLoading) {
            this.outer.fragment.refreshLayout.setVisibility(View.VISIBLE);
            ((ExpandableStickyListHeadersListView) this.outer.fragment.refreshLayout.getRefreshableView()).setVisibility(
                    View.VISIBLE);
            this.outer.fragment.loadingView.setVisibility(View.GONE);
            this.outer.fragment.isLoading = false;
        }
        this.outer.fragment.refreshLayout.onRefreshComplete();
    }
}
