/*
 * Shows the friend-finding list: a search box and invite row as the list header, then up to three
 * sticky sections that buildFriendItems builds from server users and phone contacts. onCreate
 * enables the event bus and fetches the user and contact managers. onViewCreated wires the list
 * and calls loadFriends, which starts FriendRefreshRunnable on a new thread. friendItems and
 * sections are shared with helper classes constructed with this fragment, and onItemClick indexes
 * friendItems by list position. Touch and scroll-idle handlers post FlagHolder events, and a
 * LogoutEvent reloads currentAccount.
 */
package com.youku.meidian.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.decapi.DecAPI;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.HintFragment;
import com.youku.meidian.activity.FriendSearchActivity;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.OthersSpaceActivity;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.customUi.PullToRefreshAndStickyHeadersListView;
import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ContactManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.event.FlagHolder;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.Contact;
import com.youku.meidian.greendao.User;
import com.youku.meidian.util.ClickFilter;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.SortKeyUtil;
import com.youku.meidian.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索好友UI
 */
public class FindFriendFragment extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private View headerView;

	/**
	 * Flat backing list of rows in section order; a list position maps into it after subtracting
	 * the header views.
	 */
	List<FriendItem> friendItems = new ArrayList<FriendItem>();

	PullToRefreshAndStickyHeadersListView refreshLayout;

	ExpandableStickyListHeadersListView listView;

	FriendListAdapter friendAdapter;

	View loadingView;

	ViewGroup container;

	public static FindFriendFragment newInstance() {
		FindFriendFragment f = new FindFriendFragment();
		return f;
	}

	private static final String TAG = FindFriendFragment.class.getSimpleName();

	/**
	 * Row count for section 0, recomputed by buildFriendItems.
	 */
	int totalCount;
	/**
	 * Y where the current gesture started; 0 means none recorded, so a move seen with 0 takes its
	 * own Y as the start.
	 */
	int touchStartY;

	private View inviteView;

	ContactManager userCache;

	/**
	 * One slot per section index: 0 joined users matched to contacts, 1 request users matched to
	 * contacts, 2 remaining contacts. Slot 0 is written whenever joined users arrive, slots 1 and
	 * 2 only when they have rows.
	 */
	SectionInfo[] sections = new SectionInfo[3];

	// expands a collapsed section and collapses an expanded one
	void toggleSection(View header, long headerId) {
		// The header's tag must be an ItemViewHolder, or this cast throws.
		ItemViewHolder holder = (ItemViewHolder) header.getTag();
		// The arrow rotates to 0 on expand and 180 on collapse, so its angle mirrors the section
		// state.
		if (listView.isHeaderCollapsed(headerId)) {
			listView.expand(headerId);
			holder.avatarView.animateRotation(0.0F);
		} else {
			listView.collapse(headerId);
			holder.avatarView.animateRotation(180.0F);
		}
	}

	// decodes the mobile number before opening the SMS composer
	void sendInviteSms(String encryptedMobile, String message) {
		// Does nothing if either argument is null; the number becomes the smsto: target and
		// message the prefilled body.
		if (encryptedMobile != null && message != null) {
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"
							+ new DecAPI().mdDec(getActivity().getResources()
									.openRawResource(R.raw.youku_openapi_rsapublic),
									encryptedMobile)));
			intent.putExtra("sms_body", message);
			startActivity(intent);
			com.umeng.a.b_2.a(getActivity(), "7-3");
		}
	}

	// matches the server's users against the phone contacts and fills the
	// three list sections
	void buildFriendItems(List<User> requestUsers, List<User> joinedUsers,
			List<Contact> contacts) {
		// Cleared first so a reload replaces the rows rather than appending to them.
		friendItems.clear();
		List<FriendItem> requestItems = new ArrayList<FriendItem>();
		List<FriendItem> joinedItems = new ArrayList<FriendItem>();
		List<FriendItem> contactItems = new ArrayList<FriendItem>();
		if (joinedUsers != null && joinedUsers.size() > 0) {
			// Starts at the joined-user count and loses one for each user without a named contact
			// match or equal to the signed-in account; e.g. 5 joined, 2 unmatched and 1 self give
			// 2.
			totalCount = joinedUsers.size();
			for (User user : joinedUsers) {
				String contactName = null;
				// The contacts list is mutated: a matched contact is removed so it can't reappear
				// in the contact section. Matching compares the server mobile with the normalized
				// contact mobile.
				Iterator<Contact> iterator = contacts.iterator();
				while (iterator.hasNext()) {
					Contact contact = iterator.next();
					if (user.getMobile().equals(
							DisplayUtils.normalizeMobile(contact.getMobile()))) {
						contactName = contact.getNickname();
						iterator.remove();
						break;
					}
				}
				// A match with an empty nickname counts as unmatched, though its contact was
				// already removed above.
				if (contactName != null && !contactName.equals("")) {
					FriendItem item = new FriendItem(this, (byte) 0);
					user.setAdd_state(102);
					// The signed-in user is marked and its contact removed before being skipped,
					// so it lands in no section; currentAccount must be non-null here.
					if (user.getUid().equals(currentAccount.getUid())) {
						totalCount--;
						continue;
					}
					item.subtitle = contactName;
					item.avatarUrl = user.getAvatar_small();
					item.type = 0;
					item.title = user.getNickname(false);
					item.userId = user.getUid();
					item.remark = SortKeyUtil.getSortKey(item.title);
					joinedItems.add(item);
				} else {
					totalCount--;
				}
			}
			SectionInfo section = new SectionInfo(this, (byte) 0);
			section.count = totalCount;
			section.index = 0;
			sections[section.index] = section;
		}
		// Only request users whose mobile matches a remaining contact become type 1 rows marked
		// 101; unmatched request users are dropped.
		if (requestUsers != null) {
			for (User user : requestUsers) {
				Iterator<Contact> iterator = contacts.iterator();
				while (iterator.hasNext()) {
					Contact contact = iterator.next();
					if (!user.getMobile().equals(
							DisplayUtils.normalizeMobile(contact.getMobile()))) {
						continue;
					}
					FriendItem item = new FriendItem(this, (byte) 0);
					item.avatarUrl = user.getAvatar_small();
					item.type = 1;
					item.title = user.getNickname(false);
					item.subtitle = contact.getNickname();
					item.userId = user.getUid();
					item.remark = SortKeyUtil.getSortKey(item.title);
					requestItems.add(item);
					iterator.remove();
					user.setAdd_state(101);
					break;
				}
			}
		}
		// Runs after both matching passes, so section 2 holds only contacts no user claimed.
		if (contacts != null && contacts.size() > 0) {
			SectionInfo section = new SectionInfo(this, (byte) 0);
			section.count = contacts.size();
			section.index = 2;
			sections[section.index] = section;
			for (Contact contact : contacts) {
				FriendItem item = new FriendItem(this, (byte) 0);
				item.subtitle = contact.getNickname();
				item.type = 2;
				item.targetId = contact.getMobile();
				item.remark = SortKeyUtil.getSortKey(item.subtitle);
				contactItems.add(item);
			}
		}
		// Each group is sorted on its own and then appended, so rows run joined, requests,
		// contacts, however sort keys compare across groups.
		FriendComparator comparator = new FriendComparator(this);
		if (joinedItems.size() > 0) {
			Collections.sort(joinedItems, comparator);
			friendItems.addAll(joinedItems);
		}
		if (requestItems.size() > 0) {
			Collections.sort(requestItems, comparator);
			SectionInfo section = new SectionInfo(this, (byte) 0);
			section.count = requestItems.size();
			section.index = 1;
			sections[section.index] = section;
			friendItems.addAll(requestItems);
		}
		if (contactItems.size() > 0) {
			Collections.sort(contactItems, comparator);
			friendItems.addAll(contactItems);
		}
	}

	/**
	 * Posts the adapter refresh to the list's queue only while section 0 is expanded.
	 */
	void postFirstSectionUpdate() {
		if (!listView.isHeaderCollapsed(0L)) {
			listView.post(new AdapterRefreshRunnable(this));
		}
	}

	boolean hasUploadedContacts() {
		// Compares against the same value the bind button sends as upload_contact; currentAccount
		// must be set.
		return currentAccount.getUpload_contact().equals("2");
	}

	void startFriendLoadTask() {
		new FriendLoadTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	public void onEvent(LogoutEvent event) {
		loadAccount();
	}

	/**
	 * 刷新列表
	 */
	final void loadFriends() {
		// isLoading is set in onCreateView, so the first load after a view is built hides the list
		// behind the loading view while the background thread works.
		if (isLoading) {
			refreshLayout.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		}

		new Thread(new FriendRefreshRunnable(this)).start();

	}

	boolean isLoading;

	UserRepository contactCache;

	View searchView;
	View emptyView;
	Account currentAccount;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isLoading = true;
		return inflater.inflate(R.layout.fragment_find_friend, container, false);

	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1111 is the request code used when opening the search screen; on return the search box
		// scales back from 0 to full height.
		if (requestCode == 1111) {
			ObjectAnimator ba = ObjectAnimator.ofFloat(searchView, "scaleY",
					0.0f, 1).setDuration(200);
			ba.addListener(new AnimationShowListener(this));
			ba.start();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, because BaseFragment decides there whether to register
		// with the event bus.
		enableEventBus();
		super.onCreate(savedInstanceState);
		// The retained instance survives configuration changes, which is why onViewCreated clears
		// friendItems before rebuilding.
		setRetainInstance(true);
		ManagerFactory.getInstance();
		this.contactCache = ManagerFactory.getUserManager();

		ManagerFactory.getInstance();
		this.userCache = ManagerFactory.getContactManager();

	}

	final void loadAccount() {
		ManagerFactory.getInstance();
		ManagerFactory.getAccountManager();
		// currentAccount becomes null when signed out, and buildFriendItems and
		// hasUploadedContacts dereference it.
		if (AccountManager.hasAccount()) {
			currentAccount = AccountManager.getAccount();
		} else {
			currentAccount = null;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		friendItems.clear();
		((MainActivity) getActivity()).setTitle(getActivity().getResources()
				.getString(R.string.title_friends));

		refreshLayout = (PullToRefreshAndStickyHeadersListView) view
				.findViewById(R.id.find_friend_header_list);
		container = (ViewGroup) view.findViewById(R.id.find_friend_read_contacts_oauth);
		this.uploadContactText = (TextView) view
				.findViewById(R.id.find_friend_bind_btn);
		this.loadingView = view.findViewById(R.id.loading_view);
		uploadContactText.setOnClickListener(this);
		uploadContactText.setPaintFlags(uploadContactText.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		refreshLayout.setOnItemClickListener(this);
		refreshLayout.setOnTouchListener(this);
		refreshLayout.setOnScrollListener(this);
		refreshLayout.setOnRefreshListener(new FindFriendRefreshListener(this));
		refreshLayout.getRefreshableView().setDivider(
				this.getActivity().getResources().getDrawable(R.drawable.find_friend_list_divider));
		refreshLayout.getRefreshableView().setSelector(R.color.transparent);
		refreshLayout.getRefreshableView().setDividerHeight(
				DisplayUtils.dpToPx(1.0F));
		// Inflated with the wrapped list as parent only for layout params, then added as a header,
		// which shifts every row position by the header count.
		headerView = getActivity().getLayoutInflater()
				.inflate(R.layout.find_friend_list_header,
						refreshLayout.getRefreshableView().getWrappedList(),
						false);
		searchView = headerView.findViewById(R.id.search_box_layout);
		inviteView = headerView.findViewById(R.id.invite_wechat_friend_layout);
		searchView.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		emptyView = getActivity().getLayoutInflater()
				.inflate(R.layout.find_friend_empty,
						(ViewGroup) view, false);
		refreshLayout.getRefreshableView().getWrappedList()
				.addHeaderView(headerView);
		headerView.setOnClickListener(this);
		refreshLayout.setEmptyView(emptyView);
		friendAdapter = new FriendListAdapter(this);
		refreshLayout.setAdapter(friendAdapter);
		listView = refreshLayout.getRefreshableView();
		listView.setAnimExecutor(new HeaderAnimationListener(this));
		listView.setOnHeaderClickListener(new HeaderClickListener(this));
		loadFriends();
	}

	private TextView uploadContactText;

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View view) {
		// Taps in quick succession are dropped.
		if (ClickFilter.isFastClick(view))
			return;
		switch (view.getId()) {

		case R.id.search_box_layout:
			Intent intent = new Intent();
			intent.setClass(getActivity(), FriendSearchActivity.class);
			// A pivot at the top makes the box shrink upward; onActivityResult plays the reverse.
			searchView.setPivotY(0);
			ObjectAnimator ba = ObjectAnimator.ofFloat(searchView, "scaleY", 1,
					0).setDuration(200);
			ba.addListener(new AnimationHideListener(this));
			ba.start();
			startActivityForResult(intent, 1111);
			break;
		case R.id.find_friend_bind_btn:
			if (!isUploading) {
				// 手机同步通讯录
				loadingView.setVisibility(View.VISIBLE);

				if (!MDApplication.networkConnected) {
					ToastUtil.showTip(R.string.network_not_available);
					return;
				}
				RequestParams params = new RequestParams();
				params.putString("upload_contact", "2");
				MeidianApi.getClient().updateUserInfo(params,
						new FriendSyncListener(this));
			}

			break;
		case R.id.invite_wechat_friend_layout:
			final HintFragment hintFragment = new HintFragment(getActivity());
			hintFragment.setOptionListener(new ShareListener(this));
			hintFragment.show(getFragmentManager(), "invite_Dialog");
		// The invite case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}

	boolean isUploading = false;

	// item types: 0 new friend, 1 invite, 2 contact
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
		if (!MDApplication.networkConnected) {
			ToastUtil.showTip(R.string.network_not_available);
			return;
		}
		int count = refreshLayout.getRefreshableView()
				.getHeaderViewsCount();
		// Header views take the first positions; with one header, position 1 is friendItems[0].
		// Only type 0 and 1 rows open a profile, and contact rows do nothing.
		FriendItem item = friendItems.get(pos - count);

		if (item.type == 0
				|| item.type == 1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("uid", item.userId);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), OthersSpaceActivity.class);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Static, so every instance shares it; each onTouch resets it to 0 at the end.
	 */
	public static int scrollOffset;

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Only the idle state posts; other scroll states are ignored.
			postEvent(new FlagHolder(true));
			break;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		int actionY = (int) motionEvent.getY();
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = actionY;
			break;
		case MotionEvent.ACTION_UP:
			touchStartY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStartY == 0) {
				touchStartY = actionY;
			}
			scrollOffset = actionY - touchStartY;
			break;
		default:
			break;
		}
		// Lists with fewer than 8 rows post nothing.
		if (friendItems != null && friendItems.size() < 8) {
			return false;
		}
		// An upward drag of more than 40 px posts false and any downward drag posts true; e.g.
		// down at 300, move to 250 gives -50 and posts false. ACTION_DOWN leaves the offset at 0,
		// so it posts nothing.
		if (scrollOffset < -40) {
			postEvent(new FlagHolder(false));
		} else if (scrollOffset > 0) {
			postEvent(new FlagHolder(true));
		}
		scrollOffset = 0;
		// Returning false lets the list still handle the touch itself.
		return false;
	}

	/**
	 * Holds the server's added and to_add user lists; the transient fragment reference is left out
	 * of serialization.
	 */
	static class FriendListResult extends BaseBean {
		List<User> added, to_add;
		final transient FindFriendFragment outer;

		private FriendListResult(final FindFriendFragment fragment) {
			super();
			this.outer = fragment;
		}
	}

}
