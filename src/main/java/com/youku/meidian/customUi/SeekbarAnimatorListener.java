/*
 * Ties the playhead animation to the seekbar's media listener: the start reports a seek start and
 * shows the playhead, and a cancel or end reports a seek end.
 */
package com.youku.meidian.customUi;

import android.animation.Animator;
import android.view.View;

final class SeekbarAnimatorListener implements Animator.AnimatorListener {
    final CropVideoSeekbar seekbar;

    SeekbarAnimatorListener(CropVideoSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (seekbar.mediaControlListener != null) {
            // Cancelling also ends the seek, but leaves the playhead visible.
            seekbar.mediaControlListener.onSeekEnd();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (seekbar.mediaControlListener != null) {
            seekbar.mediaControlListener.onSeekEnd();
        }
        // Exact float match: only when the playhead stops on the selection's right edge is it
        // hidden and playback sought back to the time at the left edge.
        if (seekbar.playhead.getX() == seekbar.cropRect.getRight()) {
            seekbar.playhead.setVisibility(View.INVISIBLE);
            if (seekbar.mediaControlListener != null) {
                float seekTime = ((seekbar.scrollView.getScrollX() + seekbar.cropRect.getLeft() - seekbar.basePadding) / seekbar.pixelsPerSecond) * 1000.0f;
                seekbar.mediaControlListener.onSeek(seekTime);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (seekbar.mediaControlListener != null) {
            seekbar.mediaControlListener.onSeekStart();
        }
        seekbar.playhead.setVisibility(View.VISIBLE);
    }
}
