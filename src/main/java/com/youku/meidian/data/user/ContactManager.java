/*
 * Stores contacts in a greenDAO table and finds, lists and deletes them by mobile number. Like the
 * other managers, its static methods use contactDao, which only getInstance assigns, so
 * getInstance must have been called first.
 */
package com.youku.meidian.data.user;

import de.greenrobot.dao.query.QueryBuilder;

import android.text.TextUtils;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.Contact;
import com.youku.meidian.greendao.ContactDao;

import java.util.List;

/**
 * 联系人数据库操作
 */
public class ContactManager {

	private static ContactManager instance;

	private static ContactDao contactDao;

	private ContactManager() {

	}

	protected static ContactManager getInstance() {
		if (null == instance) {
			synchronized (ContactManager.class) {
				instance = new ContactManager();
				contactDao = (ContactDao) DaoProvider.getDao(DaoType.CONTACT);
			}
		}
		return instance;
	}

	// contact操作
	public static long insertOrReplaceContact(final Contact contact) {
		if (contact == null) {
			// A null contact writes nothing and returns 0 instead of a row id.
			return 0;
		}

		return contactDao.insertOrReplace(contact);
	}

	public static Contact findContactByMobile(final String mobile) {
		Contact contact = null;
		if (null != mobile && !TextUtils.isEmpty(mobile)) {
			QueryBuilder<Contact> qb = contactDao.queryBuilder();
			qb.where(ContactDao.Properties.Mobile.eq(mobile));
			// Only the first contact with this mobile number is returned; the result is null if
			// none matches or the number is empty.
			if (!qb.build().list().isEmpty() && qb.build().list().size() > 0) {
				contact = qb.build().list().get(0);
			}
		}
		return contact;
	}

	public static List<Contact> getAllContacts() {
		QueryBuilder<Contact> qb = contactDao.queryBuilder();
		return qb.list();
	}

	public static void deleteContactByMobile(String mobile) {
		QueryBuilder<Contact> qb = contactDao.queryBuilder();
		// Deletes every row whose mobile equals the given value.
		qb.where(ContactDao.Properties.Mobile.eq(mobile)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public static void clearContacts() {
		contactDao.deleteAll();
	}

}
