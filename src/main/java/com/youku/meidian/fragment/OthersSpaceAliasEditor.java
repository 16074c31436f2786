/*
 * Submit handler for the alias dialog. It checks network and login, then sends uid, friend_uid,
 * access_token and the typed alias to updateFriendRemarks. An OthersSpaceAliasListener holding
 * this editor and the text takes the reply.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.account.PasswordDialog;
import com.youku.meidian.account.TextSubmitListener;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.util.ToastUtil;

final class OthersSpaceAliasEditor
    implements TextSubmitListener
{

    OthersSpaceAliasEditor(OthersSpaceFragment othersspacefragment, PasswordDialog passworddialog)
    {
        fragment = othersspacefragment;
        dialog = passworddialog;
    }

    @Override
    public final void onSubmit(String s)
    {
        // An offline or logged-out submit stops here with a tip or the login dialog, and the
        // dialog's submit stays enabled.
        if(!MDApplication.networkConnected)
            ToastUtil.showTip(R.string.network_not_available);
        else
        if(fragment.currentAccount == null)
            DialogHelper.showMainLoginDialog();
        else
        {
            RequestParams requestparams = new RequestParams();
            requestparams.putString("uid", fragment.currentAccount.getUid());
            requestparams.putString("friend_uid", fragment.userId);
            requestparams.putString("access_token", fragment.currentAccount.getAccess_token());
            // The text is sent as typed. An empty alias reaches the server as empty, and the
            // listener then falls back to the nickname.
            requestparams.putString("alias", s);
            MeidianApi.getClient().updateFriendRemarks(requestparams, new OthersSpaceAliasListener(this, s));
            // Submit is disabled only after the request has been handed to the client.
            dialog.disableSubmit();
        }
    }

    final PasswordDialog dialog;
    final OthersSpaceFragment fragment;
}
