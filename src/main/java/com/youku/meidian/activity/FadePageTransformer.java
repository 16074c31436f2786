package com.youku.meidian.activity;

import android.support.v4.view.cm;
import android.view.View;

public final class FadePageTransformer implements cm {
    final IntroductionActivity activity;

    public FadePageTransformer(IntroductionActivity activity) {
        this.activity = activity;
    }

    /**
     * Alpha falls with distance from centre: position 0 is opaque, 0.5 is half, and 1 or -1 is
     * invisible.
     */
    @Override
    public final void a(View view, float position) {
        view.setAlpha(1 - Math.abs(position));
    }
}
