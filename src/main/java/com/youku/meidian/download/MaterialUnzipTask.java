/*
 * Worker-thread step that runs after a verified material download. It unzips the archive into the
 * materials folder and imports the material's info.json into the effect database along with its
 * music id. It then records the archive size and stores the order before posting success or
 * failure to the main thread.
 */
package com.youku.meidian.download;

import android.os.Handler;
import android.os.Looper;

import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.util.ZipUtils;

final class MaterialUnzipTask implements Runnable {
    final MaterialDownloader downloader;
    final String zipPath;
    final long zipSize;

    MaterialUnzipTask(MaterialDownloader downloader, String zipPath, long zipSize) {
        this.downloader = downloader;
        this.zipPath = zipPath;
        this.zipSize = zipSize;
    }

    @Override
    public void run() {
        if (ZipUtils.unzip(this.zipPath, MaterialParser.materialDir())) {
            long musicId;
            if (this.downloader.material.getMusic() != null) {
                musicId = this.downloader.material.getMusic().getId();
            } else {
                // A material without music passes 0 as its music id.
                musicId = 0;
            }
            EffectDbManager materialManager = ManagerFactory.getInstance().getMaterialManager();
            // The import path expects the archive to produce a folder named after the material id,
            // holding info.json, under the materials folder.
            EffectDbManager.importMaterial(MaterialParser.materialDir() + this.downloader.material.getId() + "/info.json", musicId);
            // Reloads the imported row so the zip size is set on the stored record before it is
            // reinserted.
            Material material = materialManager.getMaterial(this.downloader.material.getId());
            material.setZipSize(this.zipSize);
            EffectDbManager.insertMaterial(material);
            EffectDbManager.addOrder(this.downloader.material.getId(), Long.valueOf(musicId));
            new Handler(Looper.getMainLooper()).post(new MaterialSuccessNotifier(this));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MaterialErrorNotifier(this));
        if (this.downloader.material != null) {
            this.downloader.material.setState(1);
        }
    }
}
