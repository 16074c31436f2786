/*
 * Starts a token login and turns the server's reply into an Account. loginWithToken sends uid as
 * "tuid" plus the token through MeidianApi, and LoginResponseListener later passes the reply and
 * the same token back to parseAccount.
 */
package com.youku.meidian.util;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.Account;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountLoginHelper {

    private static AccountManager accountManager;

    /**
     * 使用uid和access_token登陆
     */
    public static void loginWithToken(String uid, String access_token) {
        // If either value is empty, no request is sent and no callback ever runs.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(access_token))
            return;

        accountManager = ManagerFactory.getInstance().getAccountManager();
        RequestParams params = new RequestParams();
        params.putString("tuid", uid);
        params.putString("access_token", access_token);

        MeidianApi.getClient().login(params, new LoginResponseListener(access_token));
    }

    /**
     * Reads the "results" object from the response. Any JsonSyntaxException or JSONException is printed and gives
     * null.
     */
    static Account parseAccount(String response, String accessToken) {
        Account account = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without a "results" object throws JSONException here, so the method returns
            // null.
            jsonObject = jsonObject.getJSONObject("results");
            account = new Gson().fromJson(jsonObject.toString(), Account.class);
            // The token given to the login call replaces whatever token the JSON carried; with an
            // empty token the parsed value is kept.
            if (!TextUtils.isEmpty(accessToken)) {
                account.setAccess_token(accessToken);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return account;
    }

}
