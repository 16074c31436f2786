/*
 * Callback for material unlock requests that ignores both the response and any failure; the owner
 * is only stored.
 */
package com.youku.meidian.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class UnlockCallback implements Callback {

    final MaterialApi owner;

    UnlockCallback(MaterialApi owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Response p) {
    }

    @Override
    public final void onFailure(Request request, IOException e) {
    }

}
