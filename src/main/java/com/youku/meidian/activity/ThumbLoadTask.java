/*
 * Background task that grabs one video frame for a grid slot and scales it to a 100 by 100
 * thumbnail. Back on the UI thread it stores the thumbnail in the activity's frames array and
 * paints the grid cell. For the slot that holds coverPos it also paints the bottom view.
 */
package com.youku.meidian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;

/**
 * Loads the thumbnail of one video frame in the background and shows it in
 * the grid, and as the cover when it is the selected frame.
 */
final class ThumbLoadTask extends AsyncTask<Integer, Void, Bitmap> {

    private int index;
    final VideoShareThumbActivity activity;

    ThumbLoadTask(VideoShareThumbActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Integer... position) {
        index = position[0];
        // Slot times step by frameCount/7 and are scaled by 1000 for getFrameAtTime, which takes
        // microseconds, landing one below each multiple; e.g. frameCount 7000, slot 3 gives
        // 2999999. The long cast keeps the product out of int overflow.
        long frameTime = (long) index * activity.frameCount * 1000 / 7 - 1;
        Bitmap bitmap = activity.retriever.getFrameAtTime(frameTime,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        return ThumbnailUtils.extractThumbnail(bitmap, 100, 100,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            activity.frames[index] = result;
            View v = activity.thumbGrid.getChildAt(index);
            if (v != null) {
                v.setBackgroundDrawable(new BitmapDrawable(activity
                        .getResources(), result));
            }

            // Same slot mapping as the touch listener: coverPos 3500 with frameCount 7000 gives
            // slot 3.
            int coverIndex = activity.coverPos * 7 / activity.frameCount;
            if (index == coverIndex) {
                activity.bottomView.setBackgroundDrawable(new BitmapDrawable(
                        activity.getResources(), result));
            }
        }
    }
}
