/*
 * Exercises the material shop, the material manager it opens for a result, and the background
 * music screen, all fed by Server. Lists are read through rows, which unwraps the header adapter,
 * and each row is inspected or clicked through button, which inflates a fresh row view so its
 * label reflects current data. Purchases are refused until Server.markPaid allows the item, and
 * success is judged by the material manager's availability checks, files under
 * MDApplication.materialsDir and the toast text that toast reads. AppSteps.waitFor polls each of
 * these conditions until it holds.
 */
package com.youku.meidian.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.MaterialManagerActivity_;
import com.youku.meidian.activity.MaterialShopActivity_;
import com.youku.meidian.activity.MixMusicSelectAndManageActivity;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.effect.Music;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Server;

/** The material shop, the material manager and the background music screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void shopPagesCollectionsRefusesUnpaidBuysPaidAndUnpacksThem() {
        AppSteps.logIn("13900001401", "Mia");
        MaterialShopActivity_ shop = Robolectric.buildActivity(MaterialShopActivity_.class,
                MaterialShopActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        PullAndLoadListView list = (PullAndLoadListView) shop.findViewById(R.id.music_category_listview);
        Adapter rows = rows(list);
        // The shop shows two collections on its first page, and loadMore fetches a third.
        AppSteps.waitFor("first page", () -> rows.getCount() == 2);
        list.loadMore();
        AppSteps.waitFor("second page", () -> rows.getCount() == 3);
        // Priced collections show their price on the action button; the free one, at index 2,
        // shows an empty label.
        assertEquals("￥3", button(rows, 0, list).getText().toString());
        assertEquals("￥6", button(rows, 1, list).getText().toString());
        assertEquals("", button(rows, 2, list).getText().toString());

        button(rows, 2, list).performClick();
        // The free collection unpacks to two materials, 101 and 102, plus music 31, with each
        // material's config.json under a directory named by its id.
        AppSteps.waitFor("free collection unpacked", () -> available(101L) && available(102L));
        assertTrue(new File(MDApplication.materialsDir, "101/config.json").isFile());
        assertTrue(ManagerFactory.getMaterialManager().isMusicAvailable(31L));

        button(rows, 1, list).performClick();
        // Without payment the download is refused with a toast and material 103 stays unavailable;
        // after Server.markPaid(12) the same click unpacks it along with music 32.
        AppSteps.waitFor("refusal", () -> toast().equals("素材下载失败"));
        assertFalse(available(103L));
        Server.markPaid(12);
        button(rows, 1, list).performClick();
        AppSteps.waitFor("paid collection unpacked", () -> available(103L)
                && ManagerFactory.getMaterialManager().isMusicAvailable(32L));
        shop.finish();
        // A fresh shop instance loads the list again, and the downloaded free collection at index
        // 2 now shows its done icon.
        MaterialShopActivity_ again = Robolectric.buildActivity(MaterialShopActivity_.class,
                MaterialShopActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        PullAndLoadListView againList = (PullAndLoadListView) again.findViewById(R.id.music_category_listview);
        AppSteps.waitFor("shop opened again", () -> rows(againList).getCount() == 2);
        againList.loadMore();
        AppSteps.waitFor("its second page", () -> rows(againList).getCount() == 3);
        assertEquals(View.VISIBLE, rows(againList).getView(2, null, againList).findViewById(R.id.done_icon).getVisibility());
    }

    @Test
    public void priceShowsOnlyWhileACollectionIsNeitherFreeNorBought() {
        String[] user = AppSteps.logIn("13900001402", "Ned");
        // Marking 13 paid and posting the buy request directly makes that collection owned before
        // the shop opens, so row 0 loses its price while row 1 keeps ￥6.
        Server.markPaid(13);
        AppSteps.post("shop/materials/buy.json", "uid", user[0], "access_token", user[1], "m_id", "13");
        MaterialShopActivity_ shop = Robolectric.buildActivity(MaterialShopActivity_.class,
                MaterialShopActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        PullAndLoadListView list = (PullAndLoadListView) shop.findViewById(R.id.music_category_listview);
        Adapter rows = rows(list);
        AppSteps.waitFor("first page", () -> rows.getCount() == 2);
        assertEquals("", button(rows, 0, list).getText().toString());
        assertEquals("￥6", button(rows, 1, list).getText().toString());
    }

    @Test
    public void managerListsOwnedMaterialsDownloadsAndDeletesOne() {
        String[] user = AppSteps.logIn("13900001403", "Oli");
        // The direct buy call for 11 comes before the manager opens, which then lists two owned
        // rows.
        AppSteps.post("shop/materials/buy.json", "uid", user[0], "access_token", user[1], "m_id", "11");
        MaterialShopActivity_ shop = Robolectric.buildActivity(MaterialShopActivity_.class,
                MaterialShopActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        shop.findViewById(R.id.bottom_bar_menu_item_icon_group_1).performClick();
        // The bottom bar starts the manager for a result; this recorded intent builds the manager
        // and later carries the result back to the shop.
        Intent intent = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(MaterialManagerActivity_.class.getName(), intent.getComponent().getClassName());

        MaterialManagerActivity_ manager = Robolectric.buildActivity(MaterialManagerActivity_.class, intent).setup().get();
        PullAndLoadListView list = (PullAndLoadListView) manager.findViewById(R.id.music_category_listview);
        Adapter rows = rows(list);
        AppSteps.waitFor("owned materials", () -> rows.getCount() == 2);
        button(rows, 0, list).performClick();
        // The test does not fix which of 101 and 102 row 0 holds, so either becoming available
        // counts and the id is picked afterwards.
        AppSteps.waitFor("downloaded", () -> available(101L) || available(102L));
        long id = available(101L) ? 101L : 102L;
        // A new row view is built after the download, and its action button now opens the delete
        // dialog tagged delmaterial.
        View row = rows.getView(0, null, list);
        row.findViewById(R.id.action_button).performClick();
        AppSteps.idle();
        ((android.support.v4.app.DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("delmaterial"))
                .getDialog().findViewById(R.id.cancel).performClick();
        assertFalse(available(id));

        manager.findViewById(R.id.bottom_bar_menu_item_icon_group_1).performClick();
        // The manager's bottom bar sets result code 101; handing that code to the shop makes it
        // finish as well.
        assertEquals(101, shadowOf(manager).getResultCode());
        shadowOf(shop).receiveResult(intent, 101, null);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void musicScreenBuysInTheShopTabOnlyWhenPaidThenSelectsTheSong() {
        AppSteps.logIn("13900001404", "Pia");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixMusicSelectAndManageActivity.class)
                .putExtra("music_id", 4000L);
        MixMusicSelectAndManageActivity screen = Robolectric.buildActivity(MixMusicSelectAndManageActivity.class, intent)
                .setup().get();
        // The new-music badge shows when the screen opens and is hidden once the manage tab is
        // opened.
        AppSteps.waitFor("new music badge", () -> screen.findViewById(R.id.orange_point).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.materials_category_manage).performClick();
        AppSteps.idle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.orange_point).getVisibility());
        PullAndLoadListView list = (PullAndLoadListView) screen.findViewById(R.id.listView);
        Adapter songs = rows(list);
        // The manage tab lists three shop songs; row 1 costs ￥3 and row 0 shows no price.
        AppSteps.waitFor("shop music", () -> songs.getCount() == 3);
        assertEquals("￥3", button(songs, 1, list, R.id.music_buy).getText().toString());
        assertEquals("", button(songs, 0, list, R.id.music_buy).getText().toString());

        button(songs, 1, list, R.id.music_buy).performClick();
        // As in the shop, the buy is refused until Server.markPaid(32), after which the song is
        // saved as bg/32.mp3 under materialsDir.
        AppSteps.waitFor("refusal", () -> toast().equals("请求失败"));
        assertFalse(ManagerFactory.getMaterialManager().isMusicAvailable(32L));
        Server.markPaid(32);
        button(songs, 1, list, R.id.music_buy).performClick();
        AppSteps.waitFor("bought music", () -> ManagerFactory.getMaterialManager().isMusicAvailable(32L));
        assertTrue(new File(MDApplication.materialsDir, "bg/32.mp3").isFile());

        screen.findViewById(R.id.materials_category_select).performClick();
        AppSteps.idle();
        // The select tab's sticky list mixes Music items with other entries, so the loop skips
        // anything that is not Music until it reaches id 32.
        ListView picks = ((StickyListHeadersListView) screen.findViewById(R.id.sticky_list)).getWrappedList();
        int at = 0;
        while (!(picks.getAdapter().getItem(at) instanceof Music) || ((Music) picks.getAdapter().getItem(at)).getId() != 32L) {
            at++;
        }
        // Clicking the row selects the song; done then returns RESULT_OK with its id in the
        // music_id extra.
        picks.performItemClick(picks.getAdapter().getView(at, null, picks), at, 0);
        screen.findViewById(R.id.materials_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(32L, shadowOf(screen).getResultIntent().getLongExtra("music_id", 0));
    }

    static Adapter rows(PullAndLoadListView list) {
        // The list adds header and footer views, so the wrapped adapter is unwrapped to count and
        // build data rows only.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    static TextView button(Adapter rows, int position, ViewGroup parent) {
        // Shop and manager rows show their price or state on R.id.action_button.
        return button(rows, position, parent, R.id.action_button);
    }

    static TextView button(Adapter rows, int position, ViewGroup parent, int id) {
        // Passing null as convertView builds a new row view on each call, so the label matches
        // current adapter data and clicks go to that view's own listeners.
        return (TextView) rows.getView(position, null, parent).findViewById(id);
    }

    static boolean available(long materialId) {
        return ManagerFactory.getMaterialManager().isMaterialAvailable(materialId);
    }

    /** The text of the latest toast, "" when there is none. */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Toast views come from one of two layouts, so tip_text is tried first and tipsText only
        // when that finds nothing and a toast exists.
        View text = toast == null ? null : toast.getView().findViewById(R.id.tip_text);
        text = text != null || toast == null ? text : toast.getView().findViewById(R.id.tipsText);
        return text == null ? "" : ((TextView) text).getText().toString();
    }
}
