/*
 * Location queries against the API base URL: both methods send the coordinates as lat and lng in a
 * GET with the common params and report through the given typed listener.
 */
package com.youku.meidian.api;

import com.youku.meidian.bean.LocationBean;
import com.youku.meidian.config.ApiConfig;

public final class LocationApi extends BaseApi {

    private final String baseUrl = ApiConfig.BASE_URL;

    public LocationApi() {
    }

    /**
     * Takes longitude first but sends lat first, so callers must pass longitude as the first
     * argument.
     */
    public final void fetchLocations(double longitude, double latitude, RequestListener<LocationBean> listener) {
        String url = this.baseUrl + "locations.json";
        RequestParams params = new RequestParams();
        params.putDouble("lat", latitude);
        params.putDouble("lng", longitude);
        asyncRequest(url, "GET", params, listener);
    }

    public final void fetchCities(double longitude, double latitude, RequestListener<LocationBean> listener) {
        String url = this.baseUrl + "locations/citys.json";
        RequestParams params = new RequestParams();
        params.putDouble("lat", latitude);
        params.putDouble("lng", longitude);
        asyncRequest(url, "GET", params, listener);
    }

}
