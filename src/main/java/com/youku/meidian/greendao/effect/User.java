/*
 * Plain holder for one row of the USER table. Every field is an object, so any of them may be
 * null, and the no-argument constructor leaves all four null. UserDao reads and writes the fields
 * in the order id, user_id, used_material, used_music.
 */
package com.youku.meidian.greendao.effect;

/**
 * Per-user effect data (table USER of the effect database): used material and music ids as JSON lists.
 */
public class User {

    /**
     * Null until an insert assigns the row id through UserDao.
     */
    private Long id;
    private String user_id;
    private String used_material;
    private String used_music;

    public User() {
    }

    /**
     * The parameter order matches the cursor offsets 0 to 3 that UserDao.readEntity passes.
     */
    public User(Long id, String user_id, String used_material, String used_music) {
        this.id = id;
        this.user_id = user_id;
        this.used_material = used_material;
        this.used_music = used_music;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsed_material() {
        return used_material;
    }

    public void setUsed_material(String used_material) {
        this.used_material = used_material;
    }

    public String getUsed_music() {
        return used_music;
    }

    public void setUsed_music(String used_music) {
        this.used_music = used_music;
    }
}
