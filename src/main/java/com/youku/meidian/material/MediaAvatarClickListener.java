/*
 * Opens the profile space of a media item's author when the user area is tapped, and shows a toast
 * when there is no network. For media whose type is not "1" an account is required, and users
 * without one get the login dialog. Media of type "1" open the space without an account check.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

final class MediaAvatarClickListener implements View.OnClickListener {
    final Media media;

    final MediaListAdapter owner;

    MediaAvatarClickListener(MediaListAdapter owner, Media media) {
        this.owner = owner;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        if(!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.network_not_available);
        } else if(this.media.getType() == null || !this.media.getType().equals("1")) {
            if(AccountManager.hasAccount()) {
                // A missing user or uid ends the tap without any feedback.
                if(this.media != null && this.media.getUser() != null && this.media.getUser().getUid() != null) {
                    if(!MDApplication.networkConnected) {
                        ToastUtil.showTip(R.string.network_not_available);
                    } else {
                        NavigationUtils.openOthersSpace(this.owner.context, this.media.getUser().getUid());
                    }
                }
            } else if(!AccountManager.hasAccount()) {
                DialogHelper.showMainLoginDialog();
            }
        } else if(this.media != null && this.media.getUser() != null && this.media.getUser().getUid() != null) {
            if(!MDApplication.networkConnected) {
                ToastUtil.showTip(R.string.network_not_available);
            } else {
                NavigationUtils.openOthersSpace(this.owner.context, this.media.getUser().getUid());
            }
        }

    }
}
