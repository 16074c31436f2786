/*
 * Handles the response to a load-more music request. A non-empty page is appended to the owner's
 * musics, advances lastId, sets loadComplete and ends the loading state on the owner's list view.
 * The failure and exception callbacks only end that loading state.
 */
package com.youku.meidian.fragment;

import android.widget.ListView;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.MusicListBean;

import java.util.List;

final class MusicLoadMoreRequestListener extends RequestListener<MusicListBean> {
    final MusicListFragment owner;

    MusicLoadMoreRequestListener(MusicListFragment musicListFragment) {
        owner = musicListFragment;
    }

    @Override
    public final void onFailure(int i, String string) {
        // The list view may be gone by the time the response arrives, hence the null checks
        // throughout this class.
        if (owner.listView != null) {
            owner.listView.onLoadComplete();
        }
    }

    @Override
    public final void onException(Exception exception) {
        if (owner.listView != null) {
            owner.listView.onLoadComplete();
        }
    }

    @Override
    public final void onListSuccess(int i, boolean bl, List list) {
    }

    @Override
    public final void onSuccess(int i, boolean complete, MusicListBean musicListBean) {
        // An empty page ends paging: loading stops, the no-more footer shows, and loadComplete becomes
        // true, so loadMore sends no further requests. This happens only when the list view
        // exists.
        if (musicListBean == null || musicListBean.items == null || musicListBean.items.size() == 0) {
            if (owner.listView != null) {
                owner.listView.onLoadComplete();
                owner.listView.showNoMoreFooter();
                owner.loadComplete = true;
            }
            return;
        }
        // The server's complete flag decides whether the next loadMore call sends a request or
        // only shows the footer.
        owner.loadComplete = complete;
        // The next request starts from the last item's id. For example, items with ids 7, 8 and 9
        // set lastId to 9.
        owner.lastId = musicListBean.items.get(musicListBean.items.size() - 1).getId();
        owner.musics.addAll(musicListBean.items);
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
        if (owner.listView != null) {
            owner.listView.onLoadComplete();
        }
        // If the end of the list is still on screen after the new rows are added, another page is
        // requested at once. This repeats until the screen is filled or loadComplete becomes true.
        if (owner.listView != null && owner.adapter != null
                && ((ListView) owner.listView.getRefreshableView()).getLastVisiblePosition() == owner.adapter.getCount()) {
            owner.loadMore();
        }
    }
}
