/*
 * Download listener for a material's background music. Progress and errors are passed to a
 * TaskCallback as in MaterialDownloader. On completion the archive's MD5 is checked against the
 * Music record before MusicUnzipTask extracts its mp3 entry on a worker thread.
 */
package com.youku.meidian.download;

import android.text.TextUtils;

import net.lingala.zip4j.model.FileHeader;

import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.callback.TaskCallback;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ZipUtils;

import java.io.File;

public final class MusicDownloader extends DownloadListener {
    /**
     * Read by MusicSuccessNotifier; while null, events are ignored.
     */
    TaskCallback listener;
    private int lastBytes;
    private Material material;
    Music music;
    private int totalBytes;

    public MusicDownloader(Material material, Music music) {
        this.material = material;
        this.music = music;
        this.totalBytes = 1;
    }

    @Override
    public void onProgress(int progress, int max) {
        this.totalBytes = max;
        if (this.listener != null) {
            // Sends the increment since the last call: 0, then 400, then 1000 yields 0, 400 and
            // 600.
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
        // A missing path or music record becomes onError through onTextResult.
        if (filePath == null || TextUtils.isEmpty(filePath) || this.music == null) {
            onTextResult(-1, "File not exist!");
            return;
        }
        String localFileMd5 = DisplayUtils.getFileMd5(filePath);
        String fileMd5 = this.music.getMd5();
        // The archive size is stored on the music before the hash check, so it is set even when
        // verification fails.
        this.music.setZipSize(new File(filePath).length());
        // A missing expected hash counts as a mismatch, and the comparison ignores case.
        if (fileMd5 == null || TextUtils.isEmpty(fileMd5)) {
            md5Valid = false;
        }
        if (!md5Valid || !fileMd5.equalsIgnoreCase(localFileMd5)) {
            onTextResult(-1, "FileMd5 does not match localFileMd5!");
        } else {
            FileHeader entry = ZipUtils.findEntry(filePath, "mp3");
            // The mp3 goes to a relative path built from the music id, so id 42 gives "bg/42.mp3".
            String targetPath = "bg/" + this.music.getId() + ".mp3";
            new Thread(new MusicUnzipTask(this, filePath, entry, targetPath)).start();
        }
    }

    public int getLastBytes() {
        return this.lastBytes;
    }

    public Material getMaterial() {
        return this.material;
    }
}
