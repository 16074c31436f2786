/*
 * Exercises the video detail screen reached from the recommend feed: reading, posting, replying to
 * and deleting comments, reporting a video, and deleting one's own video. It also covers the share
 * sheet's copy, external share and chat-app share. openNewest restarts the app, waits until the
 * feed's first item is the wanted video, taps it, and builds the detail activity from the started
 * intent. Server state is set up through posted endpoints and confirmed with them and
 * Server.reports, not only on screen.
 */
package com.youku.meidian.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;
import com.youku.meidian.fragment.MediaListFragment;
import com.youku.meidian.fragment.RecommendFragment;
import com.youku.meidian.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Server;

/** A video's detail page with its comments, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {

    /** Opens the detail of the feed's newest video, which has this description. */
    static VideoInfoFragmentActivity openNewest(String desc) {
        MainActivity main = SocialSteps.startMain();
        MediaListFragment feed = FeedTest.page(RecommendFragment.class);
        AppSteps.waitFor("feed", () -> !feed.getMediaList().isEmpty()
                && desc.equals(feed.getMediaList().get(0).getDesc()));
        ListView list = feed.getListView();
        int row = list.getHeaderViewsCount();
        // The first feed item sits just after the header views; its child index subtracts the
        // first visible position.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The activity is built from the intent the feed started, so the test holds the instance
        // directly instead of the system launching it.
        return Robolectric.buildActivity(VideoInfoFragmentActivity.class, intent).setup().visible().windowFocusChanged(true).get();
    }

    static JsonArray comments(String vid) {
        // Asked without a user. The tests read index 0 as the most recent comment.
        return AppSteps.post("comments.json", "vid", vid).getAsJsonArray("results");
    }

    @Test
    public void detailReadsPostsRepliesDeletesCommentsReportsAndDeletesMyVideo() {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Olga");
        String[] other = AppSteps.signUp(SocialSteps.mobile(), "Carl");
        String vid = SocialSteps.upload(owner, "talk");
        AppSteps.post("comments/add.json", "uid", other[0], "access_token", other[1], "vid", vid, "content", "hello");
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Vic");
        VideoInfoFragmentActivity detail = openNewest("talk");
        StickyListHeadersListView list = (StickyListHeadersListView) detail.findViewById(R.id.comment_list);
        ListView rows = list.getWrappedList();
        // Carl's comment is the only one, so the list holds one row before Vic posts.
        AppSteps.waitFor("comments", () -> list.getAdapter().getCount() == 1);

        EditText input = (EditText) detail.findViewById(R.id.comment_input);
        input.setText("nice");
        detail.findViewById(R.id.send_button).performClick();
        AppSteps.waitFor("posted", () -> list.getAdapter().getCount() == 2);
        assertEquals("nice", comments(vid).get(0).getAsJsonObject().get("content").getAsString());

        // Clicking the row at position 2 makes the next send a reply. The reply's to.uid shows it
        // went to Carl.
        rows.performItemClick(rows.getChildAt(2 - rows.getFirstVisiblePosition()), 2, 0);
        input.setText("thanks");
        detail.findViewById(R.id.send_button).performClick();
        AppSteps.waitFor("replied", () -> list.getAdapter().getCount() == 3);
        JsonObject reply = comments(vid).get(0).getAsJsonObject();
        assertEquals(other[0], reply.getAsJsonObject("to").get("uid").getAsString());

        // Long-pressing that position and pressing the delcomment dialog's button removes one
        // comment. The server's count drops from three to two, and the list reloads to match.
        SocialSteps.longPress(rows, 2);
        SocialSteps.dialog(detail, "delcomment").findViewById(R.id.cancel).performClick();
        AppSteps.waitFor("deleted", () -> comments(vid).size() == 2);
        AppSteps.waitFor("list reloaded", () -> list.getAdapter().getCount() == 2);

        detail.findViewById(R.id.cell_user_layout).performClick();
        // On another user's video, menu row 0 leads to the report dialog. A report recorded by the
        // server for this vid confirms it.
        SocialSteps.pickMenu(detail, 0);
        SocialSteps.dialog(detail, "reportvideo").findViewById(R.id.cancel).performClick();
        AppSteps.waitFor("reported", () -> Server.reports("common/report.json").stream()
                .anyMatch(r -> vid.equals(r.get("vid"))));

        String mine = SocialSteps.upload(me, "oops");
        VideoInfoFragmentActivity own = openNewest("oops");
        AppSteps.waitFor("my video", () -> "Vic".equals(((TextView) own.findViewById(R.id.nick_text)).getText().toString()));
        own.findViewById(R.id.cell_user_layout).performClick();
        // On Vic's own video, menu row 0 deletes the video outright and the screen closes.
        SocialSteps.pickMenu(own, 0);
        AppSteps.waitFor("video deleted", own::isFinishing);
        // The deleted video's info now comes back as an error.
        assertEquals(40305, AppSteps.post("videos/info.json", "vid", mine).get("error").getAsInt());
    }

    @Test
    public void shareSheetCopiesTheLinkAndSharesToWeiboWithText() {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Sam");
        String vid = SocialSteps.upload(owner, "share me");
        String[] me = AppSteps.signUp(SocialSteps.mobile(), "Sue");
        // Sue's account gets an external binding before logging in, so the share through
        // opt_setting can go straight to a text input.
        AppSteps.post("external/bind.json", "uid", me[0], "access_token", me[1], "token", "weibo-token");
        AppSteps.logIn(me, "Sue");
        VideoInfoFragmentActivity detail = openNewest("share me");
        AppSteps.waitFor("video info", () -> "Sam".equals(((TextView) detail.findViewById(R.id.nick_text)).getText().toString()));

        detail.findViewById(R.id.share_text).performClick();
        // The opt_logout row copies the video's link to the clipboard.
        SocialSteps.dialog(detail, "shared_dialog").findViewById(R.id.opt_logout).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://md.youku.com/video/id_" + vid + ".html", clipboard.getText().toString());

        detail.findViewById(R.id.share_text).performClick();
        // The opt_setting row opens a text dialog, and its input is sent with the share. The
        // server's share report must carry both this vid and the typed text.
        SocialSteps.dialog(detail, "shared_dialog").findViewById(R.id.opt_setting).performClick();
        View input = SocialSteps.dialog(detail, "2131427569");
        ((EditText) input.findViewById(R.id.text_input_field)).setText("look at this");
        input.findViewById(R.id.text_input_done).performClick();
        AppSteps.waitFor("shared to weibo", () -> Server.reports("external/share.json").stream()
                .anyMatch(r -> vid.equals(r.get("vid")) && "look at this".equals(r.get("content"))));

        // a WeChat too old for the timeline still takes a share to a friend
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // With no version set, the package's versionCode stays 0.
        shadowOf(detail.getPackageManager()).installPackage(wechat);
        detail.findViewById(R.id.share_text).performClick();
        SocialSteps.dialog(detail, "shared_dialog").findViewById(R.id.opt_unsubscribe).performClick();
        // The opt_unsubscribe row then starts the entry activity for the share to a friend.
        assertNotNull(AppSteps.nextStarted(WXEntryActivity.class));
    }
}
