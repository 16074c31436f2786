/*
 * Binds one video folder to a list row: a thumbnail through ThumbnailLoader, plus the folder's
 * name and item count.
 */
package com.youku.meidian.customUi.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.bean.VideoBucket;
import com.youku.meidian.util.ThumbnailLoader;

public final class VideoBucketHolder extends RecyclerView.ViewHolder {

	private ImageView thumbnailView;
	private TextView dirNameText;
	private TextView itemCountText;

	public VideoBucketHolder(View listItem) {
		super(listItem);
		thumbnailView = (ImageView) listItem.findViewById(R.id.thumbnail_view);
		dirNameText = (TextView) listItem.findViewById(R.id.dir_name_text);
		itemCountText = (TextView) listItem.findViewById(R.id.item_count_text);
	}

	public final void bind(int position, VideoBucket videoBucket,
                           View anchorView) {
		// Hands the thumbnail path, video path and id, with the row position and anchor view, to
		// ThumbnailLoader, which handles loading and placing the image.
		ThumbnailLoader.getInstance().loadThumbnail(thumbnailView,
				videoBucket.thumbPath, videoBucket.videoPath,
				videoBucket.videoID, position, anchorView);

		dirNameText.setText(videoBucket.dirName);
		// The count is converted to text because an int passed straight to setText is read as a
		// string resource id.
		itemCountText.setText(String.valueOf(videoBucket.dirItemCount));
	}
}
