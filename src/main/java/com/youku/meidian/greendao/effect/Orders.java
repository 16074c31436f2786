/*
 * Plain holder for one row of the ORDERS table, with fields in the column order OrdersDao uses.
 * The key and both referenced ids are boxed Long values, so any of them may be null, while
 * is_deleted is a primitive kept in a NOT NULL column.
 */
package com.youku.meidian.greendao.effect;

/**
 * A bought material or music of a user (table ORDERS).
 */
public class Orders {

    private Long id;
    private String user_id;
    private Long material_id;
    private Long music_id;
    /**
     * Stored by OrdersDao as epoch milliseconds, and null when the column is NULL.
     */
    private java.util.Date date;
    /**
     * Defaults to false through the no-argument constructor.
     */
    private boolean is_deleted;

    public Orders() {
    }

    /**
     * The parameter order matches the cursor offsets OrdersDao.readEntity passes, from 0 to 5.
     */
    public Orders(Long id, String user_id, Long material_id, Long music_id, java.util.Date date, boolean is_deleted) {
        this.id = id;
        this.user_id = user_id;
        this.material_id = material_id;
        this.music_id = music_id;
        this.date = date;
        this.is_deleted = is_deleted;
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

    public Long getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(Long material_id) {
        this.material_id = material_id;
    }

    public Long getMusic_id() {
        return music_id;
    }

    public void setMusic_id(Long music_id) {
        this.music_id = music_id;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public boolean getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }
}
