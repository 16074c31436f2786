/*
 * Callback that streams a download's body into filePath on OkHttp's worker thread and reports each
 * step to the main thread through DownloadHandler messages. ApiClient sets filePath and url before
 * queuing the call, and both must be set before a response arrives. A reply whose Content-Range
 * header starts with bytes is appended to the existing file; any other reply overwrites it.
 * Subclasses implement the four result methods, which DownloadHandler calls on the main thread.
 */
package com.youku.meidian.api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youku.meidian.util.FileUtils;
import com.youku.meidian.util.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DownloadListener implements Callback {
    private Handler handler;
    String url;
    String filePath;

    /**
     * Receives the listener's filePath once the body has been fully written.
     */
    public abstract void onDownloaded(String url);

    /**
     * Byte counts cast to int; when resuming, total includes the bytes already on disk.
     */
    public abstract void onProgress(int current, int total);

    /**
     * Receives the HTTP status and raw body text of a non-success reply.
     */
    public abstract void onTextResult(int statusCode, String result);

    public abstract void onException(Exception e);

    /**
     * The handler is bound to the main looper explicitly, so this constructor may run on any
     * thread.
     */
    public DownloadListener() {
        this.handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        BufferedOutputStream bos = null;
        InputStream is = null;
        if (response.isSuccessful()) {
            File file = new File(this.filePath);
            // A missing file is created together with any missing parent directories; if the
            // directories cannot be made, the FileOutputStream below throws and the failure goes
            // out as message 0.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile.exists() || parentFile.mkdirs()) {
                    file.createNewFile();
                }
            }
            long length = 0;
            try {
                // a Content-Range reply continues the partial file on disk
                boolean isPartial;
                if (response != null) {
                    String contentRange = response.header("Content-Range");
                    if (contentRange != null) {
                        isPartial = contentRange.startsWith("bytes");
                    } else {
                        isPartial = false;
                    }
                } else {
                    isPartial = false;
                }
                FileOutputStream os;
                if (isPartial) {
                    // A resumed download counts from the current file size, so progress and total
                    // include the bytes already on disk. For example, 300 bytes on disk plus 700
                    // from response.body().contentLength() gives a total of 1000.
                    length = file.length();
                    os = new FileOutputStream(this.filePath, true);
                } else {
                    os = new FileOutputStream(this.filePath);
                }
                long total = response.body().contentLength() + length;
                bos = new BufferedOutputStream(os);
                is = response.body().source().inputStream();
                // Each read of up to 4096 bytes sends one progress message.
                byte[] buffer = new byte[4096];
                while (true) {
                    int n = is.read(buffer);
                    if (n == -1) {
                        break;
                    }
                    bos.write(buffer, 0, n);
                    length += (long) n;
                    this.handler.obtainMessage(3, (int) length, (int) total).sendToTarget();
                }
                bos.flush();
                IoUtils.close(is);
                IoUtils.close(bos);
                // Message 2 goes out only after the data is flushed and both streams are closed.
                this.handler.obtainMessage(2).sendToTarget();
            } catch (IOException e) {
                Logger2.warning(e);
                IoUtils.close(is);
                IoUtils.close(bos);
                this.handler.obtainMessage(0, e).sendToTarget();
            }
        } else {
            // A non-success reply is read as text, and its body is closed before anything is
            // reported.
            String result = "";
            try {
                result = response.body().string();
            } catch (IOException e4) {
                Logger2.warning(e4);
            } finally {
                response.body().close();
            }
            // A 416 reply means the requested range cannot be satisfied, so the local file is
            // deleted and the next request, finding no file, sends no Range header.
            if (response.code() == 416) {
                FileUtils.deleteFile(this.filePath);
            }
            this.handler.obtainMessage(1, response.code(), 0, result).sendToTarget();
        }
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        this.handler.obtainMessage(0, e).sendToTarget();
    }

    /**
     * Returns this so ApiClient can bind path and url inside the enqueue call.
     */
    public final DownloadListener setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public final DownloadListener setUrl(String url) {
        this.url = url;
        return this;
    }

    public final String getUrl() {
        return this.url;
    }
    
}
