/*
 * Animator listener that hides the fragment's search view once an animation finishes; the other
 * three callbacks do nothing.
 */
package com.youku.meidian.fragment;

import android.animation.Animator;
import android.view.View;

final class AnimationHideListener implements Animator.AnimatorListener {

    final FindFriendFragment fragment;

    AnimationHideListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, not INVISIBLE, also gives up the view's layout space.
        fragment.searchView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
