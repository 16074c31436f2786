/*
 * Touch listener for the intro pager that finishes the activity when the user drags left past the
 * threshold on the last page, but only if that page is an ImageView. It always returns false, so
 * the pager still receives every touch.
 */
package com.youku.meidian.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class SwipeToExitListener implements View.OnTouchListener {
    // 滑动退出
    final IntroductionActivity activity;
    final int threshold;

    SwipeToExitListener(IntroductionActivity activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // currentPage holds the x position of the press and lastPage the latest x; -1 means no
            // move or release has come since the press.
            activity.currentPage = (int) event.getX();
            activity.lastPage = -1;
            break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            activity.lastPage = (int) event.getX();
            break;
        }
        if (activity.pages.size() - 1 == activity.viewPager.getCurrentItem() && activity.lastPage != -1) {
            // A leftward drag makes the press x minus the latest x positive. Example: press at
            // 600, finger now at 400, threshold 100, so 200 exceeds 100 and the activity finishes.
            if (activity.currentPage - activity.lastPage > threshold) {
                if (activity.pages.get(activity.pages.size() - 1) instanceof ImageView) {
                    activity.finish();
                }
            }
        }
        return false;
    }
}
