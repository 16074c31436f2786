/*
 * Plain holder for one contact row with a nullable id, a mobile number and a nickname; it keeps no
 * session and has no relations to load.
 */
package com.youku.meidian.greendao;

/**
 * A phone contact (table CONTACT).
 */
public class Contact {

    private Long id;
    private String mobile;
    private String nickname;

    public Contact() {
    }

    public Contact(Long id, String mobile, String nickname) {
        this.id = id;
        this.mobile = mobile;
        this.nickname = nickname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
