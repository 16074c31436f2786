/*
 * Handles the user list returned by the friends request that UserRefresher.refreshUser sends,
 * replacing the locally stored users with it; failures, exceptions and single-object replies are
 * ignored.
 */
package com.youku.meidian.util;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.greendao.User;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.UserRepository;

import java.util.List;

final class ListRequestListener extends RequestListener<User> {

    @Override
    public void onFailure(int tag, String error) {
    }

    @Override
    public void onSuccess(int tag, boolean complete, User data) {
    }

    @Override
    public void onListSuccess(int tag, boolean complete, List list) {
        // A null or empty list leaves the local users as they were, so an empty reply never wipes
        // them.
        if (list != null && list.size() > 0) {
            UserRefresher.cachedUser = ManagerFactory.getInstance().getUserManager();
            UserRepository.deleteLocalUsers();
            UserRefresher.cachedUser.saveUsers(list);
        }
    }

    @Override
    public void onException(Exception e) {
    }

}
