/*
 * Describes one header section. index picks its label and header id, and count sets the number
 * shown, hiding the header when it is zero or less.
 */
package com.youku.meidian.fragment;

final class SectionInfo {
    int count;
    final FindFriendFragment fragment;
    int index;

    private SectionInfo(FindFriendFragment paramFindFriendFragment) {
        this.fragment = paramFindFriendFragment;
    }

    // Package-visible constructor for the owning fragment
    SectionInfo(FindFriendFragment paramFindFriendFragment, byte unused) {
        this(paramFindFriendFragment);
    }
}
