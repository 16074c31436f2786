/*
 * Orders FriendItem objects by remark with String.compareTo, which compares character codes
 * case-sensitively, so 'Bob' sorts before 'alice' (66 < 97).
 */
package com.youku.meidian.fragment;

import java.util.Comparator;

final class FriendComparator implements Comparator {

    final FindFriendFragment fragment;

    FriendComparator(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be FriendItem instances with a non-null remark, or compare throws.
        FriendItem friend1 = (FriendItem) obj1;
        FriendItem friend2 = (FriendItem) obj2;
        return friend1.remark.compareTo(friend2.remark);
    }
}
