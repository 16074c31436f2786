/*
 * Side menu fragment that shows the account's avatar and nickname, a menu list, and an ad banner.
 * A clicked menu position indexes the fragments list (main pager, friends, settings) through
 * openEntry, and profile clicks go through refreshLoginState. Both swap the MainActivity content
 * with showFragment and record the choice in adapter.selectedIndex. Event-bus events, enabled in
 * onCreate, update the profile, the banner and the selection from elsewhere in the app.
 */
package com.youku.meidian.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.config.JumperSource;
import com.youku.meidian.customUi.AdBanner;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.event.AdListPair;
import com.youku.meidian.event.BaseHolder;
import com.youku.meidian.event.ClickEvent;
import com.youku.meidian.event.ContentHolder;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.event.PauseEvent;
import com.youku.meidian.event.PlayEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.manager.MessageBadgeManager;
import com.youku.meidian.manager.PushMessageHandler;
import com.youku.meidian.material.TabAdapter;
import com.youku.meidian.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class SidebarFragment extends BaseFragment {
    private ImageView avatarView;
    private RelativeLayout profileLayout;
    TabAdapter adapter;
    private ListView menuList;
    private TextView nicknameView;
    /**
     * Personal space fragment shown when a logged-in user taps the profile area. It is fetched
     * once in the constructor.
     */
    private MySpaceFragment helper;
    List<Fragment> fragments = new ArrayList();
    private AdBanner adBanner;
    private View adContainer;

    public SidebarFragment() {
        this.helper = MySpaceFragment.getInstance();
    }

    /**
     * Does nothing while detached from an activity. Only MainPagerFragment also brings the tabs
     * back through showTabs().
     */
    private void showFragment(Fragment fragment) {
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showFragment(fragment);
            }
            if (fragment instanceof MainPagerFragment) {
                ((MainActivity) getActivity()).showTabs();
            }
        }
    }

    /**
     * Static so SidebarItemClickListener can call it with the clicked position.
     */
    static void openEntry(SidebarFragment fragment, int position) {
        // the friends entry needs a logged-in account
        if (!AccountManager.hasAccount() && position == 1) {
            ((MainActivity) fragment.getActivity()).getSlidingMenu().b();
            DialogHelper.showMainLoginDialog();
        } else {
            // Example: position 2 shows SettingsFragment and marks index 2 selected, without
            // touching badges or push messages.
            fragment.showFragment(fragment.fragments.get(position));
            fragment.adapter.selectedIndex = position;
            if (position == 1) {
                // Opening the friends entry also clears the new-friends badge and cancels pending
                // push messages.
                MessageBadgeManager.getInstance(fragment.getActivity());
                MessageBadgeManager.clearNewFriends();
                PushMessageHandler.getInstance(fragment.getActivity());
                PushMessageHandler.cancelAll();
            }
            // Called last so the menu redraws with the new selectedIndex.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Logged in: the selection becomes -1, so no menu entry is recorded as selected, and the
     * personal space is shown. Logged out: a ContentHolder is stored in ActivityState.pendingEvent
     * before the login dialog opens, and onEvent(BaseHolder) re-runs this method whenever a
     * ContentHolder arrives on the bus.
     */
    final void refreshLoginState() {
        if (AccountManager.hasAccount()) {
            this.nicknameView.setTextColor(getResources().getColor(R.color.black));
            this.adapter.selectedIndex = -1;
            this.adapter.notifyDataSetChanged();
            showFragment(this.helper);
            return;
        }
        if ((getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).getSlidingMenu().b();
        }
        ActivityState.pendingEvent = new ContentHolder();
        DialogHelper.showMainLoginDialog();
    }

    /**
     * For guests the views keep their current content. A Resources.NotFoundException from the
     * color lookup is logged rather than crashing view setup.
     */
    private void showAccount() {
        try {
            if (AccountManager.hasAccount()) {
                Account account = AccountManager.getAccount();
                ImageLoader.getInstance().displayImage(account.getAvatar_small(), this.avatarView, ImageOptions.defaultOptions());
                this.nicknameView.setTextColor(getResources().getColor(R.color.pure_white));
                this.nicknameView.setText(account.getNickname());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so layout params on the sidebar_view root are not resolved
        // against a container.
        return layoutInflater.inflate(R.layout.sidebar_view, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        enableEventBus();
        super.onCreate(bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.menuList = (ListView) view.findViewById(R.id.menu_list);
        this.avatarView = (ImageView) view.findViewById(R.id.avatar);
        this.nicknameView = (TextView) view.findViewById(R.id.nickname);
        this.profileLayout = (RelativeLayout) view.findViewById(R.id.profile_layout);
        this.adContainer = view.findViewById(R.id.ad_banner_container);
        this.adBanner = (AdBanner) view.findViewById(R.id.ad_banner);
        this.menuList.setOnItemClickListener(new SidebarItemClickListener(this));
        this.profileLayout.setOnClickListener(new SidebarClickListener(this));
        // The order here fixes the positions that openEntry and onEvent(PlayEvent) rely on: 0 is
        // the main pager, 1 friends, 2 settings.
        this.fragments.add(MainPagerFragment.getInstance());
        this.fragments.add(FindFriendFragment.newInstance());
        this.fragments.add(SettingsFragment.newInstance());
        this.adapter = new TabAdapter(getActivity());
        this.adapter.setTabView(this.nicknameView);
        this.menuList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // Fills the avatar and nickname now that the views exist.
        showAccount();
    }

    public final void onEvent(JumperSource jumperSource) {
        this.adapter.notifyDataSetChanged();
    }

    public final void onEvent(BaseHolder baseHolder) {
        if (baseHolder instanceof ContentHolder) {
            refreshLoginState();
        }
    }

    /**
     * Puts the profile back to the login prompt and the default avatar.
     */
    public final void onEvent(ClickEvent clickEvent) {
        this.nicknameView.setText(R.string.activity_login);
        this.avatarView.setImageResource(R.drawable.avatar_default);
    }

    public final void onEvent(AdListPair adListPair) {
        // With no secondary ads the whole container is hidden. Otherwise only the first ad is
        // passed to the banner; for example, three ads show just the first.
        if (adListPair.secondaryAds == null || adListPair.secondaryAds.size() == 0) {
            this.adContainer.setVisibility(View.GONE);
            return;
        }
        this.adContainer.setVisibility(View.VISIBLE);
        this.adBanner.loadAds(adListPair.secondaryAds.subList(0, 1), DisplayUtils.dpToPx(2.0f));
    }

    public final void onEvent(LogoutEvent logoutEvent) {
        // showAccount only changes the views when an account exists, so once the account is gone
        // this leaves the profile as it was.
        showAccount();
    }

    public final void onEvent(PlayEvent playEvent) {
        // Index 1 is the friends page. It is shown here without the login check that openEntry
        // applies.
        showFragment(this.fragments.get(1));
        this.adapter.selectedIndex = 1;
        this.adapter.notifyDataSetChanged();
        MessageBadgeManager.getInstance(getActivity());
        MessageBadgeManager.clearNewFriends();
    }

    public final void onEvent(PauseEvent pauseEvent) {
        // Null-checked because bus events are enabled in onCreate, before onViewCreated builds the
        // adapter.
        if (this.adapter != null) {
            this.adapter.selectedIndex = 0;
            this.adapter.notifyDataSetChanged();
        }
    }
}
