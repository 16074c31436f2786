package com.youku.meidian.activity;

import android.support.v7.widget.aj;
import android.support.v7.widget.be;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.meidian.R;
import com.youku.meidian.customUi.holder.VideoBucketHolder;

final class LocalBucketAdapter extends aj {
    final LocalVideoBucketActivity activity;

    LocalBucketAdapter(LocalVideoBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int a() {
        return activity.buckets.size();
    }

    @Override
    public final be a(ViewGroup viewGroup) {
        // attachToRoot is false; the parent only supplies layout params, and the list adds the
        // view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.video_bucket_item, viewGroup, false);
        return new VideoBucketHolder(view);
    }

    /**
     * A fresh listener is set on each bind so it carries the current position. It replaces the one
     * from the previous bind, so a reused holder never opens an older bucket.
     */
    @Override
    public final void a(be holder, int position) {
        VideoBucketHolder bucketHolder = (VideoBucketHolder) holder;
        bucketHolder.bind(position, activity.buckets.get(position), activity.recyclerView);
        bucketHolder.a.setOnClickListener(new BucketClickListener(this, position));
    }
}
