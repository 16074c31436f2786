/*
 * On a long press, opens VideoShareActivity_ with the pressed video's file path as the video_path
 * extra.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoItemLongClickListener implements View.OnLongClickListener {
    final LocalVideoItemAdapter adapter;
    final int position;

    VideoItemLongClickListener(LocalVideoItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivity(
            VideoShareActivity_.createBuilder(adapter.activity).get().putExtra("video_path",
                adapter.activity.videos.get(position).filePath));
        // Returning true consumes the long click, so the click listener does not also fire.
        return true;
    }
}
