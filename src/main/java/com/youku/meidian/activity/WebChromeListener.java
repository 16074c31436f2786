/*
 * Feeds WebView page events to WebActivity: load progress drives the progress bar, and each
 * received page title replaces the title text.
 */
package com.youku.meidian.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeListener extends WebChromeClient {

    final WebActivity activity;

    WebChromeListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
    }
}
