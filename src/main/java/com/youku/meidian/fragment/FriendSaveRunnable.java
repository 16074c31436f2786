/*
 * Rewrites the local contact cache from a server friend list, off the main thread. Each cached
 * user is first reset to add state 0 and saved. Then each user in the added list, followed by each
 * in the to-add list, is saved. The cached row id of any user with the same uid is reused, so that
 * row is replaced rather than duplicated.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.greendao.User;

import java.util.List;

final class FriendSaveRunnable implements Runnable {

    final List added;

    final FriendListParseTask outer;

    final List toAdd;

    FriendSaveRunnable(FriendListParseTask friendListParseTask, List list, List list2) {
        this.outer = friendListParseTask;
        this.added = list;
        this.toAdd = list2;
    }

    @Override
    public void run() {
        // 关注和未关注可能复用，无法替换，需要全量替换
        List<User> localAllFriends = this.outer.outer.outer.fragment.contactCache.getAllUsers();
        // Because of this reset, users missing from both new lists end with state 0.
        for (User user : localAllFriends) {
            user.setAdd_state(0);
            this.outer.outer.outer.fragment.contactCache.saveOrReplaceUser(user);
        }

        // A user found in both lists is saved twice, and the to-add copy is the last one written.
        for (User user : (List<User>) this.added) {
            User accountUser = this.outer.outer.outer.fragment.contactCache.getUserByUid(user.getUid());
            if (accountUser != null) {
                user.setId(accountUser.getId());
            }

            this.outer.outer.outer.fragment.contactCache.saveOrReplaceUser(user);
        }
        for (User user : (List<User>) this.toAdd) {
            User accountUser = this.outer.outer.outer.fragment.contactCache.getUserByUid(user.getUid());
            if (accountUser != null) {
                user.setId(accountUser.getId());
            }

            this.outer.outer.outer.fragment.contactCache.saveOrReplaceUser(user);
        }
    }
}
