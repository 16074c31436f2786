/*
 * Handles player errors for MediaView. It sets both the current and the target state to error, so
 * PreparedListener will not start playback later, then passes the error on to the outside listener
 * if one is set.
 */
package com.youku.meidian.customUi;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    final MediaView mediaView;

    ErrorListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaView.playerState = MediaView.STATE_ERROR;
        mediaView.targetState = MediaView.STATE_ERROR;
        if (mediaView.errorListener != null) {
            mediaView.errorListener.onError(mediaView.mediaPlayer, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
