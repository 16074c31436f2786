/*
 * Click listener that opens the stored URL with an ACTION_VIEW intent started from the stored
 * context, leaving it to the system which app handles it.
 */
package com.youku.meidian.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UrlOpenClickListener implements View.OnClickListener {
    final String url;
    final Context context;

    public UrlOpenClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

}
