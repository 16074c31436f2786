package com.youku.meidian.activity;

import android.support.v7.widget.aj;
import android.support.v7.widget.be;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.meidian.R;
import com.youku.meidian.customUi.holder.VideoItemHolder;

final class LocalVideoItemAdapter extends aj {
    final LocalVideoItemActivity activity;

    LocalVideoItemAdapter(LocalVideoItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int a() {
        return activity.videos.size();
    }

    @Override
    public final be a(ViewGroup viewGroup) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_item, viewGroup, false);
        return new VideoItemHolder(view);
    }

    /**
     * Both listeners are reset on every bind so they carry this position, not one from a recycled
     * holder.
     */
    @Override
    public final void a(be holder, int position) {
        VideoItemHolder itemHolder = (VideoItemHolder) holder;
        itemHolder.bind(position, activity.videos.get(position), activity.recyclerView);
        itemHolder.a.setOnClickListener(new VideoItemClickListener(this, position));
        // The long-click listener returns true, so a long press opens sharing without also opening
        // the crop screen.
        itemHolder.a.setOnLongClickListener(new VideoItemLongClickListener(this, position));
    }
}
