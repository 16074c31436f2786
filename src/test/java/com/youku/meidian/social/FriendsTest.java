/*
 * Covers the social screens that rely on the phone's contacts and on Server: finding friends from
 * the address book, keeping the local friend list in step, user search with paging, and the
 * message panel. PhoneBook is registered as the contacts provider and hands the app whatever rows
 * a test puts in its static list, which is why that list is cleared before use. Requests and
 * accepts are checked on the server through inbox, SpaceTest.info and AppSteps.post rather than in
 * the views alone. Rows are reached by adapter position minus the first visible position, after
 * scrolling with setSelection and idling so the row is laid out.
 */
package com.youku.meidian.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.account.EditDialogBase;
import com.youku.meidian.activity.FriendSearchActivity;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.customUi.PullToRefreshAndStickyHeadersListView;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.greendao.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Finding friends from the phone's contacts, the friend list, search and notifications. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /** The phone's address book: {name, number} rows. */
    public static final class PhoneBook extends ContentProvider {
        /**
         * Shared by every query and across tests in the same process; each entry is one contact
         * row.
         */
        static final List<String[]> rows = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and order are ignored and every row is returned under the
            // caller's projection; MatrixCursor rejects a row whose length differs from the
            // projection, so queries must ask for exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: writes store nothing and report no rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static JsonArray inbox(String[] user) {
        // Reads the server-side message list of the given user, authenticated by their uid and
        // token.
        return AppSteps.post("messages.json", "uid", user[0], "access_token", user[1]).getAsJsonArray("results");
    }

    @Test
    public void findFriendsUploadsContactsSendsARequestAndInvitesBySms() {
        String joinedMobile = SocialSteps.mobile();
        String strangerMobile = SocialSteps.mobile();
        String[] joined = AppSteps.signUp(joinedMobile, "Jo");
        String askerMobile = SocialSteps.mobile();
        String[] asker = AppSteps.signUp(askerMobile, "Rex");
        String[] me = AppSteps.signUp(SocialSteps.mobile(), "Kim");
        // The asker sends a friend request to the user before the contacts are read.
        AppSteps.post("friends/invite.json", "uid", asker[0], "access_token", asker[1], "friend_uid", me[0], "valid_info", "hi");
        PhoneBook.rows.clear();
        // The joined user's number is stored with a prefix, yet its row still leads to that user,
        // as the request check below shows.
        PhoneBook.rows.add(new String[] {"Joanna", "+86 " + joinedMobile});
        PhoneBook.rows.add(new String[] {"Rex", askerMobile});
        PhoneBook.rows.add(new String[] {"Stan", strangerMobile});
        // Registering under the contacts authority makes the app's contacts queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AppSteps.logIn(me, "Kim");
        MainActivity main = SocialSteps.startMain();
        AppSteps.openSidebarEntry(main, 1);
        View page = main.findViewById(R.id.common_fragment);
        page.findViewById(R.id.find_friend_bind_btn).performClick();
        StickyListHeadersListView list = ((PullToRefreshAndStickyHeadersListView) page.findViewById(R.id.find_friend_header_list))
                .getRefreshableView();
        // All three phone book entries appear, whether or not their number has an account.
        AppSteps.waitFor("friends found", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        ListView rows = list.getWrappedList();
        int header = list.getHeaderViewsCount();
        // The first data row's invite button opens the request dialog; confirming it leaves one
        // message of type 3 in the joined user's inbox.
        rows.getChildAt(header - rows.getFirstVisiblePosition()).findViewById(R.id.qq_invite_btn).performClick();
        SocialSteps.dialog(main, EditDialogBase.class).findViewById(R.id.common_confirm_button).performClick();
        AppSteps.waitFor("request sent", () -> inbox(joined).size() == 1);
        assertEquals(3, inbox(joined).get(0).getAsJsonObject().get("type").getAsInt());

        // Scrolling to the third row and idling lays it out so getChildAt can reach it; for this
        // number with no account its button starts an SMS intent addressed to it.
        rows.setSelection(header + 2);
        AppSteps.idle();
        rows.getChildAt(header + 2 - rows.getFirstVisiblePosition()).findViewById(R.id.qq_invited_cancel).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + strangerMobile, sms.getDataString());

        // the next start uploads only what changed: a number removed from the phone book
        PhoneBook.rows.remove(2);
        SocialSteps.startMain();
        // The server then keeps two contacts for the user, so the removed entry was dropped there
        // too.
        AppSteps.waitFor("contact removed", () -> AppSteps.post("contacts.json", "uid", me[0], "access_token", me[1])
                .getAsJsonObject("results").getAsJsonArray("contacts").size() == 2);
    }

    /**
     * Uids of the locally stored friends, in repository order.
     */
    static List<String> localFriends() {
        List<String> uids = new ArrayList<String>();
        for (User user : UserRepository.getLocalUsers()) {
            uids.add(user.getUid());
        }
        return uids;
    }

    @Test
    public void eachStartRefreshesTheLocalFriendList() {
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Ned");
        String[] first = AppSteps.signUp(SocialSteps.mobile(), "Ann");
        SocialSteps.befriend(first, me);
        SocialSteps.startMain();
        // The list must equal exactly the one friend, so extra or leftover entries fail the wait.
        AppSteps.waitFor("friend list", () -> localFriends().equals(Arrays.asList(first[0])));

        String[] second = AppSteps.signUp(SocialSteps.mobile(), "Bob");
        SocialSteps.befriend(second, me);
        // The first friend is removed on the server only, so the second start must drop it locally
        // as well as add the new friend.
        AppSteps.post("friends/delete.json", "uid", me[0], "access_token", me[1], "friend_uid", first[0]);
        SocialSteps.startMain();
        AppSteps.waitFor("friend list refreshed", () -> localFriends().equals(Arrays.asList(second[0])));
    }

    @Test
    public void searchFindsUsersPagesAndSendsARequest() {
        // A time-based suffix keeps these names apart from users left by earlier runs, e.g. a
        // suffix of 4821 gives zed48210 to zed482121.
        String word = "zed" + System.nanoTime() % 100000;
        String[] found = null;
        for (int i = 0; i < 22; i++) {
            found = AppSteps.signUp(SocialSteps.mobile(), word + i);
        }
        String[] last = found;
        AppSteps.logIn(SocialSteps.mobile(), "Sid");
        MainActivity main = SocialSteps.startMain();
        AppSteps.openSidebarEntry(main, 1);
        main.findViewById(R.id.common_fragment).findViewById(R.id.search_box_layout).performClick();
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class,
                AppSteps.nextStarted(FriendSearchActivity.class)).setup().get();
        // Typing waits until the screen's private account field is set, read by reflection.
        AppSteps.waitFor("account", () -> ReflectionHelpers.getField(search, "account") != null);
        EditText input = (EditText) search.findViewById(R.id.friend_search_edittext);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = ((PullAndLoadListView) search.findViewById(R.id.lv_friend_search_list_view)).getRefreshableView();
        TextView total = (TextView) search.findViewById(R.id.search_friend_nums);
        // The total label counts all 22 matches while the first page holds 20; reaching the last
        // loaded row, header count + 19, fetches the remaining two.
        AppSteps.waitFor("first page", () -> "22".equals(total.getText().toString()) && users(results) == 20);
        results.setSelection(results.getHeaderViewsCount() + 19);
        AppSteps.waitFor("second page", () -> users(results) == 22);

        results.setSelection(results.getHeaderViewsCount() + 21);
        AppSteps.idle();
        // The last row is expected to be the last user signed up, whose inbox then receives the
        // request.
        results.getChildAt(results.getHeaderViewsCount() + 21 - results.getFirstVisiblePosition())
                .findViewById(R.id.button_add_friend).performClick();
        SocialSteps.dialog(search, EditDialogBase.class).findViewById(R.id.common_confirm_button).performClick();
        AppSteps.waitFor("request sent", () -> inbox(last).size() == 1);
    }

    static int users(ListView list) {
        // Counts data rows only, leaving out header and footer views.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void notificationsOpenTheLikedVideoAndAcceptARequest() {
        String[] me = AppSteps.logIn(SocialSteps.mobile(), "Meg");
        String vid = SocialSteps.upload(me, "liked");
        String[] fan = AppSteps.signUp(SocialSteps.mobile(), "Fan");
        // A like from one user and a friend request from another give the panel two messages.
        AppSteps.post("videos/admired/add.json", "uid", fan[0], "access_token", fan[1], "vid", vid);
        String[] asker = AppSteps.signUp(SocialSteps.mobile(), "Ask");
        AppSteps.post("friends/invite.json", "uid", asker[0], "access_token", asker[1], "friend_uid", me[0], "valid_info", "hi");
        MainActivity main = SocialSteps.startMain();
        main.findViewById(R.id.btn_plus).performClick();
        ListView messages = ((PullAndLoadListView) main.findViewById(R.id.settings_menu_frame_two)
                .findViewById(R.id.listview)).getRefreshableView();
        AppSteps.waitFor("messages", () -> users(messages) == 2);

        // List positions include header views, so with two messages the request sits at position 1
        // and the like at position 2.
        View request = messages.getChildAt(1 - messages.getFirstVisiblePosition());
        request.findViewById(R.id.messages_item_action_button).performClick();
        // Acceptance is confirmed on the server through the is_friend value that SpaceTest.info
        // returns.
        AppSteps.waitFor("accepted", () -> SpaceTest.info(asker, me).get("is_friend").getAsInt() == 2);

        // Clicking the like message opens the detail of the liked video, identified by its vid.
        messages.performItemClick(messages.getChildAt(2 - messages.getFirstVisiblePosition()), 2, 0);
        Intent detail = AppSteps.nextStarted(VideoInfoFragmentActivity.class);
        assertEquals(vid, detail.getStringExtra("vid"));
    }
}
