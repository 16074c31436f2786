package com.youku.meidian.config;

import android.content.SharedPreferences;

import com.youku.meidian.MDApplication;

/**
 * Server roots. The host comes from the "urlConfig" setting that the server switch in settings
 * writes; it takes effect at the next start.
 */
public final class ApiConfig {
    private static final String DEFAULT_URL = "http://api.service.example/";

    private static final SharedPreferences settings =
            MDApplication.appContext.getSharedPreferences("setting", 0);

    public static String baseUrl = settings.getString("urlConfig", DEFAULT_URL);
    public static String BASE_URL = baseUrl;
    public static String apiBaseUrl = baseUrl;
    public static String contactsUrl = baseUrl;
    public static boolean isTestHost = settings.getBoolean("ispushtesturlConfig", false);
}
