/*
 * RecyclerView adapter for the videos of LocalVideoItemActivity. Rows are inflated from video_item
 * into a VideoItemHolder and bound to videos.get(position). Each row gets a click listener that
 * opens the crop screen and a long-click listener that opens the share screen, both for that
 * position.
 */
package com.youku.meidian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.meidian.R;
import com.youku.meidian.customUi.holder.VideoItemHolder;

final class LocalVideoItemAdapter extends RecyclerView.Adapter {
    final LocalVideoItemActivity activity;

    LocalVideoItemAdapter(LocalVideoItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.videos.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.video_item, viewGroup, false);
        return new VideoItemHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItemHolder itemHolder = (VideoItemHolder) holder;
        // Binding also receives the activity's RecyclerView. Both listeners are replaced on every
        // bind, so a recycled row does not keep its previous position.
        itemHolder.bind(position, activity.videos.get(position), activity.recyclerView);
        itemHolder.itemView.setOnClickListener(new VideoItemClickListener(this, position));
        itemHolder.itemView.setOnLongClickListener(new VideoItemLongClickListener(this, position));
    }
}
