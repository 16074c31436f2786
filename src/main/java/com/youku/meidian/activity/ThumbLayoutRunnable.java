/*
 * Sizes the frame strip from the grid height and places the anchor over the current cover
 * position.
 */
package com.youku.meidian.activity;

import com.youku.meidian.util.DisplayUtils;

/**
 * Layout the thumb anchor on a show cover frame.
 */
final class ThumbLayoutRunnable implements Runnable {

    final VideoShareThumbActivity activity;

    ThumbLayoutRunnable(VideoShareThumbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.frameSize = 7 * activity.thumbGrid.getHeight();
        activity.frameParams.width = activity.thumbGrid.getHeight()
                + DisplayUtils.dpToPx(5.0F);
        // Maps coverPos onto the strip: with grid height 100 (frameSize 700), coverPos 3500 and
        // frameCount 7000, leftMargin is thumbMargin plus 350.
        activity.frameParams.leftMargin = activity.thumbMargin
                + activity.frameSize * activity.coverPos / activity.frameCount;
        activity.anchorView.setLayoutParams(activity.frameParams);
    }
}
