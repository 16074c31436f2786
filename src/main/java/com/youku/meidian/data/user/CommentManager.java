/*
 * Stores comments in a greenDAO table and finds or deletes them by vid. Every static method uses
 * commentDao, which only getInstance assigns, so getInstance must have run first, for example
 * through ManagerFactory.getCommentManager.
 */
package com.youku.meidian.data.user;

import de.greenrobot.dao.query.QueryBuilder;

import android.text.TextUtils;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.Comment;
import com.youku.meidian.greendao.CommentDao;

import java.util.ArrayList;
import java.util.List;

public class CommentManager {

	private static CommentManager instance;
	private static CommentDao commentDao;

	private CommentManager() {
	}

	protected static CommentManager getInstance() {
		if (null == instance) {
			synchronized (CommentManager.class) {
				instance = new CommentManager();
				commentDao = (CommentDao) DaoProvider.getDao(DaoType.COMMENT);
			}
		}
		return instance;
	}

	// comment操作
	public static long insertOrReplaceComment(final Comment comment) {
		return commentDao.insertOrReplace(comment);
	}

	public static List<Comment> findCommentsByVid(final String vid) {
		// Returns null for a null or empty vid, and otherwise a copied list, which may be empty.
		List<Comment> comments = null;
		if (!TextUtils.isEmpty(vid)) {
			QueryBuilder<Comment> qb = commentDao.queryBuilder();
			qb.where(CommentDao.Properties.Vid.eq(vid));
			comments = new ArrayList<Comment>(qb.list());
		}
		return comments;
	}

	public static void clearComments() {
		commentDao.deleteAll();
	}

	public static void deleteCommentsByVid(String vid) {
		// An empty vid deletes nothing instead of matching rows whose vid is empty.
		if (!TextUtils.isEmpty(vid)) {
			QueryBuilder<Comment> qb = commentDao.queryBuilder();
			qb.where(CommentDao.Properties.Vid.eq(vid)).buildDelete().executeDeleteWithoutDetachingEntities();
		}
	}

}
