package com.youku.meidian.greendao.effect;

import a.a.a.a_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/*
 * Class EffectDao
 *
 *  EffectDao 操作数据库类
 *
 */
public class EffectDao extends a_2<Effect, String> {

    public static final String TABLENAME = "EFFECT";

    public EffectDao(a.a.a.c.a_2 config) {
        super(config);
    }

    public EffectDao(a.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Effect entity) {
        // Clearing first means any nullable column skipped below is bound as NULL instead of
        // keeping a previous value.
        stmt.clearBindings();

        // Statement indexes are 1-based, one ahead of the 0-based cursor offsets. id and name must
        // be non-null, because bindString rejects null and both columns are NOT NULL.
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

        // This is always bound, so a stored row never holds NULL here, even though the column
        // allows it.
        stmt.bindLong(10, entity.getEffect_new());
    }

    @Override
    protected String updateKeyAfterInsert(Effect entity, long rowId) {
        // The key is the string id, so rowId is not used.
        return entity.getEffect_id();
    }

    @Override
    public String getKey(Effect entity) {
        if (entity != null) {
            return entity.getEffect_id();
        } else {
            return null;
        }
    }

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
        // Column 0 is EFFECT_ID, the primary key.
        return cursor.getString(offset + 0);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must stay aligned with bindValues, both readEntity methods, and
        // EffectDao$Properties.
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

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }
}
