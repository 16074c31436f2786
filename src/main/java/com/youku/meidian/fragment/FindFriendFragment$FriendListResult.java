package com.youku.meidian.fragment;

import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.greendao.User;

import java.util.List;

class FindFriendFragment$FriendListResult extends BaseBean {
	/**
	 * Server response holding the added and to_add user lists. Because outer is transient,
	 * serialization skips the fragment.
	 */
	List<User> added, to_add;
	final transient FindFriendFragment outer;

	private FindFriendFragment$FriendListResult(final FindFriendFragment fragment) {
		super();
		this.outer = fragment;
	}
}
