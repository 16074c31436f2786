/*
 * Shows the signed-in user's own page: a profile header with three tab counters sits above a
 * pull-to-refresh list with sticky headers, and each tab swaps in its own adapter and listeners.
 * The media tab first shows MySpace Media rows cached in MediaDbManager, then requests a page from
 * the server. parseMediaPage stores the parsed items in that database, and loadLocalMedia reads
 * them back. The upload tab lists UploadVideo entries exported by UploadManager, and the third tab
 * lists locally stored users. Inline playback is driven by scroll-idle, scroll position, touch
 * movement, EventBus events and MainActivity's observer updates, while tabIndex tells the handlers
 * which tab is active.
 */
package com.youku.meidian.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.a.b_2;
import com.youku.json.JsonMapper;
import com.youku.json.JsonParseException;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.ImageDialog;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.account.MVPlayDialog;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.ProfileEditActivity;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.config.CacheKeys;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.config.ListMode;
import com.youku.meidian.config.PageType;
import com.youku.meidian.customUi.MVPlayView;
import com.youku.meidian.customUi.PullToRefreshAndStickyHeadersListView;
import com.youku.meidian.customUi.stickylistheaders.OnLoadMoreListener;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.event.BackEvent;
import com.youku.meidian.event.ErrorEvent;
import com.youku.meidian.event.FlagHolder;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.event.ModelWrapper;
import com.youku.meidian.event.StringHolder;
import com.youku.meidian.event.TextWrapper;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.greendao.User;
import com.youku.meidian.listener.PlayerCallback;
import com.youku.meidian.material.MediaListAdapter;
import com.youku.meidian.material.UserUploadAdapter;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.util.UserFirstLetterComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one instance acts as click, touch, scroll, item-click and long-click handler, as player
 * callback, and as an Observer registered with MainActivity, so every callback shares the fields
 * below.
 */
@SuppressLint("ResourceAsColor")
public class MySpaceFragment extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PlayerCallback, Observer {
	private PrefStore					settings;
	private MediaListAdapter			mediaAdapter;
	private AccountManager				accountStore;
	private MediaDbManager				mediaDao;
	UserRepository						userDao;
	Account								account;
	MVPlayView							playingView;

	View								currentItemView;

	List<User>							userList;
	List<UploadVideo>					uploadList;
	private ArrayList<Media>			mediaList;
	private int							touchStartY;
	/**
	 * Vertical distance of the current touch move from its start point, set in onTouch; a negative
	 * value posts FlagHolder(false) and a positive one FlagHolder(true). ACTION_UP does not clear
	 * it, so the last sign persists into the next touch events.
	 */
	public static int					scrollDelta;
	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static MySpaceFragment		instance;

	/**
	 * Active tab: 1 media, 2 uploads, 3 users. setTab maps its argument 0, 1 and 2 onto these
	 * values.
	 */
	int									tabIndex				= 1;
	String								lastId;
	/**
	 * Id of the last item in the most recently parsed page; loadNextPage sends it as "before" to
	 * request older items.
	 */
	int									lastVideoId;
	/**
	 * Sent as the "count" parameter for both the first page and later pages.
	 */
	String								pageSize				= "10";
	/**
	 * While false, the next successful parse deletes the cached MySpace rows before saving, then
	 * sets it to true so later pages add to the cache instead of replacing it. loadMediaTab and
	 * resetReloadFlag set it back to false.
	 */
	boolean								needReload				= false;
	/**
	 * Copied from the server's "complete" flag; once true, loadNextPage shows "no more" instead of
	 * requesting.
	 */
	boolean								mediaLoadComplete;
	/**
	 * Token remembered in onResume before the login request; parseAccount puts it onto the parsed
	 * account.
	 */
	private String						accessToken;

	PullToRefreshAndStickyHeadersListView	listView;
	private View						headerView;
	private RelativeLayout				editProfileView;
	private ImageView					avatarView;
	private TextView					nicknameView;
	private ImageView					genderView;
	private TextView					ageView;
	private TextView					zodiacView;
	private LinearLayout				videoTabView;
	private LinearLayout				followerTabView;
	private LinearLayout				followingTabView;
	private TextView					videoCountView;
	private TextView					videoCountLabelView;
	TextView							uploadCountView;
	private TextView					uploadCountLabelView;
	TextView							followerCountView;
	private TextView					followerCountLabelView;

	UserUploadAdapter					uploadAdapter;
	/**
	 * Absolute list position of the playing item, counting header rows; -1 means nothing is
	 * tracked as playing.
	 */
	int									playingPosition			= -1;
	private RelativeLayout				loadingView;
	private RelativeLayout				emptyMediaView;
	private RelativeLayout				emptyUploadView;

	/**
	 * Last value received through update(); it starts as PageType.MySpace.
	 */
	private Object						filter					= PageType.MySpace;
	JsonMapper							jsonMapper				= new JsonMapper();

	/**
	 * Listener objects built with this fragment, so their callbacks can reach its package-visible
	 * fields and methods.
	 */
	private BroadcastReceiver			uploadReceiver			= new UploadVideoReceiver(
																		this);
	OnLoadMoreListener loadMoreListener = new StickyHeaderCallback(this);

	private AdapterView.OnItemClickListener	uploadItemClickListener	= new UploadItemClickHandler(this);
	
	AdapterView.OnItemClickListener mediaItemClickListener = new OthersItemClickHandler(this);

	/**
	 * Order matters: needReload is cleared so the coming response replaces the cache; cached rows
	 * are shown at once, then the first page is requested, and the empty state reflects the cached
	 * list until new data arrives.
	 */
	private void loadMediaTab() {
		needReload = false;
		listView.getRefreshableView().setAdapter(mediaAdapter);
		listView.getRefreshableView().setOnItemClickListener(this);
		listView.getRefreshableView().setOnItemLongClickListener(null);
		// Pauses image loading during flings only and forwards every scroll callback to this
		// fragment, which drives onScroll and onScrollStateChanged.
		listView.getRefreshableView()
				.setOnScrollListener(
						new PauseOnScrollListener(ImageLoader.getInstance(), false, true,
								this));
		listView.getRefreshableView().setOnTouchListener(this);
		listView.getRefreshableView().setOnLoadMoreListener(loadMoreListener);
		// Gives the adapter the current user id.
		mediaAdapter.setUid(AccountManager.getUserId());
		loadLocalMedia();
		fetchMediaPage(buildPageParams());
		updateMediaEmptyState();
		scheduleAutoPlay();
	}

	/**
	 * Detaches the scroll, touch and load-more listeners, so auto-play and header show/hide stop
	 * on this tab. Long-click is enabled here, which opens the delete dialog.
	 */
	final void showUploadTab() {
		uploadAdapter.setMode(ListMode.UPLOADS);
		uploadAdapter.setUploads(uploadList);
		listView.getRefreshableView().resetLoadMore();
		listView.getRefreshableView().setAdapter(uploadAdapter);
		listView.getRefreshableView()
				.setOnItemClickListener(uploadItemClickListener);
		listView.getRefreshableView().setOnItemLongClickListener(this);
		listView.getRefreshableView().setOnScrollListener(null);
		listView.getRefreshableView().setOnTouchListener(null);
		listView.getRefreshableView().setOnLoadMoreListener(null);
		updateUploadEmptyState();
	}

	/**
	 * Loading and media-empty views are always hidden; the upload-empty view shows only when
	 * uploadList is null or has no entries.
	 */
	final void updateUploadEmptyState() {
		if (uploadList != null && uploadList.size() > 0) {
			hideView(loadingView);
			hideView(emptyMediaView);
			hideView(emptyUploadView);
		} else {
			hideView(loadingView);
			hideView(emptyMediaView);
			showView(emptyUploadView);
		}
	}

	/**
	 * Rereads local users on every call. The adapter is switched to user mode only when the list
	 * is non-empty; otherwise updateFollowerEmptyState shows the shared empty view and sets the
	 * adapter on the outer list. Item clicks go to mediaItemClickListener on the outer list, and
	 * an UploadRefreshTask is started each time.
	 */
	private void showFollowerTab() {
		loadFollowerList();
		if (userList != null && userList.size() > 0) {
			uploadAdapter.setUsers(userList);
			uploadAdapter.setMode(ListMode.USERS);
			listView.getRefreshableView().setAdapter(uploadAdapter);
			followerCountView.setText(userList == null ? "0" : String.valueOf(userList.size()));
		}
		updateFollowerEmptyState();
		listView.setOnItemClickListener(mediaItemClickListener);
		listView.getRefreshableView().resetLoadMore();
		listView.getRefreshableView().setOnItemLongClickListener(null);
		listView.getRefreshableView().setOnScrollListener(null);
		listView.getRefreshableView().setOnTouchListener(null);
		listView.getRefreshableView().setOnLoadMoreListener(null);
		new UploadRefreshTask(this, (byte) 0).execute();
	}

	/**
	 * Replaces mediaList with the MySpace rows now in the database; the cast requires the manager
	 * to return an ArrayList.
	 */
	final void loadLocalMedia() {
		mediaList = (ArrayList<Media>) MediaDbManager
				.getMediaByVideoType(PageType.MySpace.toString());
		mediaAdapter.setItems(mediaList);
		mediaAdapter.notifyDataSetChanged();
	}

	/**
	 * Sorts local users with UserFirstLetterComparator and returns how many there are;
	 * updateAccountView shows this count in the header.
	 */
	private int loadFollowerList() {
		userList = UserRepository.getLocalUsers();
		Collections.sort(userList, new UserFirstLetterComparator());
		return userList == null ? 0 : userList.size();
	}

	/**
	 * An empty user list reuses the upload-empty view. Load-more is reset in both branches.
	 */
	final void updateFollowerEmptyState() {
		if (userList != null && userList.size() > 0) {
			hideView(loadingView);
			hideView(emptyMediaView);
			hideView(emptyUploadView);
		} else {
			hideView(loadingView);
			hideView(emptyMediaView);
			showView(emptyUploadView);
			listView.setAdapter(uploadAdapter);
		}
		listView.getRefreshableView().resetLoadMore();
	}

	/**
	 * Mirrors the upload variant, except that the media-empty view is the one shown when mediaList
	 * is null or empty.
	 */
	final void updateMediaEmptyState() {
		if (mediaList != null && mediaList.size() > 0) {
			hideView(loadingView);
			hideView(emptyMediaView);
			hideView(emptyUploadView);
		} else {
			hideView(loadingView);
			hideView(emptyUploadView);
			showView(emptyMediaView);
		}
	}

	/**
	 * Does nothing offline; called when an ErrorEvent arrives.
	 */
	final void requestAccountInfo() {
		if (MDApplication.networkConnected) {
			MeidianApi.getClient().getFriends(
					new UploadRequestListener(this));
		}
	}

	/**
	 * First-page parameters carry only "count"; unlike loadNextPage they have no "before", so the
	 * newest items are requested.
	 */
	final RequestParams buildPageParams() {
		RequestParams params = new RequestParams();
		params.putString("count", pageSize);
		return params;
	}

	/**
	 * Auto-play runs only when settings are loaded, Wi-Fi is connected and the "autoPlayUnderWIFI"
	 * preference is true; the runnable is posted on the list 500 ms later.
	 */
	final void scheduleAutoPlay() {
		if (settings != null && MDApplication.wifiConnected
				&& settings.getBooleanOrFalse("autoPlayUnderWIFI")) {
			listView.postDelayed(new ListScrollPositionRunnable(this), 500L);
		}
	}

	/**
	 * Pauses without clearing playingView, so playVisibleItem can resume the same view.
	 */
	private void pausePlayer() {
		if (playingView != null) {
			playingView.pause();
		}
	}

	/**
	 * Resets the view but keeps the reference; callers that also need the position cleared set
	 * playingPosition to -1 themselves.
	 */
	final void stopPlayer() {
		if (playingView != null) {
			playingView.reset();
		}
	}

	/**
	 * Offline, only a toast is shown: no request is made, and needReload and the list stay as they
	 * were.
	 */
	void fetchMediaPage(RequestParams params) {
		if (!MDApplication.networkConnected) {
			ToastUtil.showTip(R.string.no_network_tip);
		} else {
			MeidianApi.getClient().requestUrl(CacheKeys.mySpaceKey(),
					params,
					new UploadPageRequestListener(this));
		}
	}

	/**
	 * Position 2 maps to uploadList[0]. A negative index, an index past the end or a null list
	 * throws inside the try and is ignored, so nothing opens.
	 */
	void playUpload(int position) {
		int index = position - 2;
		try {
			UploadVideo video = uploadList.get(index);
			new MVPlayDialog().show(getFragmentManager(), video.getFilePath());
		} catch (Exception e) {
			// an invalid position is ignored
		}
	}

	/**
	 * Does nothing unless the video is in uploadList. Otherwise it posts its vid ("" when missing)
	 * on EventBus, cancels its upload task, removes it, refreshes the adapter and empty state, and
	 * updates the header counter.
	 */
	void deleteUpload(UploadVideo video) {
		if (uploadList != null && uploadList.contains(video)) {
			String vid = video != null && video.getVid() != null ? video.getVid() : "";
			StringHolder event = new StringHolder(vid);
			EventBus.getDefault().post(event);
			UploadManager.getInstance().cancelTask(video.getTaskId());
			uploadList.remove(video);
			uploadAdapter.notifyDataSetChanged();
			updateUploadEmptyState();
			if (uploadCountView != null && uploadList != null) {
				uploadCountView.setText(uploadList != null ? "" + uploadList.size() : "0");
			}
		}
	}

	/**
	 * Returns true only when "error" is "0"; a missing key or malformed JSON is printed and yields
	 * false. For each result the item "id" goes into lastVideoId, and the "video" object becomes a
	 * Media saved to the database. mediaList is left as a fresh empty list; the new items reach
	 * the screen through loadLocalMedia. Example: error "0", complete true, ids 50 then 49 give
	 * lastVideoId 49, and the next loadNextPage shows "no more".
	 */
	boolean parseMediaPage(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String error = object.getString("error");
			if (!TextUtils.isEmpty(error) && error.equals("0")) {
				if (object.has("complete")) {
					mediaLoadComplete = object.getBoolean("complete");
				}
				JSONArray results = object.getJSONArray("results");
				if (results != null) {
					if (mediaList != null) {
						mediaList.clear();
					}
					mediaList = new ArrayList<>();
					int length = results.length();
					// the cached first page is replaced once per reload
					if (!needReload) {
						MediaDbManager.deleteMediaByVideoType(PageType.MySpace.toString());
						needReload = true;
					}
					for (int i = 0; i < length; i++) {
						JSONObject item = results.getJSONObject(i);
						// Overwritten on each item, so after the loop it holds the id of the last
						// item in the page.
						lastVideoId = item.getInt("id");
						JSONObject videoJson = item.getJSONObject("video");
						JsonMapper mapper = new JsonMapper();
						try {
							// The generated tag is put into the JSON before mapping so the Media
							// object picks it up; a failure on one item is printed and the loop
							// continues with the next.
							videoJson.put("tag", DisplayUtils.generateId());
							Media media = mapper.fromJson(videoJson.toString(), Media.class);
							media.setVideo_type(PageType.MySpace.toString());
							media.setId(DisplayUtils.generateId());
							// With a nested user, that user is saved separately under a generated
							// id; without one, the current user becomes the owner.
							if (videoJson.has("user")) {
								User user = mapper.fromJson(videoJson.getString("user"), User.class);
								user.setId(DisplayUtils.generateId());
								media.setUser(user);
								UserRepository.saveUser(user);
							} else {
								media.setOwner_uid(AccountManager.getUserId());
							}
							MediaDbManager.saveMedia(media);
						} catch (JsonParseException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates the instance once under a class lock, and every later call returns that same object.
	 */
	public static MySpaceFragment getInstance() {
		if (instance == null) {
			synchronized (MySpaceFragment.class) {
				if (instance == null) {
					instance = new MySpaceFragment();
				}
			}
		}
		return instance;
	}

	/**
	 * Reads the "results" object into an Account. The token saved in onResume replaces the parsed
	 * one when it is non-empty. A parse failure is printed and null is returned.
	 */
	private Account parseAccount(String json) {
		Account parsed = null;
		try {
			JSONObject results = new JSONObject(json).getJSONObject("results");
			parsed = new JsonMapper().fromJson(results.toString(), Account.class);
			if (!TextUtils.isEmpty(accessToken)) {
				parsed.setAccess_token(accessToken);
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parsed;
	}

	/**
	 * The chosen tab's count and label turn orange and the others grey. Any argument other than 0,
	 * 1 or 2 leaves tabIndex and colors unchanged.
	 */
	private void setTab(int tab) {
		switch (tab) {
		case 0:
			tabIndex = 1;
			setTabStyle(videoCountView, R.color.tab_color_orange);
			setTabStyle(videoCountLabelView, R.color.tab_color_orange);
			setTabStyle(uploadCountView, R.color.tab_color_grey);
			setTabStyle(uploadCountLabelView, R.color.tab_color_grey);
			setTabStyle(followerCountView, R.color.tab_color_grey);
			setTabStyle(followerCountLabelView, R.color.tab_color_grey);
			break;
		case 1:
			tabIndex = 2;
			setTabStyle(videoCountView, R.color.tab_color_grey);
			setTabStyle(videoCountLabelView, R.color.tab_color_grey);
			setTabStyle(uploadCountView, R.color.tab_color_orange);
			setTabStyle(uploadCountLabelView, R.color.tab_color_orange);
			setTabStyle(followerCountView, R.color.tab_color_grey);
			setTabStyle(followerCountLabelView, R.color.tab_color_grey);
			break;
		case 2:
			tabIndex = 3;
			setTabStyle(videoCountView, R.color.tab_color_grey);
			setTabStyle(videoCountLabelView, R.color.tab_color_grey);
			setTabStyle(uploadCountView, R.color.tab_color_grey);
			setTabStyle(uploadCountLabelView, R.color.tab_color_grey);
			setTabStyle(followerCountView, R.color.tab_color_orange);
			setTabStyle(followerCountLabelView, R.color.tab_color_orange);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same two-row offset as playUpload: position 2 opens userList[0]. Offline, only a
	 * toast is shown.
	 */
	void openFollower(int position) {
		int index = position - 2;
		if (index >= 0 && (userList == null || index < userList.size())) {
			if (!MDApplication.networkConnected) {
				ToastUtil.showTip(R.string.no_network_tip);
			} else {
				NavigationUtils.openOthersSpace(getActivity(), userList.get(index).getUid());
			}
		}
	}

	/**
	 * A failed parse keeps the stored account. Otherwise every stored account is cleared and this
	 * one is inserted, so one account remains; the header view is not refreshed here.
	 */
	void onAccountLoaded(String json) {
		Account parsed = parseAccount(json);
		if (parsed == null) {
			return;
		}
		account = parsed;
		AccountManager.clearAccounts();
		AccountManager.insertOrReplaceAccount(account);
	}

	/**
	 * Screen height minus status bar minus half the screen width, e.g. 1920 − 72 − 1080/2 = 1308;
	 * onScroll uses the same bound for pausing.
	 */
	static int playAreaBottom() {
		return MDApplication.screenHeight - MDApplication.statusBarHeight
				- MDApplication.screenWidth / 2;
	}

	/**
	 * Reads the stored account rather than the account field, and does nothing when none exists.
	 * The upload counter comes from uploadList, and the follower counter calls loadFollowerList,
	 * which also refreshes userList. Gender "2" selects the female drawable and any other
	 * non-empty value the male one; null or empty leaves the image unchanged.
	 */
	final void updateAccountView() {
		if (AccountManager.hasAccount()) {
			Account account = AccountManager.getAccount();
			if (account != null) {
				if (account.getAvatar_small() != null) {
					ImageLoader.getInstance().displayImage(
							account.getAvatar_small(),
							avatarView,
							ImageOptions.avatarOptions());
				}
				nicknameView.setText(account.getNickname() == null ? ""
						: account.getNickname());
				ageView.setText(account.getAge() == null ? "" : account
						.getAge() + "岁");
				zodiacView.setText(account.getZodiac() == null ? "" : account
						.getZodiac());
				videoCountView.setText(account.getVideo_count() == null ? "0"
						: account.getVideo_count());
				uploadCountView.setText(uploadList != null ? uploadList.size()
						+ "" : "0");
				followerCountView.setText(String.valueOf(loadFollowerList()));

				if (account.getGender() != null
						&& !TextUtils.isEmpty(account.getGender())) {
					if (account.getGender().equals("2")) {
						genderView.setImageResource(R.drawable.famale);
					} else {
						genderView.setImageResource(R.drawable.male);
					}
				}
			}
		}
	}

	/**
	 * Clears needReload and always returns false.
	 */
	boolean resetReloadFlag() {
		needReload = false;
		return false;
	}

	/**
	 * Example: lastVideoId 49 sends before="49" and count="10". When the server reported complete,
	 * or the device is offline, the footer shows "no more" instead.
	 */
	void loadNextPage() {
		if (!mediaLoadComplete && MDApplication.networkConnected) {
			listView.getRefreshableView().showLoadingMore();
			lastId = String.valueOf(lastVideoId);
			RequestParams params = new RequestParams();
			params.putString("before", lastId);
			params.putString("count", pageSize);
			fetchMediaPage(params);
		} else {
			listView.getRefreshableView().showNoMore();
		}
	}

	/**
	 * Empties the list in place; a null list is left as it is.
	 */
	void clearUserList() {
		if (userList != null) {
			userList.clear();
		}
	}

	/**
	 * Plays the MVPlayView inside currentItemView. When it is already the playing view, it is only
	 * resumed if paused. A different view first resets the old one. With no item or no player
	 * view, playingPosition becomes -1.
	 */
	void playVisibleItem() {
		if (currentItemView != null) {
			MVPlayView playView = (MVPlayView) currentItemView.findViewById(R.id.mv);
			if (playView != null) {
				if (playingView != null) {
					if (playingView == playView) {
						if (!playingView.isPlaying()) {
							playingView.play();
						}
						return;
					}
					playingView.reset();
				}
				playingView = playView;
				playView.play();
			} else {
				playingPosition = -1;
			}
		} else {
			playingPosition = -1;
		}
	}

	/**
	 * The header must be inflated and bound before updateAccountView fills it. uploadList is
	 * restored from UploadManager's exported JSON before updateAccountView reads its size. The
	 * receiver registered here is unregistered in onDestroy.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_myspace, container, false);
		mediaDao = ManagerFactory.getInstance().getMediaManager();
		userDao = ManagerFactory.getInstance().getUserManager();
		accountStore = ManagerFactory.getInstance().getAccountManager();
		settings = PrefManager.getInstance().getSettings();
		((MainActivity) getActivity()).showTitle(getString(R.string.title_my_space));

		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.listview_header_myspace, null);

		listView = (PullToRefreshAndStickyHeadersListView) view
				.findViewById(R.id.newdetail_mediaswich);
		// headerView occupies a header row of the list, counted by getHeaderViewsCount.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().setDrawingListUnderStickyHeader(true);
		listView.getRefreshableView().setAreHeadersSticky(true);
		listView.getRefreshableView().setFastScrollEnabled(false);

		loadingView = (RelativeLayout) view.findViewById(R.id.loading);
		emptyMediaView = (RelativeLayout) view
				.findViewById(R.id.empty_userinfo_media);
		emptyUploadView = (RelativeLayout) view
				.findViewById(R.id.empty_userinfo_upload);

		// init header view
		editProfileView = (RelativeLayout) headerView
				.findViewById(R.id.edit_profile_btn);
		avatarView = (ImageView) headerView.findViewById(R.id.myhead);
		nicknameView = (TextView) headerView.findViewById(R.id.nickname_text);
		genderView = (ImageView) headerView.findViewById(R.id.gender_text);
		ageView = (TextView) headerView.findViewById(R.id.age_text);
		zodiacView = (TextView) headerView.findViewById(R.id.star_text);
		videoTabView = (LinearLayout) headerView.findViewById(R.id.tab_video);
		followerTabView = (LinearLayout) headerView
				.findViewById(R.id.tab_follower);
		followingTabView = (LinearLayout) headerView
				.findViewById(R.id.tab_following);
		videoCountView = (TextView) headerView.findViewById(R.id.video_count);
		videoCountLabelView = (TextView) headerView
				.findViewById(R.id.video_count_label);
		uploadCountView = (TextView) headerView.findViewById(R.id.upload_count);
		uploadCountLabelView = (TextView) headerView
				.findViewById(R.id.upload_count_label);
		followerCountView = (TextView) headerView
				.findViewById(R.id.follower_count);
		followerCountLabelView = (TextView) headerView
				.findViewById(R.id.follower_count_label);

		// set listener
		avatarView.setOnClickListener(this);
		editProfileView.setOnClickListener(this);
		videoTabView.setOnClickListener(this);
		followerTabView.setOnClickListener(this);
		followingTabView.setOnClickListener(this);

		// init media list view
		listView.getRefreshableView().setLoadMoreOffset(3);
		listView.setOnRefreshListener(new MySpaceRefreshListener(this));

		mediaAdapter = new MediaListAdapter(getActivity(),
				PageType.MySpace, this);
		uploadAdapter = new UserUploadAdapter(getActivity());
		mediaAdapter.listener = this;

		// UploadListCallback supplies the generic list type that JsonMapper deserializes into.
		uploadList = (List<UploadVideo>) jsonMapper.fromJson(UploadManager.getInstance()
				.exportVideosJson(), new UploadListCallback(this).getType());
		updateAccountView();
		// add upload video receiver
		LocalBroadcastManager.getInstance(MDApplication.appContext)
				.registerReceiver(uploadReceiver,
						new IntentFilter("UPLOAD_TASK_UI_BROADCAST"));

		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		enableEventBus();
		super.onCreate(savedInstanceState);
		// A retained fragment survives configuration changes, so fields such as tabIndex and
		// uploadList carry over and onCreate/onDestroy are not repeated for it.
		setRetainInstance(true);
		// The page observer is added only when the host is MainActivity, and it is removed under
		// the same condition in onDestroy().
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).addObserver((Observer) this);
		}
	}

	/**
	 * Converts the adapter position to a list position: with 2 header rows, adapter position 3
	 * becomes 5. When a different view reports, the previous player is reset before the reference
	 * moves.
	 */
	@Override
	public final void onPlayerEvent(MVPlayView playView, int position) {
		playingPosition = listView.getRefreshableView().getHeaderViewsCount() + position;
		if (this.playingView != playView) {
			stopPlayer();
			this.playingView = playView;
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Media loads only when an account is stored.
		if (AccountManager.hasAccount()) {
			loadMediaTab();
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_profile_btn: {
			Intent i = new Intent();
			i.setClass(getActivity(), ProfileEditActivity.class);
			getActivity().startActivity(i);
			break;
		}
		// Opens the middle-size avatar, but only when a small avatar exists, and resets the
		// player.
		case R.id.myhead: {
			if (account != null && account.getAvatar_small() != null) {
				ImageDialog dialog = new ImageDialog();
				dialog.show(getFragmentManager(),
						account.getAvatar_middle());
				stopPlayer();
			}
			break;
		}
		// Each tab click sets colors and tabIndex first, then loads its content: tab_video shows
		// media, tab_follower shows uploads and tab_following shows users.
		case R.id.tab_video: {
			setTab(0);
			loadMediaTab();
			break;
		}
		case R.id.tab_follower: {
			setTab(1);
			showUploadTab();
			break;
		}
		case R.id.tab_following: {
			setTab(2);
			showFollowerTab();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Applies only on the media tab: the cached row with that vid is deleted and the list reloaded
	 * from the database.
	 */
	public void onEvent(TextWrapper w) {
		String vid = w.text;
		if (vid != null && !TextUtils.isEmpty(vid) && tabIndex == 1) {
			MediaDbManager.deleteMediaByVid(vid);
			// update video list
			loadLocalMedia();
			scheduleAutoPlay();
		}
	}

	public void onEvent(LogoutEvent event) {
		updateAccountView();
	}

	/**
	 * Pauses only when the model is MySpace; other page types are ignored.
	 */
	public void onEvent(ModelWrapper w) {
		if (w.model == PageType.MySpace) {
			pausePlayer();
		}
	}

	/**
	 * Reloads the user list only while the user tab (3) is active.
	 */
	public void onEvent(BackEvent event) {
		if (tabIndex == 3) {
			showFollowerTab();
		}
	}

	public void onEvent(ErrorEvent event) {
		requestAccountInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Media rows follow the same two header rows as playUpload. A failed lookup is caught and
		// printed, and the player is stopped before navigating.
		int offset = position - 2;
		if (offset >= 0 && (mediaList == null || offset < mediaList.size())) {
			try {
				stopPlayer();
				Media m = mediaList.get(offset);
				NavigationUtils.openVideoInfoFromMedia(getActivity(),
						m,
						PageType.MySpace.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the click handlers, the offset subtracts the actual header count. Returning true
	 * consumes the long press, so no item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		int offset = position - listView.getRefreshableView().getHeaderViewsCount();
		if (offset >= 0 && uploadList != null && offset < uploadList.size()){
			UploadVideo upload = uploadList.get(offset);
			UploadItemClickListener listener = new UploadItemClickListener(
					this, upload);
			MessageDialog d = new MessageDialog(getActivity());
			d.setTitle(R.string.delete_dialog_title);
			d.setCancelListener(listener);
			d.show(getChildFragmentManager(), "delet");
		}
		return true;
	}

	/**
	 * Only acts while something plays. Example with playingPosition 5: first visible 6 means
	 * scrolled past, and first 0 with 5 visible (last 4) means not yet reached; both stop and
	 * clear it. Otherwise the playing row's top is checked and playback pauses when more than half
	 * a screen width is above the list top, or below playAreaBottom.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (playingPosition != -1) { // if is playing
			if (firstVisibleItem > playingPosition) {
				stopPlayer();
				playingPosition = -1;
			} else if (firstVisibleItem + visibleItemCount - 1 < playingPosition) {
				stopPlayer();
				playingPosition = -1;
			} else {
				View playingItem = view.getChildAt(playingPosition
						- firstVisibleItem);
				if (playingItem != null) {
					int top = playingItem.getTop();
					boolean hideOverFlow = top < -MDApplication.screenWidth / 2
							|| top > MDApplication.screenHeight
									- MDApplication.statusBarHeight
									- (MDApplication.screenWidth / 2);
					if (hideOverFlow) {
						pausePlayer();
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当前视图已经停止滚动
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
			scheduleAutoPlay();
			FlagHolder event = new FlagHolder(true);
			EventBus.getDefault().post(event);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Returns false so the list still receives and scrolls with the touch. A touchStartY of 0
	 * counts as unset, so a move after ACTION_UP takes its own y as the new start. Example: down
	 * at 400, move to 350 gives −50 and posts FlagHolder(false).
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:
			touchStartY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStartY == 0) {
				touchStartY = y;
			}
			scrollDelta = y - touchStartY;
			break;
		default:
			break;
		}
		if (scrollDelta < 0) { // hide
			FlagHolder flag = new FlagHolder(false);
			EventBus.getDefault().post(flag);
		} else if (scrollDelta > 0) { // show
			FlagHolder flag = new FlagHolder(true);
			EventBus.getDefault().post(flag);
		}
		return false;
	}

	/**
	 * Called with the page type MainActivity reports: MySpace schedules auto-play, and anything
	 * else stops the player.
	 */
	@Override
	public void update(Observable observable, Object data) {
		filter = data;
		if (data == PageType.MySpace) {
			scheduleAutoPlay();
		} else {
			stopPlayer();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		b_2.a("mySpace");
		// Reloads cached media only when a like happened on a MySpace video while the media tab
		// was active, and clears the flag so the reload happens once.
		if (tabIndex == 1 && ActivityState.liked
				&& !TextUtils.isEmpty(ActivityState.likedVideoType)
				&& ActivityState.likedVideoType.equals(PageType.MySpace.toString())) {
			ActivityState.liked = false;
			mediaList = (ArrayList<Media>) MediaDbManager
					.getMediaByVideoType(PageType.MySpace.toString());
			if (mediaAdapter != null) {
				mediaAdapter.setItems(mediaList);
				mediaAdapter.notifyDataSetChanged();
				scheduleAutoPlay();
			}
		}
		String uid = AccountManager.getUserId();
		String token = AccountManager.getAccessToken();
		// Needs a stored uid and token and a connection; the token is kept so parseAccount can
		// reapply it to the returned account.
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)
				&& MDApplication.networkConnected) {
			accessToken = token;
			RequestParams params = new RequestParams();
			params.putString("tuid", uid);
			params.putString("access_token", token);
			MeidianApi.getClient().login(params,
					new UploadPageLoadListener(this));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		b_2.b("mySpace");
		// Resets the player so playback does not continue after the page leaves the screen.
		stopPlayer();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView, and the observer removal below pairs with
		// the addition in onCreate.
		LocalBroadcastManager.getInstance(MDApplication.appContext)
				.unregisterReceiver(uploadReceiver);
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).removeObserver(this);
		}
	}
}
