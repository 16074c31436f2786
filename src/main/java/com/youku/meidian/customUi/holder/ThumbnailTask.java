/*
 * Builds a video thumbnail on a background thread and shows it once it exists. doInBackground
 * grabs a frame, shrinks it to 120 by 120 and saves it as JPEG to the output file. onPostExecute
 * then looks up the image view under the anchor view by the videoPath plus position tag that
 * UploadHolderView.bindVideo set. A row reused for another video carries a different tag, so it is
 * not filled.
 */
package com.youku.meidian.customUi.holder;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.util.ThumbnailLoader;

import java.io.File;
import java.io.FileOutputStream;

final class ThumbnailTask extends AsyncTask<Void, Void, Void> {
    final String videoPath;
    final File outputFile;
    final View anchorView;
    final int position;
    final UploadHolderView holderView;

    ThumbnailTask(UploadHolderView holderView, String videoPath, File outputFile, View anchorView,
                  int position) {
        this.holderView = holderView;
        this.videoPath = videoPath;
        this.outputFile = outputFile;
        this.anchorView = anchorView;
        this.position = position;
    }

    private Void extractFrame() {
        Bitmap thumbnail = null;

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(videoPath);
            // A negative time lets the retriever pick any representative frame.
            thumbnail = metaRetriever.getFrameAtTime(-1L);
            if (thumbnail != null) {
                // OPTIONS_RECYCLE_INPUT recycles the full-size frame after scaling.
                thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, 120, 120,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Exception e) {
        }

        // Any failure to open or decode leaves the thumbnail null, so no file is written.
        if (thumbnail == null) {
            return null;
        }

        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            // Uses JPEG quality 70; write errors are swallowed.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
        }

        return null;
    }


    @Override
    protected final Void doInBackground(Void[] params) {
        return extractFrame();
    }

    @Override
    protected final void onPostExecute(Void result) {
        // A missing or empty file means extraction failed, so the view is left blank.
        if (outputFile.isFile() && outputFile.length() > 0) {
            ImageView imageView = (ImageView) anchorView.findViewWithTag(videoPath
                    + position);
            if (imageView != null) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(outputFile).toString(),
                        imageView, ThumbnailLoader.displayOptions);
            }
        }
    }

}
