/*
 * Maps User objects to rows of the four-column USER SQLite table on top of greenDAO's AbstractDao.
 * It creates and drops the table, binds fields into insert and update statements, and rebuilds
 * entities and keys from cursor rows. Every column except the key is nullable TEXT, so each field
 * is bound only when it is set and is read back as null when its column is NULL. Properties, the
 * SQL, the bind indexes and the cursor offsets must keep one column order.
 */
package com.youku.meidian.greendao.effect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User, referencing its column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Used_material = new Property(2, String.class, "used_material", false, "USED_MATERIAL");
        public final static Property Used_music = new Property(3, String.class, "used_music", false, "USED_MUSIC");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a repeated call without it
        // fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint; it is the SQLite row id. The other three TEXT columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT," + // 1: user_id
                "'USED_MATERIAL' TEXT," + // 2: used_material
                "'USED_MUSIC' TEXT);"); // 3: used_music
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing is needed because every field here may be skipped. Without it, a null field
        // would keep the previous entity's value on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is cursor offset 0. A null id leaves _id NULL, so SQLite assigns the
            // row id.
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String used_material = entity.getUsed_material();
        if (used_material != null) {
            stmt.bindString(3, used_material);
        }

        String used_music = entity.getUsed_music();
        if (used_music != null) {
            stmt.bindString(4, used_music);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at the given offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, because none of the four is declared NOT NULL.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // used_material
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // used_music
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing entity with the same offsets as the constructor form above,
        // overwriting every field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsed_material(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsed_music(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // The new row id becomes the entity's key. For example, row 12 gives the entity id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true for this DAO, which tells the base class that User entities may be updated.
        return true;
    }

}
