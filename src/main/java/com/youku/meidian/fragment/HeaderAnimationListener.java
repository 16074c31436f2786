/*
 * Animates sticky-list section headers open and closed by tweening their layout height over 200
 * ms. The first height seen for each view is cached and reused by every later animation of that
 * view. HeaderUpdateListener applies each frame, and HeaderAnimatorEndListener sets the final
 * visibility and restores the full height.
 */
package com.youku.meidian.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.youku.meidian.customUi.stickylistheaders.AnimationExecutor;

import java.util.WeakHashMap;

final class HeaderAnimationListener implements AnimationExecutor {

    final FindFriendFragment fragment;
    /**
     * Weak keys let dropped header views be garbage-collected without removing them by hand.
     */
    private WeakHashMap<View, Integer> heightCache;

    HeaderAnimationListener(FindFriendFragment findFriendFragment) {
        this.fragment = findFriendFragment;
        this.heightCache = new WeakHashMap<View, Integer>();
    }

    @Override
    public void onVisibilityChange(final View v, final int visibility) {
        // 0 展开，1 收起；已处于目标状态时不执行动画
        if ((visibility != View.VISIBLE || v.getVisibility() != View.VISIBLE)
                && (1 != visibility || v.getVisibility() == View.VISIBLE)) {
            if (null == this.heightCache.get(v)) {
                // The height is fixed at first use. For example, a 120 px header expands from 0 to
                // 120 and collapses from 120 to 0, and a view first measured at 0 always animates
                // to 0.
                this.heightCache.put(v, v.getHeight());
            }
            final int height = this.heightCache.get(v).intValue();
            float startHeight = (visibility == View.VISIBLE) ? 0.0f : height;
            float targetHeight = (visibility == View.VISIBLE) ? height : 0.0f;
            final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

            ValueAnimator va = ValueAnimator.ofFloat(startHeight, targetHeight);
            va.setDuration(200);

            // The view is made visible before the animator starts so that either direction is
            // drawn; a collapse ends at GONE in the end listener.
            v.setVisibility(View.VISIBLE);
            va.addListener(new HeaderAnimatorEndListener(this, visibility, v, height));

            va.addUpdateListener(new HeaderUpdateListener(this, layoutParams, v));
            va.start();
        }
    }
}
