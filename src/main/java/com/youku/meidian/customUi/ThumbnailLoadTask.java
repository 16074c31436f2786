/*
 * Loads one video frame thumbnail in the background for the thumbnail strip child at the given
 * index, then shows it on the UI thread.
 */
package com.youku.meidian.customUi;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

final class ThumbnailLoadTask extends AsyncTask<Integer, Void, Bitmap> {
    final CropVideoSeekbar seekbar;
    private int position;

    private ThumbnailLoadTask(CropVideoSeekbar seekbar) {
        super();
        this.seekbar = seekbar;
    }

    ThumbnailLoadTask(CropVideoSeekbar seekbar, byte b) {
        this(seekbar);
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        if (result != null) {
            View view = seekbar.thumbContainer.getChildAt(position);
            if (view != null) {
                ((ImageView) view).setImageBitmap(result);
            }
        }
    }

    @Override
    protected final Bitmap doInBackground(Integer... params) {
        // Stored for onPostExecute, which runs after this method returns.
        position = params[0];
        View thumbView = seekbar.thumbContainer.getChildAt(position);
        // Skips children that already show an image.
        if (thumbView != null && ((ImageView) thumbView).getDrawable() != null) {
            return null;
        }
        // Blocks while the seekbar pauses tasks. Cancellation is noticed only after a wake-up, and
        // an interrupt is printed before the wait resumes.
        synchronized (seekbar.lock) {
            while (seekbar.taskPaused && !isCancelled()) {
                try {
                    seekbar.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (seekbar.seekFinished) {
            return null;
        }
        // Each child stands for 1.5 seconds, given here in microseconds: index 4 maps to 6,000,000
        // µs.
        long timeUs = (long) (position * 1.5f * 1000.0f * 1000.0f);
        Bitmap frame = seekbar.metadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // Crops the frame to 100 by 100 and recycles the full frame.
        return ThumbnailUtils.extractThumbnail(frame, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
