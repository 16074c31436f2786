/*
 * Runs one worker of a parallel slice upload. It asks the upload server for a slice, reads that
 * byte range of the file into its buffer, posts it, and repeats with the next slice the server
 * returns. Progress and speed are written into the shared VideoInfo and reported through the
 * task's listener. Failure text goes into the task's sliceError, and the run ends by counting down
 * the latch that UploadTask.runSliceThreads waits on.
 */
package com.youku.meidian.upload.core;

import com.youku.meidian.api.RequestParams;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

final class SliceUploadRunnable implements Runnable {

    final UploadTask     task;
    final int            sliceIndex;
    final CountDownLatch latch;

    /**
     * sliceIndex selects this worker's entry in task.sliceBuffers, which start2 fills before any
     * thread starts.
     */
    SliceUploadRunnable(UploadTask task, int sliceIndex, CountDownLatch latch) {
        this.task = task;
        this.sliceIndex = sliceIndex;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            // get new slice
            UploadTask task = this.task;
            RequestParams newSliceParams = new RequestParams("upload_token", task.videoInfo.getUploadToken());
            // The host part of the URL template is replaced by the upload server address. The
            // response describes the first slice given to this worker and the bytes transferred so
            // far.
            JSONObject json = HttpUtils.parseJson(HttpUtils.get("http://upload_server_uri/new_slice"
                    .replace("upload_server_uri", task.videoInfo.getUploadServerUri()), newSliceParams));
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                HttpUtils.logDebug("upload task", "new slice thread " + sliceIndex + " response " + json.toString());
                // Each pass handles one server response: it reports progress, stops if nothing is
                // left, and otherwise uploads the described slice, whose response feeds the next
                // pass.
                do {
                    // upload progress
                    long transferred = json.getLong("transferred");
                    int percent = HttpUtils.percent(task.videoInfo.getFileSize(), transferred);
                    // Progress only moves forward and is capped at 99 here, so only the commit
                    // step reports 100; for example, a computed 101 is stored as 99.
                    if (percent > task.videoInfo.getProgress()) {
                        task.videoInfo.setProgress((percent > 100) ? 99 : percent);
                        task.listener.onProgressChanged(task.videoInfo.getProgress());
                    }
                    // no further slice for this thread
                    if (!task.running || json.getBoolean("finished") || json.getInt("slice_task_id") == 0) {
                        break;
                    }
                    // Reached only when the server assigned a slice. A finished flag, a
                    // slice_task_id of 0, or running cleared by pause or cancel all exit before
                    // this point.
                    params.put("slice_task_id", json.getString("slice_task_id"));
                    params.put("offset", json.getString("offset"));
                    params.put("length", json.getString("length"));
                    // load slice data.
                    long offset = json.getLong("offset");
                    int length = json.getInt("length");
                    long fileSize = task.videoInfo.getFileSize();
                    // The last test is written as length > fileSize - offset so that offset +
                    // length cannot overflow. For example, with fileSize 1000, offset 900 and
                    // length 200, the test fails because 200 > 100.
                    if (offset < 0 || length < 0 || offset > fileSize || length > fileSize - offset) {
                        throw new IllegalStateException("slice range out of file: offset " + offset
                                + " length " + length + " file size " + fileSize);
                    }
                    SliceBuffer sliceBuffer = task.sliceBuffers.get(sliceIndex);
                    FileInputStream fileInput = new FileInputStream(task.videoInfo.getFilePath());
                    fileInput.skip(offset);
                    // The buffer is reallocated only when the slice length differs, so slices of
                    // the same size reuse one array.
                    if (sliceBuffer.data.length != length) {
                        sliceBuffer.data = new byte[length];
                    }
                    fileInput.read(sliceBuffer.data);
                    fileInput.close();
                    // upload slice
                    long fileUploadTimeMs = System.currentTimeMillis();
                    json = UploadRequests.uploadSlice(task.videoInfo.getUploadToken(),
                            task.videoInfo.getUploadServerUri(), params,
                            task.sliceBuffers.get(Integer.valueOf(sliceIndex)).data);
                    HttpUtils.logDebug("upload task", "upload slice thread " + sliceIndex + " response " + json.toString());
                    // upload speed
                    long tmp = System.currentTimeMillis() - fileUploadTimeMs;
                    // Bytes per millisecond divided by 1.024 gives KB per second. For example,
                    // 1,048,576 bytes in 2000 ms gives 1,024,000 / 2000 = 512.
                    int speed = (int) (1.0 * task.sliceBuffers.get(sliceIndex).data.length / 1.024 / tmp);
                    if (speed != task.videoInfo.getSpeed()) {
                        task.videoInfo.setSpeed(speed);
                        task.listener.onSpeedChanged(task.videoInfo.getSpeed());
                    }
                } while (task.running);
            } catch (Exception e2) {
                // Only responses carrying an error field are rethrown, with the JSON text as the
                // message, so runSliceThreads can parse it back. Other failures, including a null
                // response, end this worker without recording an error.
                if (json != null && json.has("error")) {
                    throw new Exception(json.toString());
                }
            }
        } catch (Exception e) {
            // Only the first recorded message is kept, so handleError later sees a single worker's
            // error.
            if (task.sliceError == null) {
                task.sliceError = e.getMessage();
            }
        }
        HttpUtils.logDebug("upload task", "sub thread num " + sliceIndex + " has finished...");
        // Reached after normal completion and after any caught exception, so the waiting thread is
        // released for this worker.
        latch.countDown();
    }

}
