/*
 * Broadcast receiver that reads an upload state as JSON from the "data" extra. It stores that
 * state on the fragment and its status in the static errorCode, then switches the upload panels by
 * status code.
 */
package com.youku.meidian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.meidian.upload.UploadVideo;
import com.youku.meidian.util.Logger2;

final class UploadStatusReceiver extends BroadcastReceiver {

    final UploadStatusFragment fragment;

    UploadStatusReceiver(UploadStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("data");
        this.fragment.video = this.fragment.touchHelper.fromJson(message, UploadVideo.class);
        // errorCode is static, so the latest status is shared by every UploadStatusFragment.
        UploadStatusFragment.errorCode = this.fragment.video.getStatusCode();
        Logger2.info("statusCode::" + UploadStatusFragment.errorCode);

        switch (UploadStatusFragment.errorCode) {
            // 20003 hides the failure and success layouts, shows the progress layer and sets the
            // bar to the video's progress out of 100, for example 42 fills 42 percent.
            case 20003:
                UploadStatusFragment.hideView(this.fragment.failLayout);
                UploadStatusFragment.hideView(this.fragment.successLayout);
                UploadStatusFragment.showView(UploadStatusFragment.progressLayer);

                this.fragment.progressBar.setMax(100);
                this.fragment.progressBar.setProgress(this.fragment.video.getProgress());
                break;

            // 20004 calls showUploadResult with true. 22001 and 23001 call it with false. Any
            // other code leaves the views unchanged.
            case 20004:
                UploadStatusFragment.showUploadResult(this.fragment, true);
                break;

            case 22001:
            case 23001:
                UploadStatusFragment.showUploadResult(this.fragment, false);
                break;
            default:
                break;
        }
    }
}
