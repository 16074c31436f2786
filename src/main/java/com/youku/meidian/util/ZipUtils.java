package com.youku.meidian.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every method returns false or null on a null zip path, an invalid file or any exception, instead
 * of throwing.
 */
final public class ZipUtils {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 解压文件
     */
    public static boolean unzip(String zipFileString, String outPathString) {
        if (zipFileString == null)
            return false;
        long startTime = SystemClock.elapsedRealtime();
        boolean result = false;

        try {
            File from = new File(zipFileString);
            b.a.a.a.b_2 zipFile = new b.a.a.a.b_2(from);
            // Throwing here sends control to the catch below, so an invalid file gives false.
            if (!zipFile.b())
                throw new b.a.a.c.a_2("Zip File invalid");
            File to = new File(outPathString);
            // The directory is only created when the path is already a directory and does not
            // exist.
            if (to.isDirectory()) {
                if (!to.exists()) {
                    if (!to.mkdirs()) {
                        throw new RuntimeException("Can not create dir " + to);
                    }
                }
            }
            zipFile.a(outPathString);
            result = true;
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * 抽取文件
     */
    public static boolean extractFile(String zipFileString,
            final b.a.a.e.f fileHeader,
            String outPathString, String newFile) {
        // Same checks as unzip, but extracts only the entry for fileHeader, under the name
        // newFile.
        if (zipFileString == null)
            return false;
        long startTime = SystemClock.elapsedRealtime();
        boolean result = false;
        try {
            File from = new File(zipFileString);
            b.a.a.a.b_2 zipFile = new b.a.a.a.b_2(from);
            if (!zipFile.b())
                throw new b.a.a.c.a_2("Zip File invalid");
            File to = new File(outPathString);
            if (to.isDirectory()) {
                if (!to.exists()) {
                    if (!to.mkdirs()) {
                        throw new RuntimeException("Can not create dir " + to);
                    }
                }
            }
            zipFile.a(fileHeader, outPathString, newFile);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 查找文件
     */
    public static b.a.a.e.f findEntry(String zipFileString, final String fileName) {
        if (zipFileString == null)
            return null;
        b.a.a.e.f fileHeader = null;
        File from = new File(zipFileString);
        try {
            b.a.a.a.b_2 zipFile = new b.a.a.a.b_2(from);
            if (!zipFile.b())
                throw new b.a.a.c.a_2("Zip File invalid");
            @SuppressWarnings("unchecked")
            List<b.a.a.e.f> fileHeaderList = zipFile.a();
            for (final b.a.a.e.f header : fileHeaderList) {
                // Substring match: the first header whose j() contains fileName wins, and later
                // matches are ignored.
                if (header.j().contains(fileName)) {
                    fileHeader = header;

                    break;
                }
            }

        } catch (b.a.a.c.a_2 e) {
        }

        return fileHeader;
    }

}
