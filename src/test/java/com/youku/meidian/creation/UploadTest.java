/*
 * Tests the background upload queue against the server reached through AppSteps.post. Publishing
 * from the share screen returns to MainActivity, and the video later appears on the user's
 * timeline and on a verified friend's timeline. Tasks with a missing file or a rejected token stop
 * with status codes 21001 and 23001. A task given an existing upload token and step resumes and
 * commits. descs collects timeline descriptions, status reads a task's code from the queue's JSON
 * export, and task and file build the UploadVideo objects and data files.
 */
package com.youku.meidian.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.VideoShareActivity_;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

/** The upload in the background; its error codes and resuming by slices. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @After
    public void close() {
        CreationSteps.close();
    }

    /** The descriptions of the videos a timeline of the server stand-in lists for the user. */
    private static String descs(String path, String[] user) {
        StringBuilder descs = new StringBuilder();
        // Each result carries a video object whose desc is appended with a ';' after it, so an
        // empty results array gives an empty string.
        for (JsonElement item : AppSteps.post(path, "uid", user[0], "access_token", user[1], "tuid", user[0])
                .getAsJsonArray("results")) {
            descs.append(item.getAsJsonObject().getAsJsonObject("video").get("desc").getAsString()).append(';');
        }
        return descs.toString();
    }

    @Test
    public void publishingReturnsToTheFriendsFeedAndUploadsIntoMySpaceAndMyFriendsFeed() throws Exception {
        String[] friend = AppSteps.signUp("13700000402", "Friend");
        String[] me = AppSteps.logIn("13700000401", "Uploader");
        // The invite and its verification make the two users friends before publishing, so the
        // upload can reach the friend's feed.
        AppSteps.post("friends/invite.json", "uid", me[0], "access_token", me[1], "friend_uid", friend[0]);
        AppSteps.post("friends/verify.json", "uid", friend[0], "access_token", friend[1], "from_uid", me[0]);
        VideoShareActivity_ share = CreationSteps.shareScreen(1300000);
        ((EditText) share.findViewById(R.id.video_desc_text)).setText("上传的视频");
        // The more button starts MainActivity with SHOOT_FLAG true. MainActivity is declared
        // singleTask, so the intent is delivered through newIntent, and the pager must land on
        // page 1.
        share.findViewById(R.id.button_more).performClick();
        Intent back = AppSteps.nextStarted(MainActivity.class);
        assertTrue(back.getBooleanExtra("SHOOT_FLAG", false));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
        MainActivity main = AppSteps.newIntent(back);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());

        // Polls the user's own timeline until the upload commits, then checks the friend's feed
        // once.
        AppSteps.waitFor("upload", () -> descs("timeline/user.json", me).contains("上传的视频"));
        assertTrue(descs("timeline/friends.json", friend).contains("上传的视频"));
        AppSteps.waitFor("moved to the album", () -> {
            // After the upload, a file whose name starts with "meidian_" must appear in the public
            // DCIM directory. list() returns null while that directory does not exist.
            String[] album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list();
            return album != null && java.util.Arrays.stream(album).anyMatch(name -> name.startsWith("meidian_"));
        });
    }

    /** The status code the upload queue shows for the user's task of that description. */
    private static int status(String desc) {
        for (JsonElement task : JsonParser.parseString(UploadManager.getInstance().exportVideosJson()).getAsJsonArray()) {
            if (desc.equals(task.getAsJsonObject().get("desc").getAsString())) {
                return task.getAsJsonObject().get("statusCode").getAsInt();
            }
        }
        // Returns 0 when no task has the description, which matches none of the awaited codes, so
        // the waits keep polling.
        return 0;
    }

    private static UploadVideo task(String desc, File file, String uid) {
        UploadVideo video = new UploadVideo(desc, file.getPath());
        video.setUserId(uid);
        return video;
    }

    private static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("draft"), name);
        byte[] data = new byte[size];
        // Seeding Random with the size gives the same bytes on every run for a given size.
        new Random(size).nextBytes(data);
        Files.write(file.toPath(), data);
        return file;
    }

    @Test
    public void aMissingFileOrARejectedTokenPausesTheTaskWithItsStatus() throws Exception {
        String[] me = AppSteps.logIn("13700000403", "Unlucky");
        // A path under a directory that is never created, so the file cannot be read.
        UploadManager.getInstance().addVideo(task("lost", new File("/nowhere/lost.mp4"), me[0]));
        AppSteps.waitFor("missing file", () -> status("lost") == 21001);

        // Replaces the stored token with "expired" before queuing the next task.
        AppSteps.storeToken(new String[] {me[0], "expired"});
        UploadManager.getInstance().addVideo(task("refused", file("refused.mp4", 1000), me[0]));
        AppSteps.waitFor("rejected token", () -> status("refused") == 23001);
    }

    @Test
    public void aStoppedUploadResumesWithTheSlicesTheServerLacksAndALostSliceReset() throws Exception {
        String[] me = AppSteps.logIn("13700000404", "Resumer");
        // The slice is 512 KB on wifi and 256 KB otherwise. With 256 KB slices the file is 3 *
        // 262144 - 100 = 786332 bytes, which takes three slices, the last one 100 bytes short.
        int slice = (MDApplication.wifiConnected ? 512 : 256) * 1024;
        File file = file("resumed.mp4", 3 * slice - 100);
        byte[] data = Files.readAllBytes(file.toPath());
        // Creates the upload on the server and takes its upload_token, then creates the file with
        // the slice length given in KB.
        String token = AppSteps.post("uploads/create.json", "uid", me[0], "access_token", me[1], "desc", "resumed",
                "file_name", file.getName(), "file_size", String.valueOf(data.length))
                .getAsJsonObject("results").get("upload_token").getAsString();
        AppSteps.post("create_file", "upload_token", token, "file_size", String.valueOf(data.length),
                "slice_length", String.valueOf(slice / 1024));
        JsonObject first = AppSteps.post("new_slice", "upload_token", token);
        // sent, as a phone that lost the connection afterwards did
        assertFalse(AppSteps.sendSlice(token, first, data).has("error"));
        // Asks for a second slice but never sends it, so the server has one slice handed out
        // without data.
        AppSteps.post("new_slice", "upload_token", token);

        // Queues a task that carries the existing token, the loopback address with the server's
        // port, and step 5, all set before addVideo.
        UploadVideo video = task("resumed", file, me[0]);
        video.setUploadToken(token);
        video.setUploadServerUri("127.0.0.1:" + Server.port());
        video.setStep(5);
        UploadManager.getInstance().addVideo(video);
        AppSteps.waitFor("commit", () -> descs("timeline/user.json", me).contains("resumed"));
    }
}
