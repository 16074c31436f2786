// Stand-in for Weibo's Oauth2AccessToken: the token and expiry of an authorization's bundle.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public final class a_2 {
    private final String token;
    private final long expiresAt;

    private a_2(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    /** parseAccessToken: "access_token" and "expires_in" (seconds). */
    public static a_2 a(Bundle bundle) {
        long expiresIn = 0;
        try {
            expiresIn = Long.parseLong(bundle.getString("expires_in"));
        } catch (NumberFormatException e) {
        }
        return new a_2(bundle.getString("access_token"), System.currentTimeMillis() + expiresIn * 1000);
    }

    /** getToken */
    public String b() {
        return token;
    }

    /** isSessionValid */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }
}
