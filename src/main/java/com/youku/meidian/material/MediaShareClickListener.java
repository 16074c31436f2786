/*
 * Shares a media item when its share icon is tapped, using the fragment manager of the adapter's
 * fragment. The uid comes from the media's user when the vid and uid are both non-empty, and
 * otherwise from the adapter's uid; if neither is available, the tap does nothing.
 */
package com.youku.meidian.material;

import android.text.TextUtils;
import android.view.View;

import com.youku.meidian.greendao.Media;
import com.youku.meidian.util.ShareHelper;

final class MediaShareClickListener implements View.OnClickListener {
    final Media media;

    final MediaListAdapter owner;

    MediaShareClickListener(MediaListAdapter owner, Media media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        if (media != null && media.getVid() != null) {
            // A media with a vid and a user uid shares under that uid. Without a user, a non-empty
            // adapter uid from setUid is used as the fallback.
            if (!TextUtils.isEmpty(media.getVid()) && media.getUser() != null && !TextUtils.isEmpty(media.getUser().getUid())) {
                   ShareHelper.shareMedia(this.owner.context, media, media.getVid(), this.owner.fragment.getFragmentManager(), media.getUser().getUid());
            } else if (!TextUtils.isEmpty(owner.uid)) {
                ShareHelper.shareMedia(this.owner.context, media, media.getVid(), this.owner.fragment.getFragmentManager(), owner.uid);
            }

        }
    }
}
