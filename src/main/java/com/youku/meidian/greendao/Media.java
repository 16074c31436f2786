/*
 * Holds one video row and lazily resolves the owning user from userId through the session that a
 * DAO attached. Most fields are nullable boxed values stored and returned unchanged. The user link
 * keeps the cached User in step with userId by remembering the key it was loaded for. Changing
 * userId therefore forces a reload on the next getUser, while setUser rewrites userId.
 */
package com.youku.meidian.greendao;

/**
 * A video of a feed (table MEDIA); video_type is the PageType it was loaded for.
 */
public class Media {

    private Long id;
    private String vid;
    private String cover;
    private String icon;
    private String desc;
    private String location;
    private String ctime;
    private String type;
    private String video_type;
    private String owner_uid;
    /**
     * Boxed, so each of these may hold null, and unboxing a null one throws NullPointerException.
     */
    private Integer extra_id;
    private Boolean is_admired;
    private Long total_admired;
    private Long total_commented;
    private Long tag;
    private Long userId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private User user;
    /**
     * Key the cached user was loaded for; null means nothing has been resolved yet.
     */
    private Long user__resolvedKey;

    public Media() {
    }

    /**
     * The sixteen arguments are assigned by position, and most are String or Long, so two swapped
     * arguments of the same type still compile.
     */
    public Media(Long id, String vid, String cover, String icon, String desc, String location, String ctime, String type, String video_type, String owner_uid, Integer extra_id, Boolean is_admired, Long total_admired, Long total_commented, Long tag, Long userId) {
        this.id = id;
        this.vid = vid;
        this.cover = cover;
        this.icon = icon;
        this.desc = desc;
        this.location = location;
        this.ctime = ctime;
        this.type = type;
        this.video_type = video_type;
        this.owner_uid = owner_uid;
        this.extra_id = extra_id;
        this.is_admired = is_admired;
        this.total_admired = total_admired;
        this.total_commented = total_commented;
        this.tag = tag;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without a session, getUser returns only a user given through setUser.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public Integer getExtra_id() {
        return extra_id;
    }

    public void setExtra_id(Integer extra_id) {
        this.extra_id = extra_id;
    }

    public Boolean getIs_admired() {
        return is_admired;
    }

    public void setIs_admired(Boolean is_admired) {
        this.is_admired = is_admired;
    }

    public Long getTotal_admired() {
        return total_admired;
    }

    public void setTotal_admired(Long total_admired) {
        this.total_admired = total_admired;
    }

    public Long getTotal_commented() {
        return total_commented;
    }

    public void setTotal_commented(Long total_commented) {
        this.total_commented = total_commented;
    }

    public Long getTag() {
        return tag;
    }

    public void setTag(Long tag) {
        this.tag = tag;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** To-one relationship, resolved on first access (a detached entity keeps the one it was given). */
    public User getUser() {
        // Reading userId once keeps the comparison, the load and the recorded key on one value
        // even if userId changes meanwhile. The load runs outside the lock, and only the two
        // assignments are synchronized so they are seen together. Example: userId 3 with nothing
        // resolved runs load(3) and sets the resolved key to 3; the next call reuses the cached
        // user; after setUserId(8) the keys differ and 8 is loaded.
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
            // A user without an id leaves userId null.
            userId = user == null ? null : user.getId();
            // Recording the id as resolved stops the next getUser from replacing the given user
            // with a load.
            user__resolvedKey = userId;
        }
    }
}
