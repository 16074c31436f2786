/*
 * Shows a video's thumbnail in an ImageView, reusing a thumbnail file if one exists and otherwise
 * generating one with a VideoThumbnailTask. pendingTasks maps each key to a weak reference to its
 * running task, so repeat calls for the same key join that task instead of starting another, and
 * the task removes its entry when it finishes.
 */
package com.youku.meidian.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

public class ThumbnailLoader {
    private final String thumbnailDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getPath() + "/.thumbnails/";
    public final static DisplayImageOptions displayOptions;
    static {
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    HashMap<String, WeakReference<VideoThumbnailTask>> pendingTasks =
            new HashMap<String, WeakReference<VideoThumbnailTask>>();

    /** Last number used for a generated thumbnail name, so each new name is unique. */
    private long lastThumbnailStamp;

    private static ThumbnailLoader instance;

    public static ThumbnailLoader getInstance() {
        if (instance == null) {
            synchronized (ThumbnailLoader.class) {
                if (instance == null) {
                    instance = new ThumbnailLoader();
                }
            }
        }
        return instance;
    }

    /**
     * @return the thumbnail file path
     */
    public String loadThumbnail(final ImageView thumbnailView, String filePath, String key,
            int videoId, int tag, View targetView) {
        boolean insert = false;
        // The finished task looks the view up by this same string inside targetView, so a view
        // rebound to another key or tag no longer matches.
        thumbnailView.setTag(key + tag);
        thumbnailView.setBackgroundResource(R.drawable.trimmer_thumbnail_bg);
        // clear for create
        thumbnailView.setImageDrawable(null);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        // step1 check thumbnail file exists
        if (!TextUtils.isEmpty(filePath)) {
            File thumbnail = new File(filePath);
            if (thumbnail.exists() && thumbnail.isFile()
                    && thumbnail.length() > 0) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(thumbnail).toString(),
                        thumbnailView, displayOptions);
                return filePath;
            }
        }
        // step2 check same time pending tasks
        if (pendingTasks.containsKey(key)) {
            // If the weak reference has been cleared, the code falls through and a new task
            // replaces the entry.
            VideoThumbnailTask pendingTask = pendingTasks.get(key).get();
            if (pendingTask != null) {
                // Retagging makes the running task look for the view under the new tag, since this
                // view was just tagged with key + tag.
                pendingTask.setTag(tag);
                return pendingTask.getFilePath();
            }
        }
        // step3 create thumbnail file and add record
        File thumbDir = new File(thumbnailDir);
        if (!thumbDir.exists())
            thumbDir.mkdirs();
        // An empty filePath gets a fresh name and makes the task insert a new MediaStore row; a
        // given path whose file is missing or empty is reused, and the task updates the row for
        // videoId instead.
        if (TextUtils.isEmpty(filePath)) {
            do {
                // Names come from the clock but always rise: with lastThumbnailStamp at 1000 and
                // the clock also at 1000, the name is 1001.jpg, and the loop also skips any name
                // already on disk.
                lastThumbnailStamp = Math.max(System.currentTimeMillis(), lastThumbnailStamp + 1);
                filePath = thumbnailDir + lastThumbnailStamp + ".jpg";
            } while (new File(filePath).exists());
            insert = true;
        }
        VideoThumbnailTask task = new VideoThumbnailTask(this, videoId, filePath, key, insert, tag,
                targetView);
        WeakReference<VideoThumbnailTask> ref = new WeakReference<VideoThumbnailTask>(task);
        pendingTasks.put(key, ref);
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
        return filePath;
    }
}
