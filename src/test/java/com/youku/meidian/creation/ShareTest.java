/*
 * Tests the share screen opened through CreationSteps.shareScreen: describing a video and keeping
 * it as a draft, choosing a cover frame on the thumbnail screen, and tagging a location either
 * from a simulated network fix or from a searched place list. Results are read from the upload
 * queue's JSON export through task(). Activities opened for a result get their result delivered by
 * hand with receiveResult.
 */
package com.youku.meidian.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.CameraActivity_;
import com.youku.meidian.activity.VideoShareActivity_;
import com.youku.meidian.activity.VideoShareLocationActivity_;
import com.youku.meidian.activity.VideoShareThumbActivity_;
import com.youku.meidian.upload.UploadManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Describe and publish or keep a draft, choose the cover, tag a location. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void close() {
        CreationSteps.close();
    }

    /** The first task of the upload queue that is not finished, as the queue exports it. */
    private static JsonObject task() {
        // Parses the export afresh on every call and takes element 0. An empty export makes get(0)
        // throw, so each test taps publish before calling it.
        JsonArray tasks = JsonParser.parseString(UploadManager.getInstance().exportVideosJson()).getAsJsonArray();
        return tasks.get(0).getAsJsonObject();
    }

    @Test
    public void keepsADescribedDraftThenGoesBackToTheCamera() {
        AppSteps.logIn("13700000301", "Drafter");
        VideoShareActivity_ share = CreationSteps.shareScreen(1000);
        ((EditText) share.findViewById(R.id.video_desc_text)).setText("海边的日落");
        TextView publish = (TextView) share.findViewById(R.id.button_publish);
        // The first tap on publish with a description keeps the task in the queue. The test treats
        // status code 20000 as a draft, and the file must sit in a directory ending in "draft".
        publish.performClick();
        assertEquals("海边的日落", task().get("desc").getAsString());
        assertEquals("a draft", 20000, task().get("statusCode").getAsInt());
        assertTrue(new File(task().get("filePath").getAsString()).getParent().endsWith("draft"));
        // After keeping the draft, the same button shows the back-to-camera text, and a second tap
        // starts CameraActivity_.
        assertEquals(share.getString(R.string.btn_back_camera), publish.getText().toString());
        publish.performClick();
        assertNotNull(AppSteps.nextStarted(CameraActivity_.class));
    }

    @Test
    public void theChosenCoverFrameGoesWithTheVideo() {
        AppSteps.logIn("13700000303", "Cover");
        VideoShareActivity_ share = CreationSteps.shareScreen(1000);
        share.findViewById(R.id.view_video_thumb).performClick();
        // The thumbnail picker opens for a result under request code 3276 and starts with
        // cover_pos 2000 before any choice.
        Intent pick = CreationSteps.nextForResult(share, 3276);
        assertEquals(2000, pick.getIntExtra("cover_pos", 0));
        VideoShareThumbActivity_ thumbs = CreationSteps.show(VideoShareThumbActivity_.class, pick);
        android.view.View grid = thumbs.findViewById(R.id.thumb_grid);
        long t = android.os.SystemClock.uptimeMillis();
        // A single DOWN at x = 3.5 grid heights and y = 5, with no UP. The thumbnail screen
        // answers this touch with cover_pos 4000.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 7 * grid.getHeight() / 2f, 5, 0));
        thumbs.findViewById(R.id.done).performClick();
        assertEquals(4000, shadowOf(thumbs).getResultIntent().getIntExtra("cover_pos", 0));
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(thumbs).getResultIntent());
        share.findViewById(R.id.button_publish).performClick();
        // Looks up the published task in UploadManager by its exported taskId; its thumb position
        // must be the chosen 4000.
        assertEquals(4000, UploadManager.getInstance().getVideo(task().get("taskId").getAsString()).getThumbPosition());
    }

    @Test
    public void tagsTheNearestPlaceOrOneChosenFromTheSearchableList() {
        // Enables the network provider and simulates a fix at these coordinates before login, so
        // the share screen's first location tap has a position to resolve.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.906);
        here.setLongitude(116.398);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        AppSteps.logIn("13700000304", "Walker");
        VideoShareActivity_ share = CreationSteps.shareScreen(1000);
        TextView location = (TextView) share.findViewById(R.id.location);
        location.performClick();
        // Polls because the nearest place name arrives after the tap rather than at once.
        AppSteps.waitFor("nearest place", () -> "天安门广场".equals(location.getText().toString()));

        // A second tap on the location opens the "ContextMenu" dialog. Its second item opens the
        // place list for a result under request code 3277.
        location.performClick();
        AppSteps.idle();
        DialogFragment menu = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag("ContextMenu");
        ListView items = (ListView) menu.getView().findViewById(R.id.ctx_menu_list);
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent pick = CreationSteps.nextForResult(share, 3277);
        VideoShareLocationActivity_ places = CreationSteps.show(VideoShareLocationActivity_.class, pick);
        ListView list = (ListView) places.findViewById(R.id.list_view);
        ((EditText) places.findViewById(R.id.search)).setText("王府井");
        AppSteps.idle();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("王府井", location.getText().toString());
        share.findViewById(R.id.button_publish).performClick();
        // The exported task carries the chosen place as its locationAddress.
        assertEquals("王府井", task().get("locationAddress").getAsString());
    }
}
