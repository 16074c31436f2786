/*
 * Handles the response to a refresh music request. A non-empty page replaces the owner's musics,
 * resets lastId and loadComplete, and may start loadMore. On every success, when the list view
 * exists, the no-more footer is set from loadComplete and the pull-to-refresh ends. A server
 * update time newer than the stored one notifies the owner's DownloadCallback and stores the new
 * time.
 */
package com.youku.meidian.fragment;

import android.widget.ListView;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.MusicListBean;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;

import java.util.List;

final class MusicRefreshRequestListener extends RequestListener<MusicListBean> {
    final MusicListFragment owner;

    MusicRefreshRequestListener(MusicListFragment musicListFragment) {
        owner = musicListFragment;
    }

    @Override
    public final void onFailure(int i, String string) {
        if (owner.listView != null) {
            owner.listView.onRefreshComplete();
        }
    }

    @Override
    public final void onException(Exception exception) {
        if (owner.listView != null) {
            owner.listView.onRefreshComplete();
        }
    }

    @Override
    public final void onListSuccess(int i, boolean bl, List list) {
    }

    @Override
    public final void onSuccess(int i, boolean complete, MusicListBean musicListBean) {
        PrefStore prefStore;
        long l;
        if (musicListBean != null && musicListBean.items != null && musicListBean.items.size() > 0) {
            PrefManager.getInstance();
            prefStore = PrefManager.getUserCache();
            // Last music update time recorded in the user cache preferences.
            l = prefStore.getLong("music_update_time");
            owner.loadComplete = complete;
            // Example: with 100 stored, a server time of 150 resets downloads and stores 150, and
            // a later response carrying 150 does nothing. Without a listener the time is not
            // stored, so the reset fires on a later refresh once a listener is set.
            if (l < musicListBean.update_time && owner.listener != null) {
                owner.listener.onDownloadReset();
                prefStore.putLong("music_update_time", new Long(musicListBean.update_time));
            }
            owner.lastId = musicListBean.items.get(musicListBean.items.size() - 1).getId();
            // Clearing before adding makes a refresh replace the list rather than extend it.
            owner.musics.clear();
            owner.musics.addAll(musicListBean.items);
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
            // If the end of the list is already visible after the first page, load-more starts
            // right away.
            if (owner.listView != null && ((ListView) owner.listView.getRefreshableView()).getLastVisiblePosition() >= owner.adapter.getCount()) {
                owner.loadMore();
            }
        }
        // A null or empty page keeps the previous loadComplete, so the footer shows the earlier
        // state.
        if (owner.listView != null) {
            if (owner.loadComplete) {
                owner.listView.showNoMoreFooter();
            } else {
                owner.listView.hideNoMoreFooter();
            }
            owner.listView.onRefreshComplete();
        }
    }
}
