/*
 * Pager adapter that serves the intro activity's prebuilt page views straight from its pages list,
 * adding a view to the container on instantiate and removing it on destroy.
 */
package com.youku.meidian.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class IntroPagerAdapter extends PagerAdapter {
    final IntroductionActivity activity;

    private IntroPagerAdapter(IntroductionActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it only gives this constructor a signature distinct from the
     * private one.
     */
    IntroPagerAdapter(IntroductionActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at index 0 and the same object is returned as the page key, which
        // is why isViewFromObject compares by identity.
        container.addView(activity.pages.get(position), 0);
        return activity.pages.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pages.get(position));
    }

    @Override
    public final int getCount() {
        return activity.pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
