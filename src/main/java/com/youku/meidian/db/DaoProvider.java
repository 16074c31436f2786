/*
 * Opens the app's two greenDAO databases lazily and returns table DAOs from them. getDao turns a
 * DaoType constant into a branch number through DaoSwitchMap. It then takes the DAO either from
 * the main session, backed by the database named meidian, or from the effect session, backed by a
 * file named effect in a databases folder under MDApplication.configDir. Each master and session
 * is created once on first use from MDApplication.appContext and then kept in static fields.
 */
package com.youku.meidian.db;

import android.content.Context;

import com.youku.meidian.MDApplication;
import com.youku.meidian.greendao.DaoMaster;
import com.youku.meidian.greendao.DaoSession;
import com.youku.meidian.greendao.effect.EffectDao;

import java.io.File;

import de.greenrobot.dao.AbstractDao;

/**
 * 数据库提供
 */
public final class DaoProvider {

	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	
	private static com.youku.meidian.greendao.effect.DaoMaster effectDaoMaster;
	private static com.youku.meidian.greendao.effect.DaoSession effectDaoSession;

	public static AbstractDao getDao(int daoType) {
		AbstractDao dao = null;
		Context mContext = MDApplication.appContext;
		// Returns null when no application context exists yet or the type is 0, leaving the caller
		// to handle it.
		if (null != mContext && 0 != daoType) {
			switch (DaoSwitchMap.indexMap[daoType - 1]) {
				case 1:
					dao = getDaoSession(mContext).getUserDao();
					break;
				case 2:
					dao = getDaoSession(mContext).getMediaDao();
					break;
				case 3:
					dao = getDaoSession(mContext).getContactDao();
					break;
				case 4:
					dao = getDaoSession(mContext).getAccountDao();
					break;
				case 5:
					dao = getDaoSession(mContext).getRecommendDao();
					break;
				case 6:
					dao = getDaoSession(mContext).getMessageDao();
					break;
				case 7:
					dao = getDaoSession(mContext).getCommentDao();
					break;
				case 8:
					dao = getDaoSession(mContext).getMyFriendDao();
					break;
				case 9:
					dao = getDaoSession(mContext).getDynamicDao();
					break;
				case 10:
					dao = getDaoSession(mContext).getCacheDao();
					break;
				case 11:
					dao = getDaoSession(mContext).getToUserDao();
					break;
				// Branches 12 to 15 read the effect database instead of the main one.
				case 12:
					dao = getEffectDaoSession(mContext).getMusicDao();
					break;
				case 13:
					dao = getEffectDaoSession(mContext).getMaterialDao();
					break;
				case 14:
					dao = getEffectDaoSession(mContext).getUserDao();
					break;
				case 15:
					dao = getEffectDaoSession(mContext).getOrdersDao();
					break;
				default:
					break;
			}
		}
		return dao;
	}

	private static DaoSession getDaoSession(Context ctx) {
		DaoSession session = null;
		try {
			if (null == daoSession) {
				if (null == daoMaster) {
					if (null == daoMaster) {
						// greenDAO's DevOpenHelper drops and recreates all tables when the schema
						// version changes.
						DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(ctx, "meidian", null);
						daoMaster = new DaoMaster(helper.getWritableDatabase());
					}
				}
				daoSession = daoMaster.newSession();
			}
			session = daoSession;
		} catch (Exception e) {
			// Clearing the session on failure makes the next call try to open the database again.
			daoSession = null;
			session = null;
		}
		return session;
	}
	
	/**
	 * The Effect table's DAO from the effect database, or null like getDao.
	 */
	public static EffectDao getEffectDao() {
		Context mContext = MDApplication.appContext;
		// With no application context the effect database is never opened and null is returned.
		com.youku.meidian.greendao.effect.DaoSession session = null == mContext ? null : getEffectDaoSession(mContext);
		return null == session ? null : session.getEffectDao();
	}

	/**
	 * Unlike the session getters, this opens the database outside any try, so a failure reaches
	 * the caller.
	 */
	public static com.youku.meidian.greendao.effect.DaoMaster getEffectDaoMaster(Context context) {
		if (null == effectDaoMaster) {
			File file = new File(MDApplication.configDir, "databases");
            // The folder is created first so the helper can open the file inside it.
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            com.youku.meidian.greendao.effect.DaoMaster.OpenHelper helper = new com.youku.meidian.greendao.effect.DaoMaster.DevOpenHelper(context, file.getAbsolutePath() + File.separator + "effect", null);
            effectDaoMaster = new com.youku.meidian.greendao.effect.DaoMaster(helper.getWritableDatabase());
		}
		return effectDaoMaster;
	}
	
	private static com.youku.meidian.greendao.effect.DaoSession getEffectDaoSession(Context ctx) {
		com.youku.meidian.greendao.effect.DaoSession session = null;
		try {
			if (null == effectDaoSession) {
				if (null == effectDaoMaster) {
					effectDaoMaster = getEffectDaoMaster(ctx);
				}
				effectDaoSession = effectDaoMaster.newSession();
			}
			session = effectDaoSession;
		} catch (Exception e) {
			effectDaoSession = null;
			session = null;
		}
		return session;
	}

}
