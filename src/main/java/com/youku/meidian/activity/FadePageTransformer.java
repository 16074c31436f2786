/*
 * Fades pager pages as they scroll by setting alpha to one minus the absolute page offset.
 */
package com.youku.meidian.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class FadePageTransformer implements ViewPager.PageTransformer {
    final IntroductionActivity activity;

    public FadePageTransformer(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void transformPage(View view, float position) {
        // Example: offset 0 gives alpha 1, offset 0.5 or -0.5 gives 0.5, and offset 1 or -1 gives
        // 0.
        view.setAlpha(1 - Math.abs(position));
    }
}
