/*
 * Shows another user's profile header above the media list inherited from MediaListFragment, with
 * getTargetUid supplying that user's uid. onCreate reads the uid from the activity intent and
 * installs OthersSpaceAccountListener. onCreateView inflates the header and footer, and
 * onViewCreated binds the header views, attaches the header and calls refreshAdapter to load the
 * user. showUserInfo then fills the header and shows friend controls or the send-request controls
 * depending on is_friend.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.account.EditDialogBase;
import com.youku.meidian.account.ImageDialog;
import com.youku.meidian.account.PasswordDialog;
import com.youku.meidian.activity.OthersSpaceActivity;
import com.youku.meidian.config.CacheKeys;
import com.youku.meidian.config.PageType;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.event.ReportEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.User;
import com.youku.meidian.listener.BooleanCallback;
import com.youku.meidian.util.ToastUtil;

public class OthersSpaceFragment extends MediaListFragment implements
		View.OnClickListener {

	private static final String TAG = OthersSpaceFragment.class
			.getSimpleName();
	@Override
	protected final String getApiPath() {
		return CacheKeys.getOthersSpaceKey();
	}

	@Override
	public final PageType getFeedType() {
		return PageType.OtherSpace;
	}

	@Override
	public final String getTargetUid() {
		return userId;
	}

	ImageView genderIcon;
	ImageView avatarImage;
	View verifiedView;
	View bottomBar;
	private View headerView;
	/**
	 * Null until loaded; showUserInfo does nothing while it is null.
	 */
	User user;

	TextView nicknameText, remarkText, ageText, zodiacText;
	View sendMessageView, addFriendView, aliasView, privateHint;
	Account currentAccount;
	UserRepository contactCache;
	String userId;
	private BooleanCallback loadListener;

	View footerView;
	/**
	 * footerVisible records whether footerView is attached, so it is added at most once;
	 * footerAdded decides whether a non-friend page shows it.
	 */
	boolean footerAdded = false;
	boolean footerVisible = false;

	/**
	 * Does nothing if user, getActivity() or its resources are null.
	 */
	void showUserInfo() {
		if (user != null && getActivity() != null && getActivity().getResources() != null) {
			if (user.getAvatar_middle() != null) {
				ImageLoader.getInstance().displayImage(user.getAvatar_middle(), avatarImage,
						ImageOptions.avatarOptions());
			}
			if (user.getAge() != null) {
				int age = user.getAge();
				// an unset or invalid age is shown as 1
				int shownAge = age <= 0 ? 1 : age;
				ageText.setText(shownAge
						+ getActivity().getResources().getString(R.string.age_unit));
			}
			if (user.getZodiac() != null) {
				zodiacText.setText(user.getZodiac());
			}
			// Any gender other than "2" shows the girl icon; a null gender or "2" shows the boy
			// icon.
			if (user.getGender() != null && !user.getGender().equals("2")) {
				genderIcon.setImageResource(R.drawable.girl);
			} else {
				genderIcon.setImageResource(R.drawable.boy);
			}
			// Friends get the alias edit controls and lose the send button, hint and private
			// footer; setRefreshing gets false here and true for non-friends.
			if (user.getIs_friend() != null
					&& user.getIs_friend().intValue() != 0) {
				getListView().removeFooterView(footerView);
				footerVisible = false;
				showView(remarkText);
				showView(aliasView);
				showView(addFriendView);
				hideView(sendMessageView);
				hideView(privateHint);
				if (user.getAlias() != null && !user.getAlias().equals("")) {
					nicknameText.setText(user.getAlias());
					// The title shows the alias, and the second line shows the label, a full-width
					// colon and the nickname.
					remarkText.setText(getActivity().getResources().getString(R.string.label_nickname)
							+ "\uff1a" + user.getNickname(true));
				} else {
					nicknameText.setText(user.getNickname(false));
					hideView(remarkText);
					hideView(aliasView);
				}
				setRefreshing(false);
			} else {
				nicknameText.setText(user.getNickname(false));
				if (currentAccount != null) {
					// Viewing one's own page counts as added, which hides the send button and
					// hint; a signed-out viewer counts as not added.
					updateFriendState(currentAccount.getUid().equals(userId));
				} else {
					updateFriendState(false);
				}
				setRefreshing(true);
			}
			// Runs after the friend branches, so type 3 users never show the alias edit or
			// verified views.
			if (user.getUser_type() != null
					&& user.getUser_type().intValue() == 3) {
				hideView(addFriendView);
				hideView(verifiedView);
			}
			showView(bottomBar);
			if (getActivity() != null) {
				((OthersSpaceActivity) getActivity()).updateMoreButton();
			}
		}
	}

	/**
	 * Always hides the alias controls first; for a user not added it shows the send button and
	 * hint and attaches or detaches the footer by footerAdded, then ends with stopRefreshing.
	 */
	private void updateFriendState(boolean isAdded) {
		hideView(remarkText);
		hideView(aliasView);
		hideView(addFriendView);
		if (!isAdded) {
			showView(sendMessageView);
			showView(privateHint);
			if (footerAdded) {
				if (!footerVisible) {
					this.getListView().addFooterView(footerView);
					footerVisible = true;
				}
			} else {
				getListView().removeFooterView(footerView);
				footerVisible = false;
			}
		} else {
			hideView(sendMessageView);
			hideView(privateHint);
		}
		stopRefreshing();
	}

	public final User getUser() {
		return user;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Header and footer use the list as parent only for layout params; onViewCreated attaches
		// the header, and the friend-state logic attaches the footer.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.headerView = inflater.inflate(R.layout.header_others_space,
				getListView(), false);
		this.footerView = inflater.inflate(R.layout.footer_others_space_private,
				getListView(), false);
		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userId stays null without extras, and refreshAdapter then finishes the activity.
		if (getActivity() != null && getActivity().getIntent().getExtras() != null)
			userId = getActivity().getIntent().getExtras().getString("uid");

		loadListener = new OthersSpaceAccountListener(this);
		this.setListener(loadListener);

		ManagerFactory.getInstance();
		this.contactCache = ManagerFactory.getUserManager();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		nicknameText = (TextView) headerView.findViewById(R.id.nickname_or_alias);
		remarkText = (TextView) headerView.findViewById(R.id.nickname);
		ageText = (TextView) headerView.findViewById(R.id.age);
		zodiacText = (TextView) headerView.findViewById(R.id.zodiac);
		genderIcon = (ImageView) headerView.findViewById(R.id.gender);
		avatarImage = (ImageView) headerView.findViewById(R.id.avatar);
		sendMessageView = headerView.findViewById(R.id.add_friend_btn);
		addFriendView = headerView.findViewById(R.id.edit_alias_btn);
		aliasView = headerView.findViewById(R.id.nickname_divider);
		privateHint = headerView.findViewById(R.id.add_friend_divider);
		verifiedView = headerView.findViewById(R.id.sub_info_layout);
		bottomBar = headerView.findViewById(R.id.user_info_layout);
		avatarImage.setOnClickListener(this);
		sendMessageView.setOnClickListener(this);
		addFriendView.setOnClickListener(this);
		headerView.setOnClickListener(this);

		footerView.setOnClickListener(this);
		this.getListView().addHeaderView(headerView);
		super.onViewCreated(view, savedInstanceState);
		refreshAdapter();
	}

	public final void refreshAdapter() {
		// Offline, a tip is shown and OthersSpaceLoadTask runs on the thread pool; online,
		// OthersSpaceUserLoader runs on a new thread.
		if (userId == null) {
			getActivity().finish();
		} else if (!MDApplication.networkConnected) {
			ToastUtil.showTip(R.string.network_not_available);
			new OthersSpaceLoadTask(this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new Thread(new OthersSpaceUserLoader(this)).start();
		}
	}

	public final Account getAccount() {
		return currentAccount;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Paired with the call in onPause under the same page name.
		com.umeng.a.b_2.a("othersSpace");
	}

	@Override
	public final void onPause() {
		super.onPause();
		com.umeng.a.b_2.b("othersSpace");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_friend_btn:
			if (!MDApplication.networkConnected) {
				ToastUtil.showTip(R.string.network_not_available);
				return;
			}
			// Signed-out viewers get the login dialog; otherwise the request text, prefix plus own
			// nickname, also serves as the dialog's tag.
			if (currentAccount == null) {
				DialogHelper.showMainLoginDialog();
			} else {
				final EditDialogBase editDialog = new EditDialogBase(getActivity());
				String text = getActivity().getResources()
						.getString(R.string.friend_request_msg_prefix)
						+ currentAccount.getNickname();
				editDialog.setInitialText(text);
				editDialog.setListener(new OthersSpaceValidInfoEditor(this));
				editDialog.show(getFragmentManager(), text);
			}

			break;
		case R.id.edit_alias_btn:
			if (!MDApplication.networkConnected) {
				ToastUtil.showTip(R.string.network_not_available);
				return;
			}
			com.umeng.a.b_2.a(getActivity(), "6-2");
			PasswordDialog aliasDialog = new PasswordDialog(getActivity());
			// The alias dialog opens prefilled only when an alias exists.
			if (user.getAlias() != null) {
				aliasDialog.setInitialText(user.getAlias());
			}
			aliasDialog.setListener(new OthersSpaceAliasEditor(this,
					aliasDialog));
			aliasDialog.show(getFragmentManager(), "alias");
			break;
		case R.id.avatar:
			// Tapping the avatar opens the full image only when a middle-size URL exists, and
			// posts a ReportEvent on the bus.
			if (user != null && user.getAvatar_middle() != null) {
				new ImageDialog().show(getFragmentManager(), user.getAvatar_middle());
				ReportEvent reportEvent = new ReportEvent();
				EventBus.getDefault().post(reportEvent);
			}
			break;
		}
	}

}
