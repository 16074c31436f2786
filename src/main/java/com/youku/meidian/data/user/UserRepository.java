/*
 * Wraps a greenDAO UserDao with static queries, inserts and deletes on User rows. The DAO sits in
 * a static field set only by getInstance, so getInstance must run before any static method is
 * used. Rows with data type 1 are treated as local: getUserAlias and getLocalUsers filter on it,
 * deleteLocalUsers removes them, and saveUsers writes it onto each user.
 */
package com.youku.meidian.data.user;

import android.text.TextUtils;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.User;
import com.youku.meidian.greendao.UserDao;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

public class UserRepository {

	private static UserRepository instance = null;
	static UserDao userDao = null;

	private UserRepository() {
	}

	protected static UserRepository getInstance() {
		if (instance == null) {
			synchronized (UserRepository.class) {
				instance = new UserRepository();
				userDao = (UserDao) DaoProvider.getDao(DaoType.USER);
			}
		}
		return instance;
	}

	/**
	 * Looks only at local rows for this uid and takes the first match. Returns null for a null or
	 * empty uid, for no match, or for a missing or empty alias.
	 */
	public static String getUserAlias(String uid) {
		User user = null;
		if (uid != null && !TextUtils.isEmpty(uid)) {
			QueryBuilder<User> qb = userDao.queryBuilder();
			qb.where(UserDao.Properties.Uid.eq(uid), new WhereCondition[] { UserDao.Properties.Data_type.eq(1) });
			List<User> result = qb.build().list();
			if (!result.isEmpty() && result.size() > 0) {
				user = result.get(0);
			}
		}
		return (user != null && user.getAlias() != null && !TextUtils.isEmpty(user.getAlias())) ? user.getAlias() : null;
	}

	public static List<User> getUsersByAddState(int state) {
		QueryBuilder<User> qb = userDao.queryBuilder();
		qb.where(UserDao.Properties.Add_state.eq(state));
		List<User> result = qb.build().list();
		return result;
	}

	public static void saveUser(User user) {
		userDao.insert(user);
	}

	/**
	 * Unlike saveUser's plain insert, this replaces a row with the same key; it returns the row
	 * id.
	 */
	public static long saveOrReplaceUser(User user) {
		return userDao.insertOrReplace(user);
	}

	/**
	 * Any data type matches, and the first row found wins when several share the uid.
	 */
	public static User getUserByUid(String uid) {
		User user = null;
		if (uid != null && !TextUtils.isEmpty(uid)) {
			QueryBuilder<User> qb = userDao.queryBuilder();
			qb.where(UserDao.Properties.Uid.eq(uid));
			List<User> result = qb.build().list();
			if (!result.isEmpty() && result.size() > 0) {
				user = result.get(0);
			}
		}
		return user;
	}

	public static List<User> getAllUsers() {
		return userDao.queryBuilder().list();
	}

	public static List<User> getLocalUsers() {
		QueryBuilder<User> qb = userDao.queryBuilder();
		qb.where(UserDao.Properties.Data_type.eq(1));
		return qb.list();
	}

	/**
	 * All users are written in one transaction through UserSaveTask, each marked local; a null or
	 * empty list does nothing.
	 */
	public final synchronized void saveUsers(List<User> users) {
		if (users != null && !users.isEmpty()) {
			userDao.getSession().runInTx(new UserSaveTask(this, users));
		}
	}

	public static void deleteUserByUid(String uid) {
		if (uid != null && !TextUtils.isEmpty(uid)) {
			// Deletes in SQL without detaching User objects the session has already loaded.
			userDao.queryBuilder().where(UserDao.Properties.Uid.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
		}
	}

	public static void deleteLocalUsers() {
		userDao.queryBuilder().where(UserDao.Properties.Data_type.eq(1)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public static void deleteAllUsers() {
		userDao.deleteAll();
	}
}
