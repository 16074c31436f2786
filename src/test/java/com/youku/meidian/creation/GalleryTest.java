/*
 * Drives the video import flow against a test content provider. Before each test,
 * galleryHoldsThreeVideosInTwoFolders registers MediaRows under the "media" authority and inserts
 * three video rows: two in bucket 11 "Camera" and one in bucket 22 "Download", each with a small
 * file written beside it. Each test logs in and taps confirm on the camera screen. The flow then
 * runs through the folder list, the video grid and the crop screen, checking what each screen
 * shows and the "video_path" extra each started activity receives. CreationSteps.close runs after
 * every test.
 */
package com.youku.meidian.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.CropVideoActivity_;
import com.youku.meidian.activity.LocalVideoBucketActivity_;
import com.youku.meidian.activity.LocalVideoItemActivity_;
import com.youku.meidian.activity.MixVideoActivity_;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

/** Import a video from the gallery, crop it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Path of trip.mp4, set in setup. Of the two Camera rows it has the larger date_modified (300
     * against 200), and the first test expects it in the grid's first cell.
     */
    private String trip;

    @After
    public void close() {
        CreationSteps.close();
    }

    @Before
    public void galleryHoldsThreeVideosInTwoFolders() throws Exception {
        // Sends the app's MediaStore queries to MediaRows, so it must come before video() inserts
        // through the content resolver.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        trip = video("trip.mp4", 11, "Camera", 300);
        video("cat.mp4", 11, "Camera", 200);
        // The only row in bucket 22, so the folder list shows two folders and Camera counts 2
        // (cat.mp4 and trip.mp4).
        video("song.mp4", 22, "Download", 100);
    }

    @Test
    public void importsAVideoOfAFolderFromTheCamera() {
        AppSteps.logIn("13700000101", "Maker");
        // Tapping confirm without recording anything is expected to open the local folder list.
        CreationSteps.openCamera().findViewById(R.id.confirm).performClick();
        LocalVideoBucketActivity_ buckets = CreationSteps.next(LocalVideoBucketActivity_.class);
        RecyclerView folders = (RecyclerView) buckets.findViewById(R.id.recycler_view);
        assertEquals(2, folders.getChildCount());
        assertEquals("Camera", ((TextView) folders.getChildAt(0).findViewById(R.id.dir_name_text)).getText().toString());
        assertEquals("2", ((TextView) folders.getChildAt(0).findViewById(R.id.item_count_text)).getText().toString());

        // The Camera folder sits first, as the assertions above checked, so tapping child 0 opens
        // its grid.
        folders.getChildAt(0).performClick();
        LocalVideoItemActivity_ videos = CreationSteps.next(LocalVideoItemActivity_.class);
        assertEquals("Camera", ((TextView) videos.findViewById(R.id.title_view)).getText().toString());
        RecyclerView grid = (RecyclerView) videos.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        // The crop screen must receive trip's exact file path, the same string video() returned.
        assertEquals(trip, AppSteps.nextStarted(CropVideoActivity_.class).getStringExtra("video_path"));
    }

    @Test
    public void cropsTheDraggedSquareAndHandsItToTheEffectsScreen() {
        AppSteps.logIn("13700000102", "Cropper");
        // Gives the Robolectric metadata shadow an 8000 ms duration for trip's path, the same
        // value video() wrote into the DURATION column.
        ShadowMediaMetadataRetriever.addMetadata(trip, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        CreationSteps.openCamera().findViewById(R.id.confirm).performClick();
        ((RecyclerView) CreationSteps.next(LocalVideoBucketActivity_.class).findViewById(R.id.recycler_view))
                .getChildAt(0).performClick();
        ((RecyclerView) CreationSteps.next(LocalVideoItemActivity_.class).findViewById(R.id.recycler_view))
                .getChildAt(0).performClick();
        CropVideoActivity_ crop = CreationSteps.next(CropVideoActivity_.class);
        CreationSteps.surface(crop, R.id.surface);
        // the player reports the video's size, as the phone's decoder does once it reads the file
        MediaPlayer player = ReflectionHelpers.getField(crop, "player");
        ((MediaPlayer.OnVideoSizeChangedListener) ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener"))
                .onVideoSizeChanged(player, 1280, 720);
        // Runs pending layout so the surface's new layout params are in place before they are
        // read.
        AppSteps.idle();
        View video = crop.findViewById(R.id.surface);
        // For a 1280x720 video the width is the longer side, so the height matches the square's
        // height and the width is larger than the square.
        assertEquals("a 1280x720 video fills the square's height", crop.findViewById(R.id.square_layout).getHeight(),
                video.getLayoutParams().height);
        // Dragging the video 100 px to the left brings a part further right into the square, so
        // the expected x offset below is positive.
        drag(video, -100);
        crop.findViewById(R.id.next_btn).performClick();
        String clip = CreationSteps.clip(AppSteps.nextStarted(MixVideoActivity_.class).getStringExtra("video_path"));
        // Converts the 100 view pixels to source pixels by 1280 / displayed width. For example, a
        // displayed width of 640 gives 100 * 1280 / 640 = 200. Integer division truncates, so the
        // expected string uses truncated values.
        int moved = 100 * 1280 / video.getLayoutParams().width;
        // Square side in source pixels by the same ratio. With a 360-px square and a 640-px
        // displayed width, 360 * 1280 / 640 = 720, the video's full height.
        int side = crop.findViewById(R.id.square_layout).getWidth() * 1280 / video.getLayoutParams().width;
        // The y offset stays 0 because the video already fills the square's height, so only x can
        // move.
        assertTrue(clip, clip.contains("kind=crop") && clip.contains("crop=" + moved + ",0," + side + "x" + side));
    }

    /**
     * Sends a DOWN at (200, 100), five MOVEs each a fifth of dx further along, and an UP at 200 +
     * dx, 20 ms apart. It then idles so the handlers run. With dx = -100 the moves reach x = 180,
     * 160, 140, 120 and 100.
     */
    private static void drag(View view, int dx) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 200 + dx * i / 5f, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
        AppSteps.idle();
    }

    /**
     * Writes a file named after the video under the app's external "DCIM" files dir, containing
     * only the name's bytes. It then inserts a row with that path, an 8000 ms duration, the bucket
     * id and name, and the modified time into the external video URI, which reaches MediaRows.
     */
    private static String video(String name, int bucket, String folder, long modified) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name);
        Files.write(file.toPath(), name.getBytes());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        row.put(MediaStore.Video.Media.DURATION, 8000);
        row.put(MediaStore.Video.Media.BUCKET_ID, bucket);
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        row.put(MediaStore.Video.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }
}
