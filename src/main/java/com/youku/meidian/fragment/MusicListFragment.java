/*
 * Paged music list. refresh() requests with 0 and its listener replaces musics, while loadMore()
 * requests with lastId and its listener appends to musics; both listeners write back lastId and
 * loadComplete. Pull and load-more gestures reach these two methods through the listener objects
 * set up in onViewCreated. On pause and on row recycling, music download listeners registered with
 * DownloadManager are given a null button. The DownloadCallback passed to newInstance is told to
 * reset when MusicRefreshRequestListener sees a server update time newer than the stored one.
 */
package com.youku.meidian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.api.MusicApi;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class MusicListFragment extends BaseFragment {
    MusicApi api;
    BaseAdapter adapter;
    EffectDbManager dao;
    DownloadCallback listener;
    /**
     * Written by the request listeners from the server's complete flag, or set true on an empty
     * load-more page. Once it is true, loadMore stops sending requests.
     */
    boolean loadComplete;
    /**
     * Id of the last item received. loadMore passes it to fetchMusicList for the next page.
     */
    long lastId;
    /**
     * Filled by the request listeners: refresh clears and refills it, load-more appends to it.
     */
    List<Music> musics;
    String musicDir;
    PullAndLoadListView listView;

    public MusicListFragment() {
        this.musics = new ArrayList();
        this.api = new MusicApi();
        // MDApplication.materialsDir must already be set when the fragment is constructed, because
        // it is read here.
        this.musicDir = MDApplication.materialsDir.getAbsolutePath();
        ManagerFactory.getInstance();
        this.dao = ManagerFactory.getMaterialManager();
    }

    public static MusicListFragment newInstance(DownloadCallback downloadCallback) {
        MusicListFragment musicListFragment = new MusicListFragment();
        // Assigned after construction, so fragments made with the public constructor keep a null
        // listener.
        musicListFragment.listener = downloadCallback;
        return musicListFragment;
    }

    /**
     * Replaces every entry whose id equals the given music's id, in place. With no match the list
     * is left unchanged. Each entry's getId() must be non-null.
     */
    static void replaceMusic(MusicListFragment fragment, Music music) {
        for (int i = 0; i < fragment.musics.size(); i++) {
            if (fragment.musics.get(i).getId().equals(music.getId())) {
                fragment.musics.set(i, music);
            }
        }
    }

    /**
     * Offline, only a toast is shown and no request is made. While loadComplete is true, no request is
     * sent; the no-more footer is shown and loading ends.
     */
    final void loadMore() {
        if (!MDApplication.networkConnected) {
            ToastUtil.show(R.string.network_failure);
        } else if (this.loadComplete) {
            this.listView.showNoMoreFooter();
            this.listView.onLoadComplete();
        } else {
            this.listView.showLoadingFooter();
            this.api.fetchMusicList(this.lastId, new MusicLoadMoreRequestListener(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_music, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.listView = (PullAndLoadListView) view.findViewById(R.id.listView);
        ((ListView) this.listView.getRefreshableView()).setSelector(R.color.effect_list_select);
        ((ListView) this.listView.getRefreshableView()).setDivider(this.getActivity().getResources().getDrawable(R.drawable.divide_line));
        ((ListView) this.listView.getRefreshableView()).setDividerHeight(DisplayUtils.dpToPx(1.0f));
        this.adapter = new SongListAdapter(this, (byte) 0);
        this.listView.setAdapter(this.adapter);
        // These listener objects hold this fragment and call back into refresh() and loadMore().
        this.listView.setOnRefreshListener(new MusicRefreshListener(this));
        this.listView.setOnLoadMoreListener(new MusicLoadMoreListener(this));
        ((ListView) this.listView.getRefreshableView()).setRecyclerListener(new MusicRecycleListener(this));
    }

    public final void refresh() {
        if (this.listView != null && !MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.network_failure);
        } else {
            // Passing 0 instead of lastId restarts paging. MusicRefreshRequestListener then clears
            // and refills musics.
            this.api.fetchMusicList(0, new MusicRefreshRequestListener(this));
        }
    }

    public final void refreshAdapter() {
        // The adapter is null until onViewCreated runs, so an earlier call does nothing.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requires onViewCreated to have run. When the last visible position equals the adapter
        // count, the list is at its end and another page is requested instead of a plain redraw.
        if (((ListView) this.listView.getRefreshableView()).getLastVisiblePosition() == this.adapter.getCount()) {
            loadMore();
            return;
        }
        this.adapter.notifyDataSetChanged();
        // The footer is set again on resume because loadComplete may have changed while the
        // fragment was paused.
        if (this.loadComplete) {
            this.listView.showNoMoreFooter();
        }
    }

    @Override
    public final void onPause() {
        // Every MusicDownloadListener among the material callbacks gets a null button before this
        // screen pauses; other listener types are skipped.
        for (DownloadListener downloadListener : DownloadManager.getInstance().getMaterialCallbacks()) {
            if (downloadListener instanceof MusicDownloadListener) {
                ((MusicDownloadListener) downloadListener).attachButton((SubmitProcessButton) null);
            }
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
