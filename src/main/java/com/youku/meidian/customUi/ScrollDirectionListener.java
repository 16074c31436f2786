/*
 * Uses scroll distances to decide whether MScrollView keeps intercepting the current gesture.
 */
package com.youku.meidian.customUi;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
    final MScrollView scrollView;

    ScrollDirectionListener(MScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Once off, the flag stays off here; it turns off on the first scroll step that moves more
        // horizontally than vertically.
        if (scrollView.interceptEnabled) {
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                scrollView.interceptEnabled = true;
            } else {
                scrollView.interceptEnabled = false;
            }
        }
        return scrollView.interceptEnabled;
    }
}
