/*
 * Music shop requests built on BaseApi: a paged list, a purchase and a download lookup, each sent
 * with the common params and answered through the caller's Callback.
 */
package com.youku.meidian.api;

import com.squareup.okhttp.Callback;
import com.youku.meidian.config.ApiConfig;

public final class MusicApi extends BaseApi {

    public MusicApi() {
    }

    /**
     * Pages by id: before is the last id already shown, and each page asks for 15 items.
     */
    public final void fetchMusicList(long lastID, Callback listener) {
        String url = ApiConfig.BASE_URL + "shop/music/list.json";
        RequestParams params = new RequestParams();
        params.putLong("before", lastID);
        params.putInt("count", 15);
        asyncRequest(url, "GET", params, listener);
    }

    public final void buyMusic(long id, Callback listener) {
        String url = ApiConfig.BASE_URL + "shop/music/buy.json";
        RequestParams params = new RequestParams();
        params.putLong("id", id);
        asyncRequest(url, "POST", params, listener);
    }

    public final void downloadMusic(long id, Callback listener) {
        String url = ApiConfig.BASE_URL + "shop/music/download.json";
        RequestParams params = new RequestParams();
        params.putLong("id", id);
        asyncRequest(url, "GET", params, listener);
    }

}
