/*
 * Hands out PrefStore objects bound to three named preference files; each getter is static and
 * builds a new PrefStore per call, so the singleton instance holds no state.
 */
package com.youku.meidian.prefs;

public class PrefManager {
	private static PrefManager instance = null;

	public static PrefManager getInstance() {
		if (instance == null) {
			synchronized (PrefManager.class) {
				if (instance == null) {
					instance = new PrefManager();
				}
			}
		}
		return instance;
	}

	private PrefManager() {
	}

	/**
	 * 获取用户相关的存储
	 * 
	 * @return 存储操作类
	 */
	public static PrefStore getUserCache() {
		return new PrefStore("usercache");
	}

	/**
	 * 获取设置相关的存储
	 * 
	 * @return 存储操作类
	 */
	public static PrefStore getSettings() {
		return new PrefStore("setting");
	}

	/**
	 * push有关的存储
	 * 
	 * @return 存储操作类
	 */
	public static PrefStore getPushCache() {
		return new PrefStore("pushcache");
	}
}
