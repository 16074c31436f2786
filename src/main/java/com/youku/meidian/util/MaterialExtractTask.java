/*
 * Rebuilds the materials directory from the bundled materials archive on a background thread. It
 * holds MaterialManager.lock for the whole run, may wipe the directory, copies the asset to a
 * temporary file, unzips it with ZipUtils, and writes VERSION as 3 only after a successful unzip;
 * that value is what checkAndExtractMaterials compares against.
 */
package com.youku.meidian.util;

import android.os.SystemClock;

import com.youku.meidian.MDApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;

final class MaterialExtractTask implements Runnable {
    final int version;
    final File targetDir;

    MaterialExtractTask(int v, File dir) {
        this.version = v;
        this.targetDir = dir;
    }

    @Override
    public final void run() {
        // tryLock skips instead of waiting, so a task started while another runs does nothing; the
        // return comes before try, so the unlock in finally runs only after the lock was taken.
        if (!MaterialManager.lock.tryLock()) {
            Logger2.debug("Skip Materials Update by lock");
            return;
        }
        try {
            // Version 0 means no readable VERSION file; it and any value above 3 clear the
            // directory, while 1 to 3 keep existing files and unzip over them.
            if (version == 0 || version > 3) {
                FileUtils.deleteFile(targetDir);
            }

            if (!targetDir.isDirectory()) {
                if (targetDir.mkdirs()) {
                    Logger2.verbose("Make dir of materials success");
                } else {
                    Logger2.verbose("Make dir of materials failed");
                    return;
                }
            }
            // Create .nomedia file to hide materials from the media scanner
            File nomediaFile = new File(targetDir, ".nomedia");
            if (!nomediaFile.isFile()) {
                nomediaFile.createNewFile();
            }

            // Copy the materials archive out of the assets, then unzip it

            long start = SystemClock.elapsedRealtime();
            InputStream is = MDApplication.appContext
                    .getAssets()
                    .open("materials");

            String tempFilePath = targetDir.getAbsolutePath() + "/materials";
            FileOutputStream fos = new FileOutputStream(new File(tempFilePath));
            final int BUFF_SIZE = 1024;
            byte[] buffer = new byte[BUFF_SIZE];
            int length = -1;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            is.close();
            fos.close();

            // VERSION is written only on success, so a failed unzip leaves the old value and the
            // next check starts another extraction; the written 3 must stay equal to the value in
            // checkAndExtractMaterials.
            if (ZipUtils.unzip(tempFilePath,
                    targetDir.getAbsolutePath())) {
                File versionFile = new File(MDApplication.materialsDir, "VERSION");
                try {
                    OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(
                            versionFile));
                    writer.write("3");
                    writer.close();
                } catch (Exception e) {
                }
            }
            // The temporary archive copy is removed after either unzip result.
            FileUtils.deleteFile(tempFilePath);
            Logger2.debug("Extract Material@all elapsed " + (SystemClock.elapsedRealtime() - start) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MaterialManager.lock.unlock();
        }
    }

}
