/*
 * Recycler hook for the shop list: when a row view goes to the scrap heap, the collection in its
 * tag is used to find the downloads the row was listening to.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.widget.AbsListView;

import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.download.MaterialDownloader;
import com.youku.meidian.download.MusicDownloader;

final class MaterialShopRecycleListener implements AbsListView.RecyclerListener {
    final MaterialShopActivity activity;

    MaterialShopRecycleListener(MaterialShopActivity activity) {
        this.activity = activity;
    }

    /**
     * Detaches the row's callbacks from the downloads of every material of its collection and of
     * their music, so a recycled view gets no progress.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        MaterialCollectionBean bean = (MaterialCollectionBean) view.getTag();
        // A view without a collection tag, or a collection without sub ids, has nothing to detach.
        if (bean == null || bean.getSub_ids() == null) {
            return;
        }
        for (Long id : bean.getSub_ids()) {
            DownloadListener task = DownloadManager.getInstance().getMaterialCallback(id);
            // Only material downloads are handled; a null or other callback is skipped, and so is
            // its music.
            if (task instanceof MaterialDownloader) {
                MaterialDownloader downloader = (MaterialDownloader) task;
                downloader.setListener(null);
                Long musicId = downloader.getMaterial().getMusic_id();
                // The music download is looked up only when the material names a music id.
                task = musicId == null ? null : DownloadManager.getInstance().getMusicCallback(musicId);
                if (task instanceof MusicDownloader) {
                    ((MusicDownloader) task).setListener(null);
                }
            }
        }
    }
}
