/*
 * Reads the target user from the local repository in doInBackground and stores it in
 * fragment.user. onPostExecute then redraws the user info on the UI thread.
 */
package com.youku.meidian.fragment;

import android.os.AsyncTask;

import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.UserRepository;

final class OthersSpaceLoadTask extends AsyncTask
{

    OthersSpaceLoadTask(OthersSpaceFragment othersspacefragment)
    {
        fragment = othersspacefragment;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The return values of these two calls are discarded.
        ManagerFactory.getInstance();
        ManagerFactory.getUserManager();
        // Whatever getUserByUid returns, null included, overwrites fragment.user.
        fragment.user = UserRepository.getUserByUid(fragment.getTargetUid());
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Void)obj);
        fragment.showUserInfo();
    }

    final OthersSpaceFragment fragment;
}
