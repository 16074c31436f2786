package com.youku.meidian.api;

import com.b.a.ap;
import com.b.a.o;

import java.io.IOException;

/**
 * Ignores every outcome, so unlock results are never reported.
 */
final class UnlockCallback implements o {

    final MaterialApi owner;

    UnlockCallback(MaterialApi owner) {
        this.owner = owner;
    }

    @Override
    public final void a(ap p) {
    }

    @Override
    public final void a(IOException e) {
    }

}
