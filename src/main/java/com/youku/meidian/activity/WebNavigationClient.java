/*
 * Controls navigation in WebActivity's WebView. It resets the progress bar when a page starts or
 * finishes and lets web URLs load in place. It turns meidian: links into app navigation and closes
 * the web screen.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

final class WebNavigationClient extends WebViewClient {

    final WebActivity activity;

    WebNavigationClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setProgress(0);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setProgress(0);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The http prefix also matches https; returning false lets the WebView load the page
        // itself.
        if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
            return false;
        } else if (url != null && url.startsWith("meidian:")) {
            if (url.contains("user") || url.contains("video")) {
                // Jump to the user or video page.
                try {
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    // With component and selector cleared, the parsed intent is resolved only by
                    // its action, data and categories, not by any target named in the URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                    activity.finish();

                    return true;
                } catch (URISyntaxException e) {
                    // A malformed URI returns false, so the WebView tries to load it.
                    return false;
                }
            } else {
                // Jump to the main page.
                Intent intent = new Intent(view.getContext(), MainActivity.class)
                        .putExtra("LOGIN_FLAG", true);
                view.getContext().startActivity(intent);
                activity.finish();

                return true;
            }
        }

        return false;
    }
}
