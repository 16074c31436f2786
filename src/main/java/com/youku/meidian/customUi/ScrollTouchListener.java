package com.youku.meidian.customUi;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger scrolls the thumbnail strip, the playhead stops and thumbnail loading waits. The
 * scroll view itself still handles the touch.
 */
final class ScrollTouchListener implements View.OnTouchListener {

    final CropVideoSeekbar seekbar;

    ScrollTouchListener(CropVideoSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                seekbar.scrolling = true;
                seekbar.stopPlayhead();
                seekbar.setTaskPause(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekbar.scrolling = false;
                seekbar.handler.sendEmptyMessageDelayed(0, 20);
                break;
            default:
                break;
        }
        return false;
    }
}
