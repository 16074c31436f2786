/*
 * Maps Message objects to the ten-column MESSAGE table through greenDAO's AbstractDao. The column
 * order 0 to 9 in Properties is shared by createTable, bindValues (bind index = ordinal + 1) and
 * both readEntity methods, so a column must be added or moved in all of them at once. MEDIA_ID,
 * USER_ID and TO_USER_ID are stored as plain integers. attachEntity gives each entity the session
 * that Message uses to load those related rows.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MESSAGE.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name, repeated literally in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message, referencing its column names.
     */
    public static class Properties {
        /**
         * Ordinal, Java type, field name, primary-key flag and column name. Ordinal i is read at
         * offset + i and bound at index i + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message_id = new Property(1, String.class, "message_id", false, "MESSAGE_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(4, Integer.class, "time", false, "TIME");
        public final static Property Is_friend = new Property(5, Integer.class, "is_friend", false, "IS_FRIEND");
        public final static Property Mobienc = new Property(6, String.class, "mobienc", false, "MOBIENC");
        /**
         * The DDL declares these three as plain INTEGER columns with no REFERENCES clause.
         */
        public final static Property MediaId = new Property(7, Long.class, "mediaId", false, "MEDIA_ID");
        public final static Property UserId = new Property(8, Long.class, "userId", false, "USER_ID");
        public final static Property ToUserId = new Property(9, Long.class, "toUserId", false, "TO_USER_ID");
    }

    /**
     * Passed to every attached Message so its relation getters can load.
     */
    private DaoSession daoSession;

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE, TIME and IS_FRIEND are Integer fields in INTEGER columns. _id, as INTEGER PRIMARY
        // KEY, is SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MESSAGE_ID' TEXT," + // 1: message_id
                "'TYPE' INTEGER," + // 2: type
                "'CONTENT' TEXT," + // 3: content
                "'TIME' INTEGER," + // 4: time
                "'IS_FRIEND' INTEGER," + // 5: is_friend
                "'MOBIENC' TEXT," + // 6: mobienc
                "'MEDIA_ID' INTEGER," + // 7: mediaId
                "'USER_ID' INTEGER," + // 8: userId
                "'TO_USER_ID' INTEGER);"); // 9: toUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE'";
        db.execSQL(sql);
    }

    /**
     * Binds each non-null field at index ordinal + 1. Null fields stay unbound and are stored as
     * NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Needed because the statement is reused: without it, a value from an earlier message
        // would stay in the slot of a field that is null now.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindString(2, message_id);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer values are widened to long for bindLong and read back with getInt.
            stmt.bindLong(3, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }

        Integer is_friend = entity.getIs_friend();
        if (is_friend != null) {
            stmt.bindLong(6, is_friend);
        }

        String mobienc = entity.getMobienc();
        if (mobienc != null) {
            stmt.bindString(7, mobienc);
        }

        Long mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindLong(8, mediaId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }

        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(10, toUserId);
        }
    }

    /**
     * Runs the base attach, then stores the session in the entity so getMedia, getUser and
     * getToUser can load.
     */
    @Override
    protected void attachEntity(Message entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads the _id column at offset; a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Message through its ten-argument constructor. Each column is tested with isNull
     * first, so an SQL NULL stays null instead of becoming 0.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // is_friend
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobienc
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // mediaId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // toUserId
        );
        return entity;
    }

    /**
     * Refreshes an existing Message in place. The id setters change only the ids, so if an id
     * changed, the next related getter sees a key that differs from the resolved one and loads
     * again.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIs_friend(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMobienc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMediaId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setToUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /**
     * Copies the SQLite row id into the new message and returns it as the key; for example, rowId
     * 7 sets id to 7.
     */
    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity and an unsaved message both give a null key.
     */
    @Override
    public Long getKey(Message entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The base class reads this flag; true marks Message entities as ones it may update.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
