package com.youku.meidian.activity;

import android.support.v4.view.cl;
import android.widget.RadioButton;

final class IndicatorPageListener implements cl {
    final IntroductionActivity activity;

    IndicatorPageListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(int state) {
    }

    @Override
    public final void a(int position, float offset) {
    }

    /**
     * Checks the indicator at the same index as the page. The group needs one RadioButton child
     * per page, or this cast or lookup fails.
     */
    @Override
    public final void a(int position) {
        // radiobutton 跟随viewpager index 跟新状态
        ((RadioButton) activity.indicatorGroup.getChildAt(position)).setChecked(true);
    }
}
