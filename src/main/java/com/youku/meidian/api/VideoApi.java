/*
 * Requests download information for one video synchronously and returns the raw Response, or null
 * if the call threw IOException.
 */
package com.youku.meidian.api;

import android.content.Context;

import com.squareup.okhttp.Response;
import com.youku.meidian.MDApplication;
import com.youku.meidian.config.ApiConfig;
import com.youku.meidian.util.DeviceUtils;
import com.youku.meidian.util.DisplayUtils;

public final class VideoApi extends BaseApi {

    private final String baseUrl = ApiConfig.BASE_URL;

    public VideoApi() {
    }

    /**
     * Blocks the calling thread; did carries the MAC address and device id joined by &, passed
     * through DisplayUtils.encode.
     */
    public final Response requestVideoDownload(String id) {
        String url = this.baseUrl + "videos/download.json";
        RequestParams params = new RequestParams();
        params.putString("vid", id);
        params.putInt("ctype", 35);
        Context context = MDApplication.appContext;
        params.putString("did", DisplayUtils
                .encode(DeviceUtils.getMacAddress2(context) + "&" + DeviceUtils.getDeviceId2(context)));
        return request(url, "GET", params);
    }

}
