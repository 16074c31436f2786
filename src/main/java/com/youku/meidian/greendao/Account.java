/*
 * Plain entity with twelve stored fields and one unstored list, a no-argument constructor, a full
 * constructor for the stored fields in column order, and getters and setters. AccountDao builds
 * instances through the full constructor when reading rows and through the setters when refilling
 * an existing instance. When binding a row for writing, AccountDao reads the stored fields through
 * the getters. No setter and no constructor parameter assigns unlock_materials.
 */
package com.youku.meidian.greendao;

import java.util.List;

/**
 * The signed-in account (table ACCOUNT), read by Gson from the login response.
 */
public class Account {

    /**
     * Boxed so it can be null. A null id leaves _id unbound on insert, so SQLite assigns the row
     * id, and AccountDao.updateKeyAfterInsert then writes that id back here.
     */
    private Long id;
    private String uid;
    private String nickname;
    private String avatar_small;
    private String avatar_middle;
    private String gender;
    /**
     * Boxed so that a missing age is stored as SQL NULL rather than 0.
     */
    private Integer age;
    private String zodiac;
    /**
     * Kept as text and stored in a TEXT column, so nothing here parses it as a number.
     */
    private String video_count;
    private String upload_contact;
    private String access_token;
    /**
     * Boxed like age; AccountDao binds it with bindLong and reads it with getInt.
     */
    private Integer sina_token_type;

    /** Unlocked material ids from the login response; not stored. */
    private List<String> unlock_materials;

    public Account() {
    }

    /**
     * The parameter order matches column indexes 0 to 11 in AccountDao.Properties, and
     * AccountDao.readEntity passes cursor values in that order, so reordering the parameters would
     * break reads.
     */
    public Account(Long id, String uid, String nickname, String avatar_small, String avatar_middle, String gender, Integer age, String zodiac, String video_count, String upload_contact, String access_token, Integer sina_token_type) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar_small = avatar_small;
        this.avatar_middle = avatar_middle;
        this.gender = gender;
        this.age = age;
        this.zodiac = zodiac;
        this.video_count = video_count;
        this.upload_contact = upload_contact;
        this.access_token = access_token;
        this.sina_token_type = sina_token_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getAvatar_middle() {
        return avatar_middle;
    }

    public void setAvatar_middle(String avatar_middle) {
        this.avatar_middle = avatar_middle;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getUpload_contact() {
        return upload_contact;
    }

    public void setUpload_contact(String upload_contact) {
        this.upload_contact = upload_contact;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Integer getSina_token_type() {
        return sina_token_type;
    }

    public void setSina_token_type(Integer sina_token_type) {
        this.sina_token_type = sina_token_type;
    }

    /**
     * Returns the list reference itself, or null when it was never filled; there is no matching
     * setter.
     */
    public List<String> getUnlock_materials() {
        return unlock_materials;
    }
}
