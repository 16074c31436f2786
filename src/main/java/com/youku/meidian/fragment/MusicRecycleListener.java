/*
 * When a list row moves to the scrap heap, looks up the DownloadManager listener for that row's
 * music and gives it a null button.
 */
package com.youku.meidian.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.greendao.effect.Music;

final class MusicRecycleListener implements AbsListView.RecyclerListener {
    final MusicListFragment owner;

    MusicRecycleListener(MusicListFragment musicListFragment) {
        owner = musicListFragment;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        // Every recycled row view must carry a SongViewHolder tag with a non-null music, or this
        // throws.
        Music music = ((SongViewHolder) view.getTag()).music;
        MusicDownloadListener musicCallback = (MusicDownloadListener) DownloadManager.getInstance().getMusicCallback(music.getId().longValue());
        if (musicCallback != null) {
            musicCallback.attachButton((SubmitProcessButton) null);
        }
    }
}
