/*
 * Holds the DynamicDao behind a singleton and offers only clearDynamics, which deletes every row
 * of that table; getInstance must run first to set dynamicDao.
 */
package com.youku.meidian.data.user;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.DynamicDao;

public class DynamicManager {

	private static DynamicManager instance;
	private static DynamicDao dynamicDao;

	private DynamicManager() {
	}

	protected static DynamicManager getInstance() {
		if (null == instance) {
			synchronized (DynamicManager.class) {
				instance = new DynamicManager();
				dynamicDao = (DynamicDao) DaoProvider.getDao(DaoType.DYNAMIC);
			}
		}
		return instance;
	}

	public static void clearDynamics() {
		dynamicDao.deleteAll();
	}

}
