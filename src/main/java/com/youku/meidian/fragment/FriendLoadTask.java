/*
 * Builds the friend list from local data only. It reads all contacts on a worker thread. Then, on
 * the main thread, it takes users from the contact cache by add state and rebuilds the fragment's
 * items. FriendRefreshRunnable uses it when there is no network.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;
import com.youku.meidian.greendao.User;

import java.util.List;

final class FriendLoadTask extends AsyncTask {

    final FindFriendFragment fragment;

    FriendLoadTask(FindFriendFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // 拉取所有通讯录元数据
        return this.fragment.userCache.getAllContacts();
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        List allContacts = (List) o;

        // Users with state 101 fill the followed list and those with state 102 the to-add list,
        // the same roles FriendListParseTask gives the server's added and to_add lists.
        List<User> followeds = this.fragment.contactCache.getUsersByAddState(101);
        List<User> toAdd = this.fragment.contactCache.getUsersByAddState(102);

        this.fragment.buildFriendItems(followeds, toAdd, allContacts);
        this.fragment.friendAdapter.notifyDataSetChanged();
        this.fragment.refreshLayout.onRefreshComplete();// 停止刷新

        // The first-section update is posted only when at least one followed user exists.
        if (followeds.size() > 0) {
            this.fragment.postFirstSectionUpdate();
        }

        // The list is shown and the loading view hidden only on the first load, since isLoading is
        // cleared here.
        if (this.fragment.isLoading) {
            this.fragment.refreshLayout.setVisibility(View.VISIBLE);
            ((ExpandableStickyListHeadersListView) this.fragment.refreshLayout.getRefreshableView()).setVisibility(
                    View.VISIBLE);
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.isLoading = false;
        }
    }
}
