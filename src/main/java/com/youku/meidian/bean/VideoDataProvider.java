/*
 * Lists local videos from the external MediaStore, newest first by DATE_MODIFIED. initBucket
 * groups all rows into one VideoBucket per bucket id, and getVideos lists one bucket's videos with
 * a formatted duration. Both look up each thumbnail path with a separate query, and both close
 * their cursors in finally blocks.
 */
package com.youku.meidian.bean;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.youku.meidian.MDApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reads the local videos from the MediaStore, newest first.
 */
public final class VideoDataProvider {

    /**
     * The order of these columns fixes the indexes read below: 0 is the id, 1 the path, 2 the
     * duration in milliseconds, 3 the bucket id and 4 the bucket name.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

    /**
     * A null selection matches every video. The resolver may return null, and both callers then
     * return an empty result.
     */
    private static Cursor query(String selection, String[] args) {
        return MDApplication.appContext.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS, selection, args,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
    }

    /** Path of the stored thumbnail of a video, or null when there is none yet. */
    private static String thumbnail(ContentResolver resolver, int videoId) {
        Cursor c = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Video.Thumbnails.DATA},
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[] {String.valueOf(videoId)}, null);
        if (c == null) {
            return null;
        }
        try {
            // Only the first row is used when a video has several thumbnails.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** One entry per folder, in the order of each folder's newest video. */
    public static List<VideoBucket> initBucket() {
        LinkedHashMap<Integer, VideoBucket> buckets = new LinkedHashMap<Integer, VideoBucket>();
        Cursor c = query(null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Rows arrive newest first, so the first row seen for a bucket is its newest
                    // video and sets the folder's video and thumbnail. The LinkedHashMap keeps
                    // buckets in that first-seen order.
                    VideoBucket bucket = buckets.get(c.getInt(3));
                    if (bucket == null) {
                        bucket = new VideoBucket();
                        bucket.bucketID = c.getInt(3);
                        bucket.dirName = c.getString(4);
                        bucket.videoID = c.getInt(0);
                        bucket.videoPath = c.getString(1);
                        bucket.thumbPath = thumbnail(MDApplication.appContext.getContentResolver(),
                                bucket.videoID);
                        buckets.put(bucket.bucketID, bucket);
                    }
                    // Counts every row of the bucket, the first one included.
                    bucket.dirItemCount++;
                }
            } finally {
                c.close();
            }
        }
        return new ArrayList<VideoBucket>(buckets.values());
    }

    public static List<VideoItem> getVideos(int bucketId) {
        List<VideoItem> videos = new ArrayList<VideoItem>();
        Cursor c = query(MediaStore.Video.Media.BUCKET_ID + "=?", new String[] {String.valueOf(bucketId)});
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    VideoItem item = new VideoItem();
                    item.id = c.getInt(0);
                    item.filePath = c.getString(1);
                    // Integer division drops the fraction: 125400 ms gives 125 s and the text
                    // "02:05". Minutes past 99 print with more digits, so 6000 s gives "100:00".
                    long seconds = c.getLong(2) / 1000;
                    item.duration = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
                    // One thumbnail query runs per video, so long folders mean many queries.
                    item.thumbPath = thumbnail(MDApplication.appContext.getContentResolver(), item.id);
                    videos.add(item);
                }
            } finally {
                c.close();
            }
        }
        return videos;
    }
}
