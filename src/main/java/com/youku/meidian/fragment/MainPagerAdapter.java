/*
 * Serves the two fragments held in MainPagerFragment's static pages array to a ViewPager, through
 * the child fragment manager given at construction.
 */
package com.youku.meidian.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

final class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MainPagerFragment owner;

    MainPagerAdapter(MainPagerFragment mainPagerFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        owner = mainPagerFragment;
    }

    @Override
    public final Fragment getItem(int i) {
        // Returns the shared fragment, not a new one. It is null until getInstance() has filled
        // pages.
        return MainPagerFragment.pages[i];
    }

    @Override
    public final int getCount() {
        return MainPagerFragment.pages.length;
    }
}
