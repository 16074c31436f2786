package com.youku.meidian.wxapi;

public interface ShareCallback {

    /**
     * Called with a fallback page when the target app is not available
     */
    void openUrl(String url);
}
