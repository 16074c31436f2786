/*
 * Manages the bundled effect materials: unpacks the materials archive from assets into
 * MDApplication.materialsDir, either in full through MaterialExtractTask or one material at a
 * time, and loads material and music metadata from asset JSON into the effect database. A VERSION
 * file in the materials directory records a finished full extraction, and the shared lock keeps
 * full extractions from overlapping.
 */
package com.youku.meidian.util;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.youku.meidian.MDApplication;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.greendao.effect.Music;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class MaterialManager {

    /**
     * Shared with MaterialExtractTask so only one full extraction runs at a time; extractMaterial
     * does not take it.
     */
    static ReentrantLock lock = new ReentrantLock();

    public static void checkAndExtractMaterials() {
        int currentVersion = readVersion();
        
        File targetDir = MDApplication.materialsDir;
        // A missing directory or any VERSION other than 3, including the 0 from readVersion,
        // starts a background extraction; this check itself runs on the caller's thread.
        if (!targetDir.isDirectory() || currentVersion != 3) {
            new Thread(new MaterialExtractTask(currentVersion, targetDir)).start();
        }
    }

    public static void extractMaterial(long materialId) {
        File targetDir = MDApplication.materialsDir;
        // Unlike the full extraction, this runs on the caller's thread and reads the archive
        // straight from assets without a temporary copy.
        if (targetDir.isDirectory() || targetDir.mkdirs()) {
            // Good go head
        } else {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        byte[] buffer = new byte[10 * 1024];
        try {
            InputStream fileInputStream = MDApplication.appContext.getAssets().open("materials");
            ZipInputStream zin = new ZipInputStream(fileInputStream);

            int size = -1;
            ZipEntry fz = null;
            // Entries are selected by a substring match on their path, so id 12 also picks entries
            // under names like 112/ or 120/.
            while ((fz = zin.getNextEntry()) != null) {
                // NOTE: Only do thoes material
                if (!fz.getName().contains(String.valueOf(materialId))) {
                    continue;
                }
                if (fz.isDirectory()) {
                    final File subFolderFile = new File(targetDir.getAbsolutePath(), fz.getName());
                    if (!subFolderFile.isDirectory()) {
                        subFolderFile.mkdirs();
                    }
                } else {
                    File targetFile = new File(targetDir, fz.getName());

                    // Files already present are kept, so repeated calls for the same id write
                    // nothing new.
                    if (targetFile.exists()) {
                        continue;
                    }
                    FileOutputStream foTemp = new FileOutputStream(targetFile);
                    while ((size = zin.read(buffer)) != -1) {
                        foTemp.write(buffer, 0, size);
                    }
                    zin.closeEntry();
                    foTemp.close();
                }
            }
            zin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.debug("Extract Material@" + materialId + " elapsed " + (SystemClock.elapsedRealtime() - start) + "ms");
    }

    @SuppressWarnings("unchecked")
    public static void loadMaterialsFromAssets() {

        try {
            ManagerFactory.getInstance();
            EffectDbManager materialManager = ManagerFactory.getMaterialManager();
            if (materialManager != null) {
                ArrayList<Material> mArrayList = new ArrayList<Material>();
                ArrayList<Music> mMusicArrayList = new ArrayList<Music>();
                final String TAG_MATERIAL = "material.json";
                final String TAG_MUSIC = "music.json";
                InputStream isMaterialFile = MDApplication.appContext.getAssets().open(TAG_MATERIAL);
                InputStream isMusicFile = MDApplication.appContext.getAssets().open(TAG_MUSIC);
                Gson jsonMapper = new Gson();
                mArrayList = (ArrayList<Material>)jsonMapper.fromJson(new InputStreamReader(isMaterialFile, "UTF-8"), new MaterialType().getType());
                mMusicArrayList = (ArrayList<Music>)jsonMapper.fromJson(new InputStreamReader(isMusicFile, "UTF-8"), new MusicType().getType());
                // Both files are parsed before either insert, so a parse failure leaves the
                // database untouched; an exception in insertMaterials also skips insertMusics.
                EffectDbManager.insertMaterials(mArrayList);
                EffectDbManager.insertMusics(mMusicArrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when VERSION is missing, empty or not a whole number, since readLine gives null
     * for an empty file and Integer.valueOf then throws; MaterialExtractTask treats 0 as a reason
     * to wipe the directory.
     */
    private static int readVersion() {
        int version = 0;
        File versionFile = new File(MDApplication.materialsDir, "VERSION");
        if (versionFile.isFile()) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(versionFile)));
                String temp = reader.readLine();
                reader.close();
                version = Integer.valueOf(temp);
            } catch (Exception e) {
            }
        }
        return version;
    }
}
