/*
 * Static helpers for zip archives built on zip4j's ZipFile: unzip extracts everything, findEntry
 * looks up one entry by name, and extractFile writes one entry under a chosen name, so a caller
 * can pass findEntry's result to extractFile. Each method opens the archive fresh from its path
 * and checks that it is a valid zip first.
 */
package com.youku.meidian.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final public class ZipUtils {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 解压文件
     */
    public static boolean unzip(String zipFileString, String outPathString) {
        // A null archive path gives false without touching the disk.
        if (zipFileString == null)
            return false;
        long startTime = SystemClock.elapsedRealtime();
        boolean result = false;

        try {
            File from = new File(zipFileString);
            ZipFile zipFile = new ZipFile(from);
            // An invalid archive throws here and is caught below, so the result is false.
            if (!zipFile.isValidZipFile())
                throw new ZipException("Zip File invalid");
            File to = new File(outPathString);
            if (to.isDirectory()) {
                if (!to.exists()) {
                    if (!to.mkdirs()) {
                        throw new RuntimeException("Can not create dir " + to);
                    }
                }
            }
            // Every exception, including the one from the validity check above, is swallowed and
            // turns into a false return, so callers learn of a failure only from the boolean.
            zipFile.extractAll(outPathString);
            result = true;
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * 抽取文件
     */
    public static boolean extractFile(String zipFileString,
            final FileHeader fileHeader,
            String outPathString, String newFile) {
        if (zipFileString == null)
            return false;
        long startTime = SystemClock.elapsedRealtime();
        boolean result = false;
        try {
            File from = new File(zipFileString);
            ZipFile zipFile = new ZipFile(from);
            if (!zipFile.isValidZipFile())
                throw new ZipException("Zip File invalid");
            File to = new File(outPathString);
            if (to.isDirectory()) {
                if (!to.exists()) {
                    if (!to.mkdirs()) {
                        throw new RuntimeException("Can not create dir " + to);
                    }
                }
            }
            // The entry is written into outPathString under the name newFile; any exception gives
            // false.
            zipFile.extractFile(fileHeader, outPathString, null, newFile);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 查找文件
     */
    public static FileHeader findEntry(String zipFileString, final String fileName) {
        if (zipFileString == null)
            return null;
        FileHeader fileHeader = null;
        File from = new File(zipFileString);
        try {
            // Only ZipException is caught here, so a null path is the one case handled before
            // opening, and an invalid archive or a name that matches nothing both give null.
            ZipFile zipFile = new ZipFile(from);
            if (!zipFile.isValidZipFile())
                throw new ZipException("Zip File invalid");
            @SuppressWarnings("unchecked")
            List<FileHeader> fileHeaderList = zipFile.getFileHeaders();
            for (final FileHeader header : fileHeaderList) {
                // Substring match: the first header whose name contains fileName wins, and later
                // matches are ignored.
                if (header.getFileName().contains(fileName)) {
                    fileHeader = header;

                    break;
                }
            }

        } catch (ZipException e) {
        }

        return fileHeader;
    }

}
