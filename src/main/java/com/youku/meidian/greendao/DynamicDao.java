/*
 * Maps Dynamic objects to the DYNAMIC table, whose only column is the _id primary key. Inserting
 * writes a row holding just that key, and reading turns a row back into an object carrying it. The
 * greenDAO base class calls these hooks and needs no session for this entity.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DYNAMIC.
 */
public class DynamicDao extends AbstractDao<Dynamic, Long> {

    public static final String TABLENAME = "DYNAMIC";

    /**
     * Properties of entity Dynamic, referencing its column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DynamicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DYNAMIC' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DYNAMIC'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Dynamic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // When the id is null nothing is bound, and after clearBindings SQLite fills in the rowid
        // itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset locates this entity's single column within a possibly wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Dynamic readEntity(Cursor cursor, int offset) {
        Dynamic entity = new Dynamic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Dynamic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Dynamic entity, long rowId) {
        // Example: inserting new Dynamic(null) into an empty table gets rowid 1, and the entity's
        // id becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Dynamic entity) {
        // A null entity yields a null key.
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
