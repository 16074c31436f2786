/*
 * clearCache walks MDApplication.cacheDir depth-first through clear, deleting each file as it
 * meets it.
 */
package com.youku.meidian.util;

import com.youku.meidian.MDApplication;

import java.io.File;

/**
 * Empties the app's cache folder, keeping its folders.
 */
public final class CacheUtils {

    public static void clearCache() {
        clear(MDApplication.cacheDir);
    }

    private static void clear(File dir) {
        // A null folder, or one listFiles can't read, ends that branch quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clear(file);
                } else {
                    // The result of delete is ignored, so a file that can't be removed stays
                    // without notice.
                    file.delete();
                }
            }
        }
    }
}
