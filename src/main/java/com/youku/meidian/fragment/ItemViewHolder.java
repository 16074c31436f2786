/*
 * Caches the count text, label text and rotatable image of one section header, so getHeaderView
 * can rebind a recycled header without looking up its views again.
 */
package com.youku.meidian.fragment;

import android.widget.TextView;

import com.youku.meidian.customUi.RotatableImageView;

final class ItemViewHolder {
    TextView countView;
    final FindFriendFragment fragment;
    /**
     * Taken from the header's add image; the adapter never sets content on it.
     */
    RotatableImageView avatarView;
    TextView labelView;

    private ItemViewHolder(FindFriendFragment paramFindFriendFragment) {
        this.fragment = paramFindFriendFragment;
    }

    // Package-visible constructor for the adapter
    ItemViewHolder(FindFriendFragment paramFindFriendFragment, byte unused) {
        this(paramFindFriendFragment);
    }
}
