/*
 * Writes each media in the list back with insertOrReplace through MediaDbManager.mediaDao.
 * migrateLocalMedia runs it inside runInTx, so the writes share one transaction.
 */
package com.youku.meidian.data.user;

import android.text.TextUtils;

import com.youku.meidian.greendao.Media;

import java.util.List;

final class MediaVideoTypeTask implements Runnable {
    MediaVideoTypeTask(MediaDbManager mediaDbManager, List<Media> list) {
        this.owner = mediaDbManager;
        this.medias = list;
        this.videoType = null;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.medias.size(); i++) {
            Media media = (Media) this.medias.get(i);
            // The constructor leaves videoType null, so each media keeps its own type.
            if (!(this.videoType == null || TextUtils.isEmpty(this.videoType))) {
                media.setVideo_type(this.videoType);
            }
            MediaDbManager.mediaDao.insertOrReplace(media);
        }
    }

    final MediaDbManager owner;
    final List<Media> medias;
    final String videoType;
}
