/*
 * Holds the views of one search result row, so FriendSearchAdapter looks them up only once per
 * inflated view. The adapter fills every field right after construction and keeps the holder in
 * the view tag.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendSearchViewHolder {

    ImageView avatarView;
    TextView nicknameView;
    TextView ageView;
    TextView zodiacView;
    ImageView genderIcon;
    View addFriendButton;
    View actionView;
    final FriendSearchActivity activity;

    private FriendSearchViewHolder(FriendSearchActivity friendsearchactivity1) {
        this.activity = friendsearchactivity1;
    }

    FriendSearchViewHolder(FriendSearchActivity friendsearchactivity1, byte marker) {
        this(friendsearchactivity1);
    }

}
