/*
 * Handles the prepared callback for MediaView. It stores the video size, tells the outside
 * listener, and then carries out any seek or start that was asked for before preparation finished.
 */
package com.youku.meidian.customUi;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaView mediaView;

    PreparedListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // 2: prepared. A seek or start asked for while preparing is carried out now.
        mediaView.playerState = 2;
        // The size is stored on the view before the outside listener runs, so the listener can
        // already read it.
        mediaView.videoWidth = mediaPlayer.getVideoWidth();
        mediaView.videoHeight = mediaPlayer.getVideoHeight();
        if (mediaView.preparedListener != null) {
            mediaView.preparedListener.onPrepared(mediaView.mediaPlayer);
        }
        // A seek position of 0 counts as no seek.
        if (mediaView.seekPosition != 0) {
            mediaView.seekTo(mediaView.seekPosition);
        }
        if (mediaView.targetState == MediaView.STATE_PLAYING) {
            mediaView.start();
        }
    }
}
