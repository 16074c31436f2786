/*
 * Inserts and clears ToUser rows through a DAO that getInstance fetches from DaoProvider. Both
 * static methods read that field, so getInstance must run first.
 */
package com.youku.meidian.data.user;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.ToUser;
import com.youku.meidian.greendao.ToUserDao;

public class ToUserDbManager {

    /*----------singleton starts----------*/

    private static ToUserDbManager instance;
    private static ToUserDao toUserDao;

    private ToUserDbManager(){

    }

    /**
     * insertOrReplace overwrites a row with the same key and returns its row id.
     */
    public static long insertToUser(ToUser user){
        return toUserDao.insertOrReplace(user);
    }

    protected static ToUserDbManager getInstance(){
        if(instance == null){
            synchronized (ToUserDbManager.class){
                instance = new ToUserDbManager();
                toUserDao = (ToUserDao) DaoProvider.getDao(DaoType.TO_USER);
            }
        }
        return instance;
    }
    /*----------singleton ends----------*/

    public static void deleteAllToUsers(){
        toUserDao.deleteAll();
    }
}
