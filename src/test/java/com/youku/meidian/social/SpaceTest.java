/*
 * Drives the user's own space and another user's space against the server. Helpers open my space
 * from the home screen, reach the sticky list inside its pull-to-refresh wrapper, and write small
 * distinct video files into the app's mix directory. One test lists my videos and friends. Another
 * works the upload queue fed by UploadManager, with a draft and tasks added while offline. A third
 * sends a friend request, sets an alias and removes the friend. Results are checked both on screen
 * and by querying server endpoints directly, with waits that poll until the asynchronous loads
 * land.
 */
package com.youku.meidian.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.EditDialogBase;
import com.youku.meidian.account.MVPlayDialog;
import com.youku.meidian.account.PasswordDialog;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.OthersSpaceActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.activity.VideoShareActivity_;
import com.youku.meidian.customUi.PullToRefreshAndStickyHeadersListView;
import com.youku.meidian.fragment.MediaListFragment;
import com.youku.meidian.fragment.MySpaceFragment;
import com.youku.meidian.fragment.RecommendFragment;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** My space with its upload queue, and another user's space. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

    /**
     * Home first, then the profile entry. Idling lets the fragment transaction run. The fragment
     * is then read from its static instance, which startMain clears so each test gets a new one.
     */
    static MySpaceFragment openMySpace(MainActivity main) {
        main.findViewById(R.id.btn_home).performClick();
        main.findViewById(R.id.profile_layout).performClick();
        AppSteps.idle();
        return MySpaceFragment.getInstance();
    }

    static StickyListHeadersListView list(MySpaceFragment space) {
        // The layout holds the pull-to-refresh wrapper; the sticky list with the rows and header
        // count is its refreshable view.
        return ((PullToRefreshAndStickyHeadersListView) space.getView().findViewById(R.id.newdetail_mediaswich))
                .getRefreshableView();
    }

    static File video(String name) throws Exception {
        File file = new File(MDApplication.mixsDir, name + ".mp4");
        // mkdirs creates the mix directory on first use. Its false result when the directory
        // already exists is ignored.
        file.getParentFile().mkdirs();
        // The bytes include the nanosecond clock, so two files of the same name never hold the
        // same content.
        Files.write(file.toPath(), (name + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void mySpaceShowsMyVideosAndFriends() {
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Mia");
        // Finn asks and Mia accepts, which gives Mia exactly one friend for the friends tab.
        SocialSteps.befriend(AppSteps.signUp(SocialSteps.mobile(), "Finn"), me);
        // Uploaded first, so it is the older video. With the newest shown first, it sits in the
        // second row.
        String older = SocialSteps.upload(me, "mine 1");
        SocialSteps.upload(me, "mine 2");
        MySpaceFragment space = openMySpace(SocialSteps.startMain());
        StickyListHeadersListView list = list(space);
        AppSteps.waitFor("my videos", () -> list.getAdapter().getCount() == 2);
        assertEquals("Mia", ((TextView) space.getView().findViewById(R.id.nickname_text)).getText().toString());
        ListView rows = list.getWrappedList();
        int second = list.getHeaderViewsCount() + 1;
        // The child index is the position minus the first visible one, because the wrapped list
        // only has children for rows on screen.
        rows.performItemClick(rows.getChildAt(second - rows.getFirstVisiblePosition()), second, 0);
        assertEquals(older, AppSteps.nextStarted(VideoInfoFragmentActivity.class).getStringExtra("vid"));

        // The tab_follower tab shows the upload queue. It is empty here, so its empty view shows
        // and the loading spinner is gone.
        space.getView().findViewById(R.id.tab_follower).performClick();
        assertEquals(View.VISIBLE, space.getView().findViewById(R.id.empty_userinfo_upload).getVisibility());
        assertEquals(View.GONE, space.getView().findViewById(R.id.loading).getVisibility());

        space.getView().findViewById(R.id.tab_following).performClick();
        TextView friends = (TextView) space.getView().findViewById(R.id.follower_count);
        // Both the friend count text and the list must reach one before the wait ends.
        AppSteps.waitFor("my friends", () -> "1".equals(friends.getText().toString()) && list.getAdapter().getCount() == 1);
    }

    @Test
    public void myUploadQueueDeletesResumesPreviewsAndEditsADraft() throws Exception {
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Uma");
        MainActivity main = SocialSteps.startMain();
        // Added while online, this task carries the state and status code set here. Its row later
        // opens a preview and the share editor.
        UploadVideo draft = new UploadVideo("draft", video("draft").getPath()).setUserId(me[0]).setState(0).setStatusCode(20000);
        UploadManager.getInstance().addVideo(draft);
        // Once offline, the next two tasks are queued but cannot upload, so all three stay listed
        // until the count reads 3.
        SocialSteps.network(false);
        UploadManager.getInstance().addVideo(new UploadVideo("later", video("later").getPath()).setUserId(me[0]));
        UploadManager.getInstance().addVideo(new UploadVideo("unwanted", video("unwanted").getPath()).setUserId(me[0]));
        MySpaceFragment space = openMySpace(main);
        space.getView().findViewById(R.id.tab_follower).performClick();
        StickyListHeadersListView list = list(space);
        ListView rows = list.getWrappedList();
        TextView count = (TextView) space.getView().findViewById(R.id.upload_count);
        AppSteps.waitFor("queue", () -> "3".equals(count.getText().toString()));
        // The network comes back only after the queue has been counted.
        SocialSteps.network(true);

        int header = list.getHeaderViewsCount();
        // Rows follow the header views in the order they were added: draft, later, unwanted.
        // Long-pressing the third and pressing the dialog's button removes unwanted, and the count
        // falls to 2.
        SocialSteps.longPress(rows, header + 2);
        SocialSteps.dialog(space.getChildFragmentManager(), "delet").findViewById(R.id.cancel).performClick();
        AppSteps.waitFor("deleted", () -> "2".equals(count.getText().toString()));

        rows.setSelection(header + 1);
        AppSteps.idle();
        // The second row's action button resumes "later". Success is judged on the server's
        // timeline for this user holding exactly that one video.
        rows.getChildAt(header + 1 - rows.getFirstVisiblePosition()).findViewById(R.id.upload_action_button).performClick();
        AppSteps.waitFor("resumed upload", () -> AppSteps.post("timeline/user.json", "tuid", me[0])
                .getAsJsonArray("results").size() == 1);
        assertEquals("later", AppSteps.post("timeline/user.json", "tuid", me[0]).getAsJsonArray("results")
                .get(0).getAsJsonObject().getAsJsonObject("video").get("desc").getAsString());

        rows.setSelection(header);
        AppSteps.idle();
        View draftRow = rows.getChildAt(header - rows.getFirstVisiblePosition());
        // Clicking the draft row itself shows a preview dialog tagged with the draft's file path.
        rows.performItemClick(draftRow, header, 0);
        AppSteps.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(draft.getFilePath()) instanceof MVPlayDialog);
        // The draft's action button opens the share editor, which receives the draft by its task
        // id.
        draftRow.findViewById(R.id.upload_action_button).performClick();
        assertEquals(draft.getTaskId(), AppSteps.nextStarted(VideoShareActivity_.class).getStringExtra("task_id"));
    }

    @Test
    public void othersSpaceSendsARequestSetsAnAliasAndDeletesTheFriend() {
        String[] other = AppSteps.signUp(SocialSteps.mobile(), "Otto");
        SocialSteps.upload(other, "otto's");
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Ida");
        MainActivity main = SocialSteps.startMain();
        MediaListFragment feed = FeedTest.page(RecommendFragment.class);
        // Otto's upload is the newest, so the wait holds until the feed's first item is his.
        AppSteps.waitFor("feed", () -> !feed.getMediaList().isEmpty()
                && "otto's".equals(feed.getMediaList().get(0).getDesc()));
        ListView list = feed.getListView();
        // Tapping the author area of the first row starts the other user's space. The test builds
        // that activity from the started intent itself.
        list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.top_layout).performClick();
        Intent toSpace = shadowOf(main).getNextStartedActivity();
        OthersSpaceActivity space = Robolectric.buildActivity(OthersSpaceActivity.class, toSpace).setup().get();
        View request = space.findViewById(R.id.add_friend_btn);
        AppSteps.waitFor("space", () -> request.getVisibility() == View.VISIBLE);
        request.performClick();
        SocialSteps.dialog(space, EditDialogBase.class).findViewById(R.id.common_confirm_button).performClick();
        // Confirming the request dialog must leave one message in Otto's inbox.
        AppSteps.waitFor("request sent", () -> AppSteps.post("messages.json", "uid", other[0], "access_token", other[1])
                .getAsJsonArray("results").size() == 1);

        AppSteps.post("friends/verify.json", "uid", other[0], "access_token", other[1], "from_uid", me[0], "type", "1");
        // After Otto accepts on the server, a new space built from the same intent loads as a
        // friend's space and shows the alias button.
        OthersSpaceActivity friendSpace = Robolectric.buildActivity(OthersSpaceActivity.class, toSpace).setup().get();
        View alias = friendSpace.findViewById(R.id.edit_alias_btn);
        AppSteps.waitFor("friend's space", () -> alias.getVisibility() == View.VISIBLE);
        alias.performClick();
        View aliasDialog = SocialSteps.dialog(friendSpace, PasswordDialog.class);
        ((EditText) aliasDialog.findViewById(R.id.common_info_text)).setText("Buddy");
        aliasDialog.findViewById(R.id.common_confirm_button).performClick();
        TextView name = (TextView) friendSpace.findViewById(R.id.nickname_or_alias);
        AppSteps.waitFor("alias", () -> "Buddy".equals(name.getText().toString()));
        // The alias is also kept by the server, as seen in Otto's info fetched with Ida as the
        // viewer.
        assertEquals("Buddy", info(other, me).get("alias").getAsString());

        View more = friendSpace.findViewById(R.id.spaceActivity_moreButton);
        more.performClick();
        // Menu row 0 leads to the deleteFriend dialog. Afterwards the server reports is_friend as
        // 0, and the reloaded space hides the more button.
        SocialSteps.pickMenu(friendSpace, 0);
        SocialSteps.dialog(friendSpace, "deleteFriend").findViewById(R.id.cancel).performClick();
        AppSteps.waitFor("friend deleted", () -> info(other, me).get("is_friend").getAsInt() == 0);
        AppSteps.waitFor("space reloaded", () -> more.getVisibility() == View.GONE);
    }

    /**
     * Fetches the user's info as this viewer sees it, using the viewer's uid and token, so fields
     * such as alias and is_friend are relative to that viewer.
     */
    static JsonObject info(String[] user, String[] viewer) {
        return AppSteps.post("users/info.json", "tuid", user[0], "uid", viewer[0], "access_token", viewer[1])
                .getAsJsonObject("results");
    }
}
