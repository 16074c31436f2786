/*
 * Holds a user profile with the same 21 leading fields as ToUser, plus nine more: a second Long
 * key, zodiac, first letter, alias and five Integer values. Everything apart from getNickname is
 * plain get/set state with no checks. getNickname resolves a display name from UserRepository by
 * uid; it never reads the alias field held on the object. toString prints all thirty fields in
 * declaration order.
 */
package com.youku.meidian.greendao;

import android.text.TextUtils;

import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.UserRepository;

/**
 * No inheritance or conversion links this class to ToUser; the shared fields are only declared
 * twice with the same names and order.
 */
public class User {
    /**
     * Boxed Long, so it can be null; User(Long) sets only this field and leaves the other
     * twenty-nine null.
     */
    private Long id;
    private String uid;
    private String nickname;
    private String avatar_small;
    private String avatar_middle;
    private String mobile;
    /**
     * Kept as String, like following and followed_state; nothing here parses or checks them.
     */
    private String video_count;
    private String following;
    private String followed_state;
    private String upload_contact;
    private String gender;
    private String birthday;
    private String remark;
    private String address;
    private String access_token;
    private String sina_passport;
    private String recommend_video_cover1;
    private String recommend_video_cover2;
    private String recommend_video_cover3;
    private String create_time;
    private String recommend_remark;
    /**
     * A second Long key separate from id; nothing in this class keeps the two in step.
     */
    private Long localid;
    private String zodiac;
    private String first_letter;
    /**
     * Only stored and returned through getAlias and setAlias; getNickname declares its own local
     * alias and ignores this field.
     */
    private String alias;
    /**
     * These five are Integer, not int, so each can be null. Unboxing a null result of their
     * getters into an int throws NullPointerException.
     */
    private Integer is_friend;
    private Integer age;
    private Integer data_type;
    private Integer user_type;
    private Integer add_state;
    
    public User() {
    }
    
    public User(Long id) {
        this.id = id;
    }
    
    /**
     * Thirty positional arguments. The first 21 follow ToUser's full constructor order, and the
     * last nine follow the extra fields, ending with add_state. Each value is stored as given,
     * null included.
     */
    public User(Long id, String uid, String nickname, String avatar_small, String avatar_middle, String mobile, String video_count, String following, String followed_state, String upload_contact, String gender, String birthday, String remark, String address, String access_token, String sina_passport, String recommend_video_cover1, String recommend_video_cover2, String recommend_video_cover3, String create_time, String recommend_remark, Long localid, String zodiac, String first_letter, String alias, Integer is_friend, Integer age, Integer data_type, Integer user_type, Integer add_state) {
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
        this.localid = localid;
        this.zodiac = zodiac;
        this.first_letter = first_letter;
        this.alias = alias;
        this.is_friend = is_friend;
        this.age = age;
        this.data_type = data_type;
        this.user_type = user_type;
        this.add_state = add_state;
    }
    
    public String getAccess_token() {
        return access_token;
    }
    
    public Integer getAdd_state() {
        return add_state;
    }
    
    public String getAddress() {
        return address;
    }
    
    public Integer getAge() {
        return age;
    }
    
    public String getAlias() {
        return alias;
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
    
    public Integer getData_type() {
        return data_type;
    }
    
    public String getFirst_letter() {
        return first_letter;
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
    
    public Integer getIs_friend() {
        return is_friend;
    }
    
    public Long getLocalid() {
        return localid;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    // Prefers the locally stored alias for this uid, falling back to the nickname
    public String getNickname(boolean isFromFriendsPro) {
        // The flag short-circuits the repository lookup and returns the raw nickname, null or not.
        if (isFromFriendsPro) {
            return nickname;
        }
        ManagerFactory.getInstance();
        ManagerFactory.getUserManager();
        // This local variable hides the alias field, so values set through setAlias have no effect
        // here.
        String alias = null;
        // Both a null and an empty uid skip the lookup, leaving alias null so the nickname is
        // used.
        if (uid != null) {
            if (!TextUtils.isEmpty(uid)) {
                alias = UserRepository.getUserAlias(uid);
            }
        }
        // An empty lookup result counts as missing. For example, uid "7" mapping to "" returns the
        // nickname, and if the nickname is null the result is null.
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
    
    public Integer getUser_type() {
        return user_type;
    }
    
    public String getVideo_count() {
        return video_count;
    }
    
    public String getZodiac() {
        return zodiac;
    }
    
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    
    public void setAdd_state(Integer add_state) {
        this.add_state = add_state;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setAge(Integer age) {
        this.age = age;
    }
    
    /**
     * Does not change what getNickname returns; that comes only from UserRepository or the
     * nickname.
     */
    public void setAlias(String alias) {
        this.alias = alias;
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
    
    public void setData_type(Integer data_type) {
        this.data_type = data_type;
    }
    
    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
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
    
    /**
     * Takes any Integer, including null; no range or set of allowed values is enforced.
     */
    public void setIs_friend(Integer is_friend) {
        this.is_friend = is_friend;
    }
    
    public void setLocalid(Long localid) {
        this.localid = localid;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    /**
     * Sets only the fallback value; getNickname(false) prefers a non-empty repository alias over
     * it.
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
     * getNickname uses the uid as the alias lookup key, so a new uid can change the displayed name
     * without the nickname changing.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public void setUpload_contact(String upload_contact) {
        this.upload_contact = upload_contact;
    }
    
    /**
     * Stored unchecked, like data_type and add_state; this class gives none of their values any
     * meaning.
     */
    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }
    
    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }
    
    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
    
    @Override
    public String toString() {
        // Prints all thirty fields in declaration order; nulls appear as the text "null", and
        // access_token and mobile are printed in full.
        return "User [id=" + id + ", uid=" + uid + ", nickname=" + nickname + ", avatar_small=" + avatar_small + ", avatar_middle=" + avatar_middle + ", mobile=" + mobile + ", video_count=" + video_count + ", following=" + following + ", followed_state=" + followed_state + ", upload_contact=" + upload_contact + ", gender=" + gender + ", birthday=" + birthday + ", remark=" + remark + ", address=" + address + ", access_token=" + access_token + ", sina_passport=" + sina_passport + ", recommend_video_cover1=" + recommend_video_cover1 + ", recommend_video_cover2=" + recommend_video_cover2 + ", recommend_video_cover3=" + recommend_video_cover3 + ", create_time=" + create_time + ", recommend_remark=" + recommend_remark + ", localid=" + localid + ", zodiac=" + zodiac + ", first_letter=" + first_letter + ", alias=" + alias + ", is_friend=" + is_friend + ", age=" + age + ", data_type=" + data_type + ", user_type=" + user_type + ", add_state=" + add_state + "]";
    }
    
}
