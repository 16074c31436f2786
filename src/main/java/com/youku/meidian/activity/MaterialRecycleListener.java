/*
 * When a list row moves to the scrap heap, clears the callback of the material download for the
 * row's bean. When that material has a music ID, it also clears the callback of the music
 * download. The bean comes from the view's tag, and DownloadManager looks up each downloader by
 * ID. The material downloader is looked up by bean ID, and the music downloader by the material's
 * music ID.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.widget.AbsListView;

import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.callback.TaskCallback;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.download.MaterialDownloader;
import com.youku.meidian.download.MusicDownloader;

final class MaterialRecycleListener implements AbsListView.RecyclerListener {
    final MaterialManagerActivity activity;

    MaterialRecycleListener(MaterialManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // 废项回收，解除可能对view的回调引用
        MaterialManagerBean bean = (MaterialManagerBean) view.getTag();

        // 针对素材下载
        DownloadListener downloadTask =
                DownloadManager.getInstance().getMaterialCallback(bean.getId());
        // Returns early when no task is registered for this ID or the task is not a
        // MaterialDownloader; in that case the music callback is left as it is.
        if (downloadTask == null || !(downloadTask instanceof MaterialDownloader)) {
            return;
        }
        MaterialDownloader downloader = (MaterialDownloader) downloadTask;
        downloader.setListener((TaskCallback) null);

        // 素材带有音乐时，同时解除音乐下载的回调引用
        if (downloader.getMaterial().getMusic_id() != null) {
            // The music task is keyed by the material's music ID, not by the bean ID.
            downloadTask = DownloadManager.getInstance().getMusicCallback(downloader.getMaterial().getMusic_id());
            // Same guard for the music task: a missing task, or one that is not a MusicDownloader,
            // leaves it alone.
            if (downloadTask == null || !(downloadTask instanceof MusicDownloader)) {
                return;
            }
            MusicDownloader musicDownloader = (MusicDownloader) downloadTask;
            musicDownloader.setListener((TaskCallback) null);
        }
    }
}
