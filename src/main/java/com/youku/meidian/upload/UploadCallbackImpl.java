/*
 * Receives the upload engine's events for the video being uploaded and turns each into changes on
 * the shared UploadManager.currentVideo. Most handlers write some columns back to the upload
 * database and broadcast the video as JSON through pushVideoUpdate, which stays silent while the
 * manager is not running. onError only changes the in-memory state and status code, leaving
 * onFinished to persist them. onFinished must come last for a task, because it saves or deletes
 * the row and then clears currentVideo, which every other handler dereferences.
 */
package com.youku.meidian.upload;

import android.os.Environment;
import android.text.TextUtils;

import com.youku.meidian.MDApplication;
import com.youku.meidian.api.MaterialApi;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.effect.Effect;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.StringListStore;
import com.youku.meidian.upload.core.UploadListener;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCallbackImpl implements UploadListener {
    /**
     * Manager whose currentVideo, database and needsRetry flag all handlers read and write.
     */
    final UploadManager uploader;

    UploadCallbackImpl(UploadManager instance) {
        this.uploader = instance;
    }

    @Override
    public final void onStart() {
        UploadHelper.onUploadStart();
        // Clears the retry request set by onError, so the worker will not wait 30 seconds before
        // the next task unless another retryable error occurs.
        uploader.needsRetry = false;
        // A stored progress of 0 is raised to 1; any other value is kept, so a resumed upload at
        // 40 stays at 40.
        uploader.currentVideo
            .setStatusCode(20003)
            .setProgress(uploader.currentVideo.getProgress() == 0 ? 1 : uploader.currentVideo.getProgress());
        uploader.database.updateFields(uploader.currentVideo, "progress", "status_code");
        uploader.pushVideoUpdate(uploader.currentVideo);
    }

    @Override
    public final void onSpeedChanged(int speed) {
        new StringBuilder("on Upload Speed Update ").append(speed).append("KB");
        UploadHelper.onUploadStart();
        uploader.pushVideoUpdate(uploader.currentVideo);
    }

    /**
     * 视频上传失败
     * @param data 返回数据
     */
    @Override
    public final void onError(JSONObject data) {
        UploadHelper.onUploadStart();
        // Defaults used when the code matches no case or the JSON cannot be read: the task is
        // paused with status 23001.
        int state = UploadVideo.STATE_PAUSE;
        int statusCode = 23001;
        try {
            int errcode;
            // The error may arrive as a nested object, as in {"error":{"code":1007}}, or as a
            // plain number, as in {"error":1007}; both give errcode 1007.
            Object errField =  data.get("error");
            if (errField instanceof JSONObject) {
                JSONObject err = (JSONObject) errField;
                errcode = err.getInt("code");
            } else {
                errcode = data.getInt("error");
            }
            // Maps the server code to a task state and status code; for example 1007 or 1008
            // pauses with status 130011207, 120020001 pauses with 21001, and several codes pass
            // through unchanged as the status.
            switch (errcode) {
                case 1007:
                case 1008:
                    state = UploadVideo.STATE_PAUSE;
                    statusCode = 130011207;
                    break;
                case 50002:
                case 120010224:
                    // These two codes set the task back to ready so the worker's next query finds
                    // it again; with the upload flag set they also set needsRetry, making the
                    // worker sleep 30 seconds first, and status 20001, otherwise status 22001.
                    if (!UploadHelper.isUploadFlagSet()) {
                        statusCode = 22001;
                    } else {
                        // upload with retry flag
                        uploader.needsRetry = true;
                        statusCode = 20001;
                    }
                    state = UploadVideo.STATE_UPLOAD_READY;
                    break;
                case 120010004:
                case 130011207:
                    state = UploadVideo.STATE_PAUSE;
                    statusCode = errcode;
                    break;
                case 120010104:
                    state = UploadVideo.STATE_PAUSE;
                    statusCode = errcode;
                    break;
                case 120010111:
                    state = UploadVideo.STATE_PAUSE;
                    statusCode = errcode;
                    break;
                case 120020001:
                    state = UploadVideo.STATE_PAUSE;
                    statusCode = 21001;
                    break;
                case 130011208:
                    state = UploadVideo.STATE_PAUSE;
                    statusCode = errcode;
                    break;
                default:
                    state = UploadVideo.STATE_PAUSE;
                    statusCode = 23001;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // push state & statuscode
        uploader.currentVideo.setState(state).setStatusCode(statusCode);
        uploader.pushVideoUpdate(uploader.currentVideo);
    }

    @Override
    public final void onTokenReady() {
        UploadHelper.onUploadStart();
        // Stores the token, server address, size and checksum the engine filled in, so they are
        // present when cursorToVideo reads the row back; TaskRestoreRunnable deletes a cancelled
        // row outright only when upload_token is null.
        uploader.database.updateFields(
                uploader.currentVideo,
                "step",
                "upload_token",
                "upload_server_uri",
                "file_size",
                "file_md5"
        );
    }

    @Override
    public final void onProgressChanged(int progress) {
        UploadHelper.onUploadStart();
        // Each progress step is written to the progress column before it is broadcast.
        uploader.currentVideo.setProgress(progress);
        uploader.database.updateFields(uploader.currentVideo, "progress");
        uploader.pushVideoUpdate(uploader.currentVideo);
    }

    @Override
    public final void onSuccess() {
        UploadHelper.onUploadStart();
        uploader.currentVideo.setState(UploadVideo.STATE_UPLOAD_COMPLETED).setStatusCode(20004);
        uploader.pushVideoUpdate(uploader.currentVideo);

        //复制上传文件
        String sourcePath = uploader.currentVideo.getFilePath();
        File target = new File(MDApplication.videoSaveDir, DisplayUtils.toFileName(uploader.currentVideo.getVid()));
        FileUtils.copyFile(sourcePath, target.getAbsolutePath());

        //移动到系统相册
        File target2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), FileUtils.getFileName(sourcePath));
        // Creates the DCIM folder when absent so renameTo has a target directory.
        if (!target2.getParentFile().isDirectory()) {
            target2.getParentFile().mkdirs();
        }
        new File(sourcePath).renameTo(target2);
        DisplayUtils.scanMediaFile(target2.getAbsolutePath());

        String mission = uploader.currentVideo.getMission();
        // Only uploads carrying a mission id run the steps below: a server call, clearing the
        // cached unlockMission, recording the id in StringListStore, and clearing bits on the
        // local material and effect with that id.
        if (!TextUtils.isEmpty(mission)) {
            //解锁素材
            MaterialApi materialApi = new MaterialApi();
            materialApi.unlockMaterial(mission);

            //清空解锁
            PrefManager.getInstance();
            PrefManager.getUserCache().putString("unlockMission", "");

            StringListStore.addItems(mission);

            //更新本地数据库缓存
            ManagerFactory.getInstance();
            EffectDbManager manager = ManagerFactory.getMaterialManager();
            if (manager != null) {
                // Long.valueOf requires the mission to be a decimal number such as 42; other text
                // throws NumberFormatException.
                Material material = manager.getMaterial(Long.valueOf(mission));
                if (material != null) {
                    // Clears bits 0x8 and 0x4 and keeps the rest, so a state of 13 (0b1101)
                    // becomes 1.
                    material.setState(material.getState() & ~(0x00000008 | 0x00000004));
                    EffectDbManager.insertMaterial(material);
                }
            }
            // the effects screen checks its lock on the effect of the same id
            Effect effect = DaoProvider.getEffectDao().getEffect(mission);
            if (effect != null) {
                // The mask 0xc covers the same two bits, so an effect state of 12 becomes 0.
                effect.setEffect_state(effect.getEffect_state() & ~0xc);
                DaoProvider.getEffectDao().update(effect);
            }
        }
    }

    @Override
    public final void onCancelled() {
        UploadHelper.onUploadStart();
        // Cancellation is recorded as a pause with status 20005; onFinished later deletes the row
        // if the video was flagged by cancelTask.
        uploader.currentVideo.setState(UploadVideo.STATE_PAUSE);
        uploader.currentVideo.setStatusCode(20005);
        uploader.pushVideoUpdate(uploader.currentVideo);
    }

    @Override
    public final void onFinished() {
        UploadHelper.onUploadStart();
        // A video flagged by cancelTask has its row removed instead of saved, so
        // TaskRestoreRunnable no longer finds it among the cancelled tasks.
        if (!uploader.currentVideo.isCancel()) {
            uploader.database.updateFields(
                    uploader.currentVideo,
                    "desc",
                    "step",
                    "state",
                    "status_code",
                    "upload_server_ip",
                    "status_code",
                    "vid",
                    "progress"
            );
        } else {
            uploader.database.deleteVideo(uploader.currentVideo.getTaskId());
        }
        // Once null, later pushVideoUpdate calls on this field are skipped by its null check, and
        // cancelTask and pauseUpload see no upload in progress until the worker loads the next
        // task.
        uploader.currentVideo = null;
    }

    @Override
    public final void onRestarted() {
        UploadHelper.onUploadStart();
    }
}
