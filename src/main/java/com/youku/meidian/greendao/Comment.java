/*
 * Holds one comment row and lazily resolves two to-one links, the author through userId and the
 * addressee through toUserId, each through the session that a DAO attached. Each cached object is
 * kept in step with its id field by remembering the key it was loaded for. Changing an id
 * therefore forces a reload on the next get, while setting an object rewrites its id.
 */
package com.youku.meidian.greendao;

/**
 * A comment on a video (table COMMENT).
 */
public class Comment {

    private Long id;
    private String comment_id;
    private String vid;
    private String content;
    private String time;
    private Long userId;
    private Long toUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private User user;
    /**
     * Key the cached user was loaded for; getUser reloads whenever it differs from userId.
     */
    private Long user__resolvedKey;

    private ToUser toUser;
    private Long toUser__resolvedKey;

    public Comment() {
    }

    /**
     * Arguments are assigned by position, and several share String or Long, so two swapped
     * arguments of the same type still compile.
     */
    public Comment(Long id, String comment_id, String vid, String content, String time, Long userId, Long toUserId) {
        this.id = id;
        this.comment_id = comment_id;
        this.vid = vid;
        this.content = content;
        this.time = time;
        this.userId = userId;
        this.toUserId = toUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without a session, getUser and getToUser only return objects given through the setters.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
    public User getUser() {
        // Reading the key once keeps the check, the load and the recorded key on one value even if
        // userId changes meanwhile. The load runs outside the lock; only the pair of assignments
        // is synchronized. Example: userId 5 with nothing resolved runs load(5) and sets the
        // resolved key to 5; a second call loads nothing; after setUserId(7) the keys differ and 7
        // is loaded.
        Long __key = this.userId;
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
            // Recording the new id as resolved stops the next getUser from replacing the given
            // object with a load.
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** To-one relationship, resolved on first access (a detached entity keeps the one it was given). */
    public ToUser getToUser() {
        // Same lazy scheme as getUser, keyed on toUserId and loaded through the ToUser DAO.
        Long __key = this.toUserId;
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
            toUserId = toUser == null ? null : toUser.getId();
            toUser__resolvedKey = toUserId;
        }
    }
}
