/*
 * Handles the friend list after the server returns it. All local contacts are read on a worker
 * thread. Then, on the main thread, the fragment's items are rebuilt from the followed list, the
 * to-add list and those contacts. Both lists are then saved on a separate thread, the first-load
 * and refresh state is ended, and the adapter is told to redraw.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;
import com.youku.meidian.greendao.User;

import java.util.List;

final class FriendListParseTask extends AsyncTask {

    final FriendListRequestListener outer;
    final FindFriendFragment.FriendListResult result;

    FriendListParseTask(FriendListRequestListener friendListRequestListener, FindFriendFragment.FriendListResult friendListResult) {
        this.outer = friendListRequestListener;
        this.result = friendListResult;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // This runs on the AsyncTask worker thread, and its result arrives as the Object passed to
        // onPostExecute.
        return this.outer.outer.fragment.userCache.getAllContacts();
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        // 返回结果与当前通讯录列表比较，更新需要展示的列表，如果作为主线程更新耗时
        List allFriends = (List) o;
        List<User> followeds = this.result.added;
        List<User> toAdd = this.result.to_add;
        // The items must be rebuilt before notifyDataSetChanged below, so that the adapter redraws
        // from the new data.
        this.outer.outer.fragment.buildFriendItems(followeds, toAdd, allFriends);

        // Saving runs off the main thread at the same time as the UI updates below, and it works
        // on the same list objects.
        new Thread(new FriendSaveRunnable(this, followeds, toAdd)).start();// 在线程里面缓存数据

        if (this.outer.outer.fragment.isLoading) {
            this.outer.outer.fragment.refreshLayout.setVisibility(View.VISIBLE);
            ((ExpandableStickyListHeadersListView) this.outer.outer.fragment.refreshLayout.getRefreshableView()).setVisibility(
                    View.VISIBLE);
            this.outer.outer.fragment.loadingView.setVisibility(View.GONE);
            this.outer.outer.fragment.isLoading = false;
        }
        this.outer.outer.fragment.refreshLayout.onRefreshComplete();// 停止刷新

        this.outer.outer.fragment.friendAdapter.notifyDataSetChanged();
        // The first-section update is posted only when at least one followed user exists.
        if (followeds.size() > 0) {
            this.outer.outer.fragment.postFirstSectionUpdate();
        }
    }
}
