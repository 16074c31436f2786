package com.youku.meidian.upload;

import com.youku.meidian.upload.core.UploadTask;

import java.util.ArrayList;

/**
 * Removes the user's cancelled tasks. Those without an upload token always go; the rest go, along
 * with UploadTask.cancelUpload, only when the upload flag is set.
 */
final class TaskRestoreRunnable implements Runnable {

    final UploadManager manager;
    final String userId;

    TaskRestoreRunnable(UploadManager uploadManager, String userId) {
        this.manager = uploadManager;
        this.userId = userId;
    }

    @Override
    public final void run() {
        ArrayList<UploadVideo> videos = manager.database.queryCancelled(userId);
        for (UploadVideo video : videos) {
            // 没有上传token的已取消任务直接删除
            if (video.getUploadToken() == null) {
                manager.database.deleteVideo(video.getTaskId());
                continue;
            }
            if (UploadHelper.isUploadFlagSet()) {
                manager.database.deleteVideo(video.getTaskId());
                UploadTask.cancelUpload(video);
            }
        }
    }
}
