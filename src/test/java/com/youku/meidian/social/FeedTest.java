package com.youku.meidian.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.fragment.MainPagerFragment;
import com.youku.meidian.fragment.MediaListFragment;
import com.youku.meidian.fragment.RecommendFragment;
import com.youku.meidian.fragment.UploadStatusFragment;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        AppSteps.waitFor("first page", () -> feed.getMediaList().size() == 10
                && "clip 12".equals(feed.getMediaList().get(0).getDesc()));

        ListView list = feed.getListView();
        list.setSelection(list.getHeaderViewsCount() + 9);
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

    @Test
    public void friendsFeedShowsNewFeedsAndTheUploadPanel() throws Exception {
        String[] friend = AppSteps.signUp(SocialSteps.mobile(), "Fay");
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Max");
        SocialSteps.befriend(friend, me);
        SocialSteps.upload(friend, "fay 1");
        MainActivity main = SocialSteps.startMain();
        main.findViewById(R.id.right_title).performClick();
        MediaListFragment feed = page(UploadStatusFragment.class);
        AppSteps.waitFor("friends feed", () -> feed.getMediaList().size() == 1
                && "fay 1".equals(feed.getMediaList().get(0).getDesc()));

        SocialSteps.upload(friend, "fay 2");
        View orb = main.findViewById(R.id.upload_status_orb);
        AppSteps.waitFor("new feed orb", () -> orb.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.right_title).performClick();
        AppSteps.waitFor("new feed", () -> "fay 2".equals(feed.getMediaList().get(0).getDesc()));

        File video = new File(MDApplication.mixsDir, "mine.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "my frames".getBytes(StandardCharsets.UTF_8));
        UploadManager.getInstance().addVideo(new UploadVideo("my clip", video.getPath()).setUserId(me[0]));
        View success = feed.getView().findViewById(R.id.submit_success_layout);
        AppSteps.waitFor("upload done", () -> success.getVisibility() == View.VISIBLE);
        assertEquals("my clip", feed.getMediaList().get(0).getDesc());
        assertEquals("file://" + video.getPath().replace(".mp4", ".cover"), feed.getMediaList().get(0).getCover());
    }
}
