/*
 * Maps Material objects to rows of the MATERIAL SQLite table on top of greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into an insert
 * or update statement, and readKey and the two readEntity methods turn a cursor row back into a
 * key or an entity. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all
 * share one fifteen-column order, so a column that is added or moved must change in all four
 * places. Each entity the base class attaches also receives the DaoSession passed to the
 * constructor.
 */
package com.youku.meidian.greendao.effect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MATERIAL.
 */
public class MaterialDao extends AbstractDao<Material, Long> {

    /**
     * Unquoted table name, the same as the quoted name used in the SQL below.
     */
    public static final String TABLENAME = "MATERIAL";

    /**
     * Properties of entity Material, referencing its column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the cursor offsets below. The true flag
         * marks the primary key, whose column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Category_icon = new Property(3, String.class, "category_icon", false, "CATEGORY_ICON");
        public final static Property Bg_color = new Property(4, String.class, "bg_color", false, "BG_COLOR");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        public final static Property Category = new Property(7, Integer.class, "category", false, "CATEGORY");
        public final static Property Priority = new Property(8, Integer.class, "priority", false, "PRIORITY");
        /**
         * Primitive boolean, long and int properties map to NOT NULL INTEGER columns, while the
         * boxed Integer and Long ones may hold NULL.
         */
        public final static Property Is_system = new Property(9, boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property Is_new = new Property(10, boolean.class, "is_new", false, "IS_NEW");
        public final static Property Music_id = new Property(11, Long.class, "music_id", false, "MUSIC_ID");
        public final static Property Size = new Property(12, long.class, "size", false, "SIZE");
        public final static Property ZipSize = new Property(13, long.class, "zipSize", false, "ZIP_SIZE");
        public final static Property State = new Property(14, int.class, "state", false, "STATE");
    }

    /**
     * Kept only so that attachEntity can hand it to each attached entity.
     */
    private DaoSession daoSession;

    public MaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS 'MATERIAL', so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, _id INTEGER PRIMARY KEY is the row id, so an insert that leaves it NULL gets
        // a fresh id. NOT NULL appears only on the columns backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "'MATERIAL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'COVER' TEXT," + // 2: cover
                "'CATEGORY_ICON' TEXT," + // 3: category_icon
                "'BG_COLOR' TEXT," + // 4: bg_color
                "'URL' TEXT," + // 5: url
                "'MD5' TEXT," + // 6: md5
                "'CATEGORY' INTEGER," + // 7: category
                "'PRIORITY' INTEGER," + // 8: priority
                "'IS_SYSTEM' INTEGER NOT NULL ," + // 9: is_system
                "'IS_NEW' INTEGER NOT NULL ," + // 10: is_new
                "'MUSIC_ID' INTEGER," + // 11: music_id
                "'SIZE' INTEGER NOT NULL ," + // 12: size
                "'ZIP_SIZE' INTEGER NOT NULL ," + // 13: zipSize
                "'STATE' INTEGER NOT NULL);"); // 14: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MATERIAL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Material entity) {
        // The statement is reused from entity to entity, so old bindings must be cleared first.
        // Each null field skipped below then goes in as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so index 1 is column ordinal 0. A null id stays unbound,
            // and SQLite then assigns the row id.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String category_icon = entity.getCategory_icon();
        if (category_icon != null) {
            stmt.bindString(4, category_icon);
        }

        String bg_color = entity.getBg_color();
        if (bg_color != null) {
            stmt.bindString(5, bg_color);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }

        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(8, category);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(9, priority);
        }
        // Booleans are written as 1 or 0. This field and the primitives below are always bound
        // because their columns are NOT NULL.
        stmt.bindLong(10, entity.getIs_system() ? 1L : 0L);
        stmt.bindLong(11, entity.isNew() ? 1L : 0L);

        Long music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindLong(12, music_id);
        }
        stmt.bindLong(13, entity.getSize());
        stmt.bindLong(14, entity.getZipSize());
        stmt.bindLong(15, entity.getState());
    }

    @Override
    protected void attachEntity(Material entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, so the entity ends up holding the same
        // session as this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets a row carry other
        // columns before them. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Material readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because getLong and getInt return 0 for
        // NULL and would hide the difference. Columns 9 to 14 are NOT NULL and are read directly.
        // For the flags, any nonzero stored value means true, so a stored 1 gives true and a 0
        // gives false.
        Material entity = new Material( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bg_color
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // category
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // priority
            cursor.getShort(offset + 9) != 0, // is_system
            cursor.getShort(offset + 10) != 0, // is_new
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // music_id
            cursor.getLong(offset + 12), // size
            cursor.getLong(offset + 13), // zipSize
            cursor.getInt(offset + 14) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Material entity, int offset) {
        // Refills an existing entity instead of creating one, using the same column-to-field
        // mapping as the constructor form above, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory_icon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBg_color(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPriority(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIs_system(cursor.getShort(offset + 9) != 0);
        entity.setIs_new(cursor.getShort(offset + 10) != 0);
        entity.setMusic_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSize(cursor.getLong(offset + 12));
        entity.setZipSize(cursor.getLong(offset + 13));
        entity.setState(cursor.getInt(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(Material entity, long rowId) {
        // The row id that SQLite returns becomes the entity's key. For example, an entity inserted
        // with a null id that lands in row 42 now has id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Material entity) {
        // A null entity has no key, so the result is null rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true for this DAO, which tells the base class that Material entities may be
        // updated.
        return true;
    }

}
