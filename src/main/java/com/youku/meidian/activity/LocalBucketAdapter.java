/*
 * RecyclerView adapter for the local video buckets held by LocalVideoBucketActivity. Each row
 * inflates video_bucket_item into a VideoBucketHolder, is bound to buckets.get(position), and gets
 * a BucketClickListener for that position. The count reads the activity's list directly.
 */
package com.youku.meidian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.meidian.R;
import com.youku.meidian.customUi.holder.VideoBucketHolder;

final class LocalBucketAdapter extends RecyclerView.Adapter {
    final LocalVideoBucketActivity activity;

    LocalBucketAdapter(LocalVideoBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.buckets.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.video_bucket_item, viewGroup, false);
        return new VideoBucketHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoBucketHolder bucketHolder = (VideoBucketHolder) holder;
        bucketHolder.bind(position, activity.buckets.get(position), activity.recyclerView);
        // A new listener is set on every bind, replacing the one left from any earlier position of
        // a recycled row.
        bucketHolder.itemView.setOnClickListener(new BucketClickListener(this, position));
    }
}
