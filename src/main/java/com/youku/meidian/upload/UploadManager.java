/*
 * Coordinates uploads: public methods change task rows in UploadDatabase, and a background
 * UploadWorker thread pulls ready tasks and hands each to the core upload engine with
 * UploadCallbackImpl as listener. The running flag, currentVideo, needsRetry and uploadThread are
 * shared with the worker and callback, which read and clear them. State changes are broadcast as
 * JSON limited by UploadFieldFilter, and cancelled rows are removed by TaskRestoreRunnable on its
 * own thread.
 */
package com.youku.meidian.upload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.upload.core.UploadListener;
import com.youku.meidian.upload.core.UploadTask;

import java.util.ArrayList;

public final class UploadManager {
    private static volatile UploadManager instance;

    private Gson serializer;

    UploadDatabase database = null;
    Thread uploadThread = null;

    private UploadVideo pendingVideo = null;
    UploadVideo currentVideo = null;

    com.youku.meidian.upload.core.UploadManager uploadEngine = null;

    /**
     * Volatile because the worker thread reads it on each loop pass; false stops the loop before
     * the next task and mutes pushVideoUpdate.
     */
    volatile boolean running = false;
    boolean needsRetry = false;
    final UploadListener callback = new UploadCallbackImpl(this);

    private boolean loggedIn = false;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadDatabase.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    private UploadManager() {
        database = UploadDatabase.getInstance();
        uploadEngine = new com.youku.meidian.upload.core.UploadManager();

        UploadTask eStoreUploader = new UploadTask().resetThreadCount().setSliceSize(UploadHelper.getBufferSizeKb());
        uploadEngine.setUploader(eStoreUploader).disableUpload();

        if (!loggedIn && UploadHelper.isUploadFlagSet()) {
            loggedIn = true;
        }

        serializer = new GsonBuilder().setExclusionStrategies(new UploadFieldFilter()).create();
    }

    String toJson(UploadVideo video) {
        return serializer.toJson(video);
    }

    /**
     * When upload state changes, notify broadcast
     */
    void pushVideoUpdate(UploadVideo video) {
        if (running && video != null && video.getState() != UploadVideo.STATE_CANCEL) {
            UploadHelper.sendUploadBroadcast(toJson(video));
        }
    }

    /**
     * Cleans up the user's cancelled tasks in a new thread
     */
    private void restoreTasks(final String userId) {
        new Thread(new TaskRestoreRunnable(this, userId)).start();
    }

    public final void resumeTask(final String taskId) {
        // running is set first so the pushVideoUpdate below is not suppressed.
        running = true;
        database.updateField(taskId, "state", "" + UploadVideo.STATE_UPLOAD_READY);
        database.updateField(taskId, "status_code", "20001");
        pushVideoUpdate(getVideo(taskId));
        startWorker();
    }

    public final boolean addVideo(final UploadVideo video) {
        boolean success = database.insertVideo(video);
        if (success) {
            pushVideoUpdate(video);
            startUpload();
        }
        return success;
    }

    public final void startUpload() {
        running = true;
        startWorker();
        restoreTasks(AccountManager.getUserId());
    }

    public final boolean saveVideo(UploadVideo video) {
        return database.updateVideo(video);
    }

    public final UploadVideo getVideo(final String task_id) {
        return database.queryByTaskId(task_id);
    }

    public final void cancelTask(final String taskId) {
        database.updateField(taskId, "state", "" + UploadVideo.STATE_CANCEL);
        // Only the task being uploaded is stopped in place: it is flagged cancelled, the engine
        // paused and the worker interrupted, and onFinished later deletes its row; any other task
        // is left to the cleanup thread, which deletes it.
        boolean isWorkerTask = currentVideo != null && taskId.equals(currentVideo.getTaskId());
        if (isWorkerTask) {
            currentVideo.setState(UploadVideo.STATE_CANCEL).setCancel(true);
            uploadEngine.pause();
            uploadThread.interrupt();
        } else {
            restoreTasks(AccountManager.getUserId());
        }
    }

    public final UploadManager pauseUpload() {
        // The worker checks running before loading each task, so no further task starts after
        // this.
        running = false;
        if (currentVideo != null) {
            uploadEngine.cancel();
            uploadThread.interrupt();
        }
        return this;
    }

    private void startWorker() {
        // A new worker starts only when none is recorded; the worker clears uploadThread when it
        // exits, so a later call can start another.
        if (uploadThread == null) {
            uploadThread = new Thread(new UploadWorker(this));
            uploadThread.start();
        }
    }

    public final String exportVideosJson() {
        ArrayList<UploadVideo> videos = database.queryUnfinished();
        return serializer.toJson(videos, new UploadListType(this).getType());
    }
}
