package com.youku.meidian.customUi;

import com.youku.meidian.bean.AdInfoBean;

/**
 * One auto-play tick of an AdBanner: shows the next ad and waits that ad's duration.
 */
final class AutoPlayRunnable implements Runnable {
    final AdBanner banner;

    AutoPlayRunnable(AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        int count = banner.pageViews.size();
        if (count > 1) {
            int next = banner.viewPager.getCurrentItem() + 1;
            banner.viewPager.setCurrentItem(next);
            banner.postDelayed(this, ((AdInfoBean) banner.pageViews.get(next % count).getTag()).duration);
        }
    }
}
