package com.youku.meidian.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.fragment.MainPagerFragment;
import com.youku.meidian.fragment.MediaListFragment;
import com.youku.meidian.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15-18: the feeds, playback and likes. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    static <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : MainPagerFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void recommendFeedPagesRefreshesAndOpensTheDetail() {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Owen");
        for (int i = 1; i <= 12; i++) {
            SocialSteps.upload(owner, "clip " + i);
        }
        AppSteps.logIn(SocialSteps.mobile(), "Vera");
        MainActivity main = SocialSteps.startMain();
        MediaListFragment feed = page(RecommendFragment.class);
        AppSteps.waitFor("first page", () -> feed.getMediaList().size() == 10);
        assertEquals("clip 12", feed.getMediaList().get(0).getDesc());

        ListView list = feed.getListView();
        list.setSelection(list.getCount() - 1);
        AppSteps.waitFor("second page", () -> feed.getMediaList().size() > 10);
        assertEquals("clip 2", feed.getMediaList().get(10).getDesc());

        SocialSteps.upload(owner, "clip 13");
        list.setSelection(0);
        SocialSteps.pull(feed.getView().findViewById(R.id.pull_and_loadlistview));
        AppSteps.waitFor("refreshed", () -> "clip 13".equals(feed.getMediaList().get(0).getDesc()));

        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoInfoFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(feed.getMediaList().get(0).getVid(), detail.getStringExtra("vid"));
    }
}
