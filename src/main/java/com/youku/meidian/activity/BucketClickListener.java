/*
 * Opens the local video item screen for a tapped folder bucket, passing that bucket's ID and
 * directory name from the activity's bucket list as the intent extras bucket_id and title.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.view.View;

final class BucketClickListener implements View.OnClickListener {
    final LocalBucketAdapter adapter;
    final int position;

    BucketClickListener(LocalBucketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent =
                LocalVideoItemActivity_.createBuilder(adapter.activity.getApplicationContext()).get();
        // The bucket is read by position when the click happens, so the activity's list must still
        // hold that index.
        intent.putExtra("bucket_id", adapter.activity.buckets.get(position).bucketID);
        intent.putExtra("title", adapter.activity.buckets.get(position).dirName);
        adapter.activity.startActivity(intent);
    }
}
