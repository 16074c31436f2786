/*
 * Sends a material unlock as a POST with the material id as mid plus the common params;
 * UnlockCallback ignores the reply.
 */
package com.youku.meidian.api;

import com.youku.meidian.config.ApiConfig;

public final class MaterialApi extends BaseApi {

    private final String baseUrl = ApiConfig.BASE_URL;

    public MaterialApi() {
    }

    public final void unlockMaterial(String materialId) {
        String url = this.baseUrl + "materials/unlock.json";
        RequestParams params = new RequestParams();
        params.putString("mid", materialId);
        asyncRequest(url, "POST", params, new UnlockCallback(this));
    }
}
