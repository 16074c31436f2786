/*
 * Hands out the singleton data managers of this package by table type. Each public getter passes a
 * DaoType constant to getManager, which looks up a branch number in ManagerSwitchMap and calls
 * that manager's getInstance. Fetching a manager here is therefore also what loads its DAO. For
 * example, getCacheManager passes DaoType.CACHE, whose entry is 10, so CacheManager.getInstance
 * runs and fetches the cache DAO from DaoProvider.
 */
package com.youku.meidian.data.user;

import com.youku.meidian.config.DaoType;

/**
 * 数据库管理类工厂方法
 */
public class ManagerFactory {
	private static ManagerFactory instance;

	private ManagerFactory() {
	}

	/**
	 * 获取数据管理类工厂实例
	 */
	public static ManagerFactory getInstance() {
		if (null == instance) {
			synchronized (ManagerFactory.class) {
				instance = new ManagerFactory();
			}
		}
		return instance;
	}

	/**
	 * daoType must lie between 1 and the number of DaoType values, because it indexes the map at
	 * daoType - 1; a type with no entry reads 0 and returns null.
	 */
	private static Object getManager(final int daoType) {
		Object object = null;
		switch (ManagerSwitchMap.indexMap[daoType - 1]) {
			case 1:
				object = UserRepository.getInstance();
				break;
			case 2:
				object = MediaDbManager.getInstance();
				break;
			case 3:
				object = ContactManager.getInstance();
				break;
			case 4:
				object = AccountManager.getInstance();
				break;
			case 5:
				object = RecommendDbManager.getInstance();
				break;
			case 6:
				object = MessageDbManager.getInstance();
				break;
			case 7:
				object = CommentManager.getInstance();
				break;
			case 8:
				object = MyFriendDbManager.getInstance();
				break;
			case 9:
				object = DynamicManager.getInstance();
				break;
			case 10:
				object = CacheManager.getInstance();
				break;
			case 11:
				object = ToUserDbManager.getInstance();
				break;
			case 12:
				object = EffectDbManager.getInstance();
				break;
			default:
				break;
		}
		return object;
	}

	/**
	 * The cast holds because the getManager branch for each type returns the matching class.
	 */
	public static UserRepository getUserManager() {
		return (UserRepository) getManager(DaoType.USER);
	}
	
	public static ToUserDbManager getToUserManager() {
		return (ToUserDbManager) getManager(DaoType.TO_USER);
	}

	public static MediaDbManager getMediaManager() {
		return (MediaDbManager) getManager(DaoType.MEDIA);
	}

	public static ContactManager getContactManager() {
		return (ContactManager) getManager(DaoType.CONTACT);
	}

	public static AccountManager getAccountManager() {
		return (AccountManager) getManager(DaoType.ACCOUNT);
	}

	public static RecommendDbManager getRecommendManager() {
		return (RecommendDbManager) getManager(DaoType.RECOMMEND);
	}

	public static MessageDbManager getMessageManager() {
		return (MessageDbManager) getManager(DaoType.MESSAGE);
	}

	public static CommentManager getCommentManager() {
		return (CommentManager) getManager(DaoType.COMMENT);
	}
	
	public static MyFriendDbManager getMyFriendManager() {
		return (MyFriendDbManager) getManager(DaoType.MY_FRIEND);
	}
	
	public static DynamicManager getDynamicManager() {
		return (DynamicManager) getManager(DaoType.DYNAMIC);
	}
	
	public static CacheManager getCacheManager() {
		return (CacheManager) getManager(DaoType.CACHE);
	}
	
	/**
	 * DaoType.MATERIAL maps to branch 12 here, which returns EffectDbManager.
	 */
	public static EffectDbManager getMaterialManager() {
		return (EffectDbManager) getManager(DaoType.MATERIAL);
	}
}
