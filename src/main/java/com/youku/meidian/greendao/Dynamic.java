/*
 * Holds only the id of a DYNAMIC row; a null id lets SQLite assign one.
 */
package com.youku.meidian.greendao;

/**
 * Row of table DYNAMIC.
 */
public class Dynamic {

    private Long id;

    public Dynamic() {
    }

    public Dynamic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
