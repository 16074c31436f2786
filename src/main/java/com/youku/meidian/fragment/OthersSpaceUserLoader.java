/*
 * Builds and sends the profile request for another user's page. It first copies the signed-in
 * account into fragment.currentAccount. The request always carries tuid, and with an account it
 * adds uid, access_token and type 2. OthersSpaceUserListener takes the reply.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;

final class OthersSpaceUserLoader
    implements Runnable
{

    OthersSpaceUserLoader(OthersSpaceFragment othersspacefragment)
    {
        fragment = othersspacefragment;
    }

    @Override
    public final void run()
    {
        ManagerFactory.getInstance();
        ManagerFactory.getAccountManager();
        // Without an account, currentAccount keeps whatever it held before rather than being
        // cleared.
        if(AccountManager.hasAccount())
            fragment.currentAccount = AccountManager.getAccount();
        RequestParams requestparams = new RequestParams();
        requestparams.putString("tuid", fragment.userId);
        if(fragment.currentAccount != null)
        {
            requestparams.putString("uid", fragment.currentAccount.getUid());
            requestparams.putString("access_token", fragment.currentAccount.getAccess_token());
            requestparams.putInt("type", 2);
        }
        MeidianApi.getClient().getUserInfo(requestparams, new OthersSpaceUserListener(this));
    }

    final OthersSpaceFragment fragment;
}
