/*
 * Applies the same greenDAO mapping as AccountDao to the five-column CACHE table. The Properties
 * indexes 0 to 4 fix the column order used by createTable, by bindValues at indexes 1 to 5, and by
 * readEntity at offsets 0 to 4. A null field is left unbound and stored as SQL NULL.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CACHE.
 */
public class CacheDao extends AbstractDao<Cache, Long> {

    public static final String TABLENAME = "CACHE";

    /**
     * Properties of entity Cache, referencing its column names.
     */
    public static class Properties {
        /**
         * _id is the primary key; the other four columns all hold strings.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Json_url = new Property(1, String.class, "json_url", false, "JSON_URL");
        public final static Property Json_user_id = new Property(2, String.class, "json_user_id", false, "JSON_USER_ID");
        public final static Property Json_cache_string = new Property(3, String.class, "json_cache_string", false, "JSON_CACHE_STRING");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
    }

    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation do nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CACHE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'JSON_URL' TEXT," + // 1: json_url
                "'JSON_USER_ID' TEXT," + // 2: json_user_id
                "'JSON_CACHE_STRING' TEXT," + // 3: json_cache_string
                "'CREATE_TIME' TEXT);"); // 4: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CACHE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Cache entity) {
        // Resets bindings from the previously bound entity; otherwise a null field here would keep
        // that entity's value.
        stmt.clearBindings();

        // id binds at 1, json_url at 2, and so on to create_time at 5, each at its property index
        // plus one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String json_url = entity.getJson_url();
        if (json_url != null) {
            stmt.bindString(2, json_url);
        }

        String json_user_id = entity.getJson_user_id();
        if (json_user_id != null) {
            stmt.bindString(3, json_user_id);
        }

        String json_cache_string = entity.getJson_cache_string();
        if (json_cache_string != null) {
            stmt.bindString(4, json_cache_string);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // For example, with offset 2 the key is column 2 and json_url would be column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cache readEntity(Cursor cursor, int offset) {
        // Maps SQL NULL to Java null for each column, so a NULL JSON_CACHE_STRING gives a null
        // json_cache_string, not an empty string.
        Cache entity = new Cache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // json_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // json_user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // json_cache_string
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // create_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cache entity, int offset) {
        // Refills an existing instance in place, overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJson_cache_string(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Cache entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates address this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cache entity) {
        // Returns null for a null entity, and for an entity with no id yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows update calls for cached rows.
        return true;
    }

}
