/*
 * Stores the logged-in account in a greenDAO table and reads it back through static methods that
 * share one AccountDao. getInstance creates the singleton and loads that DAO. The read methods
 * call getInstance first when the DAO is still null, while insertAccount and
 * insertOrReplaceAccount just skip their write in that case. Only the first row returned by the
 * query counts as the current account, and the field getters fall back to an empty string or 0
 * when there is none.
 */
package com.youku.meidian.data.user;

import de.greenrobot.dao.query.QueryBuilder;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.AccountDao;

/**
 * 登录账号信息存储
 */
public class AccountManager {

	private static AccountManager instance;

	/**
	 * Set only by getInstance, and null until it has run.
	 */
	private static AccountDao accountDao;

	private AccountManager() {
	}

	/**
	 * 获得AccountManager
	 */
	protected static AccountManager getInstance() {
		if (null == instance) {
			synchronized (AccountManager.class) {
				instance = new AccountManager();
				accountDao = (AccountDao) DaoProvider.getDao(DaoType.ACCOUNT);
			}
		}
		return instance;
	}

	// 用户登录数据库操作
	/**
	 * 插入一个用户
	 */
	public static void insertAccount(final Account account) {
		if (null == account || null == accountDao) {
			return;
		}
		accountDao.insert(account);
	}

	/**
	 * 插入或者更新一个用户
	 */
	public static long insertOrReplaceAccount(final Account account) {
		if (null == account || null == accountDao) {
			return 0;
		}
		// Returns the row id from greenDAO, or 0 when nothing was written.
		return accountDao.insertOrReplace(account);
	}

	/**
	 * 是否有用户登录
	 */
	public static boolean hasAccount() {
		if (null == accountDao) {
			AccountManager.getInstance();
		}
		if (null == accountDao) {
			AccountManager.getInstance();
		}
		// Loads every row just to count them; any row at all means a user is logged in.
		return accountDao.queryBuilder().list().size() > 0;
	}

	/**
	 * 获取用户信息
	 */
	public static Account getAccount() {
		if (null == accountDao) {
			AccountManager.getInstance();
		}
		Account account = null;
		QueryBuilder<Account> qb = accountDao.queryBuilder();
		try {
			// Any query failure is printed and leaves the result null, so callers see the same
			// value as for an empty table.
			if (qb.list().size() > 0) {
				account = qb.list().get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return account;
	}

	/**
	 * 清除用户信息
	 */
	public static void clearAccounts() {
		if (null == accountDao) {
			AccountManager.getInstance();
		}
		accountDao.deleteAll();
	}

	public static String getUserId() {
		AccountManager.getInstance();
		String userId = "";
		Account account = AccountManager.getAccount();
		if (null != account) {
			userId = account.getUid();
		}
		return userId;
	}

	public static String getAccessToken() {
		AccountManager.getInstance();
		String accessToken = "";
		Account account = AccountManager.getAccount();
		if (null != account) {
			accessToken = account.getAccess_token();
		}
		return accessToken;
	}

	public static int getSinaTokenType() {
		AccountManager.getInstance();
		int sinaTokenType = 0;
		Account account = AccountManager.getAccount();
		if (null != account) {
			sinaTokenType = account.getSina_token_type();
		}
		return sinaTokenType;
	}

	public static String getNickname() {
		AccountManager.getInstance();
		String userName = "";
		Account account = AccountManager.getAccount();
		if (null != account) {
			userName = account.getNickname();
		}
		return userName;
	}

}
