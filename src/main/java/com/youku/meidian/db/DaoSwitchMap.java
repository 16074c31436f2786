/*
 * Fills, when the class loads, the table that DaoProvider.getDao uses to turn a DaoType constant
 * into its switch case number.
 */
package com.youku.meidian.db;

import com.youku.meidian.config.DaoType;

/**
 * DaoType 到 DaoProvider.getDao 分支的映射
 */
final class DaoSwitchMap {
	/**
	 * Indexed by DaoType constant minus one; unassigned entries stay 0 and make getDao return
	 * null.
	 */
	static final int[] indexMap = new int[DaoType.values().length];
	static {
		try {
			indexMap[DaoType.USER - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.MEDIA - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.CONTACT - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.ACCOUNT - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.RECOMMEND - 1] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.MESSAGE - 1] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.COMMENT - 1] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.MY_FRIEND - 1] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.DYNAMIC - 1] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.CACHE - 1] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.TO_USER - 1] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The entries from here on, 12 to 15, select effect-database DAOs; MATERIAL is 13 here
			// but 12 in ManagerSwitchMap, since the two maps number different switches.
			indexMap[DaoType.MUSIC - 1] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.MATERIAL - 1] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.EFFECT_USER - 1] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			indexMap[DaoType.ORDERS - 1] = 15;
		} catch (NoSuchFieldError e) {
		}
	}
}
