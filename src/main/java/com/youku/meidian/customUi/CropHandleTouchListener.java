/*
 * Lets the user drag either end of a video crop selection by changing the layout margins of the
 * selection and its two shades. A touch that starts within 80 px of either end of the selection
 * begins a drag; any other touch is refused, so the rest of that gesture is not delivered. Each
 * later event moves the end chosen at touch-down, keeps the selection at least the seekbar's crop
 * width, and asks the media listener to seek to the time at the moved edge. Lifting the finger
 * seeks back to the selection's left edge.
 */
package com.youku.meidian.customUi;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class CropHandleTouchListener implements View.OnTouchListener {
    float downX;
    final CropVideoSeekbar seekbar;
    RelativeLayout.LayoutParams selectionParams;
    RelativeLayout.LayoutParams leftHandleParams;
    RelativeLayout.LayoutParams rightHandleParams;
    /**
     * Left and right margins last set by this listener; they start at the seekbar's padding and
     * end margin.
     */
    int leftOffset;
    int rightOffset;

    CropHandleTouchListener(CropVideoSeekbar seekbar) {
        this.seekbar = seekbar;
        selectionParams = (RelativeLayout.LayoutParams) this.seekbar.cropRect.getLayoutParams();
        leftHandleParams = (RelativeLayout.LayoutParams) this.seekbar.leftShade.getLayoutParams();
        rightHandleParams = (RelativeLayout.LayoutParams) this.seekbar.rightShade.getLayoutParams();
        leftOffset = this.seekbar.basePadding;
        rightOffset = this.seekbar.endMargin;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean valid = true;
        // Current on-screen width of the selection: the view width minus both margins.
        int selectionWidth = seekbar.viewWidth - selectionParams.leftMargin - selectionParams.rightMargin;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches near either end of the selection start a drag
                if (event.getX() < 80 || event.getX() > selectionWidth - 80) {
                    downX = event.getX();
                    seekbar.stopPlayhead();
                } else {
                    valid = false;
                }
                break;
            default:
                // Any event other than down, including up and cancel, moves the end picked at
                // touch-down; when the selection is narrow enough for both ends to match, the left
                // end wins.
                if (downX < 80) {
                    leftOffset = (int) event.getRawX();
                    if (leftOffset < seekbar.basePadding) {
                        leftOffset = seekbar.basePadding;
                    }
                    // selectionWidth plus leftMargin equals viewWidth minus rightMargin, so this
                    // is the width the new left edge would leave. With viewWidth 1000, rightMargin
                    // 100, cropWidth 300 and raw x 700, that width is 200, so the offset moves
                    // left by 100 to 600.
                    if (selectionWidth + selectionParams.leftMargin - leftOffset < seekbar.cropWidth) {
                        leftOffset = (int) (leftOffset - (seekbar.cropWidth - (selectionWidth + selectionParams.leftMargin - leftOffset)));
                    }
                    selectionParams.leftMargin = leftOffset;
                    leftHandleParams.rightMargin = -leftOffset;
                    seekbar.cropRect.setLayoutParams(selectionParams);
                    seekbar.leftShade.setLayoutParams(leftHandleParams);
                    if (seekbar.mediaControlListener != null) {
                        // Takes the edge's pixel position plus the scroll, minus the padding,
                        // divides it by pixelsPerSecond and multiplies by 1000.
                        float seekTime = ((seekbar.scrollView.getScrollX() + leftOffset - seekbar.basePadding) / seekbar.pixelsPerSecond) * 1000.0f;
                        seekbar.mediaControlListener.onSeek(seekTime);
                    }
                } else {
                    // Right margin is measured from the view's right side, with the same clamp and
                    // minimum width as the left end.
                    rightOffset = (int) (seekbar.viewWidth - event.getRawX());
                    if (rightOffset < seekbar.endMargin) {
                        rightOffset = seekbar.endMargin;
                    }
                    if (selectionWidth + selectionParams.rightMargin - rightOffset < seekbar.cropWidth) {
                        rightOffset = (int) (rightOffset - (seekbar.cropWidth - (selectionWidth + selectionParams.rightMargin - rightOffset)));
                    }
                    selectionParams.rightMargin = rightOffset;
                    rightHandleParams.leftMargin = -rightOffset;
                    seekbar.cropRect.setLayoutParams(selectionParams);
                    seekbar.rightShade.setLayoutParams(rightHandleParams);
                    if (seekbar.mediaControlListener != null) {
                        float seekTime = ((seekbar.scrollView.getScrollX() + seekbar.viewWidth - seekbar.basePadding - rightOffset) / seekbar.pixelsPerSecond) * 1000.0f;
                        seekbar.mediaControlListener.onSeek(seekTime);
                    }
                }
                // On release, seeks to the left edge using the last left offset this listener
                // stored, after any seek made by the branch above.
                if (event.getAction() == MotionEvent.ACTION_UP && seekbar.mediaControlListener != null) {
                    float seekTime = ((seekbar.scrollView.getScrollX() + leftOffset - seekbar.basePadding) / seekbar.pixelsPerSecond) * 1000.0f;
                    seekbar.mediaControlListener.onSeek(seekTime);
                }
                break;
        }
        return valid;
    }
}
