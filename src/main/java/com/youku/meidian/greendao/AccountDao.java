/*
 * Maps Account objects to rows of the ACCOUNT table through the hooks that greenDAO's AbstractDao
 * calls. The Properties indexes 0 to 11 fix the column order. createTable uses the same order,
 * bindValues uses it shifted by one because SQLite bind indexes start at 1, and both readEntity
 * variants use it as offsets from the cursor start. An insert with a null id lets SQLite pick the
 * row id, which updateKeyAfterInsert copies back into the entity. createTable and dropTable are
 * static, so they run on a raw SQLiteDatabase without a DAO instance.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ACCOUNT.
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * This must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account, referencing its column names.
     */
    public static class Properties {
        /**
         * This is the only property with primary key set to true. It maps to the _id column, the
         * name that Android cursor adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar_small = new Property(3, String.class, "avatar_small", false, "AVATAR_SMALL");
        public final static Property Avatar_middle = new Property(4, String.class, "avatar_middle", false, "AVATAR_MIDDLE");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        /**
         * Integer-typed, so bindValues widens it for bindLong and the readers use getInt.
         */
        public final static Property Age = new Property(6, Integer.class, "age", false, "AGE");
        public final static Property Zodiac = new Property(7, String.class, "zodiac", false, "ZODIAC");
        public final static Property Video_count = new Property(8, String.class, "video_count", false, "VIDEO_COUNT");
        public final static Property Upload_contact = new Property(9, String.class, "upload_contact", false, "UPLOAD_CONTACT");
        public final static Property Access_token = new Property(10, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Sina_token_type = new Property(11, Integer.class, "sina_token_type", false, "SINA_TOKEN_TYPE");
    }

    /**
     * The config and session come from the caller; this class adds only the per-table hooks.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'ACCOUNT' (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column definitions must stay in Properties order, because readEntity reads by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'ACCOUNT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'NICKNAME' TEXT," + // 2: nickname
                "'AVATAR_SMALL' TEXT," + // 3: avatar_small
                "'AVATAR_MIDDLE' TEXT," + // 4: avatar_middle
                "'GENDER' TEXT," + // 5: gender
                "'AGE' INTEGER," + // 6: age
                "'ZODIAC' TEXT," + // 7: zodiac
                "'VIDEO_COUNT' TEXT," + // 8: video_count
                "'UPLOAD_CONTACT' TEXT," + // 9: upload_contact
                "'ACCESS_TOKEN' TEXT," + // 10: access_token
                "'SINA_TOKEN_TYPE' INTEGER);"); // 11: sina_token_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ACCOUNT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        // Clears earlier bindings first because the statement is reused across entities. A field
        // skipped for being null then binds as NULL instead of keeping a previous entity's value.
        stmt.clearBindings();

        // Property index n binds at n+1: id at 1, uid at 2, up to sina_token_type at 12.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String avatar_small = entity.getAvatar_small();
        if (avatar_small != null) {
            stmt.bindString(4, avatar_small);
        }

        String avatar_middle = entity.getAvatar_middle();
        if (avatar_middle != null) {
            stmt.bindString(5, avatar_middle);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }

        Integer age = entity.getAge();
        // The Integer age widens to long for bindLong. A null age is left unbound and stored as
        // NULL.
        if (age != null) {
            stmt.bindLong(7, age);
        }

        String zodiac = entity.getZodiac();
        if (zodiac != null) {
            stmt.bindString(8, zodiac);
        }

        String video_count = entity.getVideo_count();
        if (video_count != null) {
            stmt.bindString(9, video_count);
        }

        String upload_contact = entity.getUpload_contact();
        if (upload_contact != null) {
            stmt.bindString(10, upload_contact);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(11, access_token);
        }

        // This is the last column, property index 11, bound at 12.
        Integer sina_token_type = entity.getSina_token_type();
        if (sina_token_type != null) {
            stmt.bindLong(12, sina_token_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets greenDAO read this entity from a wider cursor; for example, with offset 3
        // the key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Each column becomes null when it is SQL NULL and otherwise its typed value. id uses
        // getLong at offset+0, and age and sina_token_type use getInt at offset+6 and offset+11.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar_small
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar_middle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // age
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // zodiac
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video_count
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // upload_contact
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // access_token
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // sina_token_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Overwrites every field of the given instance, including setting fields to null, so no
        // values from its earlier state remain.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar_small(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar_middle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAge(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setZodiac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideo_count(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpload_contact(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAccess_token(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSina_token_type(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /**
     * rowId is the id SQLite assigned on insert. Storing it makes the entity's id non-null, so
     * later updates and deletes address this row.
     */
    @Override
    protected Long updateKeyAfterInsert(Account entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and also for an entity that was never inserted and still has
     * a null id.
     */
    @Override
    public Long getKey(Account entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true allows update calls for this entity type.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
