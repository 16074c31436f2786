/*
 * Holds one user's profile as plain mutable fields, almost all strings, with a getter and setter
 * per field and a toString that prints them all. The only method with logic is getNickname. When
 * the caller does not ask for the raw value, it looks up a per-uid alias through UserRepository
 * and falls back to the stored nickname. No field is checked or given a default, so every field is
 * null after the no-argument constructor until a setter or the full constructor fills it.
 */
package com.youku.meidian.greendao;

import android.text.TextUtils;

import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.UserRepository;

public class ToUser {
    /**
     * Boxed Long, so it can be null; ToUser(Long) sets only this field and leaves every other
     * field null.
     */
    private Long id;
    private String uid;
    private String nickname;
    private String avatar_small;
    private String avatar_middle;
    private String mobile;
    /**
     * This and the following, followed_state and upload_contact fields are kept as String rather
     * than numbers or flags; nothing in this class parses or checks their content.
     */
    private String video_count;
    private String following;
    private String followed_state;
    private String upload_contact;
    private String gender;
    private String birthday;
    private String remark;
    private String address;
    /**
     * Held and returned like any other field; this class neither reads nor clears it.
     */
    private String access_token;
    private String sina_passport;
    private String recommend_video_cover1;
    private String recommend_video_cover2;
    private String recommend_video_cover3;
    private String create_time;
    private String recommend_remark;
    
    public ToUser() {
    }
    
    public ToUser(Long id) {
        this.id = id;
    }
    
    /**
     * Every argument after id is a String and all are positional, so two swapped arguments still
     * compile. The order follows the field declarations, and each value is stored as given, null
     * included.
     */
    public ToUser(Long id, String uid, String nickname, String avatar_small, String avatar_middle, String mobile, String video_count, String following, String followed_state, String upload_contact, String gender, String birthday, String remark, String address, String access_token, String sina_passport, String recommend_video_cover1, String recommend_video_cover2, String recommend_video_cover3, String create_time, String recommend_remark) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar_small = avatar_small;
        this.avatar_middle = avatar_middle;
        this.mobile = mobile;
        this.video_count = video_count;
        this.following = following;
        this.followed_state = followed_state;
        this.upload_contact = upload_contact;
        this.gender = gender;
        this.birthday = birthday;
        this.remark = remark;
        this.address = address;
        this.access_token = access_token;
        this.sina_passport = sina_passport;
        this.recommend_video_cover1 = recommend_video_cover1;
        this.recommend_video_cover2 = recommend_video_cover2;
        this.recommend_video_cover3 = recommend_video_cover3;
        this.create_time = create_time;
        this.recommend_remark = recommend_remark;
    }
    
    public String getAccess_token() {
        return access_token;
    }
    
    
    public String getAddress() {
        return address;
    }
    
    public String getAvatar_middle() {
        return avatar_middle;
    }
    
    public String getAvatar_small() {
        return avatar_small;
    }
    
    public String getBirthday() {
        return birthday;
    }
    
    public String getCreate_time() {
        return create_time;
    }
    
    public String getFollowed_state() {
        return followed_state;
    }
    
    public String getFollowing() {
        return following;
    }
    
    public String getGender() {
        return gender;
    }
    
    public Long getId() {
        return id;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    // Prefers the locally stored alias for this uid, falling back to the nickname
    public String getNickname(boolean isFromFriendsPro) {
        // With the flag set, the repository is never consulted and the raw nickname is returned as
        // is, even when it is null.
        if (isFromFriendsPro) {
            return nickname;
        }
        ManagerFactory.getInstance();
        ManagerFactory.getUserManager();
        String alias = null;
        // A null or empty uid skips the lookup, so alias stays null and the nickname is used.
        if (uid != null) {
            if (!TextUtils.isEmpty(uid)) {
                // The lookup result is used only if it is non-empty, per the check below.
                alias = UserRepository.getUserAlias(uid);
            }
        }
        // An empty alias counts as none. For example, if uid "42" maps to "", the nickname is
        // returned. If the nickname is also null, the method returns null.
        if (alias == null || TextUtils.isEmpty(alias)) {
            alias = nickname;
        }
        return alias;
    }
    
    public String getRecommend_remark() {
        return recommend_remark;
    }
    
    public String getRecommend_video_cover1() {
        return recommend_video_cover1;
    }
    
    public String getRecommend_video_cover2() {
        return recommend_video_cover2;
    }
    
    public String getRecommend_video_cover3() {
        return recommend_video_cover3;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public String getSina_passport() {
        return sina_passport;
    }
    
    public String getUid() {
        return uid;
    }
    
    public String getUpload_contact() {
        return upload_contact;
    }
    
    public String getVideo_count() {
        return video_count;
    }
    
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setAvatar_middle(String avatar_middle) {
        this.avatar_middle = avatar_middle;
    }
    
    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }
    
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    
    public void setFollowed_state(String followed_state) {
        this.followed_state = followed_state;
    }
    
    public void setFollowing(String following) {
        this.following = following;
    }
    
    public void setGender(String gender) {
        this.gender = gender;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    
    /**
     * Changes only the stored value; getNickname(false) can still return a repository alias in its
     * place.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    public void setRecommend_remark(String recommend_remark) {
        this.recommend_remark = recommend_remark;
    }
    
    public void setRecommend_video_cover1(String recommend_video_cover1) {
        this.recommend_video_cover1 = recommend_video_cover1;
    }
    
    public void setRecommend_video_cover2(String recommend_video_cover2) {
        this.recommend_video_cover2 = recommend_video_cover2;
    }
    
    public void setRecommend_video_cover3(String recommend_video_cover3) {
        this.recommend_video_cover3 = recommend_video_cover3;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setSina_passport(String sina_passport) {
        this.sina_passport = sina_passport;
    }
    
    /**
     * The uid is the key for the alias lookup in getNickname, so changing it changes which alias,
     * if any, replaces the nickname.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public void setUpload_contact(String upload_contact) {
        this.upload_contact = upload_contact;
    }
    
    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }
    
    @Override
    public String toString() {
        // Lists every field in declaration order; each null field prints as the text "null", and
        // access_token and mobile appear in full.
        return "ToUser [id=" + id + ", uid=" + uid + ", nickname=" + nickname + ", avatar_small=" + avatar_small + ", avatar_middle=" + avatar_middle + ", mobile=" + mobile + ", video_count=" + video_count + ", following=" + following + ", followed_state=" + followed_state + ", upload_contact=" + upload_contact + ", gender=" + gender + ", birthday=" + birthday + ", remark=" + remark + ", address=" + address + ", access_token=" + access_token + ", sina_passport=" + sina_passport + ", recommend_video_cover1=" + recommend_video_cover1 + ", recommend_video_cover2=" + recommend_video_cover2 + ", recommend_video_cover3=" + recommend_video_cover3 + ", create_time=" + create_time + ", recommend_remark=" + recommend_remark + "]";
    }
    
}
