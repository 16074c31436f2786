/*
 * Provides 500 ms alpha fades for views, with shared timing set by configureFade. fadeIn makes the
 * view visible and animates it from transparent to opaque; fadeOut animates the reverse and
 * attaches a HideOnAnimationEndListener built from this helper and the view.
 */
package com.youku.meidian.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AnimationHelper {

	public final int typeFirst = 1;
	public final int typeSecond = 2;
	public final int indexNone = -1;
	public final int indexFirst = 0;
	public final int indexSecond = 1;
	public final int indexThird = 2;
	public final int indexFourth = 3;
	public final int indexFifth = 4;
	public final int indexSixth = 5;
	public final int indexSeventh = 6;
	public final int indexEighth = 7;

	public AnimationHelper() {
	}

	public static void fadeIn(View view) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		configureFade(animation);
		// Visibility is set first because a view that is not visible would not draw the fade.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

	private static void configureFade(Animation animation) {
		animation.setDuration(500);
		animation.setStartOffset(0);
	}

	/**
	 * An instance method, since the end listener receives this helper.
	 */
	public final void fadeOut(View view) {

		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		AnimationHelper.configureFade(animation);
		animation.setAnimationListener(new HideOnAnimationEndListener(this, view));
		view.startAnimation(animation);
	}
}
