/*
 * Clears the recommend table through a DAO fetched in getInstance. getInstance must run before
 * deleteAllRecommends reads the static field.
 */
package com.youku.meidian.data.user;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.RecommendDao;

public class RecommendDbManager {

    /*----------singleton starts----------*/

    private static RecommendDbManager instance;
    private static RecommendDao recommendDao;

    private RecommendDbManager(){

    }

    /**
     * Builds the single instance and assigns recommendDao, which stays null until then.
     */
    protected static RecommendDbManager getInstance(){
        if(instance == null){
            synchronized (RecommendDbManager.class){
                instance = new RecommendDbManager();
                recommendDao = (RecommendDao) DaoProvider.getDao(DaoType.RECOMMEND);
            }
        }
        return instance;
    }
    /*----------singleton ends----------*/

    public static void deleteAllRecommends(){
        recommendDao.deleteAll();
    }

}
