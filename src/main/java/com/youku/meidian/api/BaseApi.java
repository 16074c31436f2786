/*
 * Base for the API classes. It adds the shared channel, device, network and login fields to each
 * request's params and sends them through the ApiClient singleton, as a query string for GET or as
 * a form-encoded body for any other method. request blocks and returns the Response or null;
 * asyncRequest queues the call and reports to the listener.
 */
package com.youku.meidian.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.youku.meidian.MDApplication;
import com.youku.meidian.data.user.AccountManager;

public abstract class BaseApi {

    /**
     * Never returns null. A caller's params object is changed in place, gaining pid, guid,
     * operator and network, plus uid and access_token unless access_token is already there.
     */
    private static RequestParams withCommonParams(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        params.putString("pid", MDApplication.marketChannelId);
        params.putString("guid", MDApplication.deviceId);
        // A caller's own token (login by token after register or reset) is kept.
        if (!params.has("access_token")) {
            params.putString("uid", AccountManager.getUserId());
            params.putString("access_token", AccountManager.getAccessToken());
        }
        params.putString("operator", MDApplication.simOperator);
        params.putString("network", MDApplication.networkType);
        return params;
    }

    private ApiClient client;

    public BaseApi() {
    }

    /**
     * Looked up on first use and then kept.
     */
    private ApiClient getClient() {
        if (client == null) {
            client = ApiClient.getInstance();
        }
        return client;
    }

    protected final Response request(String url, String method, RequestParams params) {
        Response response = null;
        params = withCommonParams(params);
        if ("GET".equalsIgnoreCase(method)) {
            if (params != null) {
                // Joins with & when the URL already has a query: list.json?a=1 becomes
                // list.json?a=1& followed by the encoded params.
                url = url + (url.contains("?") ? "&" : "?") + params.encode();
            }
            response = getClient().execute(url, null);
        } else {
            response = getClient().execute(url,
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params.encode()));
        }
        return response;
    }

    protected final void asyncRequest(String url, String method, RequestParams params,
            Callback listener) {
        params = withCommonParams(params);
        if ("GET".equalsIgnoreCase(method)) {
            if (params != null) {
                url = url + (url.contains("?") ? "&" : "?") + params.encode();
            }
            getClient().enqueue(url, null, listener);
        } else {
            // Only this non-GET path replaces a null listener with EmptyResponseListener; a GET
            // passes the listener on as given.
            if (listener == null) {
                listener = new EmptyResponseListener();
            }
            getClient().enqueue(url,
                    RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params.encode()), listener);
        }
    }

}
