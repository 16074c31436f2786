/*
 * Maps Music objects to rows of the MUSIC SQLite table on top of greenDAO's AbstractDao. It
 * creates and drops the table, binds an entity's thirteen fields into insert and update
 * statements, and rebuilds entities and keys from cursor rows. Properties, the CREATE TABLE text,
 * bindValues and both readEntity methods share one column order, with _id at ordinal 0 and
 * default4 at ordinal 12, and they must stay in step. Unlike MaterialDao, it keeps no reference to
 * the session.
 */
package com.youku.meidian.greendao.effect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MUSIC.
 */
public class MusicDao extends AbstractDao<Music, Long> {

    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music, referencing its column names.
     */
    public static class Properties {
        /**
         * The ordinals here are the cursor offsets read below. Bind indexes are these ordinals
         * plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type_name = new Property(2, String.class, "type_name", false, "TYPE_NAME");
        public final static Property Color = new Property(3, String.class, "color", false, "COLOR");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        public final static Property Filename = new Property(6, String.class, "filename", false, "FILENAME");
        public final static Property Price = new Property(7, String.class, "price", false, "PRICE");
        public final static Property Buy = new Property(8, int.class, "buy", false, "BUY");
        public final static Property Is_system = new Property(9, boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        public final static Property ZipSize = new Property(11, long.class, "zipSize", false, "ZIP_SIZE");
        public final static Property Default4 = new Property(12, String.class, "default4", false, "DEFAULT4");
    }

    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a repeated call with ifNotExists false fails
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BUY, IS_SYSTEM, STATE and ZIP_SIZE are NOT NULL because their fields are primitives. The
        // text columns, including the final DEFAULT4, accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MUSIC' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'TYPE_NAME' TEXT," + // 2: type_name
                "'COLOR' TEXT," + // 3: color
                "'URL' TEXT," + // 4: url
                "'MD5' TEXT," + // 5: md5
                "'FILENAME' TEXT," + // 6: filename
                "'PRICE' TEXT," + // 7: price
                "'BUY' INTEGER NOT NULL ," + // 8: buy
                "'IS_SYSTEM' INTEGER NOT NULL ," + // 9: is_system
                "'STATE' INTEGER NOT NULL ," + // 10: state
                "'ZIP_SIZE' INTEGER NOT NULL ," + // 11: zipSize
                "'DEFAULT4' TEXT);"); // 12: default4
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MUSIC'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Music entity) {
        // Clearing first is what turns each skipped null field below into SQL NULL, instead of a
        // value left over from the previous entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When the id is null, _id is left unbound, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(3, type_name);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(7, filename);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
        // The four primitive fields are bound without null checks, which keeps the NOT NULL
        // columns filled. The flag is written as 1 or 0.
        stmt.bindLong(9, entity.getBuy());
        stmt.bindLong(10, entity.getIs_system() ? 1L : 0L);
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getZipSize());

        String default4 = entity.getDefault4();
        if (default4 != null) {
            // DEFAULT4 is the only nullable column after the NOT NULL block, which is why its bind
            // index is 13 while its cursor offset is 12.
            stmt.bindString(13, default4);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at the given offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // isNull guards only the nullable columns, because getInt and getLong would turn NULL into
        // 0. Ordinals 8 to 11 are NOT NULL and are read directly, and is_system is true for any
        // nonzero value.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // color
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // md5
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filename
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // price
            cursor.getInt(offset + 8), // buy
            cursor.getShort(offset + 9) != 0, // is_system
            cursor.getInt(offset + 10), // state
            cursor.getLong(offset + 11), // zipSize
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // default4
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Uses the same offsets as the constructor form above but sets them on an existing entity,
        // so a column change must be made in both places.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilename(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuy(cursor.getInt(offset + 8));
        entity.setIs_system(cursor.getShort(offset + 9) != 0);
        entity.setState(cursor.getInt(offset + 10));
        entity.setZipSize(cursor.getLong(offset + 11));
        entity.setDefault4(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(Music entity, long rowId) {
        // Copies the new SQLite row id into the entity. For example, an insert with a null id that
        // creates row 7 leaves the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        // A null entity has no key, so the result is null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true for this DAO, which tells the base class that Music entities may be updated.
        return true;
    }

}
