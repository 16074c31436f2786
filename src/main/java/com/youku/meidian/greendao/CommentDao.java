/*
 * Maps Comment objects to rows of the COMMENT table for the greenDAO base class, which drives
 * inserts, updates and queries through these hooks. Column positions appear in three places: the
 * Properties ordinals, the 1-based bind indices in bindValues, and the 0-based cursor offsets in
 * both readEntity methods. Adding or reordering a column means changing all of them together with
 * createTable. The session passed in is kept so every entity the base class attaches can later
 * resolve its user and addressee.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COMMENT.
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment, referencing its column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comment_id = new Property(1, String.class, "comment_id", false, "COMMENT_ID");
        public final static Property Vid = new Property(2, String.class, "vid", false, "VID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
        public final static Property ToUserId = new Property(6, Long.class, "toUserId", false, "TO_USER_ID");
    }

    private DaoSession daoSession;

    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite makes it the rowid alias and assigns it when no id
        // is bound. USER_ID and TO_USER_ID are plain integers with no foreign key constraint.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COMMENT_ID' TEXT," + // 1: comment_id
                "'VID' TEXT," + // 2: vid
                "'CONTENT' TEXT," + // 3: content
                "'TIME' TEXT," + // 4: time
                "'USER_ID' INTEGER," + // 5: userId
                "'TO_USER_ID' INTEGER);"); // 6: toUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // The statement is reused across entities; clearing first makes each null field go in as
        // NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indices are the property ordinal plus one, since SQLite parameters start at 1.
            stmt.bindLong(1, id);
        }

        String comment_id = entity.getComment_id();
        if (comment_id != null) {
            stmt.bindString(2, comment_id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(3, vid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }

        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(7, toUserId);
        }
    }

    @Override
    protected void attachEntity(Comment entity) {
        super.attachEntity(entity);
        // This gives the entity the session its getUser and getToUser load through.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset skips columns of other tables when the row comes from a joined query; the key
        // is the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        // Cursor column offset+i holds the property with ordinal i. isNull is checked first
        // because getLong and getString alone cannot yield a null field.
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comment_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // toUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructing
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComment_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setToUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // Because _id aliases the rowid, the rowid from the insert is the new key; writing it back
        // lets the entity be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Comment entity) {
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
