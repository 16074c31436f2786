/*
 * Handles the friend-request reply. Exceptions and failures show a failure toast, and every
 * success shows the sent toast.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class OthersSpaceValidInfoListener extends RequestListener<String>
{

    OthersSpaceValidInfoListener(OthersSpaceValidInfoEditor othersspacevalidinfoeditor)
    {
        parent = othersspacevalidinfoeditor;
    }

    @Override
    public final void onException(Exception exception)
    {
        ToastUtil.show(R.string.friend_request_failed, false);
    }

    @Override
    public final void onFailure(int i, String s)
    {
        ToastUtil.show(R.string.friend_request_failed, false);
    }

    @Override
    public final void onSuccess(int i, boolean complete, String obj)
    {
        obj = (String)obj;
        ToastUtil.show(R.string.friend_request_sent, true);
        // Only a body equal to "ok" sets is_friend to 1, redraws the user info and refreshes data.
        // Any other body, null included, stops after the toast.
        if(obj != null && ((String) (obj)).equals("ok"))
        {
            parent.fragment.user.setIs_friend(1);
            parent.fragment.showUserInfo();
            parent.fragment.refreshData();
        }
    }

    @Override
    public final void onListSuccess(int i, boolean complete, List list)
    {
    }

    final OthersSpaceValidInfoEditor parent;
}
