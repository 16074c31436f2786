/*
 * Holds one row of the MESSAGE table. It has ten plain fields, three of which (mediaId, userId,
 * toUserId) hold ids of related rows. Once MessageDao hands it a session, getMedia, getUser and
 * getToUser load the related object through that session and cache it with the key it was loaded
 * for. The matching setters store an object and its id together, so the following get needs no
 * load.
 */
package com.youku.meidian.greendao;

/**
 * A message of the message list (table MESSAGE).
 */
public class Message {

    /**
     * Null for a new message until MessageDao writes the inserted row id back into it.
     */
    private Long id;
    private String message_id;
    private Integer type;
    private String content;
    private Integer time;
    private Integer is_friend;
    private String mobienc;
    private Long mediaId;
    private Long userId;
    private Long toUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Media media;
    /**
     * Key the cached media was loaded for; when it differs from mediaId, the next getMedia loads
     * again.
     */
    private Long media__resolvedKey;

    private User user;
    private Long user__resolvedKey;

    private ToUser toUser;
    private Long toUser__resolvedKey;

    public Message() {
    }

    /**
     * The argument order matches the MESSAGE column order that MessageDao.readEntity passes values
     * in.
     */
    public Message(Long id, String message_id, Integer type, String content, Integer time, Integer is_friend, String mobienc, Long mediaId, Long userId, Long toUserId) {
        this.id = id;
        this.message_id = message_id;
        this.type = type;
        this.content = content;
        this.time = time;
        this.is_friend = is_friend;
        this.mobienc = mobienc;
        this.mediaId = mediaId;
        this.userId = userId;
        this.toUserId = toUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without a session the relation getters below never load; they just return whatever was
        // last set.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(Integer is_friend) {
        this.is_friend = is_friend;
    }

    public String getMobienc() {
        return mobienc;
    }

    public void setMobienc(String mobienc) {
        this.mobienc = mobienc;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    /** To-one relationship, resolved on first access (a detached entity keeps the one it was given). */
    public Media getMedia() {
        // The key is read once, so the check and the load below use the same value.
        Long __key = this.mediaId;
        // Loads when nothing has been resolved yet or when mediaId changed since the last load.
        // For example, after key 3 is resolved, setMediaId(5) makes the next call load key 5. The
        // resolved key stays null while mediaId is null, so each such call loads again.
        if (daoSession != null && (media__resolvedKey == null || !media__resolvedKey.equals(__key))) {
            Media mediaNew = daoSession.getMediaDao().load(__key);
            // Only the two assignments are locked, so the cached media and its resolved key change
            // as a pair; the load itself runs before the lock.
            synchronized (this) {
                media = mediaNew;
                media__resolvedKey = __key;
            }
        }
        return media;
    }

    public void setMedia(Media media) {
        synchronized (this) {
            this.media = media;
            // Keeps mediaId in step with the object, and a null object clears it. Setting the
            // resolved key to that same id stops the next getMedia from loading.
            mediaId = media == null ? null : media.getId();
            media__resolvedKey = mediaId;
        }
    }

    /** To-one relationship, resolved on first access (a detached entity keeps the one it was given). */
    public User getUser() {
        Long __key = this.userId;
        // Same rule as getMedia, keyed on userId and loaded through the session's user DAO.
        if (daoSession != null && (user__resolvedKey == null || !user__resolvedKey.equals(__key))) {
            User userNew = daoSession.getUserDao().load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // As in setMedia, the id comes from the given object, and null clears userId.
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** To-one relationship, resolved on first access (a detached entity keeps the one it was given). */
    public ToUser getToUser() {
        Long __key = this.toUserId;
        // Same rule as getMedia, keyed on toUserId and loaded through the ToUser DAO.
        if (daoSession != null && (toUser__resolvedKey == null || !toUser__resolvedKey.equals(__key))) {
            ToUser toUserNew = daoSession.getToUserDao().load(__key);
            synchronized (this) {
                toUser = toUserNew;
                toUser__resolvedKey = __key;
            }
        }
        return toUser;
    }

    public void setToUser(ToUser toUser) {
        synchronized (this) {
            this.toUser = toUser;
            // As in setMedia, the id comes from the given object, and null clears toUserId.
            toUserId = toUser == null ? null : toUser.getId();
            toUser__resolvedKey = toUserId;
        }
    }
}
