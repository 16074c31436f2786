/*
 * Caches lists for the logged-in user as JSON strings in a greenDAO table, one row per cache key
 * and user id. saveMaterialManagerList and saveMaterialCollectionList pick a key from CacheKeys
 * and pass the list to saveCacheList. That method either deletes the user's row for the key, or
 * serializes the list and updates or creates the row through findCache and saveCache. Every path
 * reads the user id from AccountManager, and the static methods use cacheDao, which only
 * getInstance assigns.
 */
package com.youku.meidian.data.user;

import de.greenrobot.dao.query.QueryBuilder;

import android.text.TextUtils;

import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.config.CacheKeys;
import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.Cache;
import com.youku.meidian.greendao.CacheDao;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.JsonUtils;

import java.util.ArrayList;

/**
 * 缓存数据库操作
 */
public class CacheManager {

	private static CacheManager instance;

	private static CacheDao cacheDao;

	private CacheManager() {

	}

	/**
	 * 获取CacheManager实例
	 */
	protected static CacheManager getInstance() {
		if (null == instance) {
			synchronized (CacheManager.class) {
				instance = new CacheManager();
				cacheDao = (CacheDao) DaoProvider.getDao(DaoType.CACHE);
			}
		}
		return instance;
	}

	/**
	 * 查找用户缓存
	 */
	public static Cache findCache(final String url) {
		Cache jsonCache = null;
		if (AccountManager.hasAccount() && null != url && !TextUtils.isEmpty(url)) {
			QueryBuilder<Cache> qb = cacheDao.queryBuilder();
			// Matches both the current user id and the key, so each user sees only their own cache
			// rows.
			qb.where(CacheDao.Properties.Json_user_id.eq(AccountManager.getUserId()), CacheDao.Properties.Json_url.eq(url));
			if (!qb.build().list().isEmpty()) {
				jsonCache = qb.build().list().get(0);
			}
		}
		return jsonCache;
	}

	/**
	 * 新建或者更新用户缓存
	 */
	private static void saveCache(final Cache cache) {
		Cache userCache = null;
		if (null != cache) {
			// Without a logged-in account that has a non-empty user id, the cache is dropped
			// instead of written.
			if (AccountManager.hasAccount() && !TextUtils.isEmpty(AccountManager.getUserId())) {
				cache.setJson_user_id(AccountManager.getUserId());
				userCache = cache;
			}
		}
		if (null != userCache) {
			cacheDao.insertOrReplace(cache);
		}
	}

	/**
	 * 新建或者更新用户缓存列表
	 */
	@SuppressWarnings("rawtypes")
	private static void saveCacheList(final String cacheKey, final ArrayList cacheList) {
		if (null == cacheKey || cacheKey.isEmpty() || null == cacheList) {
			return;
		}
		// An empty list deletes the stored row instead of caching an empty JSON array.
		if (cacheList.isEmpty()) {
			String url = cacheKey;
			cacheDao.queryBuilder().where(CacheDao.Properties.Json_url.eq(url), CacheDao.Properties.Json_user_id.eq(AccountManager.getUserId()))
					.buildDelete().executeDeleteWithoutDetachingEntities();
		} else {
			String json = JsonUtils.toJson(cacheList);
			if (null != json && !json.isEmpty()) {
				Cache userCache = new Cache();
				userCache.setJson_cache_string(json);
				userCache.setCreate_time(DisplayUtils.getCurrentTime());
				userCache.setJson_url(cacheKey);
				Cache cacheUser = CacheManager.findCache(cacheKey);
				if (null == cacheUser) {
					saveCache(userCache);
				} else {
					cacheUser.setCreate_time(DisplayUtils.getCurrentTime());
					cacheUser.setJson_cache_string(json);
					saveCache(cacheUser);
				}
			}
		}
	}

	/**
	 * 新建或者更新素材管理列表
	 */
	public static void saveMaterialManagerList(ArrayList<MaterialManagerBean> materialManagerList) {
		String cacheKey = CacheKeys.getMaterialManagerKey();
		CacheManager.saveCacheList(cacheKey, materialManagerList);
	}

	/**
	 * 新建或者更新素材收藏列表
	 */
	public static void saveMaterialCollectionList(ArrayList<MaterialCollectionBean> materialCollectionList) {
		String cacheKey = CacheKeys.getMaterialCollectionKey();
		CacheManager.saveCacheList(cacheKey, materialCollectionList);
	}

}
