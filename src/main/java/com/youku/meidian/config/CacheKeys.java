/*
 * Builds request URLs from ApiConfig.baseUrl at each call, so the URLs follow the configured host.
 * Each key method returns the same string as its request URL, so a cached reply is found under the
 * URL it came from.
 */
package com.youku.meidian.config;

/**
 * Request URLs that also key the cached replies (Cache.json_url).
 */
public final class CacheKeys {

    public static String getMaterialCollectionsUrl() {
        return ApiConfig.baseUrl + "shop/materials/collections.json";
    }

    public static String getMaterialManagerUrl() {
        return ApiConfig.baseUrl + "shop/materials/manager.json";
    }

    /**
     * The same string as getMaterialCollectionsUrl, so the cache key and the request URL match.
     */
    public static String getMaterialCollectionKey() {
        return getMaterialCollectionsUrl();
    }

    public static String getMaterialManagerKey() {
        return getMaterialManagerUrl();
    }

    public static String mySpaceKey() {
        return ApiConfig.baseUrl + "timeline/user.json";
    }

    /**
     * Returns the same string as mySpaceKey, so these two keys are identical.
     */
    public static String getOthersSpaceKey() {
        return ApiConfig.baseUrl + "timeline/user.json";
    }

    public static String getUploadKey() {
        return ApiConfig.baseUrl + "users/avatar/upload.json";
    }
}
