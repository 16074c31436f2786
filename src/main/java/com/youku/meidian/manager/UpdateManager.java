/*
 * Requests common/init.json and maps its "results" object onto InitResult. The callback is called
 * exactly once per request: with the mapped result, or with null for an error, an invalid reply or
 * an unreadable one.
 */
package com.youku.meidian.manager;

import com.youku.json.JsonMapper;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.bean.AdInfoBean;
import com.youku.meidian.util.ResponseChecker;

import org.json.JSONObject;

import java.util.List;

/**
 * Fetches the start-up configuration (common/init.json): the update notice and the ads.
 */
public final class UpdateManager {
    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /** The callback runs on the main thread. */
    public void initialize(final InitResultCallback callback) {
        MeidianApi.getClient().getInitConfig(null, new ResponseCallback() {
            @Override
            public void onResponse(int code, String resString) {
                InitResult result = null;
                // isValid needs error 0 and a non-null results, so a reply without results never
                // reaches the mapper.
                if (ResponseChecker.isValid(resString)) {
                    try {
                        // results is serialized back to text because the mapper takes a string;
                        // InitResult's field names follow its keys, for example
                        // start_advertisement.
                        result = new JsonMapper().fromJson(
                                new JSONObject(resString).getJSONObject("results").toString(),
                                InitResult.class);
                    } catch (Exception e) {
                        // unreadable configuration counts as none
                    }
                }
                // result is still null here when the reply failed the check or the mapping threw,
                // so callers must handle null as they do for onError.
                callback.onResult(result);
            }

            @Override
            public void onError(Exception exception) {
                callback.onResult(null);
            }

            @Override
            public void onData(String resString) {
                // A reply that arrives through onData also counts as no configuration.
                callback.onResult(null);
            }
        });
    }

    /**
     * The "results" of common/init.json.
     */
    public static class InitResult {
        public Update update;
        public List<AdInfoBean> start_advertisement;
        public List<AdInfoBean> top_banners;
        public List<AdInfoBean> side_images;
    }

    /**
     * A newer version; type "1" means the update is required.
     */
    public static class Update {
        public String type;
        public String version;
    }
}
