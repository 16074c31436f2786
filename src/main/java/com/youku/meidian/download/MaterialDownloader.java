/*
 * Download listener for one effect material. It turns cumulative progress into increments for a
 * TaskCallback and reports every failure as onError. On completion it checks the file's MD5
 * against the material's before MaterialUnzipTask unzips and imports it on a worker thread.
 */
package com.youku.meidian.download;

import android.text.TextUtils;

import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.callback.TaskCallback;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.util.DisplayUtils;

import java.io.File;

public final class MaterialDownloader extends DownloadListener {
    /**
     * Package-visible so MaterialSuccessNotifier can reach it; when null, events are dropped.
     */
    TaskCallback listener;
    private int lastBytes;
    Material material;
    private int totalBytes;

    public MaterialDownloader(Material material) {
        this.material = material;
        this.totalBytes = 1;
    }

    @Override
    public void onProgress(int progress, int max) {
        this.totalBytes = max;
        if (this.listener != null) {
            // The callback receives deltas: progress 300 and then 800 yields 300 and then 500.
            this.listener.onProgress(progress - this.lastBytes);
        }
        this.lastBytes = progress;
    }

    @Override
    public void onTextResult(int statusCode, String msg) {
        if (this.listener != null) {
            this.listener.onError();
        }
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
        // Reports an initial zero increment as soon as a listener is attached.
        if (listener != null) {
            listener.onProgress(0);
        }
    }

    @Override
    public void onException(Exception e) {
        if (this.listener != null) {
            e.getMessage();
            this.listener.onError();
        }
    }

    @Override
    public void onDownloaded(String filePath) {
        boolean md5Valid = true;
        // A missing path or material is routed through onTextResult, so the listener only sees
        // onError.
        if (filePath == null || TextUtils.isEmpty(filePath) || this.material == null) {
            onTextResult(-1, "File not exist!");
            return;
        }
        String localFileMd5 = DisplayUtils.getFileMd5(filePath);
        String fileMd5 = this.material.getMd5();
        long fileSize = new File(filePath).length();
        // An absent expected hash counts as a mismatch, and the comparison ignores case.
        if (fileMd5 == null || fileMd5.isEmpty() || localFileMd5.isEmpty()) {
            md5Valid = false;
        }
        if (!md5Valid || !fileMd5.equalsIgnoreCase(localFileMd5)) {
            onTextResult(-1, "FileMd5 does not match localFileMd5!");
        } else {
            // State 0 and the music id are set on the in-memory material before unzipping starts.
            this.material.setState(0);
            this.material.setIs_system(false);
            if (this.material.getMusic() != null) {
                this.material.setMusic_id(this.material.getMusic().getId());
            }
            new Thread(new MaterialUnzipTask(this, filePath, fileSize)).start();
        }
    }

    public int getLastBytes() {
        return this.lastBytes;
    }

    public Material getMaterial() {
        return this.material;
    }
}
