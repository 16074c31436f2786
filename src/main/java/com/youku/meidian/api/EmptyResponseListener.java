/*
 * Callback that does nothing on success or failure; BaseApi uses it when a non-GET request is made
 * without a listener.
 */
package com.youku.meidian.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class EmptyResponseListener implements Callback {

    public EmptyResponseListener() {
    }

    @Override
    public final void onResponse(Response response) {
    }

    @Override
    public final void onFailure(Request request, IOException e) {
    }
}
