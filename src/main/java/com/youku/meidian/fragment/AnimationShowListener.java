/*
 * Animator listener that makes the fragment's search view visible as soon as an animation starts,
 * so the view is drawn for the whole animation; the other three callbacks are empty.
 */
package com.youku.meidian.fragment;

import android.animation.Animator;
import android.view.View;

final class AnimationShowListener implements Animator.AnimatorListener {

    final FindFriendFragment fragment;

    AnimationShowListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
