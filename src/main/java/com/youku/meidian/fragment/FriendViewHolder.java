/*
 * Holds the row type and views of one friend list row along with its owning fragment; the
 * byte-argument constructor only delegates to the private one.
 */
package com.youku.meidian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {
    int type;
    ImageView avatarView;
    TextView titleView;
    TextView subtitleView;
    View actionView;
    final FindFriendFragment fragment;

	private FriendViewHolder(final FindFriendFragment fragment) {
		super();
		this.fragment = fragment;
	}

	FriendViewHolder(final FindFriendFragment fragment, byte unused) {
		this(fragment);
	}
}
