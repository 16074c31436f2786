/*
 * Delivers DownloadListener results on the looper it is built with, the main looper when
 * DownloadListener builds it, by message code: 0 error, 1 non-success text reply with its status
 * in arg1, 2 finished file, 3 progress with bytes so far and total.
 */
package com.youku.meidian.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadHandler extends Handler {

    final DownloadListener downloader;

    DownloadHandler(DownloadListener downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Codes 0, 1 and 2 end the download and free its URL; progress messages do not.
                ApiClient.removeActiveUrl(this.downloader.url);
                downloader.onException((Exception) msg.obj);
                break;
            case 1:
                ApiClient.removeActiveUrl(this.downloader.url);
                downloader.onTextResult(msg.arg1, (String) msg.obj);
                break;
            case 2:
                ApiClient.removeActiveUrl(this.downloader.url);
                downloader.onDownloaded(this.downloader.filePath);
                break;
            case 3:
                downloader.onProgress(msg.arg1, msg.arg2);
                break;
        }
    }

}
