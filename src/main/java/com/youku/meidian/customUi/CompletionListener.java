/*
 * When playback finishes, sets both the MediaView's current and target state to completed, then
 * passes the event to the view's own completion listener if one is set, along with the view's
 * player.
 */
package com.youku.meidian.customUi;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaView mediaView;

    CompletionListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // 5: playback completed
        mediaView.playerState = 5;
        mediaView.targetState = 5;
        if (mediaView.completionListener != null) {
            mediaView.completionListener.onCompletion(mediaView.mediaPlayer);
        }
    }
}
