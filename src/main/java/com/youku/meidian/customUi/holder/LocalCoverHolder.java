/*
 * Shows a locally stored cover image in a list row and marks the row as selected or not through
 * its border background.
 */
package com.youku.meidian.customUi.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;

import java.io.File;

public final class LocalCoverHolder extends RecyclerView.ViewHolder {

    /**
     * Built once when the class loads, so MDApplication.materialsDir has to be set before the
     * first holder is created.
     */
    private static String coverDir;

    static {
        coverDir = MDApplication.materialsDir.getAbsolutePath() + "/cover";
    }

    private ImageView coverImage;

    public LocalCoverHolder(View view) {
        super(view);
        coverImage = (ImageView) view.findViewById(R.id.cover_image);
    }

    public final void bind(String coverUrl, boolean selected) {
        if (coverUrl != null) {
            // An unselected row prefers a dis_-prefixed variant: for cover a.png it loads
            // cover/dis_a.png when that file exists and otherwise falls back to cover/a.png. A
            // selected row always loads the plain file.
            File coverFile = selected ? null : new File(coverDir, "dis_" + coverUrl);
            if (coverFile == null || !coverFile.isFile()) {
                coverFile = new File(coverDir, coverUrl);
            }

            ImageLoader.getInstance().displayImage(
                    Uri.fromFile(coverFile).toString(), coverImage,
                    ImageOptions.localCoverOptions());
        }

        // Runs even for a null cover URL, so the selection border stays current while the old
        // image remains.
        itemView.setBackgroundResource(selected ? R.drawable.bg_shape_border2_active : R.drawable.bg_shape_border2);
    }
}
