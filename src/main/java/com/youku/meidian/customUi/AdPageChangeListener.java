/*
 * Drives an ad pager whose two end pages are wrap copies: page 0 repeats the last real ad and the
 * final page repeats the first. It keeps the indicator in step and, once scrolling stops, jumps
 * from a copy to the ad it repeats.
 */
package com.youku.meidian.customUi;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Checks the indicator of the ad shown, and at rest on a wrap copy moves to the ad it repeats.
 */
final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final AdBanner banner;

    AdPageChangeListener(AdBanner banner, byte unused) {
        this.banner = banner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Shifts the page position by one onto the indicators. With 3 indicators and pages 0 to 4,
        // page 1 checks indicator 0, page 0 gives (0+2)%3 = 2 and page 4 gives 6%3 = 0.
        int count = banner.indicators.getChildCount();
        ((RadioButton) banner.indicators.getChildAt((position + count - 1) % count)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int last = banner.pageViews.size() - 1;
        int current = banner.viewPager.getCurrentItem();
        // Jumps only at rest and only when there is more than one page, with no animation. With 5
        // pages (last = 4), page 0 goes to 3 and page 4 goes to 1.
        if (state == ViewPager.SCROLL_STATE_IDLE && last > 0) {
            if (current == 0) {
                banner.viewPager.setCurrentItem(last - 1, false);
            } else if (current == last) {
                banner.viewPager.setCurrentItem(1, false);
            }
        }
    }
}
