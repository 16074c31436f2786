/*
 * Fills a lookup table, once when the class loads, that turns a DaoType constant into the case
 * number ManagerFactory.getManager switches on.
 */
package com.youku.meidian.data.user;

import com.youku.meidian.config.DaoType;

/**
 * DaoType 到 ManagerFactory.getManager 分支的映射
 */
final class ManagerSwitchMap {
	/**
	 * Indexed by DaoType constant minus one; entries never assigned stay 0 and fall to the default
	 * branch, which returns null.
	 */
	static final int[] indexMap = new int[DaoType.values().length];
	static {
		// A missing DaoType field raises NoSuchFieldError, which is caught so that this entry
		// stays 0 and the rest still fill.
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
			indexMap[DaoType.MATERIAL - 1] = 12;
		} catch (NoSuchFieldError e) {
		}
		
	}
}
