/*
 * Opens CropVideoActivity_ for the tapped local video, passing its file path as the video_path
 * extra; the video is looked up by position when the click happens.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.view.View;

final class VideoItemClickListener implements View.OnClickListener {
    final LocalVideoItemAdapter adapter;
    final int position;

    VideoItemClickListener(LocalVideoItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = CropVideoActivity_.createBuilder(adapter.activity.getApplicationContext()).get();
        intent.putExtra("video_path", adapter.activity.videos.get(position).filePath);
        adapter.activity.startActivity(intent);
    }
}
