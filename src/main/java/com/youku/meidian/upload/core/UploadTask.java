/*
 * Drives one video upload as a numbered step machine whose position is kept in VideoInfo.step.
 * Create obtains a token and server address, create file registers the file, and slice threads
 * upload byte ranges in parallel. Check asks the server for status, reset slices re-queues slices,
 * and commit finishes. start2 runs all of this on the calling thread and returns when the machine
 * stops. pause and cancel only clear running, which steps and slice workers check before going on.
 * handleError either sends the machine back to an earlier step or reports the error and stops.
 */
package com.youku.meidian.upload.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadTask implements Uploader {

    protected String               accessToken        = null;
    protected VideoInfo            videoInfo          = null;
    protected UploadListener       listener           = null;
    /**
     * Cleared by pause, cancel and fatal errors. Slice threads read it between slices and
     * runStateMachine reads it before every step.
     */
    boolean                        running            = true;
    private boolean                cancelled          = false;
    private boolean                paused             = false;
    /**
     * Number of slice threads and buffers; runSliceThreads starts only one when the file fits in
     * one slice.
     */
    private int                    threadCount        = 2;  // default 2
    /**
     * Slice size in KB, sent to create_file and used to size each buffer; setSliceSize caps it at
     * 10240.
     */
    private int                    sliceSizeKb        = 1024;
    /**
     * Written by slice threads and read by the coordinating thread after the latch, hence
     * volatile. It holds the JSON text of a slice error.
     */
    volatile String                sliceError         = null;
    protected int                  pendingStep        = -1;
    /**
     * Keyed by slice thread index, with one buffer per thread.
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, SliceBuffer>  sliceBuffers       = new HashMap<Integer, SliceBuffer>();

    public UploadTask() {
        // The access token is read once, at construction.
        accessToken = AccountManager.getAccessToken();
    }

    /**
     * Returns null without sending a request when no token has been obtained yet, for example
     * before the create step succeeded.
     */
    public static JSONObject cancelUpload(VideoInfo video) {
        if (video.getUploadToken() != null) {
            return UploadRequests.cancelUpload(video.getUploadToken());
        }
        return null;
    }

    /**
     * Does nothing once the task has stopped, so errors that arrive after pause or cancel are not
     * reported.
     */
    private void handleError(Exception e, JSONObject json) {
        if (!running) {
            return;
        }
        if (e != null) HttpUtils.logError(e);
        // A missing response, or one without an error field, is reported as a generic error and
        // stops the task.
        if (json == null || !json.has("error")) {
            running = false;
            listener.onError(HttpUtils.errorJson("HttpResponseException %s response error %s 50001"));
            return;
        }
        boolean needRestart = false;
        String error = "0";
        // error may be an object with a numeric code or a plain number. If neither parses, error
        // stays 0, matches no case, and the task stops with onError.
        try {
            Object errorValue = json.get("error");
            if (errorValue instanceof JSONObject) {
                error = ((JSONObject) errorValue).getInt("code") + "";
            } else {
                error = json.getInt("error") + "";
            }
        } catch (JSONException e2) {}
        // Codes 120010210, 120010221 and 120010223 set a step and rerun the machine on this
        // thread, and 120010223 first sends onRestarted. Code 120010005 sets step 1 but still
        // stops with onError, so the next start2 begins with create.
        switch (Integer.valueOf(error)) {
            case 120010005: {
                videoInfo.setStep(1);
                break;
            }
            case 120010210: {
                needRestart = true;
                videoInfo.setStep(7);
                break;
            }
            case 120010221: {
                needRestart = true;
                videoInfo.setStep(5);
                break;
            }
            case 120010223: {
                listener.onRestarted();
                needRestart = true;
                videoInfo.setStep(1);
                break;
            }
        }
        if (needRestart) {
            runStateMachine();
        } else {
            running = false;
            listener.onError(json);
        }
    }

    private void runSliceThreads() {
        // The latch counts one per planned thread, and each SliceUploadRunnable counts it down
        // once when it ends.
        CountDownLatch latch = new CountDownLatch(threadCount);
        int index = 0;
        while (index < threadCount) {
            Thread subThread = new Thread(new SliceUploadRunnable(this, index++, latch));
            subThread.start();
            // When the file fits in one slice, only the first thread starts and the latch is
            // counted down once for the thread never started, which matches the default count of
            // 2. For example, with 1024 KB slices, an 800,000-byte file is at most 1,048,576 bytes
            // and gets one thread.
            if (videoInfo.getFileSize() <= sliceSizeKb * 1.0 * 1024) {
                latch.countDown();
                break;
            }
        }
        try {
            // Blocks until every started worker has counted down.
            latch.await();
        } catch (InterruptedException e) {
            HttpUtils.logDebug("upload task", "upload slice threads Interrupted Exception ! latch count: "
                                               + latch.getCount());
            // If interrupted while workers are still counted, outstanding HTTP requests are
            // cancelled and the machine does not advance.
            if (latch.getCount() > 0) {
                HttpUtils.cancelRequests();
                return;
            }
        }
        HttpUtils.logDebug("upload task", "all upload slice threads have finished");
        // no slice error: go on with check, else handle the error of the first failed thread
        if (sliceError == null) {
            // With no slice error, the check step decides between commit, more slices or a reset.
            videoInfo.setStep(5);
            runStateMachine();
        } else {
            // The stored text is parsed back into JSON for handleError; text that is not JSON ends
            // the run without a report.
            String error = sliceError;
            try {
                JSONObject json = new JSONObject(error);
                handleError(null, json);
            } catch (JSONException e2) {}
        }
    }

    /**
     * Main upload state machine, re-entered recursively after each step.<br>
     * steps: 1 create; 2 create file; 3 new slice; 5 check; 6 commit; 7 reset slices; 8 stop;
     */
    private void runStateMachine() {
        // The loop repeats only through continue in step 2. Other steps finish by recursing into a
        // new runStateMachine call or by returning, so each transition adds a stack frame.
        while (true) {
            // Cleared on every entry so a slice error from an earlier round cannot carry into the
            // next one.
            sliceError = null;
            if (!running) {
                return;
            }
            JSONObject json = null;
            // A step value with no case here falls through to the final return and ends the run.
            switch (videoInfo.getStep()) {

                case 1: {
                    HttpUtils.logDebug("upload task", "create");
                    json = UploadRequests.createUpload(videoInfo.toHashMap());
                    try {
                        HttpUtils.logDebug("upload task", "create response " + json.toString());
                        JSONObject results = json.getJSONObject("results");
                        videoInfo.setUploadToken(results.getString("upload_token"));
                        String uri = results.getString("upload_server_uri");
                        // The host is resolved to a numeric address and any port is kept: for
                        // host:8080 the lookup uses host, and the stored URI becomes the resolved
                        // address followed by :8080. Step 2 stops the upload when the URI is not
                        // an IP address.
                        InetAddress address = InetAddress.getByName(uri.replaceFirst(":\\d+$", ""));
                        videoInfo.setUploadServerUri(address.getHostAddress() + uri.replaceFirst("^[^:]*", ""));
                        listener.onTokenReady();
                        // If the server already has the file (instant_upload_ok is yes), slicing
                        // is skipped and the task goes straight to commit.
                        videoInfo.setStep(results.getString("instant_upload_ok").equals("yes") ? 6 : 2);
                        runStateMachine();
                        return;
                    } catch (Exception e) {
                        handleError(e, json);
                    }
                    break;
                }

                case 2: {
                    HttpUtils.logDebug("upload task", "create file");
                    // A non-numeric server address moves to step 8, which pauses the task.
                    if (!HttpUtils.isIpAddress(videoInfo.getUploadServerUri())) {
                        videoInfo.setStep(8);
                        continue;
                    }
                    RequestParams params = new RequestParams();
                    params.putString("upload_token", videoInfo.getUploadToken());
                    params.putString("file_size", String.valueOf(videoInfo.getFileSize()));
                    params.putString("ext", videoInfo.getFilePostfix());
                    params.putString("slice_length", String.valueOf(sliceSizeKb));
                    String response = HttpUtils.post("http://upload_server_uri/create_file"
                            .replace("upload_server_uri", videoInfo.getUploadServerUri()), params);
                    // The server answers exactly {} on success; any other body is passed to
                    // handleError as JSON.
                    if (response.equals("{}")) {
                        videoInfo.setStep(3);
                        continue;
                    }
                    handleError(null, HttpUtils.parseJson(response));
                    break;
                }

                case 3: {
                    HttpUtils.logDebug("upload task", "new slice");
                    // runSliceThreads itself moves on to check or to error handling, so this call
                    // returns only after all the steps it triggers have run.
                    runSliceThreads();
                    return;
                }

                case 5: {
                    HttpUtils.logDebug("upload task", "check");
                    RequestParams params = new RequestParams("upload_token", videoInfo.getUploadToken());
                    json = HttpUtils.parseJson(HttpUtils.get("http://upload_server_uri/check"
                            .replace("upload_server_uri", videoInfo.getUploadServerUri()), params));
                    try {
                        HttpUtils.logDebug("upload task", "check response " + json.toString());
                        int upload_status = json.getInt("status");
                        videoInfo.setUploadServerIp(json.getString("upload_server_ip"));
                        // Status 1 commits and 4 uploads slices. Status 2 uploads more slices when
                        // empty_tasks is positive and resets slices otherwise. Status 3 waits 5
                        // seconds and checks again with the step unchanged; any other status
                        // repeats the check at once.
                        switch (upload_status) {
                            case 1:
                                videoInfo.setStep(6);
                                break;
                            case 2:
                                if (json.getInt("empty_tasks") > 0) {
                                    videoInfo.setStep(3);
                                } else {
                                    videoInfo.setStep(7);
                                }
                                break;
                            case 3:
                                try {
                                    HttpUtils.logDebug("upload task", "check status 3 sleep start");
                                    Thread.currentThread();
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    HttpUtils.logDebug("upload task", "check status 3 sleep is Interrupted !");
                                    return;
                                }
                                break;
                            case 4:
                                videoInfo.setStep(3);
                                break;
                        }
                        runStateMachine();
                        return;
                    } catch (Exception e) {
                        handleError(e, json);
                    }
                    break;
                }

                case 6: {
                    HttpUtils.logDebug("upload task", "commit");
                    json = UploadRequests.commitUpload(videoInfo.getUploadToken(), videoInfo.getUploadServerIp());
                    try {
                        HttpUtils.logDebug("upload task", "commit response " + json.toString());
                        JSONObject results = json.getJSONObject("results");
                        videoInfo.setVid(results.getString("vid"));
                        // This is the only place progress reaches 100, and it happens after the
                        // server returns the video id.
                        videoInfo.setProgress(100);
                        listener.onProgressChanged(100);
                        listener.onSuccess();
                        return;
                    } catch (Exception e) {
                        handleError(e, json);
                    }
                    break;
                }

                case 8: {
                    HttpUtils.logDebug("upload task", "cancel");
                    // pause clears running and sets paused, so start2 afterwards takes the paused
                    // branch and calls resume.
                    this.pause();
                    return;
                }

                case 7: {
                    HttpUtils.logDebug("upload task", "slice && reset slice");
                    resetSlices();
                    return;
                }

            }
            return;
        }
    }

    /**
     * Fetches the slice list and collects the ids with status 1, then sends them comma-joined to
     * reset_slice and resumes uploading at step 3. For example, sid a with status 1, b with status
     * 2 and c with status 1 give slice_task_id a,c. The reset_slice response is not inspected.
     */
    private void resetSlices() {
        RequestParams params = new RequestParams();
        params.putString("upload_token", videoInfo.getUploadToken());
        params.putString("ver", "2.0");
        JSONObject json = HttpUtils.parseJson(HttpUtils.get("http://upload_server_uri/slices"
                .replace("upload_server_uri", videoInfo.getUploadServerUri()), params));
        ArrayList<String> slices = new ArrayList<String>();
        try {
            HttpUtils.logDebug("upload task", "slice response " + json.toString());
            JSONArray array = json.getJSONArray("slices");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject task = array.getJSONObject(i);
                String task_id = task.getString("sid");
                int status = task.getInt("status");
                if(status == 1)  slices.add(task_id);
            }
            RequestParams resetParams = new RequestParams();
            resetParams.putString("upload_token", videoInfo.getUploadToken());
            resetParams.putString("slice_task_id", TextUtils.join(",", slices));
            resetParams.putString("ver", "2.0");
            HttpUtils.get("http://upload_server_uri/reset_slice"
                    .replace("upload_server_uri", videoInfo.getUploadServerUri()), resetParams);
            videoInfo.setStep(3);
            runStateMachine();
        } catch (Exception e) {
            handleError(e, json);
        }
    }

    public final UploadTask setSliceSize(int sizeKb) {
        // For example, 20000 becomes 10240 and 512 is kept.
        sliceSizeKb = (sizeKb > 10 * 1024) ? 10 * 1024 : sizeKb;
        return this;
    }

    @Override
    public final void pause() {
        running = false;
        paused = true;
    }

    @Override
    public final void start2(VideoInfo video, UploadListener listener) {
        // Flags and the slice error are reset so the same UploadTask can be started again after
        // pause or cancel.
        running = true;
        cancelled = false;
        paused = false;
        videoInfo = video;
        this.listener = listener;
        sliceError = null;
        listener.onStart();
        int i;
        HttpUtils.logDebug("upload task", "file md5 start");
        // The file is checked and hashed only when no md5 is known yet; checkFilePath also records
        // the file size. A missing file is reported with a 120020001 error, and the run then ends
        // after onFinished.
        if (TextUtils.isEmpty(videoInfo.getFileMd5())
                && !videoInfo.checkFilePath(videoInfo.getFilePath()).booleanValue()) {
            HttpUtils.logDebug("upload task exception", "file patch" + videoInfo.getFilePath());
            handleError(null, HttpUtils.errorJson("FileNotFoundException %s The video clip does not exist %s 120020001"));
            listener.onFinished();
            return;
        }
        HttpUtils.logDebug("upload task", "file md5 end");
        for (i = 0; i < threadCount; i++) {
            // Buffers are sized sliceSizeKb * 1024 bytes, so setSliceSize must be called before
            // start2 to affect them.
            sliceBuffers.put(Integer.valueOf(i), new SliceBuffer(this, new byte[sliceSizeKb * 1024]));
        }
        // A task that already got past create file resumes at check, so the server reports what is
        // still missing instead of the file being created again.
        if (video.getStep() > 2) {
            video.setStep(5);
        }
        HttpUtils.logDebug("upload task", "new upload task info " + videoInfo.toHashMap().toString());
        runStateMachine();
        HttpUtils.logDebug("upload task", "dispatch is finished");
        // The empty branch means onCancelled is sent only when the task stopped and was cancelled
        // (!running && cancelled).
        if (running || !cancelled) {} else {
            listener.onCancelled();
        }
        // A task stopped by pause, including through step 8, calls resume, which cancels the
        // server-side upload and sends onRestarted.
        if (running || !paused) {} else {
            resume();
        }
        // Sent after success, error, pause or cancel, once the state machine has returned.
        listener.onFinished();
    }

    public final void resume() {
        UploadListener listener = this.listener;
        // Cancels the upload on the server using the stored token, or sends no request when there
        // is no token, and only then sends onRestarted.
        cancelUpload(videoInfo);
        listener.onRestarted();
    }

    @Override
    public final void cancel() {
        // Only the flags change here; a running step or slice thread notices at its next check of
        // running.
        running = false;
        cancelled = true;
    }

    /**
     * Restores only the thread count; existing buffers are left as they are.
     */
    public final UploadTask resetThreadCount() {
        threadCount = 2;
        return this;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

}
