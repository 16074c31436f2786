/*
 * Opens the video detail page for a media item when its row is tapped, passing the adapter's page
 * type as a string. Users without an account get the login dialog instead.
 */
package com.youku.meidian.material;

import android.text.TextUtils;
import android.view.View;

import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.util.NavigationUtils;

final class MediaClickListener implements View.OnClickListener {
    final Media media;

    final MediaListAdapter owner;

    MediaClickListener(MediaListAdapter owner, Media media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        if (AccountManager.hasAccount()) {
            // a cover that is still a local file is not opened
            boolean isLocalCover;
            if (media != null && media.getCover() != null && !TextUtils.isEmpty(media.getCover()) && media.getCover().startsWith("file://")) {
                isLocalCover = true;
            } else {
                isLocalCover = false;
            }

            if (!isLocalCover) {
                NavigationUtils.openVideoInfoFromMedia(this.owner.context, media, this.owner.space.toString());
            }
        } else {
            DialogHelper.showMainLoginDialog();
        }

    }
}
