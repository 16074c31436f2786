/*
 * Maps Recommend objects to RECOMMEND, a single-column table holding only the _id key. createTable
 * and dropTable manage the schema. bindValues and the readers move that one value between entity
 * and statement or cursor, and after an insert the row id is written back into the entity. No
 * session is kept by this DAO.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RECOMMEND.
 */
public class RecommendDao extends AbstractDao<Recommend, Long> {

    public static final String TABLENAME = "RECOMMEND";

    /**
     * Properties of entity Recommend, referencing its column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bound at index 1 and read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public RecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id SQLite's row id, assigned on insert when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "'RECOMMEND' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECOMMEND'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Recommend entity) {
        // The statement is reused, so clearing ensures a null id is inserted as NULL and not as
        // the previous entity's id.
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
     * Creates a Recommend from column offset + 0; a NULL gives a null id.
     */
    @Override
    public Recommend readEntity(Cursor cursor, int offset) {
        Recommend entity = new Recommend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Recommend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Stores the row id SQLite assigned; for example, rowId 3 sets id to 3 and returns 3.
     */
    @Override
    protected Long updateKeyAfterInsert(Recommend entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null entity and unsaved entity both give a null key.
     */
    @Override
    public Long getKey(Recommend entity) {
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
