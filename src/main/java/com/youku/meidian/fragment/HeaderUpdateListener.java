/*
 * Per-frame update for a header height animation. Each animated float is truncated to an int and
 * written as the layout height, for example 59.7 becomes 59.
 */
package com.youku.meidian.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeaderUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HeaderAnimationListener outer;
    final ViewGroup.LayoutParams params;
    final View view;

    HeaderUpdateListener(HeaderAnimationListener headerAnimationListener, ViewGroup.LayoutParams layoutParams, View view) {
        this.outer = headerAnimationListener;
        this.params = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        this.params.height = value.intValue();
        // Setting the params and requesting layout makes the new height apply on this frame.
        this.view.setLayoutParams(params);
        this.view.requestLayout();
    }
}
