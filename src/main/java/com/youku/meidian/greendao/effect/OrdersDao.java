/*
 * Maps Orders objects to rows of the ORDERS SQLite table on top of greenDAO's AbstractDao. It
 * creates and drops the table, binds the six fields of an entity into insert and update
 * statements, and rebuilds entities and keys from cursor rows. The date field is the one value
 * that is converted on the way: it is written as a long of epoch milliseconds and turned back into
 * a java.util.Date when read. Properties, the SQL, the bind indexes and the cursor offsets share
 * one column order.
 */
package com.youku.meidian.greendao.effect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ORDERS.
 */
public class OrdersDao extends AbstractDao<Orders, Long> {

    public static final String TABLENAME = "ORDERS";

    /**
     * Properties of entity Orders, referencing its column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Material_id = new Property(2, Long.class, "material_id", false, "MATERIAL_ID");
        public final static Property Music_id = new Property(3, Long.class, "music_id", false, "MUSIC_ID");
        /**
         * Declared with type java.util.Date even though the column holds an INTEGER, because the
         * conversion happens in bindValues and readEntity.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property Is_deleted = new Property(5, boolean.class, "is_deleted", false, "IS_DELETED");
    }

    public OrdersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is an INTEGER column, so dates are kept as epoch milliseconds rather than text.
        // Only IS_DELETED is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ORDERS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT," + // 1: user_id
                "'MATERIAL_ID' INTEGER," + // 2: material_id
                "'MUSIC_ID' INTEGER," + // 3: music_id
                "'DATE' INTEGER," + // 4: date
                "'IS_DELETED' INTEGER NOT NULL);"); // 5: is_deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDERS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Orders entity) {
        // The reused statement must be cleared so that each null field skipped below is stored as
        // SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        Long material_id = entity.getMaterial_id();
        if (material_id != null) {
            stmt.bindLong(3, material_id);
        }

        Long music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindLong(4, music_id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // getTime gives epoch milliseconds. For example, new Date(1500) is stored as 1500 and
            // read back as the same instant.
            stmt.bindLong(5, date.getTime());
        }
        // Always bound, as 1 or 0, because IS_DELETED is NOT NULL.
        stmt.bindLong(6, entity.getIs_deleted() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at the given offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Orders readEntity(Cursor cursor, int offset) {
        // A Date is built only when the DATE column is not NULL, so a missing date stays null
        // instead of becoming the epoch. is_deleted is true for any nonzero value.
        Orders entity = new Orders( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // material_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // music_id
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // date
            cursor.getShort(offset + 5) != 0 // is_deleted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Orders entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaterial_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMusic_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Uses the same NULL check as the constructor form, so a NULL DATE clears any date the
        // entity already held.
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setIs_deleted(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Orders entity, long rowId) {
        // The SQLite row id from the insert becomes the entity's id, for example 3 for the third
        // row of an empty table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Orders entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true for this DAO, which tells the base class that Orders entities may be
        // updated.
        return true;
    }

}
