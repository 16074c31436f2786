/*
 * Clears the my-friend table through a DAO that getInstance fetches from DaoProvider. getInstance
 * must run before deleteAllMyFriends.
 */
package com.youku.meidian.data.user;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.MyFriendDao;

public class MyFriendDbManager {
    private static MyFriendDao myFriendDao;

    /*----------singleton starts----------*/
    private static MyFriendDbManager instance;

    /**
     * Creates the instance and stores the DAO in the static field that the static delete method
     * reads.
     */
    protected static MyFriendDbManager getInstance() {
        if (instance == null) {
            synchronized (MyFriendDbManager.class) {
                instance = new MyFriendDbManager();
                myFriendDao = (MyFriendDao) DaoProvider.getDao(DaoType.MY_FRIEND);
            }
        }
        return instance;
    }

    private MyFriendDbManager() {

    }

    public static void deleteAllMyFriends() {
        myFriendDao.deleteAll();
    }
}
