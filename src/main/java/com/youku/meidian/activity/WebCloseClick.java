/*
 * Close button for the web screen; a click finishes WebActivity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class WebCloseClick implements View.OnClickListener {

    final WebActivity activity;

    WebCloseClick(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
