/*
 * Holds the create, commit and cancel endpoints, built from ApiConfig's base URL at class load,
 * and a flag that UploadManager.disableUpload turns off.
 */
package com.youku.meidian.upload.core;

import com.youku.meidian.config.ApiConfig;

/**
 * Upload urls as follows:<br>
 * create commit cancel
 *
 */

final class UploadUrls {

    private static final String baseUrl = ApiConfig.apiBaseUrl;
    protected static final String createUrl = baseUrl + "uploads/create.json";
    protected static final String commitUrl = baseUrl + "uploads/commit.json";
    protected static final String cancelUrl = baseUrl + "uploads/cancel.json";

    protected static boolean uploadEnabled  = true;

}
