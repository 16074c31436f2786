/*
 * Keeps the intro screen's indicator radio group in step with the pager by checking the radio
 * button at the selected page index; scroll callbacks do nothing.
 */
package com.youku.meidian.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final IntroductionActivity activity;

    IndicatorPageListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * Requires indicatorGroup to hold one RadioButton child per page, in page order.
     */
    @Override
    public final void onPageSelected(int position) {
        // radiobutton 跟随viewpager index 跟新状态
        ((RadioButton) activity.indicatorGroup.getChildAt(position)).setChecked(true);
    }
}
