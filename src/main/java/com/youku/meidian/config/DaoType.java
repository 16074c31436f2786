/*
 * Integer codes 1 to 15 that name the data tables passed to DaoProvider.getDao and
 * ManagerFactory.getManager; values() lists them all.
 */
package com.youku.meidian.config;

/**
 * 数据表类型，DaoProvider.getDao 与 ManagerFactory.getManager 的参数
 */
public final class DaoType {
	public static final int USER = 1;
	public static final int MEDIA = 2;
	public static final int CONTACT = 3;
	public static final int ACCOUNT = 4;
	public static final int RECOMMEND = 5;
	public static final int MESSAGE = 6;
	public static final int COMMENT = 7;
	public static final int MY_FRIEND = 8;
	public static final int DYNAMIC = 9;
	public static final int CACHE = 10;
	public static final int TO_USER = 11;
	public static final int MUSIC = 12;
	public static final int MATERIAL = 13;
	public static final int EFFECT_USER = 14;
	public static final int ORDERS = 15;

	/**
	 * Builds a new array on each call, holding all fifteen codes in ascending order. A new type
	 * must be added here too, or code that loops over values() will skip it.
	 */
	public static int[] values() {
		return new int[] { USER, MEDIA, CONTACT, ACCOUNT, RECOMMEND, MESSAGE, COMMENT, MY_FRIEND, DYNAMIC, CACHE,
				TO_USER, MUSIC, MATERIAL, EFFECT_USER, ORDERS };
	}
}
