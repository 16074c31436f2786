/*
 * Maps Media objects to rows of the sixteen-column MEDIA table for greenDAO's AbstractDao, keyed
 * by a Long _id. createTable and dropTable manage the schema. bindValues writes an entity's fields
 * into a prepared statement, and readKey and the two readEntity methods read a cursor row back.
 * All of them rely on the column order 0 to 15 that Properties declares, so a column must be added
 * or moved in every one of them together. After an insert the row id SQLite assigned is copied
 * into the entity, and each attached entity receives the session so it can reach other DAOs.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MEDIA.
 */
public class MediaDao extends AbstractDao<Media, Long> {

    /**
     * Table name; createTable and dropTable spell 'MEDIA' out literally, so both have to change
     * with it.
     */
    public static final String TABLENAME = "MEDIA";

    /**
     * Properties of entity Media, referencing its column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, the Java type, the entity field name, a primary-key flag
         * and the column name. Ordinal i is the position bindValues binds at index i + 1 and
         * readEntity reads at offset + i. Only Id is flagged as key, on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property Ctime = new Property(6, String.class, "ctime", false, "CTIME");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Video_type = new Property(8, String.class, "video_type", false, "VIDEO_TYPE");
        public final static Property Owner_uid = new Property(9, String.class, "owner_uid", false, "OWNER_UID");
        public final static Property Extra_id = new Property(10, Integer.class, "extra_id", false, "EXTRA_ID");
        /**
         * A Boolean field kept in an INTEGER column as 1 or 0.
         */
        public final static Property Is_admired = new Property(11, Boolean.class, "is_admired", false, "IS_ADMIRED");
        public final static Property Total_admired = new Property(12, Long.class, "total_admired", false, "TOTAL_ADMIRED");
        public final static Property Total_commented = new Property(13, Long.class, "total_commented", false, "TOTAL_COMMENTED");
        public final static Property Tag = new Property(14, Long.class, "tag", false, "TAG");
        public final static Property UserId = new Property(15, Long.class, "userId", false, "USER_ID");
    }

    /**
     * Session stored by the constructor and handed to each Media in attachEntity.
     */
    private DaoSession daoSession;

    public MediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'MEDIA' (...), so
        // running it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id: an insert that
        // leaves the id unbound lets SQLite pick the value.
        db.execSQL("CREATE TABLE " + constraint + "'MEDIA' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VID' TEXT," + // 1: vid
                "'COVER' TEXT," + // 2: cover
                "'ICON' TEXT," + // 3: icon
                "'DESC' TEXT," + // 4: desc
                "'LOCATION' TEXT," + // 5: location
                "'CTIME' TEXT," + // 6: ctime
                "'TYPE' TEXT," + // 7: type
                "'VIDEO_TYPE' TEXT," + // 8: video_type
                "'OWNER_UID' TEXT," + // 9: owner_uid
                "'EXTRA_ID' INTEGER," + // 10: extra_id
                "'IS_ADMIRED' INTEGER," + // 11: is_admired
                "'TOTAL_ADMIRED' INTEGER," + // 12: total_admired
                "'TOTAL_COMMENTED' INTEGER," + // 13: total_commented
                "'TAG' INTEGER," + // 14: tag
                "'USER_ID' INTEGER);"); // 15: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MEDIA'";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement with the field of ordinal i at bind index i + 1, since
     * SQLite bind indexes start at 1. A null field is skipped, so its column is written as NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Media entity) {
        // The statement is reused between entities, and null fields are skipped below. Without
        // clearing, a value bound for an earlier Media would stay in that slot and be written for
        // this one.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(7, ctime);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String video_type = entity.getVideo_type();
        if (video_type != null) {
            stmt.bindString(9, video_type);
        }

        String owner_uid = entity.getOwner_uid();
        if (owner_uid != null) {
            stmt.bindString(10, owner_uid);
        }

        Integer extra_id = entity.getExtra_id();
        if (extra_id != null) {
            // An Integer is widened to long for bindLong and comes back through getInt in
            // readEntity.
            stmt.bindLong(11, extra_id);
        }

        Boolean is_admired = entity.getIs_admired();
        if (is_admired != null) {
            // TRUE binds 1 and FALSE binds 0. readEntity turns any nonzero stored value back into
            // true.
            stmt.bindLong(12, is_admired ? 1L : 0L);
        }

        Long total_admired = entity.getTotal_admired();
        if (total_admired != null) {
            stmt.bindLong(13, total_admired);
        }

        Long total_commented = entity.getTotal_commented();
        if (total_commented != null) {
            stmt.bindLong(14, total_commented);
        }

        Long tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(15, tag);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(16, userId);
        }
    }

    /**
     * Runs the base attach first, then gives the entity the session stored in the constructor so
     * it can use the session's DAOs.
     */
    @Override
    protected void attachEntity(Media entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset, where this table's columns begin in the cursor. With
     * offset 0 the key is column 0, and a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Media by passing the sixteen columns to its constructor in Properties order.
     * isNull is tested before each getter, so an SQL NULL becomes a null field rather than 0.
     */
    @Override
    public Media readEntity(Cursor cursor, int offset) {
        Media entity = new Media( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ctime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // owner_uid
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // extra_id
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // is_admired
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // total_admired
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // total_commented
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // tag
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // userId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, nulls included, so no value from
     * the entity's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, Media entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideo_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOwner_uid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra_id(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // getShort(...) != 0 restores the Boolean; for example, a stored 1 gives true and 0 gives
        // false.
        entity.setIs_admired(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setTotal_admired(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTotal_commented(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setTag(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }

    /**
     * Called after an insert with the row id SQLite returned. Writing it into the entity means a
     * Media inserted with a null id then carries its real key: rowId 42 sets id to 42 and returns
     * 42.
     */
    @Override
    protected Long updateKeyAfterInsert(Media entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for a Media that has no id yet.
     */
    @Override
    public Long getKey(Media entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The base class reads this flag; true marks Media entities as ones it may update.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
