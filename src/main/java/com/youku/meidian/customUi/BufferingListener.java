/*
 * Stores the player's latest buffering percentage on the MediaView, replacing the previous value;
 * the update triggers nothing else.
 */
package com.youku.meidian.customUi;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final MediaView mediaView;

    BufferingListener(MediaView mediaView) {
        super();
        this.mediaView = mediaView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mediaView.bufferPercentage = percent;
    }
}
