/*
 * Runs on the manager's worker thread, loading the oldest ready task into currentVideo and passing
 * it to the upload engine until none remain or running is cleared. When the upload flag is unset
 * it instead pauses all ready tasks and broadcasts the unfinished ones before stopping.
 */
package com.youku.meidian.upload;

import com.youku.meidian.upload.core.UploadTask;

import java.util.ArrayList;

final class UploadWorker implements Runnable {
    final UploadManager manager;

    UploadWorker(UploadManager uploader) {
        this.manager = uploader;
    }

    @Override
    public final void run() {
        UploadHelper.onUploadStart();
        UploadHelper.acquireWakeLocks();
        while (manager.running && (manager.currentVideo = manager.database.queryNextReady()) != null) {
            if (UploadHelper.isUploadFlagSet()) {
                UploadHelper.isUploadAllowed();
                // After a retryable error the next attempt waits 30 seconds; an interrupt from
                // cancelTask or pauseUpload during the wait ends the loop.
                if (manager.needsRetry) {
                    try {
                        UploadHelper.onUploadStart();
                        Thread.sleep(30 * 1000);
                    } catch (InterruptedException e) {
                        // Reports the cancellation through the callback when the engine was
                        // cancelled during the wait.
                        UploadTask eStoreUploader = (UploadTask) manager.uploadEngine.getUploader();
                        if (eStoreUploader.isCancelled()) {
                            manager.callback.onCancelled();
                        }
                        if (manager.currentVideo.isCancel()) {
                            eStoreUploader.resume();
                        }
                        break;
                    }
                    UploadHelper.onUploadStart();
                }
                UploadHelper.onUploadStart();
                try {
                    manager.uploadEngine.upload(manager.currentVideo, manager.callback);
                } catch (Exception e) {
                }
            } else {
                // 暂停就绪任务并推送未完成任务的状态
                manager.database.pauseReadyTasks();
                manager.database.resetStatusCodes();
                ArrayList<UploadVideo> videos = manager.database.queryUnfinished();
                for (UploadVideo n : videos) {
                    UploadHelper.sendUploadBroadcast(manager.toJson(n));
                }
                break;
            }
        }
        // Clearing uploadThread lets startWorker launch a fresh worker later.
        manager.currentVideo = null;
        manager.uploadThread = null;
        UploadHelper.releaseWakeLocks();
        UploadHelper.onUploadStart();
    }
}
