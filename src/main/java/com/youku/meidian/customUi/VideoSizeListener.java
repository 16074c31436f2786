/*
 * Copies the player's video size into MediaView and fixes the surface holder to that size.
 */
package com.youku.meidian.customUi;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final MediaView mediaView;

    VideoSizeListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Reads the size from the player instead of the callback arguments.
        mediaView.videoWidth = mediaPlayer.getVideoWidth();
        mediaView.videoHeight = mediaPlayer.getVideoHeight();
        // A zero width or height means no size is known yet, so the surface is left unchanged.
        if (mediaView.videoWidth != 0 && mediaView.videoHeight != 0) {
            mediaView.getHolder().setFixedSize(mediaView.videoWidth, mediaView.videoHeight);
        }
    }
}
