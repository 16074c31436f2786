/*
 * Resumes MediaView playback once a play URL lookup finishes, or reports the failure through the
 * view's internal error listener.
 */
package com.youku.meidian.customUi;

import android.text.TextUtils;

import com.youku.meidian.R;
import com.youku.meidian.util.PlayerUtils;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.util.UrlCallback;

final class MediaViewPlayerCallback implements UrlCallback {
    final MediaView mediaView;

    MediaViewPlayerCallback(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onSuccess() {
        mediaView.playUrl = PlayerUtils.getCachedPlayUrl(mediaView.videoId);
        // Plays only when a cached URL for the video exists; otherwise nothing happens.
        if (!TextUtils.isEmpty(mediaView.playUrl)) {
            mediaView.downloadAndPlay();
        }
    }

    @Override
    public final void onError(int errorCode) {
        switch (errorCode) {
            case 40305:
                ToastUtil.showTip(R.string.video_not_exist);
                break;
        }
        // Every error code, whether a tip was shown or not, reaches the error listener with the
        // same fixed codes.
        mediaView.internalErrorListener.onError(mediaView.mediaPlayer, -2001, 0);
    }
}
