/*
 * Background task that makes a video's thumbnail for ThumbnailLoader. It takes the frame off the
 * main thread from the video at key; onPostExecute then writes it as a JPEG to filePath, records
 * it in the MediaStore thumbnails table, drops the loader's pendingTasks entry and shows the file
 * in the view tagged key + tag, if that view is still under targetView.
 */
package com.youku.meidian.util;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class VideoThumbnailTask extends AsyncTask<Void, Integer, Bitmap> {

    private final String filePath;
    final String key;
    private final int videoId;
    private final boolean insertNew;
    final ThumbnailLoader loader;
    private int tag;
    private final View targetView;

    public VideoThumbnailTask(ThumbnailLoader loader, int videoId, String filePath,
            String key, boolean insert, int tag, View targetView) {
        this.loader = loader;
        this.videoId = videoId;
        this.filePath = filePath;
        this.key = key;
        this.insertNew = insert;
        this.targetView = targetView;
        this.tag = tag;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return createThumbnail();
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        if (result != null) {
            File thumbnailFile = new File(filePath);
            try {
                FileOutputStream out = new FileOutputStream(thumbnailFile);
                result.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                // On a write failure the bitmap is freed and the pending entry removed, so a later
                // call for this key starts a new task.
                Logger2.warning(e);
                result.recycle();
                loader.pendingTasks.remove(key);
                return;
            } catch (IOException e) {
                Logger2.warning(e);
                result.recycle();
                loader.pendingTasks.remove(key);
                return;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Thumbnails.DATA, filePath);
            values.put(MediaStore.Video.Thumbnails.VIDEO_ID, videoId);
            values.put(MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails.MINI_KIND);
            // Width and height are read here, before the bitmap is recycled below.
            values.put(MediaStore.Video.Thumbnails.WIDTH, result.getWidth());
            values.put(MediaStore.Video.Thumbnails.HEIGHT, result.getHeight());

            // insertNew is true only when ThumbnailLoader made up a new file name; otherwise the
            // existing row for this videoId gets the new path and size.
            if (insertNew) {
                MDApplication.appContext.getContentResolver()
                        .insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);
            } else {
                MDApplication.appContext.getContentResolver()
                        .update(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values,
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                new String[] { videoId + "" });
            }

            result.recycle();
            loader.pendingTasks.remove(key);

            // setTag may have changed the tag while the task ran, so the view found here is the
            // one most recently bound to this key.
            final ImageView thumbnailView = (ImageView) targetView.findViewWithTag(key
                    + tag);

            if (thumbnailView != null) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(thumbnailFile).toString(),
                        thumbnailView, ThumbnailLoader.displayOptions);
            }
        }
        else {
            // A null frame leaves no file and no MediaStore row.
            loader.pendingTasks.remove(key);
        }
    }

    private Bitmap createThumbnail() {
        Bitmap thumbnail = null;
        try {
            Logger2.verbose("createVideoThumbnail for " + key);
            // key serves as the video's file path here.
            thumbnail = ThumbnailUtils.createVideoThumbnail(key,
                    MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return thumbnail;
    }

    String getFilePath() {
        return filePath;
    }

    final void setTag(int tag) {
        this.tag = tag;
    }

}
