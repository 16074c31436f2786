/*
 * Maps User entities to and from the USER table through greenDAO's AbstractDao. It creates and
 * drops the 30-column table, binds an entity's fields into an insert or update statement, and
 * reads a cursor row back into a new or existing User. Properties, the CREATE TABLE column list,
 * bindValues and both readEntity methods all follow one column order. Each column's ordinal is
 * therefore its cursor offset, and the ordinal plus one is its bind index. A null id is left
 * unbound so SQLite assigns the row id, which updateKeyAfterInsert then copies back onto the
 * entity.
 */
package com.youku.meidian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name; the same name is written again as the quoted 'USER' literal in createTable and
     * dropTable, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User, referencing its column names.
     */
    public static class Properties {
        /**
         * Each Property takes (ordinal, Java type, field name, primary-key flag, column name). The
         * ordinal is the column's position in the CREATE TABLE list and its cursor offset. Only Id
         * has the key flag set, and it is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar_small = new Property(3, String.class, "avatar_small", false, "AVATAR_SMALL");
        public final static Property Avatar_middle = new Property(4, String.class, "avatar_middle", false, "AVATAR_MIDDLE");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        /**
         * Counts and states such as video_count, following and followed_state are Strings stored
         * in TEXT columns, so ordering by them sorts as text: for example '9' sorts after '10'.
         */
        public final static Property Video_count = new Property(6, String.class, "video_count", false, "VIDEO_COUNT");
        public final static Property Following = new Property(7, String.class, "following", false, "FOLLOWING");
        public final static Property Followed_state = new Property(8, String.class, "followed_state", false, "FOLLOWED_STATE");
        public final static Property Upload_contact = new Property(9, String.class, "upload_contact", false, "UPLOAD_CONTACT");
        public final static Property Gender = new Property(10, String.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(11, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        public final static Property Access_token = new Property(14, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Sina_passport = new Property(15, String.class, "sina_passport", false, "SINA_PASSPORT");
        public final static Property Recommend_video_cover1 = new Property(16, String.class, "recommend_video_cover1", false, "RECOMMEND_VIDEO_COVER1");
        public final static Property Recommend_video_cover2 = new Property(17, String.class, "recommend_video_cover2", false, "RECOMMEND_VIDEO_COVER2");
        public final static Property Recommend_video_cover3 = new Property(18, String.class, "recommend_video_cover3", false, "RECOMMEND_VIDEO_COVER3");
        /**
         * Create_time and Birthday are plain Strings in TEXT columns; the DAO does no date
         * conversion on either.
         */
        public final static Property Create_time = new Property(19, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Recommend_remark = new Property(20, String.class, "recommend_remark", false, "RECOMMEND_REMARK");
        /**
         * Localid is a Long like Id but is not a key; it maps to a plain INTEGER column that
         * SQLite does not fill on insert.
         */
        public final static Property Localid = new Property(21, Long.class, "localid", false, "LOCALID");
        public final static Property Zodiac = new Property(22, String.class, "zodiac", false, "ZODIAC");
        public final static Property First_letter = new Property(23, String.class, "first_letter", false, "FIRST_LETTER");
        public final static Property Alias = new Property(24, String.class, "alias", false, "ALIAS");
        /**
         * The last five properties are Integer fields in INTEGER columns; they are bound with
         * bindLong and read back with getInt.
         */
        public final static Property Is_friend = new Property(25, Integer.class, "is_friend", false, "IS_FRIEND");
        public final static Property Age = new Property(26, Integer.class, "age", false, "AGE");
        public final static Property Data_type = new Property(27, Integer.class, "data_type", false, "DATA_TYPE");
        public final static Property User_type = new Property(28, Integer.class, "user_type", false, "USER_TYPE");
        public final static Property Add_state = new Property(29, Integer.class, "add_state", false, "ADD_STATE");
    }

    /**
     * Receives the DaoConfig prepared by the session, which holds the table, columns and identity
     * scope, and hands both config and session to AbstractDao.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, creating over an existing USER table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the readEntity offsets. "'_id'
        // INTEGER PRIMARY KEY" makes _id SQLite's row id, which is what lets an insert with no
        // bound id receive a fresh key.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'NICKNAME' TEXT," + // 2: nickname
                "'AVATAR_SMALL' TEXT," + // 3: avatar_small
                "'AVATAR_MIDDLE' TEXT," + // 4: avatar_middle
                "'MOBILE' TEXT," + // 5: mobile
                "'VIDEO_COUNT' TEXT," + // 6: video_count
                "'FOLLOWING' TEXT," + // 7: following
                "'FOLLOWED_STATE' TEXT," + // 8: followed_state
                "'UPLOAD_CONTACT' TEXT," + // 9: upload_contact
                "'GENDER' TEXT," + // 10: gender
                "'BIRTHDAY' TEXT," + // 11: birthday
                "'REMARK' TEXT," + // 12: remark
                "'ADDRESS' TEXT," + // 13: address
                "'ACCESS_TOKEN' TEXT," + // 14: access_token
                "'SINA_PASSPORT' TEXT," + // 15: sina_passport
                "'RECOMMEND_VIDEO_COVER1' TEXT," + // 16: recommend_video_cover1
                "'RECOMMEND_VIDEO_COVER2' TEXT," + // 17: recommend_video_cover2
                "'RECOMMEND_VIDEO_COVER3' TEXT," + // 18: recommend_video_cover3
                "'CREATE_TIME' TEXT," + // 19: create_time
                "'RECOMMEND_REMARK' TEXT," + // 20: recommend_remark
                "'LOCALID' INTEGER," + // 21: localid
                "'ZODIAC' TEXT," + // 22: zodiac
                "'FIRST_LETTER' TEXT," + // 23: first_letter
                "'ALIAS' TEXT," + // 24: alias
                "'IS_FRIEND' INTEGER," + // 25: is_friend
                "'AGE' INTEGER," + // 26: age
                "'DATA_TYPE' INTEGER," + // 27: data_type
                "'USER_TYPE' INTEGER," + // 28: user_type
                "'ADD_STATE' INTEGER);"); // 29: add_state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /**
     * Fills the statement's 30 parameters from entity, using parameter i+1 for the property with
     * ordinal i because SQLite binds from 1. For example, Age has ordinal 26 and goes to parameter
     * 27. A null field is skipped and so stays NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Resets every parameter to NULL first. Without this, a statement reused for several
        // entities would keep a previous entity's value in any column whose field is now null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so on insert SQLite picks the next row id; a set id is stored
        // as that exact row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        // Nickname is read with getNickname(true) rather than a plain getter; whatever that call
        // returns is what gets stored.
        String nickname = entity.getNickname(true);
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

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String video_count = entity.getVideo_count();
        if (video_count != null) {
            stmt.bindString(7, video_count);
        }

        String following = entity.getFollowing();
        if (following != null) {
            stmt.bindString(8, following);
        }

        String followed_state = entity.getFollowed_state();
        if (followed_state != null) {
            stmt.bindString(9, followed_state);
        }

        String upload_contact = entity.getUpload_contact();
        if (upload_contact != null) {
            stmt.bindString(10, upload_contact);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(12, birthday);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(15, access_token);
        }

        String sina_passport = entity.getSina_passport();
        if (sina_passport != null) {
            stmt.bindString(16, sina_passport);
        }

        String recommend_video_cover1 = entity.getRecommend_video_cover1();
        if (recommend_video_cover1 != null) {
            stmt.bindString(17, recommend_video_cover1);
        }

        String recommend_video_cover2 = entity.getRecommend_video_cover2();
        if (recommend_video_cover2 != null) {
            stmt.bindString(18, recommend_video_cover2);
        }

        String recommend_video_cover3 = entity.getRecommend_video_cover3();
        if (recommend_video_cover3 != null) {
            stmt.bindString(19, recommend_video_cover3);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(20, create_time);
        }

        String recommend_remark = entity.getRecommend_remark();
        if (recommend_remark != null) {
            stmt.bindString(21, recommend_remark);
        }

        // localid is bound with bindLong like id, but the database never fills it in.
        Long localid = entity.getLocalid();
        if (localid != null) {
            stmt.bindLong(22, localid);
        }

        String zodiac = entity.getZodiac();
        if (zodiac != null) {
            stmt.bindString(23, zodiac);
        }

        String first_letter = entity.getFirst_letter();
        if (first_letter != null) {
            stmt.bindString(24, first_letter);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(25, alias);
        }

        Integer is_friend = entity.getIs_friend();
        if (is_friend != null) {
            // The Integer value widens to long for bindLong, and SQLite stores it as INTEGER;
            // readEntity narrows it back with getInt.
            stmt.bindLong(26, is_friend);
        }

        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(27, age);
        }

        Integer data_type = entity.getData_type();
        if (data_type != null) {
            stmt.bindLong(28, data_type);
        }

        Integer user_type = entity.getUser_type();
        if (user_type != null) {
            stmt.bindLong(29, user_type);
        }

        Integer add_state = entity.getAdd_state();
        if (add_state != null) {
            stmt.bindLong(30, add_state);
        }
    }

    /**
     * Reads only the key column. offset is where this entity's columns begin in the cursor row, 0
     * for a plain table query, so the id sits at offset + 0. A NULL there yields null rather than
     * a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new User from the 30 columns starting at offset, in constructor argument order.
     * Each isNull check keeps SQL NULL as Java null instead of whatever getLong, getInt or
     * getString would return for it.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments are matched by position only. If the User constructor's parameter order
        // changed, values would land in the wrong fields without any compile error, since most of
        // them are Strings.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar_small
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar_middle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video_count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // following
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // followed_state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // upload_contact
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gender
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // birthday
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // access_token
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sina_passport
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // recommend_video_cover1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // recommend_video_cover2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // recommend_video_cover3
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // create_time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // recommend_remark
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // localid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // zodiac
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // first_letter
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // alias
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // is_friend
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // age
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // data_type
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // user_type
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29) // add_state
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing User in place, including setting fields to null where
     * the row holds NULL, so a held instance takes the row's current values without creating a new
     * object.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // setId restores the key from offset + 0, the same column readKey reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The stored nickname goes back through setNickname, whereas bindValues took it from
        // getNickname(true), so a round trip depends on how those two User methods relate.
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar_small(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar_middle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo_count(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFollowing(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFollowed_state(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpload_contact(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirthday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAccess_token(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSina_passport(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRecommend_video_cover1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRecommend_video_cover2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRecommend_video_cover3(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreate_time(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRecommend_remark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocalid(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setZodiac(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFirst_letter(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAlias(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIs_friend(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setAge(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setData_type(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setUser_type(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setAdd_state(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
    }

    /**
     * Called after an insert with SQLite's row id. Because _id is the row id alias, rowId is the
     * key: it is written onto the entity and returned so the entity can be registered under it.
     */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null instead of throwing, and an entity whose id is unset also yields
     * null.
     */
    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true allows update and refresh operations on User entities.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
