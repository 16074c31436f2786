/*
 * Worker-thread step that extracts a single zip entry to a relative target path under the
 * materials folder. On success it marks the music as a system, bought track, stores the current
 * time in milliseconds as text in default4, saves it to the effect database and posts success. A
 * failed extraction posts an error instead.
 */
package com.youku.meidian.download;

import android.os.Handler;
import android.os.Looper;

import net.lingala.zip4j.model.FileHeader;

import com.youku.meidian.MDApplication;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.util.ZipUtils;

final class MusicUnzipTask implements Runnable {
    final MusicDownloader downloader;
    final FileHeader targetFile;
    final String targetPath;
    final String zipPath;

    MusicUnzipTask(MusicDownloader downloader, String zipPath, FileHeader entry, String targetPath) {
        this.downloader = downloader;
        this.zipPath = zipPath;
        this.targetFile = entry;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        // The target path is relative: "bg/7.mp3" is written inside the materials folder and
        // stored unchanged as the music's filename.
        if (ZipUtils.extractFile(this.zipPath, this.targetFile, MDApplication.materialsDir.getAbsolutePath(), this.targetPath)) {
            this.downloader.music.setIs_system(true);
            this.downloader.music.setFilename(this.targetPath);
            this.downloader.music.setBuy(Integer.valueOf(1));
            this.downloader.music.setDefault4(String.valueOf(System.currentTimeMillis()));
            ManagerFactory.getInstance().getMaterialManager();
            EffectDbManager.insertMusic(this.downloader.music);
            new Handler(Looper.getMainLooper()).post(new MusicSuccessNotifier(this));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MusicErrorNotifier(this));
    }
}
