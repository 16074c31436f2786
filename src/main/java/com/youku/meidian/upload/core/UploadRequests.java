/*
 * Builds the create, commit and cancel requests against the API URLs in UploadUrls, plus the
 * per-slice POST to the upload server. Create, commit and cancel each attach the same identity
 * set: user id, channel, device id and access token, plus SIM operator and network type. Each
 * method returns the response parsed by HttpUtils.parseJson.
 */
package com.youku.meidian.upload.core;

import com.youku.meidian.MDApplication;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Some upload request methods.<br>
 * Such as createUpload(),commitUpload(),uploadSlice(),cancelUpload().
 *
 */
final class UploadRequests {

    /**
     * Sent as a GET carrying the token of the upload to abandon.
     */
    protected static JSONObject cancelUpload(String upload_token) {
        RequestParams params = new RequestParams();
        params.putString("uid", AccountManager.getUserId());
        params.putString("pid", MDApplication.marketChannelId);
        params.putString("guid", MDApplication.deviceId);
        params.putString("access_token", AccountManager.getAccessToken());
        params.putString("upload_token", upload_token);
        params.putString("operator", MDApplication.simOperator);
        params.putString("network", MDApplication.networkType);
        return HttpUtils.parseJson(HttpUtils.get(UploadUrls.cancelUrl, params));
    }

    /**
     * upload_server_ip comes from the check step's response and tells the API which server holds
     * the uploaded file.
     */
    protected static JSONObject commitUpload(String upload_token, String upload_server_ip) {
        RequestParams params = new RequestParams();
        params.putString("uid", AccountManager.getUserId());
        params.putString("pid", MDApplication.marketChannelId);
        params.putString("guid", MDApplication.deviceId);
        params.putString("access_token", AccountManager.getAccessToken());
        params.putString("upload_token", upload_token);
        params.putString("upload_server_ip", upload_server_ip);
        params.putString("operator", MDApplication.simOperator);
        params.putString("network", MDApplication.networkType);
        return HttpUtils.parseJson(HttpUtils.post(UploadUrls.commitUrl, params));
    }

    /**
     * Slice metadata (slice_task_id, offset, length) goes in the query string together with a
     * CRC32 of the bytes, and only the slice bytes form the multipart body.
     */
    protected static JSONObject uploadSlice(String upload_token, String upload_server_uri,
                                            HashMap<String, String> params, byte[] sliceData) {
        RequestParams query = new RequestParams(params);
        query.putString("upload_token", upload_token);
        query.putString("crc", HttpUtils.crc32Hex(sliceData));
        String url = "http://upload_server_uri/upload_slice".replace("upload_server_uri", upload_server_uri);
        return HttpUtils.parseJson(HttpUtils.postMultipart(url + "?" + query.encode(), sliceData));
    }

    /**
     * params come from VideoInfo.toHashMap, carrying description, md5, name, size and location;
     * the identity keys are added to them and the result is POSTed.
     */
    protected static JSONObject createUpload(HashMap<String, String> params) {
        RequestParams query = new RequestParams(params);
        query.putString("uid", AccountManager.getUserId());
        query.putString("pid", MDApplication.marketChannelId);
        query.putString("guid", MDApplication.deviceId);
        query.putString("access_token", AccountManager.getAccessToken());
        query.putString("operator", MDApplication.simOperator);
        query.putString("network", MDApplication.networkType);
        String response = HttpUtils.post(UploadUrls.createUrl, query);
        return HttpUtils.parseJson(response);
    }

}
