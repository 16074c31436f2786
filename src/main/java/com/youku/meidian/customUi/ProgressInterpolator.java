package com.youku.meidian.customUi;

import android.view.animation.Interpolator;

/**
 * Steps the rotation of a ProgressView in count frames instead of turning it smoothly.
 */
final class ProgressInterpolator implements Interpolator {
    private final int count;

    ProgressInterpolator(ProgressView view, int count) {
        this.count = count;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.floor(input * count) / count;
    }
}
