package com.youku.meidian.activity;

import android.support.v7.widget.al;

final class BucketDataObserver extends al {
    final LocalVideoBucketActivity activity;

    BucketDataObserver(LocalVideoBucketActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-checks the empty view whenever the observer is notified.
     */
    @Override
    public final void a() {
        activity.updateEmptyView();
    }
}
