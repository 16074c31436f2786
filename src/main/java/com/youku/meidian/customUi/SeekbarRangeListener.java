/*
 * Reacts to range changes by stopping the playhead and removing any pending message 0, so at most
 * one is queued.
 */
package com.youku.meidian.customUi;

final class SeekbarRangeListener implements RangeChangeListener {
    final CropVideoSeekbar seekbar;

    SeekbarRangeListener(CropVideoSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public final void onRangeChanged(int leftValue, int rightValue) {
        seekbar.stopPlayhead();
        seekbar.handler.removeMessages(0);
        // Reschedules the message 20 ms later only when the values nearly meet, the left value is
        // zero, or the left value reaches the scroll view's width.
        if (Math.abs(leftValue - rightValue) < 2 || leftValue >= seekbar.scrollView.getMeasuredWidth() || leftValue == 0) {
            seekbar.handler.sendEmptyMessageDelayed(0, 20);
        }
    }
}
