/*
 * Holds one material row plus a lazily loaded link to a Music row through music_id. When a
 * DaoSession is attached, getMusic loads the Music for the current music_id and caches it along
 * with the key it was loaded for, reloading only after music_id changes. Without a session,
 * getMusic returns whatever music is held. bindMusic goes the other way, copying the held music's
 * id into music_id and marking it resolved. No constructor sets progress.
 */
package com.youku.meidian.greendao.effect;

/**
 * A material (table MATERIAL). Its music is a to-one relation on music_id; progress comes from the
 * UI and is not stored.
 */
public class Material {

    private Long id;
    private String name;
    private String cover;
    private String category_icon;
    private String bg_color;
    private String url;
    private String md5;
    private Integer category;
    private Integer priority;
    /**
     * is_system and is_new are primitive booleans, so unlike category or priority they cannot be
     * null and default to false.
     */
    private boolean is_system;
    private boolean is_new;
    private Long music_id;
    /**
     * size, zipSize and state are primitives too and default to 0.
     */
    private long size;
    private long zipSize;
    private int state;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Music music;
    /**
     * The music_id value that music was last resolved for; null means nothing has been resolved
     * yet, so the next getMusic with a session does a load.
     */
    private Long music__resolvedKey;
    private int progress;

    public Material() {
    }

    /**
     * Takes every persisted field in column order; daoSession, music and progress stay unset.
     */
    public Material(Long id, String name, String cover, String category_icon, String bg_color, String url, String md5, Integer category, Integer priority, boolean is_system, boolean is_new, Long music_id, long size, long zipSize, int state) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.category_icon = category_icon;
        this.bg_color = bg_color;
        this.url = url;
        this.md5 = md5;
        this.category = category;
        this.priority = priority;
        this.is_system = is_system;
        this.is_new = is_new;
        this.music_id = music_id;
        this.size = size;
        this.zipSize = zipSize;
        this.state = state;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCategory_icon() {
        return category_icon;
    }

    public void setCategory_icon(String category_icon) {
        this.category_icon = category_icon;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(boolean is_system) {
        this.is_system = is_system;
    }

    public boolean isNew() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public Long getMusic_id() {
        return music_id;
    }

    public void setMusic_id(Long music_id) {
        this.music_id = music_id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getZipSize() {
        return zipSize;
    }

    public void setZipSize(long zipSize) {
        this.zipSize = zipSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** To-one relationship, resolved on first access (a detached entity keeps the one it was given). */
    public Music getMusic() {
        Long __key = this.music_id;
        // Reloads when no key has been resolved yet or music_id has changed since. For example, if
        // the music was resolved for 5 and music_id is now 7, Music 7 is loaded. Without a session
        // nothing is loaded.
        if (daoSession != null && (music__resolvedKey == null || !music__resolvedKey.equals(__key))) {
            // The query runs before the lock is taken, so the lock covers only the two-field
            // update.
            Music musicNew = daoSession.getMusicDao().load(__key);
            synchronized (this) {
                // music and music__resolvedKey are set together while holding the lock on this
                // Material.
                music = musicNew;
                music__resolvedKey = __key;
            }
        }
        return music;
    }

    /** Takes music_id from the music parsed with this material, which stays its resolved music. */
    public void bindMusic() {
        // Does nothing when no music is held; otherwise music_id becomes music.getId(), which is
        // null if that Music has no id yet.
        if (music != null) {
            synchronized (this) {
                music_id = music.getId();
                // When the id is non-null, marking it resolved stops the next getMusic from
                // replacing the held music with a database load.
                music__resolvedKey = music_id;
            }
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
