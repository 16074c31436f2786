/*
 * Maps MyFriend objects to MY_FRIEND, a table whose only column is the _id key, so every method
 * handles that one value. bindValues binds it at index 1, and readKey and both readEntity methods
 * read it at the given cursor offset. updateKeyAfterInsert stores the row id SQLite assigned back
 * into the entity. No session is kept, and attachEntity is not overridden.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MY_FRIEND.
 */
public class MyFriendDao extends AbstractDao<MyFriend, Long> {

    public static final String TABLENAME = "MY_FRIEND";

    /**
     * Properties of entity MyFriend, referencing its column names.
     */
    public static class Properties {
        /**
         * The only property: ordinal 0, primary key, column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public MyFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Being INTEGER PRIMARY KEY, _id is SQLite's row id, so inserting with a null id lets
        // SQLite choose it.
        db.execSQL("CREATE TABLE " + constraint + "'MY_FRIEND' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_FRIEND'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyFriend entity) {
        // Clearing first keeps an id bound for an earlier entity from being reused when this one's
        // id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a MyFriend from column offset + 0, turning NULL into a null id.
     */
    @Override
    public MyFriend readEntity(Cursor cursor, int offset) {
        MyFriend entity = new MyFriend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /**
     * Overwrites the id, setting it to null when the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, MyFriend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * rowId is the key SQLite gave the inserted row; for example, 12 sets id to 12 and is
     * returned.
     */
    @Override
    protected Long updateKeyAfterInsert(MyFriend entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null for a null entity as well as for one with no id yet.
     */
    @Override
    public Long getKey(MyFriend entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
