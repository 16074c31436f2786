/*
 * Sends ViewPager page selections to the IndexCallback held by the owning MainPagerFragment, and
 * posts a LoginEvent whenever the page at index 1 is selected.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.event.LoginEvent;

final class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MainPagerFragment owner;

    MainPageChangeListener(MainPagerFragment mainPagerFragment) {
        owner = mainPagerFragment;
    }

    @Override
    public final void onPageScrolled(int i, float f, int px) {
    }

    @Override
    public final void onPageSelected(int i) {
        try {
            // The callback is optional. If it throws, the exception is logged and swallowed so the
            // LoginEvent below still posts.
            if (owner.pageListener != null) {
                owner.pageListener.onResult(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 1 is the UploadStatusFragment page that MainPagerFragment.getInstance() places in
        // pages.
        if (i == 1) {
            MainPagerFragment.postEvent(new LoginEvent());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
