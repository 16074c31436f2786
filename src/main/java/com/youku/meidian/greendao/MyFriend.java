/*
 * Holds one row of MY_FRIEND, whose only column is the Long key id.
 */
package com.youku.meidian.greendao;

/**
 * Row of table MY_FRIEND.
 */
public class MyFriend {

    private Long id;

    public MyFriend() {
    }

    public MyFriend(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
