/*
 * Singleton that starts file downloads for materials and music and keeps one registered listener
 * per id in thread-safe maps. Each request registers its caller under the id unless that id is
 * already present. In that case the caller is told so on the main thread, but the transfer starts
 * either way. Every transfer is wrapped in a CallbackWrapper that unregisters the id once the
 * download finishes or fails. The getters let other code look up or list the listeners of
 * transfers still registered.
 */
package com.youku.meidian.download;

import android.os.Handler;
import android.os.Looper;

import com.youku.meidian.api.ApiClient;
import com.youku.meidian.api.DownloadListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager {
    private static DownloadManager instance;
    private Map<Long, DownloadListener> materialCallbacks;
    private Map<Long, DownloadListener> musicCallbacks;

    static {
        instance = new DownloadManager();
    }

    private DownloadManager() {
        // Concurrent maps allow entries to be added, removed and read from different threads
        // without outside locking.
        this.musicCallbacks = new ConcurrentHashMap<>();
        this.materialCallbacks = new ConcurrentHashMap<>();
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    private static void startDownload(DownloadListener dl, String url, String dir) {
        if (url != null && dir != null) {
            String fileName;
            // The file name is the text after the last "/", so ".../a/b.zip" gives "b.zip". With
            // no "/" at all, lastIndexOf returns -1 and the whole URL is used.
            int lastSplash = url.lastIndexOf("/");
            if (lastSplash != url.length()) {
                fileName = url.substring(lastSplash + 1);
            } else {
                fileName = "temp";
            }
            File fileDir = new File(dir + fileName);
            if (fileDir.exists()) {
                fileDir.delete();
            }
            ApiClient.getInstance().download(url, dir + "/" + fileName, dl);
        }
    }

    public DownloadListener getMaterialCallback(long materialid) {
        return this.materialCallbacks.get(Long.valueOf(materialid));
    }

    public void downloadMaterial(DownloadListener callback, String url, String dir, long materialid) {
        if (url == null || dir == null) {
            return;
        }
        // For a duplicate id the first registered listener is kept. The new caller gets the "Key
        // already exists" notice and still receives events through its own wrapper.
        if (this.materialCallbacks.containsKey(Long.valueOf(materialid))) {
            new Handler(Looper.getMainLooper()).post(new MaterialKeyExistsNotifier(this, callback));
        } else {
            this.materialCallbacks.put(Long.valueOf(materialid), callback);
        }
        startDownload(new CallbackWrapper(callback, this.materialCallbacks, materialid), url, dir);
    }

    public DownloadListener getMusicCallback(long musicId) {
        return this.musicCallbacks.get(Long.valueOf(musicId));
    }

    public void downloadMusic(DownloadListener callback, String url, String dir, long musicId) {
        if (url == null || dir == null) {
            return;
        }
        if (this.musicCallbacks.containsKey(Long.valueOf(musicId))) {
            new Handler(Looper.getMainLooper()).post(new MusicKeyExistsNotifier(this, callback));
        } else {
            this.musicCallbacks.put(Long.valueOf(musicId), callback);
        }
        startDownload(new CallbackWrapper(callback, this.musicCallbacks, musicId), url, dir);
    }

    public DownloadListener[] getMaterialCallbacks() {
        return this.materialCallbacks.values().toArray(new DownloadListener[this.materialCallbacks.size()]);
    }

    public DownloadListener[] getMusicCallbacks() {
        return this.musicCallbacks.values().toArray(new DownloadListener[this.musicCallbacks.size()]);
    }
}
