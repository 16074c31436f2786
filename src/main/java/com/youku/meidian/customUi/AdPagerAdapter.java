/*
 * Serves each entry of banner.pageViews as one page, the wrap copies included, and uses the page
 * view itself as the pager's key object.
 */
package com.youku.meidian.customUi;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of an AdBanner: its page views, copies included.
 */
final class AdPagerAdapter extends PagerAdapter {
    final AdBanner banner;

    AdPagerAdapter(AdBanner banner, byte unused) {
        this.banner = banner;
    }

    @Override
    public int getCount() {
        return banner.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added here and removed in destroyItem; a view still attached to
        // a parent cannot be added again, so destroyItem must run before the page comes back.
        View page = banner.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
