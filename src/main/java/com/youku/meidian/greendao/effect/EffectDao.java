/*
 * Maps Effect onto the EFFECT SQLite table through greenDAO's AbstractDao, keyed by the string
 * effect_id. Properties gives each column's ordinal, type and name for query building. bindValues
 * writes an entity into a statement in column order, the two readEntity methods read a row back at
 * the same positions, and readKey reads only the key. getEffect, getEffects and saveEffect wrap
 * load, a type query and insertOrReplace. createTable and dropTable manage the schema.
 */
package com.youku.meidian.greendao.effect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/*
 * Class EffectDao
 *
 *  EffectDao 操作数据库类
 *
 */
public class EffectDao extends AbstractDao<Effect, String> {

    /**
     * Placed inside single quotes in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "EFFECT";

    /**
     * Properties of entity Effect, referencing its column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * ordinal i is the cursor offset plus i in readEntity and bind index i+1 in bindValues.
         */
        public final static Property Effect_id = new Property(0, String.class, "effect_id", true, "EFFECT_ID");
        public final static Property Effect_type = new Property(1, int.class, "effect_type", false, "EFFECT_TYPE");
        public final static Property Effect_name = new Property(2, String.class, "effect_name", false, "EFFECT_NAME");
        public final static Property Effect_bg_color = new Property(3, String.class, "effect_bg_color", false, "EFFECT_BG_COLOR");
        public final static Property Effect_url = new Property(4, String.class, "effect_url", false, "EFFECT_URL");
        public final static Property Effect_md5 = new Property(5, String.class, "effect_md5", false, "EFFECT_MD5");
        public final static Property Effect_index = new Property(6, String.class, "effect_index", false, "EFFECT_INDEX");
        public final static Property Effect_music_id = new Property(7, String.class, "effect_music_id", false, "EFFECT_MUSIC_ID");
        public final static Property Effect_icon = new Property(8, String.class, "effect_icon", false, "EFFECT_ICON");
        public final static Property Effect_new = new Property(9, Integer.class, "effect_new", false, "EFFECT_NEW");
    }

    public EffectDao(DaoConfig config) {
        super(config);
    }

    public EffectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Looks up by primary key; greenDAO's load returns null when no row matches.
     */
    public Effect getEffect(String effectId) {
        return load(effectId);
    }

    /** Effects of one type (1 filter, 2 MV, 3 fun, 4 music) in EFFECT_INDEX order. */
    public List<Effect> getEffects(int type) {
        return queryBuilder().where(Properties.Effect_type.eq(type)).orderAsc(Properties.Effect_index).list();
    }

    /**
     * A row with the same effect_id is replaced as a whole, so all ten stored columns come from
     * this entity.
     */
    public void saveEffect(Effect effect) {
        insertOrReplace(effect);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Clears old bindings first so a reused statement does not keep values from a previous entity.
     * Nullable columns are left unbound when null and are written as NULL. Bind positions are
     * 1-based, so effect_url, ordinal 4, binds at 5.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Effect entity) {
        stmt.clearBindings();

        // The three NOT NULL columns are bound with no null check.
        stmt.bindString(1, entity.getEffect_id());
        stmt.bindLong(2, entity.getEffect_type());
        stmt.bindString(3, entity.getEffect_name());


        String effect_bg_color = entity.getEffect_bg_color();
        if (effect_bg_color != null) {
            stmt.bindString(4, effect_bg_color);
        }

        String effect_url = entity.getEffect_url();
        if (effect_url != null) {
            stmt.bindString(5, effect_url);
        }

        String effect_md5 = entity.getEffect_md5();
        if (effect_md5 != null) {
            stmt.bindString(6, effect_md5);
        }

        String effect_index = entity.getEffect_index();
        if (effect_index != null) {
            stmt.bindString(7, effect_index);
        }

        String effect_music_id = entity.getEffect_music_id();
        if (effect_music_id != null) {
            stmt.bindString(8, effect_music_id);
        }

        String effect_icon = entity.getEffect_icon();
        if (effect_icon != null) {
            stmt.bindString(9, effect_icon);
        }

        // Always bound, so a saved row never holds NULL here, although the column allows it.
        stmt.bindLong(10, entity.getEffect_new());
    }

    /**
     * The key is the stored string, so the SQLite row ID is ignored.
     */
    @Override
    protected String updateKeyAfterInsert(Effect entity, long rowId) {
        return entity.getEffect_id();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(Effect entity) {
        if (entity != null) {
            return entity.getEffect_id();
        } else {
            return null;
        }
    }

    /**
     * Columns start at offset, so a cursor with other columns before them can be read. Nullable
     * text columns go through isNull, and a NULL effect_new becomes 0.
     */
    @Override
    public Effect readEntity(Cursor cursor, int offset) {
        Effect entity = new Effect( //
                cursor.getString(offset + 0), // effect_id
                cursor.getInt(offset + 1), // effect_type
                cursor.getString(offset + 2), // effect_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // effect_bg_color
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // effect_url
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // effect_md5
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // effect_index
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // effect_music_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // effect_icon
                cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9) // effect_new
        );
        return entity;
    }

    /**
     * Same mapping as the method above, writing into an existing entity; effect_progress and
     * effect_state keep their current values.
     */
    @Override
    public void readEntity(Cursor cursor, Effect entity, int offset) {
        entity.setEffect_id(cursor.getString(offset + 0));
        entity.setEffect_type(cursor.getInt(offset + 1));
        entity.setEffect_name(cursor.getString(offset + 2));
        entity.setEffect_bg_color(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEffect_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEffect_md5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEffect_index(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEffect_music_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEffect_icon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEffect_new(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column 0, the effect_id.
        return cursor.getString(offset + 0);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, an existing table is left as it is; with false, execSQL fails when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must stay aligned with bindValues, both readEntity methods, and
        // EffectDao.Properties.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'EFFECT_ID' TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: effect_id
                "'EFFECT_TYPE' INTEGER NOT NULL ," + // 1: effect_type
                "'EFFECT_NAME' TEXT NOT NULL ," + // 2: effect_name
                "'EFFECT_BG_COLOR' TEXT," + // 3: effect_bg_color
                "'EFFECT_URL' TEXT," + // 4: effect_url
                "'EFFECT_MD5' TEXT," + // 5: effect_md5
                "'EFFECT_INDEX' TEXT," + // 6: effect_index
                "'EFFECT_MUSIC_ID' TEXT," + // 7: effect_music_id
                "'EFFECT_ICON' TEXT," + // 8: effect_icon
                "'EFFECT_NEW' INTEGER);"); // 9: effect_new
    }

    /**
     * With ifExists false, execSQL throws an SQLException when the table does not exist.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }
}
