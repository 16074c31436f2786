/*
 * End callback for a header height animation. It sets the view VISIBLE when the requested state
 * was VISIBLE (0) and GONE otherwise. It then puts the cached full height back in the layout
 * params so the next expand has the right size.
 */
package com.youku.meidian.fragment;

import android.animation.Animator;
import android.view.View;

final class HeaderAnimatorEndListener implements Animator.AnimatorListener {

    final HeaderAnimationListener outer;
    /**
     * Holds the requested visibility value, not a list position.
     */
    final int position;
    final View view;
    final int height;

    HeaderAnimatorEndListener(HeaderAnimationListener headerAnimationListener, int position, View view, int height) {
        this.outer = headerAnimationListener;
        this.position = position;
        this.view = view;
        this.height = height;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.position == View.VISIBLE) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
        // Restoring the height on a GONE view takes no space, because a GONE view is not laid out.
        this.view.getLayoutParams().height = this.height;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
