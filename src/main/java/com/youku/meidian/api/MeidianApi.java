package com.youku.meidian.api;

import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.youku.meidian.MDApplication;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.config.ApiConfig;
import com.youku.meidian.config.CacheKeys;

/**
 * Thin wrapper over asyncRequest. Each method only builds a URL, an HTTP method string and
 * optional parameters, then returns at once. The result arrives through the callback passed in,
 * and the class holds no per-request state.
 */
public class MeidianApi extends BaseApi {

    /**
     * Single shared client, created lazily by getClient.
     */
    private static MeidianApi instance = null;

    /**
     * 获得素材合集列表
     * 
     * @param currentTime
     *            当前时间
     * @param responseCallback
     *            返回对象回调接口
     */
    public final void loadMaterialCollections(final long currentTime, final RequestListener<MaterialCollectionBean> responseCallback) {
        // Unlike most methods here, the URL comes from CacheKeys rather than ApiConfig.baseUrl,
        // and the parameters are built inside instead of being passed in by the caller.
        RequestParams params = new RequestParams();
        params.putString("version", MDApplication.versionName);
        // currentTime is sent as the "before" field in decimal form, for example 1400000000000
        // becomes "1400000000000".
        params.putLong("before", currentTime);
        // Every method that builds its own parameters sends platform as the string "1".
        params.putString("platform", "1");
        this.asyncRequest(CacheKeys.getMaterialCollectionsUrl(), "POST", params, responseCallback);
    }

    /**
     * 获得好友列表
     * 
     * @param callback
     *            返回处理回调接口
     */
    public final void getFriends(final Callback callback) {
        // No parameters are sent; null goes to asyncRequest in place of a parameter object.
        this.asyncRequest(ApiConfig.baseUrl + "friends.json", "GET", null, callback);
    }

    /**
     * 获得素材库的管理信息
     * 
     * @param responseCallback
     *            返回对象回调接口
     */
    public final void getMaterialManager(final RequestListener<MaterialManagerBean> responseCallback) {
        // Same version and platform fields as loadMaterialCollections, without "before".
        RequestParams params = new RequestParams();
        params.putString("version", MDApplication.versionName);
        params.putString("platform", "1");
        this.asyncRequest(CacheKeys.getMaterialManagerUrl(), "POST", params, responseCallback);
    }

    /**
     * 修改/完善用户信息
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void updateUserInfo(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "users/info/update.json", "Post", params, callback);
    }

    /**
     * 用户注册
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void register(final RequestParams params, final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "users/register.json", "Post", params, callback);
    }

    /**
     * 检测好友发布内容新鲜度
     * 
     * @param callback
     *            返回处理回调接口
     */
    public final void checkFriendsTimeline(final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "timeline/friends/check.json", "GET", null, callback);
    }

    /**
     * 收到推送后收集的设备反馈信息
     * 
     * @param key
     *            上报信息id
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void receiveFeedback(final String key, final RequestParams params, final ResponseCallback callback) {
        // The key becomes the last path segment exactly as passed.
        this.asyncRequest(ApiConfig.baseUrl + "feedback/recv/" + key, "GET", params, callback);
    }

    /**
     * 发验证码接口
     * 
     * @param mobile
     *            手机号
     * @param type
     *            发送验证码的类型
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void sendVerificationCode(final String mobile, final String type, final ResponseCallback responseCallback) {
        // mobile and type are stored as given; RequestParams.encode leaves out a null or empty
        // value.
        RequestParams params = new RequestParams().putString("mobile", mobile).putString("type", type);
        this.asyncRequest(ApiConfig.baseUrl + "users/code/send.json", "POST", params, responseCallback);
    }

    /**
     * 下载或购买素材
     * 
     * @param materialId
     *            素材id
     * @param free
     *            是否免费
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void downloadMaterial(final String materialId, final boolean free, final ResponseCallback responseCallback) {
        // A null or empty id returns without any request, so responseCallback is never called in
        // that case.
        if (materialId == null || TextUtils.isEmpty(materialId)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.putString("m_id", materialId);
        params.putString("platform", "1");
        params.putString("version", MDApplication.versionName);
        // free chooses the endpoint: true calls download.json, false calls buy.json. Both send the
        // same parameters.
        if (free) {
            this.asyncRequest(ApiConfig.baseUrl + "shop/materials/download.json", "POST", params, responseCallback);
        } else {
            this.asyncRequest(ApiConfig.baseUrl + "shop/materials/buy.json", "POST", params, responseCallback);
        }
    }

    /**
     * 解绑外链
     * 
     * @param callback
     *            返回处理回调接口
     */
    public final void unbindExternal(final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "external/unbind.json", "POST", null, callback);
    }

    /**
     * 获得用户信息
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void getUserInfo(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "users/info.json", "GET", params, callback);
    }

    /**
     * 登陆
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void login(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "users/login.json", "Post", params, responseCallback);
    }

    /**
     * 收到推送后收集的设备反馈信息
     * 
     * @param key
     *            上报信息id
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void sendActiveFeedback(final String key, final RequestParams params, final ResponseCallback callback) {
        // Same as receiveFeedback, under "active" instead of "recv"; the key is appended as passed.
        this.asyncRequest(ApiConfig.baseUrl + "feedback/active/" + key, "GET", params, callback);
    }

    /**
     * 添加联系人
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void addContact(final RequestParams params, final Callback callback) {
        // Contact endpoints use ApiConfig.contactsUrl, a different base from the other user and
        // friend calls.
        this.asyncRequest(ApiConfig.contactsUrl + "contacts/add.json", "POST", params, callback);
    }

    /**
     * 重置密码
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void resetPassword(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "users/password/reset.json", "Post", params, responseCallback);
    }

    /**
     * 请求
     * 
     * @param apiUrl
     *            请求api地址
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void requestUrl(final String apiUrl, final RequestParams params, final ResponseCallback responseCallback) {
        // apiUrl is used as the full URL with no base prefix, and the method is always GET.
        this.asyncRequest(apiUrl, "GET", params, responseCallback);
    }

    /**
     * 删除联系人
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void deleteContact(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.contactsUrl + "contacts/delete.json", "POST", params, callback);
    }

    /**
     * 校验验证码
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void validateCode(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "users/code/valid.json", "GET", params, responseCallback);
    }

    /**
     * 同步通讯录
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void syncContacts(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.contactsUrl + "contacts/sync.json", "POST", params, callback);
    }

    /**
     * 获取单个视频信息
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void getVideoInfo(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "videos/info.json", "Get", params, responseCallback);
    }

    /**
     * 获得通讯录联系人列表
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void getContacts(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.contactsUrl + "contacts.json", "GET", params, callback);
    }

    /**
     * 获取视频评论
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void getComments(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "comments.json", "Get", params, responseCallback);
    }

    /**
     * 根据关键字搜索用户
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void searchUsers(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "search/users.json", "GET", params, callback);
    }

    /**
     * 添加评论
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void addComment(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "comments/add.json", "Post", params, responseCallback);
    }

    /**
     * 邀请好友
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void inviteFriend(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "friends/invite.json", "GET", params, callback);
    }

    /**
     * 删除评论
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void deleteComment(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "comments/delete.json", "Post", params, responseCallback);
    }

    /**
     * 删除好友
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void deleteFriend(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "friends/delete.json", "GET", params, callback);
    }

    /**
     * 赞
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void admireVideo(final RequestParams params, final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "videos/admired/add.json", "Post", params, callback);
    }

    /**
     * 修改好友备注
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void updateFriendRemarks(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "friends/remarks/update.json", "GET", params, callback);
    }

    /**
     * 取消赞
     * 
     * @param params
     *            请求参数
     * @param responseCallback
     *            返回处理回调接口
     */
    public final void unadmireVideo(final RequestParams params, final ResponseCallback responseCallback) {
        this.asyncRequest(ApiConfig.baseUrl + "videos/admired/delete.json", "Post", params, responseCallback);
    }

    /**
     * 提交反馈信息
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void sendFeedback(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "common/feedback.json", "POST", params, callback);
    }

    /**
     * 举报
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void reportContent(final RequestParams params, final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "common/report.json", "GET", params, callback);
    }

    /**
     * 绑定外链
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调接口
     */
    public final void bindExternal(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "external/bind.json", "POST", params, callback);
    }

    /**
     * 上报本地设备的ID
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void registerDevice(final RequestParams params, final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "collect-api/v1/guid_devices", "Post", params, callback);
    }

    /**
     * 分享外链
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void shareExternal(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "external/share.json", "POST", params, callback);
    }

    /**
     * 获得通知
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void getMessages(final RequestParams params, final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "messages.json", "GET", params, callback);
    }

    /**
     * 获得初始化配置信息
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void getInitConfig(final RequestParams params, final Callback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "common/init.json", "GET", params, callback);
    }

    /**
     * 验证好友
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void verifyFriend(final RequestParams params, final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "friends/verify.json", "GET", params, callback);
    }

    /**
     * 删除视频
     * 
     * @param params
     *            请求参数
     * @param callback
     *            返回处理回调
     */
    public final void deleteVideo(final RequestParams params, final ResponseCallback callback) {
        this.asyncRequest(ApiConfig.baseUrl + "videos/delete.json", "GET", params, callback);
    }

    /**
     * 获得API对象
     * 
     * @return returns APi对象
     */
    public static MeidianApi getClient() {
        // The outer check skips locking once the instance exists. The inner check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MeidianApi.class) {
                if (instance == null) {
                    instance = new MeidianApi();
                }
            }
        }
        return instance;
    }
}
