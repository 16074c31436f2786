/*
 * Receives the reply to the unlike request that MediaAdmireClickListener sends to admireVideo. The
 * count, icon and saved Media were already updated before the request, and these handlers leave
 * them as they are.
 */
package com.youku.meidian.material;

import com.youku.meidian.api.ResponseCallback;

final class AdmireCallback extends ResponseCallback {
    final MediaListAdapter owner;

    AdmireCallback(MediaListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(int code, String message) {
    }

    @Override
    public final void onError(Exception exception) {
    }

    @Override
    public final void onData(String data) {
    }
}
