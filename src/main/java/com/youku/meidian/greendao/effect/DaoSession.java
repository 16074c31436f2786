/*
 * Builds one DAO per entity of the effect database for a single session. For each of the five
 * classes it copies the master's DaoConfig, gives the copy its own identity scope of the requested
 * type, and registers the DAO under its entity class. Because the configs are cloned, sessions
 * keep separate caches while sharing one database.
 */
package com.youku.meidian.greendao.effect;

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

    private final EffectDao effectDao;
    private final MaterialDao materialDao;
    private final MusicDao musicDao;
    private final UserDao userDao;
    private final OrdersDao ordersDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope off the config stored in the master's map.
        // If EffectDao was never registered, get returns null and this line throws.
        DaoConfig effectDaoConfig = daoConfigMap.get(EffectDao.class).clone();
        effectDaoConfig.initIdentityScope(type);
        effectDao = new EffectDao(effectDaoConfig, this);
        // Maps the entity class to its DAO so the session's class-based methods can find the right
        // DAO.
        registerDao(Effect.class, effectDao);

        DaoConfig materialDaoConfig = daoConfigMap.get(MaterialDao.class).clone();
        materialDaoConfig.initIdentityScope(type);
        materialDao = new MaterialDao(materialDaoConfig, this);
        registerDao(Material.class, materialDao);

        DaoConfig musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);
        musicDao = new MusicDao(musicDaoConfig, this);
        registerDao(Music.class, musicDao);

        DaoConfig userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        registerDao(User.class, userDao);

        DaoConfig ordersDaoConfig = daoConfigMap.get(OrdersDao.class).clone();
        ordersDaoConfig.initIdentityScope(type);
        ordersDao = new OrdersDao(ordersDaoConfig, this);
        registerDao(Orders.class, ordersDao);
    }

    public EffectDao getEffectDao() {
        return effectDao;
    }

    public MaterialDao getMaterialDao() {
        return materialDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public OrdersDao getOrdersDao() {
        return ordersDao;
    }

}
