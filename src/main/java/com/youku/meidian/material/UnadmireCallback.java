/*
 * Receives the reply to the unlike request that MediaAdmireClickListener sends. The count, icon
 * and saved Media are updated before the request, and these handlers do not change them.
 */
package com.youku.meidian.material;

import com.youku.meidian.api.ResponseCallback;

final class UnadmireCallback extends ResponseCallback {
    final MediaListAdapter owner;

    UnadmireCallback(MediaListAdapter owner) {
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
