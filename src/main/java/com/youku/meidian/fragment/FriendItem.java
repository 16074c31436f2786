/*
 * Holds one row of the find-friend list: avatar URL, texts and ids, plus a type that the adapter
 * uses to pick a row layout and its section.
 */
package com.youku.meidian.fragment;

final class FriendItem {
    final FindFriendFragment fragment;
    public String avatarUrl;
    public String remark;
    public String subtitle;
    public String targetId;
    public String title;
    /**
     * Also indexes fragment.sections; the adapter handles only 0, 1 and 2.
     */
    public int type;
    public String userId;

    private FriendItem(FindFriendFragment paramFindFriendFragment) {
        this.fragment = paramFindFriendFragment;
    }

    // Package-visible constructor for the owning fragment
    FriendItem(FindFriendFragment paramFindFriendFragment, byte unused) {
        this(paramFindFriendFragment);
    }
}
