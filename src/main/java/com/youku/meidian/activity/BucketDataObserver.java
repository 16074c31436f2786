/*
 * Relays every adapter data-change notification to the bucket activity so it can update its
 * empty-state view.
 */
package com.youku.meidian.activity;

import android.support.v7.widget.RecyclerView;

final class BucketDataObserver extends RecyclerView.AdapterDataObserver {
    final LocalVideoBucketActivity activity;

    BucketDataObserver(LocalVideoBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.updateEmptyView();
    }
}
