/*
 * Starts a friends-list refresh only when the network is up and an account exists;
 * ListRequestListener handles the reply asynchronously and also fills cachedUser.
 */
package com.youku.meidian.util;

import com.youku.meidian.MDApplication;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.UserRepository;

public final class UserRefresher {

    static UserRepository cachedUser;

    public static synchronized void refreshUser() {
        if (MDApplication.networkConnected && AccountManager.hasAccount()) {
            MeidianApi.getClient().getFriends(new ListRequestListener());
        }
    }
}
