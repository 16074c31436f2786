package com.youku.meidian.api;

import com.b.a.ap;
import com.b.a.o;

import java.io.IOException;

/**
 * No-op callback, used when a POST is enqueued without a listener.
 */
public final class EmptyResponseListener implements o {

    public EmptyResponseListener() {
    }

    @Override
    public final void a(ap response) {
    }

    @Override
    public final void a(IOException e) {
    }
}
