/*
 * Runs on a worker thread after a profile load. It looks up the fetched user's uid locally and,
 * when a row exists, copies that row's id and data type onto fragment.user.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.greendao.User;

final class OthersSpaceUserUpdater
    implements Runnable
{

    OthersSpaceUserUpdater(OthersSpaceUserListener othersspaceuserlistener)
    {
        parent = othersspaceuserlistener;
    }

    @Override
    public final void run()
    {
        ManagerFactory.getInstance();
        ManagerFactory.getUserManager();
        User user = UserRepository.getUserByUid(parent.parent.fragment.user.getUid());
        // With no local row, the fetched user is left as received.
        if(user != null)
        {
            parent.parent.fragment.user.setId(user.getId());
            parent.parent.fragment.user.setData_type(user.getData_type());
        }
    }

    final OthersSpaceUserListener parent;
}
