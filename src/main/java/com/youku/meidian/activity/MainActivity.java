/*
 * Runs the app's main screen: a sliding-menu activity whose front area switches between the
 * two-tab pager fragment and other full-screen fragments, with a sidebar fragment behind it and a
 * message list as the secondary menu. Clicks, the back key, new intents and EventBus events
 * handled by the onEvent methods all feed into showFragment, onResult and the badge, tip and
 * upload-indicator views. The selected tab is read back from the recommend tab's text colour and
 * sent to registered Observers through tabObservable as a PageType, or null for non-tab pages.
 * onCreate binds every view field and reads prefStore, and several methods use these without null
 * checks. Delayed Handler posts start the update check, cache cleanup and signed-in startup work
 * after launch.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.account.TaskQueue;
import com.youku.meidian.api.ApiClient;
import com.youku.meidian.bean.AdInfoBean;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.config.JumperSource;
import com.youku.meidian.config.PageType;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.event.BaseHolder;
import com.youku.meidian.event.BooleanHolder;
import com.youku.meidian.event.ClickEvent;
import com.youku.meidian.event.ExitEvent;
import com.youku.meidian.event.FlagHolder;
import com.youku.meidian.event.FlagPair;
import com.youku.meidian.event.ListenerHolder;
import com.youku.meidian.event.LoginEvent;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.event.MainTabClickEvent;
import com.youku.meidian.event.MessageMenuOpenedEvent;
import com.youku.meidian.event.ModelWrapper;
import com.youku.meidian.event.ObserverHolder;
import com.youku.meidian.event.PauseEvent;
import com.youku.meidian.event.PayloadHolder;
import com.youku.meidian.event.RefreshEvent;
import com.youku.meidian.event.ResultHolder;
import com.youku.meidian.event.ShareEvent;
import com.youku.meidian.event.SyncEvent;
import com.youku.meidian.fragment.FindFriendFragment;
import com.youku.meidian.fragment.MainPagerFragment;
import com.youku.meidian.fragment.MediaListFragment;
import com.youku.meidian.fragment.MessageListFragment;
import com.youku.meidian.fragment.MySpaceFragment;
import com.youku.meidian.fragment.SettingsFragment;
import com.youku.meidian.fragment.SidebarFragment;
import com.youku.meidian.fragment.UploadStatusFragment;
import com.youku.meidian.listener.DoubleTapDetector;
import com.youku.meidian.listener.IndexCallback;
import com.youku.meidian.manager.ClientReporter;
import com.youku.meidian.manager.ContactSyncManager;
import com.youku.meidian.manager.MessageBadgeManager;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.util.AnimationHelper;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.util.UserRefresher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import de.greenrobot.event.EventBus;

public class MainActivity extends SlidingFragmentBaseActivity implements
        View.OnClickListener, IndexCallback {

    /**
     * Length in ms of both alpha animations built in onCreate.
     */
    private final long fadeDuration = 500;
    private final long initialDelay = 0;
    /**
     * Delay in ms for the show_type 101 check, and for the cache-clean task once added to
     * initialDelay (0 + 1000 = 1000 ms).
     */
    private final long tipDelay = 1000;
    /**
     * Time in ms of the last camera press. It starts at 0, so the first press is always far more
     * than 1000 ms later and is never ignored.
     */
    private long lastCameraPress;

    private MainPagerFragment mainPagerFragment;
    private View mainContainer;
    /**
     * Holds every fragment other than MainPagerFragment. showFragment makes it and mainContainer
     * visible in turn, so exactly one of them shows.
     */
    View secondaryContainer;

    /**
     * Observers added through addObserver or ObserverHolder events receive a PageType, or null
     * when a non-tab page is shown.
     */
    private Observable tabObservable = new MainTabObservable(this);

    private LinearLayout tabLayout;

    private TextView tipsView, titleView, dynamicTab, recommendTab;
    private ImageView recordButton, messageBadge, friendBadge, uploadIndicator;
    private View homeButton, addButton;

    private MessageBadgeManager badgeManager;
    private AccountManager accountManager;
    PrefStore prefStore;

    /**
     * Update result passed to ForceUpdateActivity as "response". onResume only acts on it when it
     * is non-null.
     */
    com.umeng.update.p updateResponse;

    /**
     * updateCheckDone is set through markUpdateCheckDone, and while it is false a FlagPair event
     * schedules another check. updatePrompted is reset to false at the end of every onResume.
     */
    boolean updateCheckDone, updateAvailable, updatePrompted, forceUpdate, updateDialogShowing;

    final Handler handler = new Handler();

    private AnimationHelper animationHelper;
    private AlphaAnimation fadeOutAnimation;
    private AlphaAnimation fadeInAnimation;
    private TranslateAnimation tipsAnimation;

    /**
     * Value of the "show_type" intent extra, -1 when the extra is absent. Only 101 starts any
     * work.
     */
    private int showType = -1;
    /**
     * True until the recommend page is first selected, so that first selection skips the
     * page-switch calls in onResult.
     */
    private boolean firstTab = true;

    // Removes any old file, then downloads the ad image into a ".tmp" file next to it.
    static void downloadAdImage(MainActivity activity, AdInfoBean bean, File file) {
        DisplayUtils.deleteFile(file);
        // Only the final file, not the .tmp path, is handed to SplashDownloadCallback.
        ApiClient.getInstance().resumeDownload(bean.image, file.getAbsolutePath() + ".tmp", false,
                new SplashDownloadCallback(activity, file));
    }

    /**
     * Static entry point that lets helper classes reach the private startForceUpdate.
     */
    static void openForceUpdate(MainActivity activity, File file) {
        activity.startForceUpdate(file);
    }

    /**
     * Starts ForceUpdateActivity with the update response, the downloaded file's absolute path (or
     * an explicit null "file" entry when there is no file) and force set to true.
     */
    private void startForceUpdate(File file) {
        Intent forceUpdate = new Intent(MDApplication.appContext, ForceUpdateActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("response", updateResponse);
        if (file != null) {
            args.putString("file", file.getAbsolutePath());
        } else {
            args.putString("file", null);
        }
        args.putBoolean("force", true);
        forceUpdate.putExtras(args);
        forceUpdate.addFlags(0);
        startActivity(forceUpdate);
    }

    private void notifyObservers(Object pageFlag) {
        tabObservable.notifyObservers(pageFlag);
    }

    /**
     * Static setter for helper classes. It always returns true, and once it has run, FlagPair
     * events stop starting new update checks.
     */
    static boolean markUpdateCheckDone(MainActivity activity) {
        activity.updateCheckDone = true;
        return true;
    }

    // Runs a full contacts sync until one has succeeded, an incremental one afterwards.
    static void syncContacts() {
        PrefManager.getInstance();
        if (!PrefManager.getSettings().getBooleanOrFalse("contactsSyncSuccess")) {
            ContactSyncManager.getInstance().syncContacts(null);
        } else {
            ContactSyncManager.getInstance().incrementalSync();
        }
    }

    /**
     * If the secondary menu is showing, a signed-in user gets a MessageMenuOpenedEvent and the
     * message badge hidden, while a guest gets the sliding menu's b() call and the login dialog.
     * Otherwise only the friend badge is hidden. In every case the three PageType wrappers are
     * posted afterwards.
     */
    static void handleMenuOpened(MainActivity activity) {
        if (activity.getSlidingMenu().getSecondaryMenu().isShown()) {
            if (AccountManager.hasAccount()) {
                MessageMenuOpenedEvent event = new MessageMenuOpenedEvent();
                EventBus.getDefault().post(event);
                activity.hideMessageBadge();
            } else {
                activity.getSlidingMenu().b();
                DialogHelper.showMainLoginDialog();
            }
        } else {
            activity.hideFriendBadge();
        }
        postPageTypeEvents();
    }

    private void startUpdateCheck() {
        // Runs UpdateCheckThread 2000 ms later through a new Handler on the calling thread's
        // looper. It is called from onCreate and from FlagPair events while updateCheckDone is
        // false.
        new Handler().postDelayed(new UpdateCheckThread(this), 2000);
    }

    /**
     * While the "newEffectTips" pref is false, the bouncing animation runs on the tip. Once the
     * pref is true and the tip is still visible, the animation is cancelled and dropped and the
     * view is hidden. onCameraClick sets the pref just before calling this, so the tip goes away
     * after the first camera launch.
     */
    final void updateTipsAnimation() {
        if (!isTipsShown()) {
            tipsView.setAnimation(tipsAnimation);
            tipsAnimation.start();
        } else if (tipsView.getVisibility() != View.GONE) {
            tipsAnimation.cancel();
            tipsAnimation = null;
            tipsView.setAnimation(null);
            tipsView.setVisibility(View.GONE);
        }
    }

    private boolean isTipsShown() {
        return prefStore.getBoolean("newEffectTips", false);
    }

    /**
     * Reads show_type from the current intent. onNewIntent calls setIntent first so the newer
     * value is read. For 101, PendingCheckThread runs tipDelay (1000 ms) later.
     */
    private void handleShowType() {
        showType = getIntent().getIntExtra("show_type", -1);
        switch (showType) {
            case 101:
                new Handler().postDelayed(new PendingCheckThread(this), tipDelay);
                break;
        }
    }

    /**
     * update visibility of badges which indicate comment and friend request.
     */
    void updateBadges() {
        // The outer check passes when accountManager is not yet set or a user is signed in. Badges
        // change only when signed in, so a guest's badges keep whatever state they had.
        if (accountManager == null || AccountManager.hasAccount()) {
            boolean showMsgDot = MessageBadgeManager.hasNewMessages();
            boolean showFriendDot = MessageBadgeManager.hasNewFriends();

            if (AccountManager.hasAccount()) {
                if (showMsgDot) {
                    messageBadge.setVisibility(View.VISIBLE);
                } else {
                    messageBadge.setVisibility(View.GONE);
                }

                if (showFriendDot) {
                    friendBadge.setVisibility(View.VISIBLE);
                } else {
                    friendBadge.setVisibility(View.GONE);
                }
            }
        }
    }

    final void hideMessageBadge() {
        if (messageBadge != null) {
            messageBadge.setVisibility(View.GONE);
        }
    }

    final void hideFriendBadge() {
        if (friendBadge != null) {
            friendBadge.setVisibility(View.GONE);
        }
    }

    final void openSecondaryMenu() {
        // Followed by hiding the message badge and posting MessageMenuOpenedEvent so other
        // subscribers learn the message list was opened. ExitEvent calls this only for a signed-in
        // user.
        getSlidingMenu().a();
        // hide message badge when menu is open.
        hideMessageBadge();
        MessageMenuOpenedEvent event = new MessageMenuOpenedEvent();
        EventBus.getDefault().post(event);
    }

    private void updatePageType() {
        // Reports only while the pager is the current fragment. The recommend tab's text colours
        // are compared with a white ColorStateList, the colour onResult(0) sets. A match reports
        // Recommend and anything else reports Dynamic.
        if (MDApplication.currentFragment instanceof MainPagerFragment) {
            boolean recommendPage = recommendTab.getTextColors() == ColorStateList
                    .valueOf(getResources().getColor(android.R.color.white));

            if (recommendPage) {
                notifyObservers(PageType.Recommend);
            } else {
                notifyObservers(PageType.Dynamic);
            }
        }
    }

    /**
     * Posts one ModelWrapper per page, in the order Recommend, Dynamic, MySpace, so each page's
     * subscribers get one.
     */
    static void postPageTypeEvents() {
        ModelWrapper wrapper = new ModelWrapper(PageType.Recommend);
        EventBus.getDefault().post(wrapper);
        wrapper = new ModelWrapper(PageType.Dynamic);
        EventBus.getDefault().post(wrapper);
        wrapper = new ModelWrapper(PageType.MySpace);
        EventBus.getDefault().post(wrapper);
    }

    /**
     * Debounces presses by 1000 ms. For example, a press at t=5000 after one at t=4500 gives a
     * delta of 500 and is ignored, yet lastCameraPress still becomes 5000, so steady rapid tapping
     * keeps being ignored. A guest gets a ResultHolder stored as the pending event and the login
     * dialog, and a later ResultHolder event calls this method again.
     */
    private void onCameraClick() {
        long currentTime = System.currentTimeMillis();
        long timeDelta = currentTime - lastCameraPress;
        boolean shouldIgnore = false;

        if (timeDelta < 1000) {
            shouldIgnore = true;
        }
        lastCameraPress = currentTime;

        if (!shouldIgnore) {
            if (AccountManager.hasAccount()) {
                prefStore.putBoolean("newEffectTips", true);
                updateTipsAnimation();
                startActivity(CameraActivity_.createBuilder(this).get());
            } else {
                // run login workflow
                ActivityState.pendingEvent = new ResultHolder();
                DialogHelper.showMainLoginDialog();
            }
        }
    }

    /**
     * A null fragment is ignored. The pager goes into main_fragment. Any other fragment goes into
     * common_fragment and first tells observers MySpace, or null for other types. After the
     * replace and commit, the sliding menu's b() is called and currentFragment is recorded for the
     * back key and updatePageType. The pager's own page type is not sent here; showTabs does that.
     */
    public final void showFragment(Fragment fragment) {
        if (fragment != null) {
            int fragmentId = R.id.common_fragment;
            if (fragment instanceof MainPagerFragment) {
                fragmentId = R.id.main_fragment;
                secondaryContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
            } else {
                if (fragment instanceof MySpaceFragment) {
                    notifyObservers(PageType.MySpace);
                } else {
                    notifyObservers(null);
                }
                secondaryContainer.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(fragmentId, fragment);
            // The commit is asynchronous, but currentFragment is updated straight away.
            ft.commit();
            getSlidingMenu().b();

            MDApplication.currentFragment = fragment;
        }
    }

    public final void addObserver(Observer observer) {
        tabObservable.addObserver(observer);
    }

    public final void removeObserver(Observer observer) {
        tabObservable.deleteObserver(observer);
    }

    /**
     * Replaces the tab strip with a plain title. showTabs reverses this and re-sends the current
     * page type.
     */
    public final void showTitle(String title) {
        tabLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public final void showTabs() {
        titleView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);

        updatePageType();
    }

    @Override
    public void onClick(View v) {
        // Home reposts the page events after closing the secondary menu. Plus needs an account, or
        // it shows the login dialog. The two tab titles select pager page 0 or 1 and reset
        // MediaListFragment.touchOffset to 0 before posting their event.
        int id = v.getId();

        switch (id) {
            case R.id.btn_home:
                closeSecondaryMenu();
                hideFriendBadge();
                postPageTypeEvents();
                break;
            case R.id.btn_plus:
                if (AccountManager.hasAccount()) {
                    getSlidingMenu().a();
                    hideMessageBadge();
                } else {
                    DialogHelper.showMainLoginDialog();
                }
                postPageTypeEvents();
                break;
            case R.id.camera:
                onCameraClick();
                break;
            case R.id.left_title:
                mainPagerFragment.selectPage(0);
                MediaListFragment.touchOffset = 0;
                MainTabClickEvent tabEvent = new MainTabClickEvent();
                EventBus.getDefault().post(tabEvent);
                break;
            case R.id.right_title:
                mainPagerFragment.selectPage(1);
                MediaListFragment.touchOffset = 0;
                ShareEvent e = new ShareEvent();
                EventBus.getDefault().post(e);
                // An extra RefreshEvent is posted only while the upload indicator is visible,
                // which BooleanHolder events control.
                if (uploadIndicator.getVisibility() == View.VISIBLE) {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    EventBus.getDefault().post(refreshEvent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();

        super.onCreate(savedInstanceState);

        DisplayUtils.applyWindowStyle(this);
        setContentView(R.layout.activity_main_fragment);
        // The sidebar layout goes behind the content. SidebarFragment fills main_menu_frame and
        // MessageListFragment fills the secondary frame.
        setBehindContentView(getLayoutInflater()
                .inflate(R.layout.activity_main, null));
        getSlidingMenu().setTouchModeAbove(0);
        getSlidingMenu().setSecondaryMenu(R.layout.settings_menu_frame_two);

        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(MainPagerFragment.getInstance());
        fragmentList.add(FindFriendFragment.newInstance());
        fragmentList.add(SettingsFragment.newInstance());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_menu_frame, new SidebarFragment()).commit();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_menu_frame_two,
                        new MessageListFragment()).commit();

        // Reacts when the sliding menu reports that it opened.
        getSlidingMenu().setOnOpenedListener(new SlidingMenuCloseListener(this));

        recordButton = (ImageView) findViewById(R.id.camera);
        friendBadge = (ImageView) findViewById(R.id.plus_badge);
        messageBadge = (ImageView) findViewById(R.id.message_badge);
        uploadIndicator = (ImageView) findViewById(R.id.upload_status_orb);

        recommendTab = (TextView) findViewById(R.id.left_title);
        dynamicTab = (TextView) findViewById(R.id.right_title);

        titleView = (TextView) this.findViewById(R.id.main_title);
        tipsView = (TextView) this.findViewById(R.id.new_effect_tips);
        secondaryContainer = findViewById(R.id.common_fragment);
        mainContainer = findViewById(R.id.main_fragment);
        homeButton = findViewById(R.id.btn_home);
        addButton = findViewById(R.id.btn_plus);
        tabLayout = (LinearLayout) findViewById(R.id.btn_title_layout);

        // The pager is registered as the page listener so page changes arrive in onResult, then it
        // is shown as the first content.
        mainPagerFragment = MainPagerFragment.getInstance();
        mainPagerFragment.setPageListener(this);
        showFragment(mainPagerFragment);

        homeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        recommendTab.setOnClickListener(this);
        dynamicTab.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        DoubleTapDetector detector = new DoubleTapDetector();
        detector.setDoubleTapListener(recommendTab,
                new RecommendTabListener(this));

        detector = new DoubleTapDetector();
        detector.setDoubleTapListener(dynamicTab, new DynamicTabListener(this));

        animationHelper = new AnimationHelper();
        badgeManager = MessageBadgeManager.getInstance(this);
        ManagerFactory.getInstance();
        accountManager = ManagerFactory.getAccountManager();
        PrefManager.getInstance();
        prefStore = PrefManager.getSettings();

        // Runs after accountManager and prefStore are assigned.
        updateBadges();

        // Shows at most one toast: init failure, or init success with an unsupported locale.
        // Nothing is shown when both checks succeed.
        if (!MDApplication.initSucceeded) {
            ToastUtil.showTip(R.string.msg_translate_fail);
        } else if (MDApplication.initSucceeded && !MDApplication.localeSupported) {
            ToastUtil.showTip(R.string.msg_translate_locale_fail);
        }

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(fadeDuration);

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(fadeDuration);

        // Moves from y -10 to -30 over 600 ms. It repeats forever (-1 is Animation.INFINITE) and
        // reverses each cycle (2 is Animation.REVERSE).
        tipsAnimation = new TranslateAnimation(0, 0, -10, -30);
        tipsAnimation.setDuration(600);
        tipsAnimation.setRepeatCount(-1);
        tipsAnimation.setRepeatMode(2);
        // Must come after tipsAnimation is built, since this either starts or cancels it.
        updateTipsAnimation();

        handleShowType();

        // Staggered start: cache cleanup at 1000 ms, signed-in startup at 1500 ms, update check at
        // 2000 ms.
        new Handler().postDelayed(new CacheCleanThread(this), initialDelay + tipDelay);

        if (AccountManager.hasAccount()) {
            new Handler().postDelayed(new StartupThread(this), 1500);
        }

        startUpdateCheck();

        if (!getSlidingMenu().isShown()) {
            updatePageType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onEvent(JumperSource event) {
        updateBadges();
    }

    /**
     * Only a ResultHolder reacts. It replays the camera press that a guest queued in
     * onCameraClick.
     */
    public void onEvent(BaseHolder holder) {
        if (holder instanceof ResultHolder) {
            onCameraClick();
        }
    }

    public void onEvent(ObserverHolder observerHolder) {
        addObserver(observerHolder.observer);
    }

    public void onEvent(FlagPair pair) {
        // When the second value is true, uploads restart, and if no update check has completed
        // yet, another one is scheduled.
        if (pair.second) {
            UploadManager.getInstance().startUpload();
            if (!updateCheckDone) {
                startUpdateCheck();
            }
        }
    }

    /**
     * Pauses uploads and clears the upload indicator and both badges. Each view is null-checked,
     * since the event may arrive before onCreate binds them.
     */
    public void onEvent(ClickEvent event) {
        UploadManager.getInstance().pauseUpload();
        if (uploadIndicator != null) {
            uploadIndicator.setVisibility(View.INVISIBLE);
        }
        if (messageBadge != null) {
            messageBadge.setVisibility(View.GONE);
        }

        // hide friend badge
        if (friendBadge != null) {
            friendBadge.setVisibility(View.GONE);
        }
    }

    public void onEvent(ListenerHolder event) {
        removeObserver(event.listener);
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's layout space. The right-tab click reads
     * this visibility.
     */
    public void onEvent(BooleanHolder event) {
        if (event != null && uploadIndicator != null) {
            if (event.getFlag()) {
                uploadIndicator.setVisibility(View.VISIBLE);
            } else {
                uploadIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onEvent(LoginEvent loginEvent) {
        MessageBadgeManager.refresh();
    }

    /**
     * Restarts uploads, sends a client report and refreshes the user.
     */
    public void onEvent(LogoutEvent event) {
        UploadManager.getInstance().startUpload();
        ClientReporter.getInstance(getApplicationContext()).reportAction("2");
        UserRefresher.refreshUser();
    }

    public void onEvent(PayloadHolder event) {
        notifyObservers(event.payload);
    }

    public void onEvent(SyncEvent event) {
        updatePageType();
    }

    /**
     * Returns to the pager with tabs, marks the recommend tab selected through onResult(0) and
     * moves the pager to page 0.
     */
    public void onEvent(PauseEvent event) {
        if (mainPagerFragment != null) {
            showFragment(mainPagerFragment);
            showTabs();
            onResult(0);

            if (mainPagerFragment != null) {
                mainPagerFragment.selectPage(0);
            }
        }
    }

    public void onEvent(ExitEvent event) {
        if (AccountManager.hasAccount()) {
            openSecondaryMenu();
        }
    }

    /**
     * True fades in the camera button, and the tip if it has not been dismissed, then runs
     * MainRefreshThread after 500 ms. False fades them out. The two flags make repeated events of
     * the same kind do nothing until the opposite one arrives.
     */
    public void onEvent(FlagHolder event) {
        if (event.getFlag()) {
            tabsFadedOut = false;
            if (!tabsFadedIn) {
                AnimationHelper.fadeIn(recordButton);
                if (!isTipsShown()) {
                    AnimationHelper.fadeIn(tipsView);
                }
                new Handler().postDelayed(new MainRefreshThread(this), 500);
                tabsFadedIn = true;
            }
        } else {
            tabsFadedIn = false;
            if (!tabsFadedOut) {
                animationHelper.fadeOut(recordButton);
                if (!isTipsShown()) {
                    animationHelper.fadeOut(tipsView);
                }
                tabsFadedOut = true;
            }
        }
    }

    /**
     * Both start false, so the first event of either kind animates.
     */
    private boolean tabsFadedOut, tabsFadedIn;

    private long lastBackPress = 0;

    /**
     * A back key-down is always consumed. When the sliding menu's d() is false: from a non-pager
     * page it returns to the pager and posts FlagHolder(true) and PauseEvent. On the pager, an
     * upload in progress opens the exit dialog. Otherwise two presses within 2000 ms are needed.
     * For example, a press at 10000 with lastBackPress 0 shows the toast and stores 10000, and a
     * press at 11500 (delta 1500) starts SplashActivity. A press at 12500 instead (delta 2500)
     * shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!getSlidingMenu().d()) {
                if (MDApplication.currentFragment != null
                        && !(MDApplication.currentFragment instanceof MainPagerFragment)) {
                    showFragment(mainPagerFragment);
                    showTabs();
                    FlagHolder flagEvent = new FlagHolder(true);
                    EventBus.getDefault().post(flagEvent);
                    PauseEvent pauseEvent = new PauseEvent();
                    EventBus.getDefault().post(pauseEvent);
                } else {
                    if (UploadStatusFragment.isInProgress()) {
                        DialogHelper.showExitDialog(this,
                                new MainSplashOpenListener(this));
                    } else {
                        if (System.currentTimeMillis() - lastBackPress > 2000) {
                            ToastUtil.showTip(R.string.only_exit_once);
                            lastBackPress = System.currentTimeMillis();
                        } else {
                            SplashActivity.start(this);
                        }
                    }
                }
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // SHOOT_FLAG returns to the pager with the dynamic tab marked and page 1 selected.
        if (intent != null && intent.getBooleanExtra("SHOOT_FLAG", false)) {
            if (mainPagerFragment != null) {
                showFragment(mainPagerFragment);
                showTabs();
                onResult(1);

                if (mainPagerFragment != null) {
                    mainPagerFragment.selectPage(1);
                }
            }
        }

        if (intent != null && intent.getBooleanExtra("LOGIN_FLAG", false)) {
            if (!AccountManager.hasAccount()) {
                DialogHelper.showMainLoginDialog();
            }
        }

        // The new intent is stored before handleShowType so its show_type is read.
        setIntent(intent);
        handleShowType();
    }

    /**
     * Marks the app as foreground and publishes this fragment manager before the base resume. The
     * page type is re-sent only when the menu is not shown and TaskQueue is empty. The forced
     * update starts only when not already prompted, a response exists, an update is flagged and
     * the file lookup returns a file.
     */
    @Override
    protected void onResume() {
        ActivityState.isInBackground = false;
        ActivityState.fragmentManager = getSupportFragmentManager();

        super.onResume();

        if (!getSlidingMenu().isShown() && TaskQueue.isQueueEmpty()) {
            updatePageType();
        }

        /** Begin forced update process */
        if (!updatePrompted && updateResponse != null && updateAvailable) {
            File f = com.umeng.update.c_2.b(MDApplication.appContext, updateResponse);
            if (f != null) {
                startForceUpdate(f);
            }
        }
        updatePrompted = false;
    }

    protected void onStart() {
        super.onStart();
        // The camera button is visible only between onStart and onStop. onStop also marks the app
        // as in the background.
        recordButton.setVisibility(View.VISIBLE);
    }

    protected void onStop() {
        super.onStop();
        recordButton.setVisibility(View.GONE);
        ActivityState.isInBackground = true;
    }

    /**
     * 0 makes the recommend tab white and sends Recommend. Any other code makes the dynamic tab
     * white and sends Dynamic. The two com.umeng.a.b_2 calls with page names run on every switch,
     * except the very first recommend selection, which only clears firstTab.
     */
    @Override
    public void onResult(int pageCode) {
        if (pageCode == 0) {
            recommendTab.setTextColor(getResources().getColor(
                    android.R.color.white));
            dynamicTab.setTextColor(getResources().getColor(
                    R.color.tab_text_color));
            notifyObservers(PageType.Recommend);

            // switch between recommend and friend page
            if (!firstTab) {
                com.umeng.a.b_2.a("recommendPage");
                com.umeng.a.b_2.b("friendPage");
            } else {
                firstTab = false;
            }

        } else {
            recommendTab.setTextColor(getResources().getColor(
                    R.color.tab_text_color));
            dynamicTab.setTextColor(getResources().getColor(
                    android.R.color.white));
            notifyObservers(PageType.Dynamic);

            // switch between recommend and friend page
            com.umeng.a.b_2.a("friendPage");
            com.umeng.a.b_2.b("recommendPage");
        }
    }
}
