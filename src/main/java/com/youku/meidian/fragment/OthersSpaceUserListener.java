/*
 * Handles the remote profile reply for another user's page. An exception or failure shows a tip
 * and finishes the host activity. A non-null user is stored, shown, and then passed to an
 * OthersSpaceUserUpdater on a new thread.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.greendao.User;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class OthersSpaceUserListener extends RequestListener<User>
{

    OthersSpaceUserListener(OthersSpaceUserLoader othersspaceuserloader)
    {
        parent = othersspaceuserloader;
    }

    @Override
    public final void onException(Exception exception)
    {
        ToastUtil.showTip(R.string.user_profile_load_error);
        // getActivity() is null once the fragment is detached, and the finish is skipped then.
        if(parent.fragment.getActivity() != null)
            parent.fragment.getActivity().finish();
    }

    @Override
    public final void onFailure(int i, String s)
    {
        ToastUtil.showTip(R.string.user_profile_load_failed);
        if(parent.fragment.getActivity() != null)
            parent.fragment.getActivity().finish();
    }

    @Override
    public final void onSuccess(int i, boolean complete, User obj)
    {
        obj = (User)obj;
        // A null user does nothing: no tip, no redraw, no finish.
        if(obj != null)
        {
            parent.fragment.user = ((User) (obj));
            parent.fragment.showUserInfo();
            (new Thread(new OthersSpaceUserUpdater(this))).start();
        }
    }

    @Override
    public final void onListSuccess(int i, boolean complete, List list)
    {
    }

    final OthersSpaceUserLoader parent;
}
