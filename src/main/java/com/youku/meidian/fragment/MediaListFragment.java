/*
 * Abstract base for a pull-to-refresh list of Media items, with subclasses supplying the page
 * type, target uid and API path. A request goes out through sendRequest and is answered through
 * MediaRequestCallback. parseResponse writes Media and User rows to the local database, then
 * loadData rereads them into mediaList and the adapter. Playback state (playingView,
 * playingPosition, currentItemView) is shared with AutoPlayRunnable and changed by scroll, touch,
 * page-visibility and EventBus events. autoPlay does nothing until update() has set lastFeedType
 * to this page's own type.
 */
package com.youku.meidian.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.youku.json.JsonConvertException;
import com.youku.json.JsonMapper;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.config.PageType;
import com.youku.meidian.customUi.MVPlayView;
import com.youku.meidian.customUi.PullAndLoadListView;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.event.FlagHolder;
import com.youku.meidian.event.ListenerHolder;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.event.ModelWrapper;
import com.youku.meidian.event.ObserverHolder;
import com.youku.meidian.event.ReportEvent;
import com.youku.meidian.event.SyncEvent;
import com.youku.meidian.event.TextWrapper;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.greendao.User;
import com.youku.meidian.listener.BooleanCallback;
import com.youku.meidian.listener.PlayerCallback;
import com.youku.meidian.material.MediaListAdapter;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaListFragment extends BaseFragment implements View.OnTouchListener,
	AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PlayerCallback, Observer {

	private MediaListAdapter adapter;
	private MediaDbManager mediaDao;
	private UserRepository userDao;
	private PrefStore settings;
	private RelativeLayout emptyLayout;
	private RelativeLayout otherSpaceEmptyLayout;
	private TextView emptyText;
	private Media selectedMedia;

	/**
	 * Static, so every instance shares one value. onTouch sets it to the finger's vertical travel
	 * since ACTION_DOWN, negative when moving up.
	 */
	public static int touchOffset;

	/**
	 * Set by FeedLoadMoreListener from lastId and sent as the "before" parameter.
	 */
	String beforeId;
	/**
	 * Sent as "count" in every request built by buildRequestParams.
	 */
	private String pageCount = "10";

	PullAndLoadListView pullListView;
	ListView listView;
	MVPlayView playingView;
	View currentItemView;
	/**
	 * The page type last delivered through update(); autoPlay and AutoPlayRunnable act only when
	 * it equals getFeedType().
	 */
	Object lastFeedType;
	BooleanCallback listener;

	/**
	 * Starts true. It is taken from the response's "complete" field, and while it is true
	 * FeedLoadMoreListener requests no further page.
	 */
	boolean loadComplete = true;
	boolean loading = false;
	/**
	 * While false, the next parseResponse that gets a results array deletes this feed type's
	 * stored rows before writing new ones, then sets it.
	 */
	boolean cacheCleared = false;
	boolean refreshing = false;
	/**
	 * While true, AutoPlayRunnable starts no video; every MediaRequestCallback path clears it.
	 */
	boolean autoPlayPending = false;
	/**
	 * Zero means no recorded down point, so ACTION_MOVE adopts the current y as the start.
	 */
	int touchDownY;
	/**
	 * Id of the last result parsed, later used as the "before" cursor for the next page.
	 */
	int lastId;

	/**
	 * Adapter position, headers included, of the row whose video is tracked. -1 means none, and
	 * onScroll then returns at once.
	 */
	int playingPosition = -1;

	ArrayList<Media> mediaList = new ArrayList<Media>();

	/**
	 * 自动播放视频
	 * 这里只考虑自动播放第一个视频（Top）
	 * 在视频播放器刚滚动到Top的地方的时候，只显示封面，大概0.5s以后自动播放
	 */
	private void autoPlay() {
		// Needs settings loaded, Wi-Fi, the autoPlayUnderWIFI preference and this page as the last
		// one reported. AutoPlayRunnable rechecks visibility and feed type when it fires, since
		// either can change during the delay.
		if (settings != null && MDApplication.wifiConnected
			&& (settings.getBooleanOrFalse("autoPlayUnderWIFI"))
			&& (getFeedType() == lastFeedType)) {
			listView.postDelayed(new AutoPlayRunnable(this), 500L);
		}
	}

	public abstract PageType getFeedType();

	public abstract String getTargetUid();

	/**
	 * onActivityCreated calls this for a Dynamic page without an account. It swaps the list for
	 * the login hint and makes the hint text open the login dialog.
	 */
	protected final void initEmptyState() {
		if (mediaList != null)
			mediaList.clear();
		showView(emptyLayout);
		hideView(pullListView);
		emptyText.setOnClickListener(new EmptyClickListener(this));
	}

	public final ArrayList<Media> getMediaList() {
		return mediaList;
	}

	public final void refreshData() {
		pullListView.setRefreshing(true);
		new InitLoadTask(MediaListFragment.this, (byte) 0).execute();
	}

	private void pauseVideo() {
		if (playingView != null) {
			playingView.pause();
		}
	}

	final void releaseVideo() {
		if (playingView != null) {
			playingView.reset();
		}
	}

	/**
	 * The player is reset first because loadData replaces the adapter's items and may schedule a
	 * new autoplay.
	 */
	public final void reload() {
		releaseVideo();
		loadData();
	}

	public final ListView getListView() {
		return listView;
	}

	public final void stopRefreshing() {
		if (pullListView != null) {
			pullListView.hideNoMoreFooter();//避免还有一个没有更多视频
		}
	}

	/**
	 * Offline, only a tip is shown and no callback runs, so footers, empty view and listener stay
	 * as they were.
	 */
	void sendRequest(RequestParams params) {
		if (!MDApplication.networkConnected) {
			ToastUtil.showTip(R.string.no_network);
		} else {
			MeidianApi.getClient().requestUrl(getApiPath(), params, new MediaRequestCallback(this));
		}
	}

	/**
	 * Returns false when the body is not JSON, lacks "error" or "results", or error is not "0".
	 * Per-item conversion failures are caught and only skip that item. A missing "id" or "video"
	 * aborts the whole parse with false, leaving items already written stored.
	 */
	boolean parseResponse(String content) {
		try {
			JSONObject content2Json = new JSONObject(content);
			String error = content2Json.getString("error");
			if (TextUtils.isEmpty(error) || !error.equals("0")) {
				return false;
			}
			if (content2Json.has("complete")) {
				loadComplete = content2Json.getBoolean("complete");
			}
			JSONArray results = content2Json.getJSONArray("results");
			if (results == null) {
				loadComplete = true;
				return true;
			}

			// Deletion waits until a results array exists, so an error response keeps the cached
			// rows.
			if (!cacheCleared) {
				MediaDbManager.deleteMediaByVideoType(getFeedType().toString());
				cacheCleared = true;
			}

			for (int i = 0, length = results.length(); i < length; i++) {
				JSONObject dataJson = results.getJSONObject(i);
				// Set before the video is converted, so even an item that fails below still
				// advances lastId.
				lastId = dataJson.getInt("id");
				JSONObject jVideo = dataJson.getJSONObject("video");
				if (getFeedType() == PageType.Recommend) {
					try {
						JsonMapper mapper = new JsonMapper();
						// For type "1", the remark must be present; otherwise the exception is
						// caught and the item is not stored.
						final String type = dataJson.has("type") ? dataJson.getString("type") : "";
						final String remark = type.equals("1") ? dataJson.getString("remark") : "";

						// 添加标记
						jVideo.put("tag", DisplayUtils.generateId());
						// 用户
						User user = mapper.fromJson(jVideo.getString("user"), User.class);
						user.setRecommend_remark(remark);
						user.setId(DisplayUtils.generateId());
						// 视频
						Media media = mapper.fromJson(jVideo.toString(), Media.class);
						media.setType(type);
						media.setVideo_type(PageType.Recommend.toString());
						// extra_id carries the server id, which getMediaSortedByExtraId later
						// orders by.
						media.setExtra_id(lastId);

						if (type.equals("1")) {
							media.setVid("");
						}

						// 类型为 1 的推荐带有三张视频封面
						if (!TextUtils.isEmpty(type) && type.equals("1")) {
							JSONArray array = dataJson.getJSONArray("icons");
							// An icons array with one or two entries throws JSONException on the
							// missing index, which is caught below, so that item is skipped.
							if (array.length() > 0) {
								user.setRecommend_video_cover1(array.getString(0));
								user.setRecommend_video_cover2(array.getString(1));
								user.setRecommend_video_cover3(array.getString(2));
							}
						}
						// 设置视频所属用户的UID
						if (user.getUid() != null && !TextUtils.isEmpty(user.getUid())) {
							media.setOwner_uid(user.getUid());
						}

						media.setUser(user);
						// 保存
						UserRepository.saveOrReplaceUser(user);
						MediaDbManager.replaceMedia(media);

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					JsonMapper mapper = new JsonMapper();
					try {
						jVideo.put("tag", DisplayUtils.generateId());
						Media media = mapper.fromJson(jVideo.toString(), Media.class);
						media.setVideo_type(getFeedType().toString());
						media.setExtra_id(lastId);
						if (jVideo.has("user")) {
							User user = mapper.fromJson(jVideo.getString("user"), User.class);
							user.setId(DisplayUtils.generateId());
							media.setUser(user);

							// OtherSpace items are owned by the target uid to match the owner
							// filter in readLocalMedia; other feeds use the embedded user's uid.
							if (getFeedType() == PageType.OtherSpace) {
								media.setOwner_uid(getTargetUid());
							} else {
								media.setOwner_uid(user.getUid());
							}
							UserRepository.saveOrReplaceUser(user);
						} else {
							media.setOwner_uid(getTargetUid());
						}
						MediaDbManager.replaceMedia(media);
					} catch (JsonConvertException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	final void loadData() {
		/**
		 * 加载视频数据
		 * 1.动态重新读取本地视频。
		 * 2.用户空间只显示当前用户的视频
		 */
		mediaList = readLocalMedia();
		// The list is reread whole from the database rather than appended to, so the adapter
		// always mirrors what parseResponse stored.
		refreshAdapter();

		pullListView.hideLoadingFooter();
		autoPlay();
	}

	private ArrayList<Media> readLocalMedia() {
		if (getFeedType() == PageType.Dynamic) {
			// Casts require each query to return an ArrayList. Dynamic reads through the mediaDao
			// instance, OtherSpace filters by target uid, and other types sort by extra id.
			return (ArrayList<Media>) mediaDao.migrateLocalMedia();
		} else if (getFeedType() == PageType.OtherSpace) {
			return (ArrayList<Media>) MediaDbManager.
				getMediaByVideoTypeAndOwner(getFeedType().toString(), getTargetUid());
		}
		return (ArrayList<Media>) MediaDbManager.getMediaSortedByExtraId(getFeedType().
			toString());
	}

	private void refreshAdapter() {
		adapter.setItems(mediaList);
		adapter.notifyDataSetChanged();
	}

	void updateEmptyView() {
		// Only Dynamic and OtherSpace change anything. Dynamic hides its login hint whether or not
		// the list is empty, and OtherSpace shows its hint only when empty. A null list takes the
		// else branch.
		if (mediaList != null && mediaList.isEmpty()) {
			switch (getFeedType()) {
				case Dynamic:
					hideView(emptyLayout);
					break;
				case OtherSpace:
					showView(otherSpaceEmptyLayout);
					break;
			}
		} else {
			switch (getFeedType()) {
				case Dynamic:
					hideView(emptyLayout);
					break;
				case OtherSpace:
					hideView(otherSpaceEmptyLayout);
					break;
			}
		}
	}

	void setEmptyView(int emptyId) {
		// Ids not above zero are ignored, so the pull view keeps its current empty view.
		if (emptyId > 0) {
			pullListView
				.setEmptyView(LayoutInflater.from(getContext()).inflate(emptyId, null));
		}
	}

	RequestParams buildRequestParams() {
		// Load-more adds "before" to these; the initial and refresh requests send only count and
		// tuid.
		RequestParams params = new RequestParams();
		params.putString("count", pageCount);
		params.putString("tuid", getTargetUid());
		return params;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_list, container, false);
		mediaDao = ManagerFactory.getInstance().getMediaManager();
		userDao = ManagerFactory.getInstance().getUserManager();
		pullListView = (PullAndLoadListView) view.findViewById(R.id.pull_and_loadlistview);

		settings = PrefManager.getInstance().getSettings();
		emptyLayout = (RelativeLayout) view.findViewById(R.id.login_hint);
		otherSpaceEmptyLayout = (RelativeLayout) view.findViewById(R.id.other_space_login_hint);
		emptyText = (TextView) view.findViewById(R.id.empty_text);

		pullListView.setLoadMoreOffset(3);
		listView = pullListView.getRefreshableView();

		switch (getFeedType()) {
			case Recommend:
				setEmptyView(R.layout.list_loading_layout);
				break;
			case Dynamic:
				setEmptyView(R.layout.dynamic_list_loading_layout);
				break;
		}

		// PauseOnScrollListener pauses image loading during flings only and forwards scroll
		// callbacks to this fragment, so onScroll and onScrollStateChanged still run.
		pullListView.setOnCustomScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		pullListView.setOnRefreshListener(new PullRefreshListener(this));
		pullListView.setOnLoadMoreListener(new FeedLoadMoreListener(this));

		// The adapter is created here but attached in onActivityCreated.
		adapter = new MediaListAdapter(getContext(), getFeedType(), this);
		adapter.setUid(getTargetUid());
		adapter.listener = this;
		SyncEvent event = new SyncEvent();
		EventBus.getDefault().post(event);
		return view;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		enableEventBus();
		super.onCreate(savedInstanceState);
		// Only these three types register for update(); onPageDestroy posts the matching
		// ListenerHolder for the same types.
		if (getFeedType() == PageType.Dynamic || getFeedType() == PageType.Recommend ||
			getFeedType() == PageType.OtherSpace) {
			ObserverHolder regEvent = new ObserverHolder(this);
			EventBus.getDefault().post(regEvent);
		}
	}

	public final void setListener(BooleanCallback listener) {
		this.listener = listener;
	}

	@Override public final void onPlayerEvent(MVPlayView playerView, int videoPosition) {
		// Converts the adapter's item position to a list position, e.g. one header and video 2
		// gives 3. A different player is reset before being replaced.
		playingPosition = listView.getHeaderViewsCount() + videoPosition;
		if (playingView != playerView) {
			releaseVideo();
			playingView = playerView;
		}
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (listView != null && adapter != null) {
			listView.setAdapter(adapter);
			autoPlay();
		}

		// With an account, stored rows show first and a request follows when online.
		if (AccountManager.hasAccount()) {
			loadData();
			if (MDApplication.networkConnected) {
				sendRequest(buildRequestParams());
			}
		}

		// Without an account, Dynamic shows stored rows then the login hint without any request,
		// while the listed other types still fetch.
		if (!AccountManager.hasAccount()) {
			switch (getFeedType()) {
				case Dynamic:
					loadData();
					initEmptyState();
					break;
				case Recommend:
				case MySpace:
				case OtherSpace:
					loadData();
					if (MDApplication.networkConnected) {
						sendRequest(buildRequestParams());
					}
					break;
			}
		}
	}

	public final void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	protected abstract String getApiPath();

	@Override public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 删除指定 vid 的视频后重新读取列表
	 */
	public void onEvent(TextWrapper text) {
		// The event text is a vid. The reread uses the same per-type query as loadData.
		String tag = text.text;
		if (!TextUtils.isEmpty(tag)) {
			MediaDbManager.deleteMediaByVid(tag);
			mediaList = readLocalMedia();
			if (adapter != null) {
				refreshAdapter();
				autoPlay();
			}
		}
	}

	public void onEvent(final LogoutEvent event) {
		// Acts only if an account exists when the event arrives. Offline it shows the stored list;
		// online it runs InitLoadTask.
		if (AccountManager.hasAccount()) {
			hideView(emptyLayout);
			showView(pullListView);
			if (!MDApplication.networkConnected) {
				ToastUtil.showTip(R.string.no_network);
				loadData();
			} else {
				new InitLoadTask(MediaListFragment.this, (byte) 0).execute();
			}
		}
	}

	public void onEvent(ModelWrapper wrapper) {
		PageType type = wrapper.model;
		// Pauses rather than resets, so playingPosition is kept. This happens for any page type
		// whenever the model is Dynamic.
		if (type == PageType.Dynamic) {
			pauseVideo();
		}
	}

	public void onEvent(ReportEvent event) {
		releaseVideo();
	}

	/**
	 * 点击item转到播放页。
	 */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Removes header rows, e.g. one header and position 1 gives index 0. Out-of-range indexes
		// are ignored.
		final int index = position - listView.getHeaderViewsCount();
		if (index < 0 || mediaList != null && index >= mediaList.size()) {
			return;
		}

		// 类型为 1 的条目打开用户空间
		Media media = mediaList.get(index);
		// Type "1" items open the owner's space without needing an account; every other item needs
		// one.
		if (media != null && media.getType() != null && media.getType().equals("1")) {
			releaseVideo();
			String userId = mediaList.get(index).getUser().getUid();
			NavigationUtils.openOthersSpace(getContext(), userId);
		} else {
			if (!AccountManager.hasAccount()) {
				DialogHelper.showMainLoginDialog();
			} else {
				releaseVideo();
				this.selectedMedia = mediaList.get(index);
				if (this.selectedMedia != null) {
					Media media2 = selectedMedia;
					boolean isUploading = true;
					if (media2 != null && media2.getCover() != null && !TextUtils.isEmpty(media2.
						getCover()) && media2.getCover().startsWith("file://")) {
						isUploading = true;
					} else {
						isUploading = false;
					}
					if (!isUploading) {
						NavigationUtils.
							openVideoInfoFromMedia(getContext(), selectedMedia, getFeedType().
								toString());
					}
				}
			}
		}
	}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		int totalItemCount) {
		// Example: playingPosition 5, first visible 3, 4 visible makes 6 the last visible and
		// child index 2. Leaving the visible range resets the player; leaving the vertical band
		// only pauses it.
		if (playingPosition == -1) {
			return;
		}
		if (firstVisibleItem > playingPosition) {
			releaseVideo();
			playingPosition = -1;
			return;
		}
		if ((firstVisibleItem + visibleItemCount - 1) < playingPosition) {
			releaseVideo();
			playingPosition = -1;
			return;
		}
		View currentView = view.getChildAt(playingPosition - firstVisibleItem);
		if (currentView != null) {
			if (currentView.getTop() < -MDApplication.screenWidth / 2 || currentView.getTop() >
				(MDApplication.screenHeight - MDApplication.statusBarHeight) -
					MDApplication.screenWidth / 2) {
				pauseVideo();
			}
		}
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;

			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// At the last row while offline, a tip is shown. Either way, settling reschedules
				// autoplay and posts FlagHolder(true).
				if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
					if (!MDApplication.networkConnected) {
						ToastUtil.showTip(R.string.no_network);
					}
				}
				autoPlay();
				EventBus.getDefault().post(new FlagHolder(true));
				break;

			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getY();
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchDownY = y;
				break;

			case MotionEvent.ACTION_MOVE:
				// Covers a move with no recorded down, so the offset starts from zero instead of
				// the raw y.
				if (touchDownY == 0) {
					touchDownY = y;
				}
				//手指滑动的距离
				touchOffset = y - touchDownY;
				break;
			case MotionEvent.ACTION_UP:
				touchDownY = 0;
				break;
		}

		// Example: down at 800, move to 650 gives -150, so FlagHolder(false) is posted. Zero posts
		// nothing, and returning false leaves the touch to the list.
		if (touchOffset < 0) {
			EventBus.getDefault().post(new FlagHolder(false));
		} else if (touchOffset > 0) {
			EventBus.getDefault().post(new FlagHolder(true));
		}

		return false;
	}

	@Override public void update(Observable observable, Object data) {
		/**
		 * 收到各个自定页面传过来的自定页可见消息
		 * 根据不同页面是否可见分别进行自动播放或者释放视频播放器
		 */
		switch (getFeedType()) {
			// Each handled type stores the reported page and autoplays only when that page is
			// itself; any other page resets the player. Other types leave lastFeedType untouched
			// here.
			case Dynamic:
				lastFeedType = data;
				if (data == PageType.Dynamic) {
					autoPlay();
				} else {
					releaseVideo();
				}
				break;
			case Recommend:
				lastFeedType = data;
				if (data == PageType.Recommend) {
					autoPlay();
				} else {
					releaseVideo();
				}
				break;
			case OtherSpace:
				lastFeedType = data;
				if (data == PageType.OtherSpace) {
					autoPlay();
				} else {
					releaseVideo();
				}
				break;
		}
	}

	@Override public void onPageShow() {
		super.onPageShow();
		// The first page shown after a like of an OtherSpace or Dynamic video clears the flag and
		// rereads its list, whatever its own feed type.
		if (ActivityState.liked && !TextUtils.isEmpty(ActivityState.likedVideoType) &&
			(ActivityState.likedVideoType.equals(PageType.OtherSpace.toString()) || ActivityState.
				likedVideoType.equals(PageType.Dynamic.toString()))) {
			ActivityState.liked = false;
			mediaList = readLocalMedia();
			if (adapter != null) {
				refreshAdapter();
				autoPlay();
			}
		}
	}

	@Override public void onPageHide() {
		super.onPageHide();
		releaseVideo();
	}

	@Override public void onPageDestroy() {
		super.onPageDestroy();
		if (getFeedType() == PageType.Dynamic || getFeedType() == PageType.Recommend ||
			getFeedType() == PageType.OtherSpace) {
			ListenerHolder cancelEvent = new ListenerHolder(this);
			EventBus.getDefault().post(cancelEvent);
		}
	}
}
