/*
 * Builds a DAO for each of the eleven entity types over one database handle and exposes them
 * through getters. Every DAO gets its own copy of the config prepared by DaoMaster, with an
 * identity scope of the requested type. Each DAO also receives this session, which the comment DAO
 * hands to its entities so their lazy relations can load. Each DAO is registered under its entity
 * class, which lets the base session's generic entity methods find it.
 */
package com.youku.meidian.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity; entities read through it keep one instance per key (identity scope).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so the getters return the same DAO for the whole
     * session.
     */
    private final UserDao userDao;
    private final MediaDao mediaDao;
    private final ContactDao contactDao;
    private final AccountDao accountDao;
    private final RecommendDao recommendDao;
    private final MessageDao messageDao;
    private final CommentDao commentDao;
    private final MyFriendDao myFriendDao;
    private final DynamicDao dynamicDao;
    private final CacheDao cacheDao;
    private final ToUserDao toUserDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared config map untouched, so the identity scope set next is built
        // for this session alone. Get returns null for a DAO class DaoMaster did not register, and
        // clone then throws.
        DaoConfig userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        // Registration maps User to this DAO so a call given only an entity object can pick the
        // right table.
        registerDao(User.class, userDao);

        DaoConfig mediaDaoConfig = daoConfigMap.get(MediaDao.class).clone();
        mediaDaoConfig.initIdentityScope(type);
        mediaDao = new MediaDao(mediaDaoConfig, this);
        registerDao(Media.class, mediaDao);

        DaoConfig contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);
        contactDao = new ContactDao(contactDaoConfig, this);
        registerDao(Contact.class, contactDao);

        DaoConfig accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);
        accountDao = new AccountDao(accountDaoConfig, this);
        registerDao(Account.class, accountDao);

        DaoConfig recommendDaoConfig = daoConfigMap.get(RecommendDao.class).clone();
        recommendDaoConfig.initIdentityScope(type);
        recommendDao = new RecommendDao(recommendDaoConfig, this);
        registerDao(Recommend.class, recommendDao);

        DaoConfig messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        messageDao = new MessageDao(messageDaoConfig, this);
        registerDao(Message.class, messageDao);

        DaoConfig commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);
        // CommentDao keeps this session and attaches it to the Comments it handles, which their
        // getUser and getToUser rely on.
        commentDao = new CommentDao(commentDaoConfig, this);
        registerDao(Comment.class, commentDao);

        DaoConfig myFriendDaoConfig = daoConfigMap.get(MyFriendDao.class).clone();
        myFriendDaoConfig.initIdentityScope(type);
        myFriendDao = new MyFriendDao(myFriendDaoConfig, this);
        registerDao(MyFriend.class, myFriendDao);

        DaoConfig dynamicDaoConfig = daoConfigMap.get(DynamicDao.class).clone();
        dynamicDaoConfig.initIdentityScope(type);
        dynamicDao = new DynamicDao(dynamicDaoConfig, this);
        registerDao(Dynamic.class, dynamicDao);

        DaoConfig cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);
        cacheDao = new CacheDao(cacheDaoConfig, this);
        registerDao(Cache.class, cacheDao);

        DaoConfig toUserDaoConfig = daoConfigMap.get(ToUserDao.class).clone();
        toUserDaoConfig.initIdentityScope(type);
        toUserDao = new ToUserDao(toUserDaoConfig, this);
        registerDao(ToUser.class, toUserDao);
    }

    /**
     * Comment.getUser and Media.getUser load through the DAO returned here.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public MediaDao getMediaDao() {
        return mediaDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public RecommendDao getRecommendDao() {
        return recommendDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public MyFriendDao getMyFriendDao() {
        return myFriendDao;
    }

    public DynamicDao getDynamicDao() {
        return dynamicDao;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    public ToUserDao getToUserDao() {
        // Comment.getToUser loads through this DAO.
        return toUserDao;
    }

}
