/*
 * Handles the user-list reply for tab 3. Exceptions, failures and single-user replies clear the
 * list and refresh the empty state. A list reply on tab 3 replaces userList. When that list is
 * non-empty and an adapter exists, the reply is shown and replaces the stored users. The reply
 * then sets the count label and switches the adapter to user mode.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.greendao.User;
import com.youku.meidian.config.ListMode;
import com.youku.meidian.data.user.UserRepository;

import java.util.List;

final class UploadRequestListener extends RequestListener<User>
{

    UploadRequestListener(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onException(Exception exception)
    {
        fragment.clearUserList();
        fragment.updateFollowerEmptyState();
    }

    @Override
    public final void onFailure(int i, String s)
    {
        fragment.clearUserList();
        fragment.updateFollowerEmptyState();
    }

    @Override
    public final void onListSuccess(int i, boolean complete, List<User> list)
    {
        // Replies that arrive after the user left tab 3 are dropped without touching the list.
        if(fragment.tabIndex != 3)
            return;
        fragment.clearUserList();
        fragment.userList = list;
        if(fragment.uploadAdapter != null && fragment.userList != null && fragment.userList.size() > 0)
        {
            fragment.uploadAdapter.setUsers(fragment.userList);
            fragment.uploadAdapter.notifyDataSetChanged();
            // Stored users are deleted only when the new list is non-empty, so an empty or null
            // reply leaves the stored copy intact.
            UserRepository.deleteLocalUsers();
            fragment.userDao.saveUsers(fragment.userList);
        }
        // E.g. a null list shows "0" and twelve users show "12".
        String count = "0";
        if(fragment.userList != null)
            count = String.valueOf(fragment.userList.size());
        fragment.followerCountView.setText(count);
        // Precondition: uploadAdapter is non-null, since here it is used without the check made
        // above.
        fragment.uploadAdapter.setMode(ListMode.USERS);
        fragment.updateFollowerEmptyState();
    }

    @Override
    public final void onSuccess(int i, boolean complete, User obj)
    {
        fragment.clearUserList();
        fragment.updateFollowerEmptyState();
    }

    final MySpaceFragment fragment;
}
