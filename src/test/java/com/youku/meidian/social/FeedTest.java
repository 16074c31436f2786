/*
 * Checks the main pager's feeds against Server: the recommend feed's paging, pull-to-refresh and
 * detail link, the friends feed with its new-feed orb and local upload panel, inline and detail
 * playback, and liking. Each test signs up owners and uploads clips through SocialSteps, logs a
 * viewer in, starts MainActivity and finds the feed fragment with page. List rows are addressed by
 * adapter position, which counts header views, and turned into child indexes by subtracting the
 * first visible position. Server-side state is read back through AppSteps.post, as admired does
 * for likes.
 */
package com.youku.meidian.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.customUi.MVPlayView;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feeds, playback and likes. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Returns the first child fragment of the pager singleton that has the given type; the
     * AssertionError names the type when no such page is attached.
     */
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
        // Twelve clips fill a first page of 10, newest first, so clip 12 leads.
        AppSteps.waitFor("first page", () -> feed.getMediaList().size() == 10
                && "clip 12".equals(feed.getMediaList().get(0).getDesc()));

        ListView list = feed.getListView();
        // Selecting the last loaded data row, header count + 9, makes the feed load its next page.
        list.setSelection(list.getHeaderViewsCount() + 9);
        AppSteps.waitFor("second page", () -> feed.getMediaList().size() > 10);
        // The first page held clips 12 down to 3, so the eleventh entry, index 10, is clip 2.
        assertEquals("clip 2", feed.getMediaList().get(10).getDesc());

        SocialSteps.upload(owner, "clip 13");
        list.setSelection(0);
        // After returning to the top, a pull on the list brings the newer clip 13 to the head of
        // the list.
        SocialSteps.pull(feed.getView().findViewById(R.id.pull_and_loadlistview));
        AppSteps.waitFor("refreshed", () -> "clip 13".equals(feed.getMediaList().get(0).getDesc()));

        int row = list.getHeaderViewsCount();
        // With the list back at the top, the first data row's child index equals its position, and
        // the detail intent carries that clip's vid.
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
        // A friend upload made after the feed loaded shows the orb; clicking the title again loads
        // it to the top.
        AppSteps.waitFor("new feed orb", () -> orb.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.right_title).performClick();
        AppSteps.waitFor("new feed", () -> "fay 2".equals(feed.getMediaList().get(0).getDesc()));

        File video = SpaceTest.video("mine");
        UploadManager.getInstance().addVideo(new UploadVideo("my clip", video.getPath()).setUserId(me[0]));
        View success = feed.getView().findViewById(R.id.submit_success_layout);
        AppSteps.waitFor("upload done", () -> success.getVisibility() == View.VISIBLE);
        assertEquals("my clip", feed.getMediaList().get(0).getDesc());
        assertEquals("file://" + video.getPath().replace(".mp4", ".cover"), feed.getMediaList().get(0).getCover());
    }

    @Test
    public void videosPlayInlineAndOnTheirDetailPage() throws Exception {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Pia");
        byte[] first = "first frames".getBytes(StandardCharsets.UTF_8);
        byte[] second = "second frames".getBytes(StandardCharsets.UTF_8);
        // Distinct bytes per upload let each playback be matched to the right video.
        String firstVid = SocialSteps.upload(owner, "play 1", first);
        String secondVid = SocialSteps.upload(owner, "play 2", second);
        AppSteps.logIn(SocialSteps.mobile(), "Pete");
        MainActivity main = SocialSteps.startMain();
        MediaListFragment feed = page(RecommendFragment.class);
        AppSteps.waitFor("feed", () -> !feed.getMediaList().isEmpty()
                && "play 2".equals(feed.getMediaList().get(0).getDesc()));

        // Inline players carry their vid as a tag, so the newest clip's player is found without
        // knowing its row.
        MVPlayView inline = (MVPlayView) feed.getListView().findViewWithTag(secondVid);
        SocialSteps.play(inline, secondVid);
        assertArrayEquals(second, Files.readAllBytes(SocialSteps.saved(secondVid).toPath()));

        ListView list = feed.getListView();
        // Position header count + 1 is the second data row, play 1, since the feed is newest
        // first.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        VideoInfoFragmentActivity detail = Robolectric.buildActivity(VideoInfoFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        SocialSteps.play((MVPlayView) detail.findViewById(R.id.playview), firstVid);
        assertArrayEquals(first, Files.readAllBytes(SocialSteps.saved(firstVid).toPath()));
    }

    @Test
    public void likeInTheFeedAndUnlikeOnTheDetail() {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Lia");
        String vid = SocialSteps.upload(owner, "like me");
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Leo");
        MainActivity main = SocialSteps.startMain();
        MediaListFragment feed = page(RecommendFragment.class);
        AppSteps.waitFor("feed", () -> !feed.getMediaList().isEmpty()
                && "like me".equals(feed.getMediaList().get(0).getDesc()));
        ListView list = feed.getListView();
        int position = list.getHeaderViewsCount();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        row.findViewById(R.id.like_layout).performClick();
        // The like is confirmed on the server first, then the row's count must read 1.
        AppSteps.waitFor("liked", () -> admired(vid, me));
        assertEquals("1", ((TextView) row.findViewById(R.id.like_count_tv)).getText().toString());

        list.performItemClick(row, position, 0);
        VideoInfoFragmentActivity detail = Robolectric.buildActivity(VideoInfoFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView count = (TextView) detail.findViewById(R.id.admire_text);
        // The detail opened from that row starts at count 1, and its admire button undoes the like
        // on the server and drops the count to 0.
        AppSteps.waitFor("detail", () -> "1".equals(count.getText().toString()));
        detail.findViewById(R.id.admire_button).performClick();
        AppSteps.waitFor("unliked", () -> !admired(vid, me) && "0".equals(count.getText().toString()));
    }

    static boolean admired(String vid, String[] user) {
        // Asks videos/info.json, as this user, whether they admire the video; results.is_admired
        // holds the answer.
        return AppSteps.post("videos/info.json", "vid", vid, "uid", user[0], "access_token", user[1])
                .getAsJsonObject("results").get("is_admired").getAsBoolean();
    }
}
