/*
 * Opens the profile space of the media's user when the recommended-user card is tapped, and shows
 * a network toast instead when offline. Media without a user or uid ignore the tap.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

final class MediaNameClickListener implements View.OnClickListener {
    final Media media;

    final MediaListAdapter owner;

    MediaNameClickListener(MediaListAdapter owner, Media media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        if(media != null && media.getUser() != null && media.getUser().getUid() != null) {
            if(!MDApplication.networkConnected) {
                ToastUtil.showTip(R.string.network_not_available);
            } else {
                NavigationUtils.openOthersSpace(this.owner.context, this.media.getUser().getUid());
            }
        }

    }
}
