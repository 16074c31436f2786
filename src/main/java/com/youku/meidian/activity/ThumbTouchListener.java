/*
 * Drags the cover anchor along the frame strip. The touch x, clamped to 0..frameSize, sets the
 * anchor margin and coverPos. It then seeks the player there and shows the cached frame for that
 * slot.
 */
package com.youku.meidian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

final class ThumbTouchListener implements View.OnTouchListener {

    final VideoShareThumbActivity activity;

    ThumbTouchListener(VideoShareThumbActivity activity) {
        this.activity = activity;
    }

    int touchX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = (int) event.getX();
        if (touchX < 0) {
            touchX = 0;
        }
        if (touchX > activity.frameSize) {
            touchX = activity.frameSize;
        }

        activity.frameParams.leftMargin = activity.thumbMargin + touchX;
        activity.anchorView.setLayoutParams(activity.frameParams);
        // E.g. frameSize 700, touchX 350 and frameCount 7000 give coverPos 3500 for seekTo and
        // slot 3500*7/7000 = 3; touchX 700 reaches slot 7.
        activity.coverPos = activity.frameCount * touchX / activity.frameSize;

        // Seek the video player.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.seekTo(activity.coverPos);
        }

        Bitmap bitmap = activity.frames[activity.coverPos * 7 / activity.frameCount];
        if (bitmap != null) {
            activity.bottomView.setBackgroundDrawable(new BitmapDrawable(
                    activity.getResources(), bitmap));
        }

        return true;
    }
}
