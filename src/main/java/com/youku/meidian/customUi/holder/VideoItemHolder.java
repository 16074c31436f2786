/*
 * Binds one video file to a grid cell: its thumbnail through ThumbnailLoader and its duration
 * text.
 */
package com.youku.meidian.customUi.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.bean.VideoItem;
import com.youku.meidian.util.ThumbnailLoader;

public final class VideoItemHolder extends RecyclerView.ViewHolder {

	private ImageView thumbnailView;
	private TextView durationText;

	public VideoItemHolder(View listItem) {
		super(listItem);
		thumbnailView = (ImageView) listItem.findViewById(R.id.thumbnail_view);
		durationText = (TextView) listItem.findViewById(R.id.duration_text);
	}

	public final void bind(int position, VideoItem videoItem, View anchorView) {
		// The row position and anchor view go to ThumbnailLoader together with the thumbnail path,
		// file path and id, leaving loading and placing the image to it.
		ThumbnailLoader.getInstance()
				.loadThumbnail(thumbnailView, videoItem.thumbPath,
						videoItem.filePath, videoItem.id, position, anchorView);
		durationText.setText(videoItem.duration);
	}
}
