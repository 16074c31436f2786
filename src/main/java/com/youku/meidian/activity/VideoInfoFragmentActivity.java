/*
 * Shows one video's details with its comment thread, and lets the viewer like, share, report or
 * delete the video and post, reply to or delete comments. Intent extras give the video id, which
 * keys every request and every local database query. When online, the video info and the newest
 * comment page are requested together; offline, the cached media and comments are bound instead.
 * Parsed comments are written to the local database and the list is always reloaded from there.
 * Paging uses the id of the last parsed comment as the "before" cursor until the server reports
 * the thread complete.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.a.b_2;
import com.youku.json.JsonConvertException;
import com.youku.json.JsonConverter;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.ContextMenuItem;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.customUi.MVPlayView;
import com.youku.meidian.customUi.stickylistheaders.OnLoadMoreListener;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.CommentManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.data.user.ToUserDbManager;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.greendao.Comment;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.greendao.ToUser;
import com.youku.meidian.greendao.User;
import com.youku.meidian.material.CommentAdapter;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ShareHelper;
import com.youku.meidian.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoFragmentActivity extends BaseActivity implements
		View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * beforeId holds the last cursor sent; videoId comes from the "vid" extra and is reset
	 * whenever a new intent arrives.
	 */
	String beforeId, videoId;
	private String coverUrl;
	String videoType;
	/**
	 * When true, finish() also starts MainActivity.
	 */
	private boolean toJump;
	int extraId;
	TextView sendButton, wordCountText;
	EditText commentInput;
	private ImageView backButton;
	private RelativeLayout rootLayout;
	StickyListHeadersListView commentListView;
	private View headerView;
	ImageView admireIcon;
	private ImageView locationIcon, shareIcon;
	private LinearLayout userLayout;
	ImageView avatarView;
	TextView nicknameText, timeText;
	private TextView locationText, descText, shareButton;
	TextView commentCountText, likeCountText;
	private Button admireButton;
	private MVPlayView playView;
	private CommentAdapter commentAdapter;
	private CommentManager commentDao;
	private ToUserDbManager toUserDao;
	private MediaDbManager mediaDao;
	private UserRepository userDao;
	private PrefStore preferences;
	/**
	 * selectedCommentId is set by a long press and read by deleteSelectedComment; replyToUid is
	 * sent as "to_uid" and is set to empty when a plain comment is meant.
	 */
	String userUid, selectedCommentId, replyToUid;
	private String commentText;
	private boolean isOwner;
	Media media;
	/**
	 * Id of the last comment in the most recently parsed page, used as the next "before" cursor;
	 * starts at 0 and is reset to 0 for each new intent.
	 */
	int lastCommentId;
	/**
	 * Sent as the "count" parameter of every comment page request.
	 */
	final String pageSize = "10";
	// oldCommentsCleared：本页面是否已清掉过本地缓存的旧评论
	boolean isAdmired, loadComplete, oldCommentsCleared;
	/**
	 * Root layout bottom captured on the first global layout; 0 means not yet measured.
	 */
	private int baseBottom;
	/**
	 * Replaced wholesale by refreshCommentList, so it mirrors the database rather than the last
	 * page received.
	 */
	ArrayList<Comment> comments = new ArrayList<>();

	/**
	 * Only two server codes produce a tip; any other code is ignored without feedback.
	 */
	static void showCommentError(int code) {
		switch (code) {
		case 40021:
			ToastUtil.showTip(R.string.comment_error_40021);
			break;
		case 40306:
			ToastUtil.showTip(R.string.comment_error_40306);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the page older than lastCommentId. For example, if the previous page ended with
	 * comment 512, the request is vid, before=512, count=10. When the thread is complete or the
	 * device is offline, the end footer is added only if no footer exists yet, so repeated scroll
	 * events don't stack footers.
	 */
	void loadMoreComments() {
		if (!loadComplete && MDApplication.networkConnected) {
			commentListView.startLoadMore();
			beforeId = String.valueOf(lastCommentId);
			RequestParams params = new RequestParams();
			params.putString("vid", videoId);
			params.putString("before", beforeId);
			params.putString("count", pageSize);
			loadComments(params, false);
		} else if (commentListView.getFooterViewsCount() <= 0) {
			commentListView.showLoadEndFooter();
		}
	}

	/**
	 * Worked with maxLength 100: empty text dims and disables send; 105 characters gives remaining
	 * -5, so send is disabled and the counter shows "-5"; 40 characters enables send and hides the
	 * counter.
	 */
	void updateSendState(Editable s) {
		int length = s.length();
		int remaining = maxLength - length;
		if (length <= 0) {
			sendButton.setEnabled(false);
			sendButton.setAlpha(0.2f);
		} else if (remaining < 0) {
			// 超出字数，显示超出的数量
			sendButton.setEnabled(false);
			sendButton.setAlpha(0.2f);
			wordCountText.setTextColor(0xFFFF0000);
			wordCountText.setText(String.valueOf(remaining));
			setVisible(wordCountText);
		} else {
			sendButton.setEnabled(true);
			sendButton.setAlpha(1.0f);
			setInvisible(wordCountText);
		}
	}

	/**
	 * Expects a "results" object with a nested "user" object. A generated "tag" is added to the
	 * JSON before it is converted to Media, and the user gets a locally generated id before being
	 * saved.
	 */
	void parseVideoInfo(String json) {
		try {
			JSONObject result = new JSONObject(json).getJSONObject("results");
			JsonConverter converter = new JsonConverter();
			result.put("tag", DisplayUtils.generateId());
			User user = converter.fromJson(result.getJSONObject("user").toString(), User.class);
			user.setId(DisplayUtils.generateId());
			// A Media conversion failure is caught here on its own, so the user is still saved
			// even when the media can't be built.
			try {
				media = converter.fromJson(result.toString(), Media.class);
			} catch (JsonConvertException e) {
				e.printStackTrace();
			}
			userUid = user.getUid();
			if (user != null) {
				userDao.saveUser(user);
			}
			// The user is attached before saving and binding, so the stored media and the header
			// both carry the uploader.
			if (media != null) {
				media.setUser(user);
				mediaDao.saveMedia(media);
				bindMedia(media);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses one comment page into the database, then reloads the list. The "complete" flag is
	 * changed only when the response carries it; otherwise the earlier value stands.
	 */
	void parseComments(String json, boolean refresh) {
		try {
			JsonConverter converter = new JsonConverter();
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("results");
			if (object.has("complete")) {
				loadComplete = object.getBoolean("complete");
			}
			int length = array.length();
			// The in-memory list is emptied here because refreshCommentList rebuilds it from the
			// database at the end.
			if (comments != null) {
				comments.clear();
			}
			if (length > 0) {
				// 第一次拿到数据或刷新时，先清掉本地缓存的旧评论
				if (!oldCommentsCleared) {
					commentDao.deleteCommentsByVid(videoId);
					oldCommentsCleared = true;
				} else if (refresh) {
					commentDao.deleteCommentsByVid(videoId);
				}
				for (int i = 0; i < length; i++) {
					JSONObject item = array.getJSONObject(i);
					String commentId = item.getString("id");
					// Overwritten for every item, so the cursor ends as the id of the last item in
					// the page. A non-numeric id throws NumberFormatException, which the generic
					// catch below handles, skipping the remaining items and the list refresh.
					lastCommentId = Integer.valueOf(commentId);
					String content = item.getString("content");
					String time = item.getString("time");
					ToUser toUser;
					// A missing or JSON-null "to" gives a comment with no reply target; the same
					// rule applies to "from" below.
					if (item.has("to") && item.optJSONObject("to") != null) {
						toUser = converter.fromJson(item.getString("to"), ToUser.class);
						toUser.setId(DisplayUtils.generateId());
					} else {
						toUser = null;
					}
					User fromUser;
					if (item.has("from") && item.optJSONObject("from") != null) {
						fromUser = converter.fromJson(item.getString("from"), User.class);
						fromUser.setId(DisplayUtils.generateId());
					} else {
						fromUser = null;
					}
					Comment comment = new Comment();
					comment.setVid(videoId);
					comment.setComment_id(commentId);
					comment.setContent(content);
					comment.setTime(time);
					if (fromUser != null) {
						comment.setUser(fromUser);
						userDao.saveUser(fromUser);
					}
					if (toUser != null) {
						comment.setToUser(toUser);
						toUserDao.insertToUser(toUser);
					}
					commentDao.insertOrReplaceComment(comment);
				}
			} else if (!oldCommentsCleared) {
				// An empty page before any page has been stored removes every cached comment for
				// this video.
				commentDao.deleteCommentsByVid(videoId);
			}
			// Shows every stored comment for this video, not only the page just parsed.
			refreshCommentList();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The more flag goes only to the response listener; the request itself is built by the caller.
	 */
	final void loadComments(RequestParams params, boolean more){
		MeidianApi.getClient().getComments(params, new CommentPageListener(this, more));
	}
	
	/**
	 * A null media leaves the header untouched. isAdmired and isOwner are only ever set to true
	 * here; onNewIntent is where they return to false.
	 */
	private void bindMedia(Media item){
		if(item != null){
		if(item.getIs_admired() != null && item.getIs_admired()){
			isAdmired = true;
		}
		if(item.getUser() != null && item.getUser().getNickname(false) != null){
			nicknameText.setText(item.getUser().getNickname(false));
		}
		if(item.getLocation() != null && !TextUtils.isEmpty(item.getLocation().trim())){
			setVisible(locationIcon);
			locationText.setText(item.getLocation());
		} else{
			setGone(locationIcon);
		}
		if(item.getCtime() != null){
			timeText.setText(DisplayUtils.formatTime(item.getCtime()));
		}
		if(item.getDesc() != null && !TextUtils.isEmpty(item.getDesc().trim())){
			setVisible(descText);
			descText.setText(item.getDesc());
		} else{
			setGone(descText);
		}
		if(item.getTotal_commented() != null){
			commentCountText.setText("" + item.getTotal_commented());
		}
		if(item.getTotal_admired() != null){
			likeCountText.setText("" + item.getTotal_admired());
		}
		if(item.getUser() != null && item.getUser().getUid() != null
				    && item.getUser().getUid().equals(AccountManager.getUserId())){
			isOwner = true;
		}
				
		if (isAdmired) {
			admireIcon.setImageResource(R.drawable.feed_liked);
		} else {
			admireIcon.setImageResource(R.drawable.feed_like);
		}
		if(item.getUser() != null && item.getUser().getAvatar_small() != null){
			ImageLoader.getInstance().displayImage(item.getUser().getAvatar_small(), avatarView, ImageOptions.avatarOptions());
		}
		
		// A user type of 3 hides the user row; any other value, or a missing type, shows it.
		if(item.getUser() != null && item.getUser().getUser_type() != null
										&& item.getUser().getUser_type() == 3){
				setGone(userLayout);
		}else{
		    setVisible(userLayout);
		}
		// Replaces the placeholder media set by readIntent with the full item.
		if(playView != null){
		    playView.setMediaBean(item);
		}
		}
	}

	void showLoadFailed() {
		nicknameText.setText(R.string.video_info_unknown_user);
		timeText.setText(R.string.video_info_unknown_time);
		avatarView.setImageResource(R.drawable.icon_small);
	}

	/**
	 * Gives the player a media holding only the id and cover, so it has something to show before
	 * any info is fetched.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		videoId = intent.getStringExtra("vid");
		coverUrl = intent.getStringExtra("cover");
		videoType = intent.getStringExtra("video_type");
		toJump = intent.getBooleanExtra("to_jump", false);
		extraId = intent.getIntExtra("extra_id", 0);
		Media item = new Media();
		item.setVid(videoId);
		item.setCover(coverUrl);
		playView.setMediaBean(item);
	}
	
	/**
	 * Offline, the cached media may be null, which bindMedia ignores, and the list shows whatever
	 * comments are stored. Online, the info and the first comment page are requested at the same
	 * time, with no ordering between their responses.
	 */
	void loadVideoInfo(){
		if(!MDApplication.networkConnected){
			ToastUtil.showTip(R.string.network_unconnected);
			bindMedia(mediaDao.getMediaByVid(videoId));
			refreshCommentList();
		}else{
		    RequestParams params = new RequestParams();
		    params.putString("vid", videoId);
		    MeidianApi.getClient().getVideoInfo(params, new CommentLoadListener(this));
		    loadComments(buildCommentRequest(), false);
		}
	}

	/**
	 * Having no "before" parameter, this asks for the newest page.
	 */
	final RequestParams buildCommentRequest() {
		RequestParams params = new RequestParams();
		params.putString("vid", videoId);
		params.putString("count", pageSize);
		return params;
	}
	
	/**
	 * When the manager returns null, the adapter keeps its old data while the field becomes null.
	 */
	final void refreshCommentList(){
		comments = (ArrayList<Comment>)commentDao.findCommentsByVid(videoId);
		if(comments != null){
			commentAdapter.setComments(comments);
			commentAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * userUid is set only by parseVideoInfo, so before that response it still holds its earlier
	 * value.
	 */
	private void openUserProfile(){
		if(!MDApplication.networkConnected){
			ToastUtil.showTip(R.string.network_unconnected);
		}else{
		NavigationUtils.openOthersSpace(this, userUid);
		}
	}
	
	/**
	 * A logged-out viewer gets the login dialog; a logged-in viewer shares nothing until media
	 * with a video id and an uploader uid has been bound.
	 */
	private void shareMedia(){
		if(!AccountManager.hasAccount()){
			DialogHelper.showMainLoginDialog();
		}else{
		if(media != null && media.getVid() != null
				&& media.getUser() != null && !TextUtils.isEmpty(media.getUser().getUid())){
		 ShareHelper.shareMedia(this, media, media.getVid(), getSupportFragmentManager(), media.getUser().getUid());
		}
		}
	}

	/**
	 * Clears the flag so the next non-empty page wipes the cache again; the return value is always
	 * false.
	 */
	boolean resetCommentsCleared() {
		oldCommentsCleared = false;
		return false;
	}

	/**
	 * Uses the id saved by the last qualifying long press on a comment.
	 */
	void deleteSelectedComment() {
		RequestParams params = new RequestParams();
		params.putString("vid", videoId);
		params.putString("cid", selectedCommentId);
		MeidianApi.getClient().deleteComment(params, new CommentDeleteListener(this));
	}

	void sendVideoReport() {
		RequestParams params = new RequestParams();
		params.putString("vid", videoId);
		MeidianApi.getClient().reportContent(params, new ReportListener(this));
	}

	/**
	 * Id 0 is the first entry built by onEventList. The owner deletes the video directly; others
	 * must be logged in and then get a dialog whose cancel slot carries the report label and the
	 * listener, while the confirm slot carries the dismiss text. Id 1 falls through to default and
	 * does nothing.
	 */
	@Override
	public final void onItemSelected(ContextMenuItem item) {
		switch (item.getId()) {
		case 0:
			if (isOwner) {
				RequestParams params = new RequestParams();
				params.putString("vid", videoId);
				MeidianApi.getClient().deleteVideo(params, new VideoInfoLoadListener(this));
			} else {
				if(!AccountManager.hasAccount()){
					DialogHelper.showMainLoginDialog();
				}else{
					VideoInfoShareClickListener listener = new VideoInfoShareClickListener(this);
						MessageDialog dialog = new MessageDialog(this);
						dialog.setTitle(R.string.video_info_dialog_report);
						dialog.setConfirmText(R.string.dialog_cancel);
						dialog.setCancelText(R.string.forward_text);
						dialog.setCancelListener(listener);
						dialog.show(getSupportFragmentManager(), "reportvideo");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Ownership comes from bindMedia, so until the media is bound the menu offers the non-owner
	 * entry.
	 */
	@Override
	public final void onEventList(List<ContextMenuItem> events) {
		if (isOwner) {
			events.add(new ContextMenuItem().setId(0)
					.setText(getResources().getString(R.string.delete_text))
					.setTextColor(0xFFA05FAB));
		} else {
			events.add(new ContextMenuItem().setId(0)
					.setText(getResources().getString(R.string.forward_text))
					.setTextColor(0xFFA05FAB));
		}
		events.add(new ContextMenuItem().setId(1)
				.setText(getResources().getString(R.string.dialog_cancel))
				.setTextColor(0xFFA29CA3));
	}
	
	/**
	 * The transition override runs after super.finish(), then MainActivity is started only when
	 * "to_jump" was set.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_in_back, R.anim.activity_out_to_right);
		if(toJump == true){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Login is checked before connectivity for both the admire and send actions.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.admire_button:
			if(!AccountManager.hasAccount()){
				DialogHelper.showMainLoginDialog();
			}else{
			if(!MDApplication.networkConnected){
			ToastUtil.showTip(R.string.network_unconnected);
			}else{
			// Both like controls are made unclickable before the request is sent; which call goes
			// out depends on the current isAdmired state.
			admireIcon.setClickable(false);
			likeCountText.setClickable(false);
			if (isAdmired) {
				RequestParams params = new RequestParams();
				params.putString("vid", videoId);
				MeidianApi.getClient().unadmireVideo(params, new UnadmireListener(this));
			} else {
				RequestParams params = new RequestParams();
				params.putString("vid", videoId);
				MeidianApi.getClient().admireVideo(params, new AdmireListener(this));
				b_2.a(this, "4-2");
			}
			}
			}
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.send_button:
			if(!AccountManager.hasAccount()){
				DialogHelper.showMainLoginDialog();
			}else{
			if(!MDApplication.networkConnected){
			ToastUtil.showTip(R.string.network_unconnected);
			}else{
			// Text is trimmed, so input made only of spaces counts as empty and shows a tip
			// instead of being sent.
			commentText = commentInput.getText().toString().trim();
			if(TextUtils.isEmpty(commentText)){
				ToastUtil.showTip(R.string.comment_null);
			}else{
			    commentInput.setHint(R.string.comment_input_hint);
			    RequestParams params = new RequestParams();
			    params.putString("vid", videoId);
			    params.putString("content", commentText);
			    params.putString("to_uid", replyToUid);
			    MeidianApi.getClient().addComment(params, new CommentPostListener(this));
				}
			  }
			}
			break;
		case R.id.share_text:
		case R.id.share_icon:
			shareMedia();
			break;
		case R.id.cell_user_layout:
			// Turns a tap on the user row into a long click, the same gesture the row is
			// registered for with registerForCustomContextMenu.
			userLayout.performLongClick();
			break;
		case R.id.avatar_image:
		case R.id.nick_text:
			openUserProfile();
			break;
		case R.id.comment_input:
			// Tapping the field drops any reply target, so the next send posts a plain comment.
			replyToUid = "";
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the base class sees the setting during its own creation.
		setBusRegistered(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_info);

		commentInput = (EditText) findViewById(R.id.comment_input);
		sendButton = (TextView) findViewById(R.id.send_button);
		wordCountText = (TextView) findViewById(R.id.word_count_text);

		backButton = (ImageView) findViewById(R.id.back_button);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		// Headers are not sticky, so the list behaves like a plain list with the video header on
		// top.
		commentListView = (StickyListHeadersListView) findViewById(R.id.comment_list);
		commentListView.setAreHeadersSticky(false);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.view_video_info_header, null);

		avatarView = (ImageView) headerView.findViewById(R.id.avatar_image);
		nicknameText = (TextView) headerView.findViewById(R.id.nick_text);
		locationText = (TextView) headerView.findViewById(R.id.location_text);
		timeText = (TextView) headerView.findViewById(R.id.time_text);

		descText = (TextView) headerView.findViewById(R.id.desc_text);
		commentCountText = (TextView) headerView.findViewById(R.id.comment_text);
		likeCountText = (TextView) headerView.findViewById(R.id.admire_text);
		admireButton = (Button) headerView.findViewById(R.id.admire_button);
		playView = (MVPlayView) headerView.findViewById(R.id.playview);
		shareButton = (TextView) headerView.findViewById(R.id.share_text);

		admireIcon = (ImageView) headerView.findViewById(R.id.admire_icon);
		locationIcon = (ImageView) headerView.findViewById(R.id.location_icon);
		shareIcon = (ImageView) headerView.findViewById(R.id.share_icon);
		userLayout = (LinearLayout)headerView.findViewById(R.id.cell_user_layout);

		admireIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		admireButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		commentInput.setOnClickListener(this);
		nicknameText.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		commentInput.addTextChangedListener(textWatcher);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

		// The header is added before setAdapter, which older ListView versions require.
		commentListView.addHeaderView(headerView);
		commentAdapter = new CommentAdapter(this);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnItemLongClickListener(this);
		commentListView.setOnItemClickListener(this);
		// Load-more fires when the end of the list is within three items.
		commentListView.setLoadMoreOffset(3);
		commentListView.setOnLoadMoreListener(loadMoreListener);

		sendButton.setAlpha(0.2f);
		registerForCustomContextMenu(userLayout);
		// The managers and the player must exist before readIntent and loadVideoInfo, which use
		// playView and mediaDao.
		commentDao = ManagerFactory.getInstance().getCommentManager();
		userDao = ManagerFactory.getInstance().getUserManager();
		toUserDao = ManagerFactory.getInstance().getToUserManager();
		mediaDao = ManagerFactory.getInstance().getMediaManager();
		preferences = PrefManager.getInstance().getSettings();
		readIntent();
		loadVideoInfo();
		b_2.a(this, "4-1");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 输入框的监听以及监听后的处理
	private boolean firstHint = true;// 是否显示第一次回复的提示
	private String replyNickname = "";// 回复的用户名称
	private boolean replyHintPending = false;// 是否需要将输入框恢复为默认提示

	/**
	 * Worked example: baseBottom 1800, keyboard open puts the bottom at 1100; the gap of 700
	 * exceeds 200, so nothing happens. With the keyboard closed and a reply target set, the typed
	 * text is cleared. The first pass shows the reply hint. After a tap sets replyHintPending, the
	 * next pass restores the default hint and clears the flag; a pass after that also drops
	 * replyToUid.
	 */
	@Override
	public void onGlobalLayout() {
		if (baseBottom == 0) {
			baseBottom = rootLayout.getBottom();
		}
		// 根布局高度没有因软键盘明显变小时，处理输入框的提示语
		if ((baseBottom - rootLayout.getBottom()) <= 200) {
			if (replyToUid != null && !TextUtils.isEmpty(replyToUid)) {// 回复评论，设置提示语
				if (!commentInput.getText().toString().equals("")) {
					commentInput.setText("");
				}
				if (firstHint) {
					commentInput.setHint("回复 " + replyNickname + ":");
					firstHint = false;
				} else {
					if (replyHintPending) {
						commentInput.setHint(getString(R.string.comment_input_hint));
						replyHintPending = false;
					} else {
						commentInput.setHint(getString(R.string.comment_input_hint));
						replyToUid = "";
					}
				}
			} else {
				commentInput.setHint(getString(R.string.comment_input_hint));
			}
		}
	}

	/**
	 * The header occupies position 0, so tapping the first comment gives 1, which becomes index 0;
	 * the header itself becomes -1 and is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		position -= 1;
		if(!(position < 0 || (comments != null && position >= comments.size()))){
			User user = comments.get(position).getUser();
			// A comment without a sender uid or nickname can't be replied to, so the tap is
			// ignored.
			if (user != null && user.getUid() != null && user.getNickname(false) != null) {
				DisplayUtils.showSoftInput(this);
				commentInput.requestFocus();
				// 回复该评论的用户
				replyNickname = user.getNickname(false);
				commentInput.setHint("回复 " + replyNickname + ":");
				replyHintPending = true;// 置标志位
				replyToUid = user.getUid();
			}
		}      
	}
	
    /**
     * The item count is not used; the cursor comes from lastCommentId.
     */
    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		
		@Override
		public void onLoadMore(int totalItemsCount) {
			loadMoreComments();
		}
	};
	
	/**
	 * The delete dialog appears only when the viewer is the uploader or wrote the comment. Returns
	 * false when the position is a valid comment and the media has an uploader uid, whether or not
	 * the dialog was shown; otherwise true.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean consumed = true;
		position -= 1;
		if(!(position < 0 || (comments != null && position >= comments.size()))){
			if(media != null
					&& media.getUser() != null && media.getUser().getUid() != null){
			String uploadUid = media.getUser().getUid();
			String myselfId = AccountManager.getUserId();
			String commentFromId = "";
			if(comments.get(position).getUser() != null){
				commentFromId = comments.get(position).getUser().getUid();
			}
			if(!TextUtils.isEmpty(uploadUid) && !TextUtils.isEmpty(myselfId)
									&& !TextUtils.isEmpty(commentFromId)
						&& (uploadUid.equals(myselfId) || commentFromId.equals(myselfId))){
				selectedCommentId = comments.get(position).getComment_id();
				VideoInfoFavoriteClickListener listener = new VideoInfoFavoriteClickListener(this);
				MessageDialog dialog = new MessageDialog(this);
				dialog.setTitle(R.string.record_activity_dialog_delete);
                dialog.setConfirmText(R.string.dialog_cancel);
                dialog.setCancelText(R.string.delete_text);
				dialog.setCancelListener(listener);
				dialog.show(getSupportFragmentManager(), "delcomment");
			}
			consumed = false;
			}
		}
		return consumed;
	}

	/**
	 * Only afterTextChanged acts, re-evaluating the send button on every edit.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateSendState(s);
		}
	};
	/**
	 * Character limit for a comment, checked by updateSendState.
	 */
	protected int maxLength = 100;

	/**
	 * Resets the per-video flags and the paging cursor before reloading, so the first non-empty
	 * page wipes the cache again and the ownership and like state start false. Then it scrolls
	 * back to the header.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		isOwner = false;
		isAdmired = false;
		loadComplete = false;
		lastCommentId = 0;
		oldCommentsCleared = false;
		readIntent();
		loadVideoInfo();
		commentListView.setSelection(0);
	}
	
	/**
	 * The player is reset on every pause, so playback never continues in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		playView.reset();

	}

	/**
	 * Autoplay needs both a Wi-Fi connection and the "autoPlayUnderWIFI" preference; otherwise the
	 * player waits for the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(MDApplication.wifiConnected && preferences.getBooleanOrFalse("autoPlayUnderWIFI")){
		    playView.play();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
