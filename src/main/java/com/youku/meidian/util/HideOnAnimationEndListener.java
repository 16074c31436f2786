/*
 * Animation callback that sets the given view to GONE once the animation ends; start and repeat
 * events do nothing.
 */
package com.youku.meidian.util;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    private View view;

    public HideOnAnimationEndListener(AnimationHelper animationHelper, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also takes the view out of layout, not only out of sight.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
