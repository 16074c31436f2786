/*
 * Vertical scroll view that takes over a touch gesture from its children only when two checks
 * agree: ScrollView's own intercept logic must claim the event, and a GestureDetector driven by a
 * ScrollDirectionListener must report it as handled. In every other case the event goes on to the
 * child views.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {

    boolean interceptEnabled = true;

    private GestureDetector gestureDetector = new GestureDetector(new ScrollDirectionListener(this));

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            interceptEnabled = true;
        }

        // The && style of early return means the gesture detector is fed only those events that
        // ScrollView itself would already intercept.
        if (!super.onInterceptTouchEvent(ev)) {
            return false;
        }

        // The detector's verdict decides the final result, so the detector can veto an intercept
        // that the parent class wanted.
        if (!gestureDetector.onTouchEvent(ev)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }
}
