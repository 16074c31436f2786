package com.youku.meidian.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.meidian.MDApplication;

/**
 * Server roots. The host comes from the "urlConfig" setting that the server switch in settings
 * writes, and takes effect at the next start. Every root is that host.
 */
public final class ApiConfig {
    private static final String DEFAULT_URL = "http://api.service.example/";

    public static String baseUrl;
    public static String BASE_URL;
    public static String apiBaseUrl;
    public static String contactsUrl;
    /** Whether the push service uses its test host. */
    public static boolean isTestHost;

    static {
        SharedPreferences settings = MDApplication.appContext.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        baseUrl = settings.getString("urlConfig", DEFAULT_URL);
        BASE_URL = baseUrl;
        apiBaseUrl = baseUrl;
        contactsUrl = baseUrl;
        isTestHost = settings.getBoolean("ispushtesturlConfig", false);
    }
}
