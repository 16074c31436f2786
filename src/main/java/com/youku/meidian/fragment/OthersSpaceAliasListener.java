/*
 * Handles the alias-update reply. Exceptions and failures only show a toast. Success updates the
 * fragment's cached user, rewrites its stored copy, posts a BackEvent and redraws the page.
 */
package com.youku.meidian.fragment;

import android.text.TextUtils;
import com.youku.meidian.R;
import com.youku.meidian.greendao.User;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.event.BackEvent;
import com.youku.meidian.util.FirstLetterUtil;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class OthersSpaceAliasListener extends RequestListener<User>
{

    OthersSpaceAliasListener(OthersSpaceAliasEditor othersspacealiaseditor, String s)
    {
        parent = othersspacealiaseditor;
        alias = s;
    }

    @Override
    public final void onException(Exception exception)
    {
        ToastUtil.show(R.string.alias_update_failed, false);
    }

    @Override
    public final void onFailure(int i, String s)
    {
        ToastUtil.show(R.string.alias_update_failed, false);
    }

    @Override
    public final void onSuccess(int i, boolean complete, User obj)
    {
        ToastUtil.show(R.string.alias_update_success, true);
        parent.fragment.user.setAlias(alias);
        // Data type 1 is set alongside the alias before the user is stored.
        parent.fragment.user.setData_type(1);
        String s = alias;
        // The first letter comes from the alias, or from getNickname(true) when the alias is empty
        // or null. E.g. clearing the alias sorts the user under the nickname's first letter again.
        if(TextUtils.isEmpty(parent.fragment.user.getAlias()))
            s = parent.fragment.user.getNickname(true);
        parent.fragment.user.setFirst_letter(FirstLetterUtil.getFirstLetter(s));
        // The stored row for this uid is deleted first and the updated user saved after, so the
        // saved copy carries the new alias, data type and first letter.
        UserRepository.deleteUserByUid(parent.fragment.user.getUid());
        UserRepository.saveUser(parent.fragment.user);
        OthersSpaceFragment.postEvent(new BackEvent());
        parent.fragment.showUserInfo();
    }

    /**
     * List replies are ignored, since this request is handled as one User.
     */
    @Override
    public final void onListSuccess(int i, boolean complete, List list)
    {
    }

    final String alias;
    final OthersSpaceAliasEditor parent;
}
