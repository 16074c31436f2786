/*
 * Submit handler for the friend-request text. When online, it sends uid, friend_uid, access_token
 * and the text as valid_info to inviteFriend, and OthersSpaceValidInfoListener takes the reply.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.TextSubmitListener;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.util.ToastUtil;

final class OthersSpaceValidInfoEditor
    implements TextSubmitListener
{

    OthersSpaceValidInfoEditor(OthersSpaceFragment othersspacefragment)
    {
        fragment = othersspacefragment;
    }

    @Override
    public final void onSubmit(String s)
    {
        if(!MDApplication.networkConnected)
            ToastUtil.showTip(R.string.network_not_available);
        else
        {
            RequestParams requestparams = new RequestParams();
            // Precondition: fragment.currentAccount is non-null, since it is dereferenced here
            // without a check.
            requestparams.putString("uid", fragment.currentAccount.getUid());
            requestparams.putString("friend_uid", fragment.userId);
            requestparams.putString("access_token", fragment.currentAccount.getAccess_token());
            requestparams.putString("valid_info", s);
            MeidianApi.getClient().inviteFriend(requestparams, new OthersSpaceValidInfoListener(this));
        }
    }

    final OthersSpaceFragment fragment;
}
