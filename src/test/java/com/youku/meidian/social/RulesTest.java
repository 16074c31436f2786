/*
 * Checks four rules of the social screens against the server. Comments page by the last one shown.
 * An emptied later page leaves the shown rows in place. A comment past the length limit disables
 * sending. A blank search ends the search screen. Each test logs in a fresh user with a unique
 * mobile from SocialSteps and sets up server state through posted endpoints. It then drives the
 * detail or search activity under Robolectric and waits for lists to settle.
 */
package com.youku.meidian.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.FriendSearchActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the social jobs rest on: paging by "before", the comment length, a blank search. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void commentsPageBeforeTheLastOneShown() {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Pat");
        String vid = SocialSteps.upload(owner, "many words");
        // Twelve comments fill one page of ten and leave two more, so a second page exists to be
        // fetched.
        for (int i = 1; i <= 12; i++) {
            AppSteps.post("comments/add.json", "uid", owner[0], "access_token", owner[1], "vid", vid, "content", "c" + i);
        }
        AppSteps.logIn(SocialSteps.mobile(), "Ray");
        VideoInfoFragmentActivity detail = VideoInfoTest.openNewest("many words");
        StickyListHeadersListView list = (StickyListHeadersListView) detail.findViewById(R.id.comment_list);
        AppSteps.waitFor("first page", () -> list.getAdapter().getCount() == 10);
        // Header views count as list positions, hence the offset. Selecting the tenth comment row
        // scrolls to the end of what is loaded, which is the move that should bring the next page.
        list.setSelection(list.getHeaderViewsCount() + 9);
        // the second page holds the two oldest; asked without "before", it would be the first again
        AppSteps.waitFor("second page", () -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void anEmptyLaterPageKeepsTheCommentsShown() {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Pam");
        String vid = SocialSteps.upload(owner, "last words");
        String oldest = null;
        for (int i = 1; i <= 11; i++) {
            String id = AppSteps.post("comments/add.json", "uid", owner[0], "access_token", owner[1], "vid", vid,
                    "content", "c" + i).getAsJsonObject("results").get("id").getAsString();
            // Only the first id is kept, since later rounds leave a set value unchanged. With
            // eleven comments that earliest one is the single comment beyond the first page of
            // ten.
            oldest = oldest == null ? id : oldest;
        }
        AppSteps.logIn(SocialSteps.mobile(), "Rex");
        VideoInfoFragmentActivity detail = VideoInfoTest.openNewest("last words");
        StickyListHeadersListView list = (StickyListHeadersListView) detail.findViewById(R.id.comment_list);
        AppSteps.waitFor("first page", () -> list.getAdapter().getCount() == 10);
        // the only comment of the second page goes before it is asked for
        AppSteps.post("comments/delete.json", "uid", owner[0], "access_token", owner[1], "vid", vid, "cid", oldest);
        list.setSelection(list.getHeaderViewsCount() + 9);
        ListView rows = list.getWrappedList();
        // The test waits until the last adapter row is built as a plain TextView footer, the row
        // shown when no more comments come. The view is made fresh from the adapter rather than
        // read from the screen's children.
        AppSteps.waitFor("no more", () -> rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)
                instanceof TextView);
        // The empty answer must not clear the ten rows already shown.
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void aCommentOverHundredCharactersCannotBeSent() {
        String[] owner = AppSteps.signUp(SocialSteps.mobile(), "Tom");
        SocialSteps.upload(owner, "long talk");
        AppSteps.logIn(SocialSteps.mobile(), "Tia");
        VideoInfoFragmentActivity detail = VideoInfoTest.openNewest("long talk");
        EditText input = (EditText) detail.findViewById(R.id.comment_input);
        TextView send = (TextView) detail.findViewById(R.id.send_button);
        // A new char array is all '\0', so replacing it gives exactly 100 'a's, the longest text
        // that still enables sending.
        input.setText(new String(new char[100]).replace('\0', 'a'));
        assertTrue(send.isEnabled());
        input.append("a");
        assertFalse(send.isEnabled());
        // At one character over, the counter shows the remaining room as -1.
        assertEquals("-1", ((TextView) detail.findViewById(R.id.word_count_text)).getText().toString());
    }

    @Test
    public void aBlankSearchClosesTheSearch() {
        AppSteps.logIn(SocialSteps.mobile(), "Una");
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.friend_search_edittext);
        input.setText("   ");
        // Only whitespace was typed, so the search action finishes the activity instead of
        // querying.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
    }
}
