package com.youku.meidian.customUi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0: the thumbnail strip has settled. Thumbnails load again and playback seeks to the new
 * start of the crop window.
 */
final class SeekbarHandler extends Handler {

    final CropVideoSeekbar seekbar;

    SeekbarHandler(CropVideoSeekbar seekbar) {
        super(Looper.getMainLooper());
        this.seekbar = seekbar;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != 0 || seekbar.scrolling) {
            return;
        }
        seekbar.setTaskPause(false);
        if (seekbar.mediaControlListener != null) {
            seekbar.mediaControlListener.onSeek(seekbar.getStartTime());
        }
    }
}
