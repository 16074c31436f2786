package com.youku.pushsdk.network;

import java.util.HashMap;

public class RequestInfo {
    private final String url;
    private final HashMap<String, String> params;

    public RequestInfo(String url, HashMap<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
