/*
 * Holds one row of RECOMMEND, whose only column is the Long key id.
 */
package com.youku.meidian.greendao;

/**
 * Row of table RECOMMEND.
 */
public class Recommend {

    private Long id;

    public Recommend() {
    }

    public Recommend(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
