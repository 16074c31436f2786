/*
 * Shows the page named by the URL extra in a WebView with JavaScript, DOM storage and zoom
 * enabled. The user agent is tagged with the app version and the cache is cleared before loading.
 * WebChromeListener and WebNavigationClient receive the WebView's callbacks. The WebView is paused
 * with the activity and detached and destroyed when the activity ends.
 */
package com.youku.meidian.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;

public class WebActivity extends BaseActivity {

    ProgressBar progressBar;
    TextView titleView;

    private WebView webView;
    String url = "";

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when there is no
        // page left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        titleView = (TextView) findViewById(R.id.nav_title);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        if (getIntent().getExtras() != null) {
            // Missing extras or a missing URL key leave url as the empty string.
            url = getIntent().getExtras().getString("URL", "");
        }

        if (url.equals("")) {
            finish();
        }

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        // Add app version to ua
        StringBuilder builder = new StringBuilder();
        // Keeps the WebView's default agent and appends a token carrying
        // MDApplication.versionName, so pages still see the usual browser string.
        builder.append(webSettings.getUserAgentString())
                .append(" Meidian/")
                .append(MDApplication.versionName);
        webSettings.setUserAgentString(builder.toString());

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Passing true also deletes cached files on disk, so the page is fetched again.
        webView.clearCache(true);

        webView.setWebChromeClient(new WebChromeListener(this));
        webView.setWebViewClient(new WebNavigationClient(this));
        webView.loadUrl(url);
        webView.requestFocus();
        findViewById(R.id.nav_back_button).setOnClickListener(new WebCloseClick(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's own processing while the activity is not in front.
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy(), and the field is cleared so
        // that nothing uses the destroyed view afterwards.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
