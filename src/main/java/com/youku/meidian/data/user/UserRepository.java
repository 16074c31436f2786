package com.youku.meidian.data.user;

import android.text.TextUtils;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.User;
import com.youku.meidian.greendao.UserDao;

import java.util.List;

import a.a.a.d.i;
import a.a.a.d.j;

/**
 * Static helpers read the static userDao, so getInstance must run once before any of them or the
 * first query throws a NullPointerException.
 */
public class UserRepository {

	private static UserRepository instance = null;
	static UserDao userDao = null;

	private UserRepository() {
	}

	/**
	 * Creating the instance also binds userDao to the USER dao from DaoProvider; every static
	 * method below depends on this.
	 */
	protected static UserRepository getInstance() {
		if (instance == null) {
			synchronized (UserRepository.class) {
				instance = new UserRepository();
				userDao = (UserDao) DaoProvider.getDao(DaoType.USER);
			}
		}
		return instance;
	}

	public static String getUserAlias(String uid) {
		User user = null;
		// A null or empty uid skips the query and yields null.
		if (uid != null && !TextUtils.isEmpty(uid)) {
			i<User> qb = userDao.queryBuilder();
			// The query is built from the uid and data type 1, so only users stored through
			// saveUsers are found here.
			qb.a(UserDao.Properties.Uid.a(uid), new j[] { UserDao.Properties.Data_type.a(1) });
			List<User> result = qb.a().c();
			if (!result.isEmpty() && result.size() > 0) {
				user = result.get(0);
			}
		}
		// An empty alias is returned as null, so callers only need a null check.
		return (user != null && user.getAlias() != null && !TextUtils.isEmpty(user.getAlias())) ? user.getAlias() : null;
	}

	public static List<User> getUsersByAddState(int state) {
		i<User> qb = userDao.queryBuilder();
		qb.a(UserDao.Properties.Add_state.a(state));
		List<User> result = qb.a().c();
		return result;
	}

	public static void saveUser(User user) {
		// Plain insert, unlike saveOrReplaceUser, which overwrites a row with the same key.
		userDao.insert(user);
	}

	public static long saveOrReplaceUser(User user) {
		return userDao.insertOrReplace(user);
	}

	public static User getUserByUid(String uid) {
		User user = null;
		if (uid != null && !TextUtils.isEmpty(uid)) {
			i<User> qb = userDao.queryBuilder();
			qb.a(UserDao.Properties.Uid.a(uid));
			List<User> result = qb.a().c();
			if (!result.isEmpty() && result.size() > 0) {
				user = result.get(0);
			}
		}
		return user;
	}

	public static List<User> getAllUsers() {
		return userDao.queryBuilder().d();
	}

	public static List<User> getLocalUsers() {
		i<User> qb = userDao.queryBuilder();
		qb.a(UserDao.Properties.Data_type.a(1));
		return qb.d();
	}

	/**
	 * A null or empty list does nothing; otherwise every user is written in one transaction on the
	 * dao's session.
	 */
	public final synchronized void saveUsers(List<User> users) {
		if (users != null && !users.isEmpty()) {
			userDao.getSession().runInTx(new UserSaveTask(this, users));
		}
	}

	public static void deleteUserByUid(String uid) {
		if (uid != null && !TextUtils.isEmpty(uid)) {
			userDao.queryBuilder().a(UserDao.Properties.Uid.a(uid)).b().b();
		}
	}

	public static void deleteLocalUsers() {
		// Removes only rows with data type 1, the ones saveUsers writes; other users stay.
		userDao.queryBuilder().a(UserDao.Properties.Data_type.a(1)).b().b();
	}

	public static void deleteAllUsers() {
		userDao.deleteAll();
	}
}
