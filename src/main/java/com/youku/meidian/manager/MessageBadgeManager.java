package com.youku.meidian.manager;

import android.content.Context;

import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;

/**
 * Counts of unread messages and new friend requests behind the badges. The counts are kept in the
 * push store ("message_count", "new_friend_count"), where the push handler adds to them.
 */
public final class MessageBadgeManager {
    private static MessageBadgeManager instance;
    private static int messageCount;
    private static int newFriendCount;

    private MessageBadgeManager() {
    }

    public static synchronized MessageBadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageBadgeManager();
            refresh();
        }
        return instance;
    }

    /** Rereads the counts from the store. */
    public static void refresh() {
        PrefStore store = PrefManager.getPushCache();
        messageCount = store.getInt("message_count");
        newFriendCount = store.getInt("new_friend_count");
    }

    public static boolean hasNewMessages() {
        return messageCount > 0;
    }

    public static boolean hasNewFriends() {
        return newFriendCount > 0;
    }

    public static int getMessageCount() {
        return messageCount;
    }

    public static int getNewFriendCount() {
        return newFriendCount;
    }

    public static void clearMessageList() {
        messageCount = 0;
        PrefManager.getPushCache().putInt("message_count", 0);
    }

    public static void clearNewFriends() {
        newFriendCount = 0;
        PrefManager.getPushCache().putInt("new_friend_count", 0);
    }
}
