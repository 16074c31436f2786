/*
 * Opens the splash ad's target in WebActivity, passing adInfo.action as the URL extra.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.view.View;

final class SplashAdClickListener implements android.view.View.OnClickListener {
	final SplashImageLoader listener;

	SplashAdClickListener(SplashImageLoader splashImageLoader) {
		this.listener = splashImageLoader;
	}

	@Override
	public final void onClick(View view) {
	  // Disabled first so a second tap can't start another WebActivity.
	  listener.activity.adImageView.setEnabled(false);
	  listener.activity.startActivity((new Intent(listener.activity, WebActivity.class)).putExtra("URL", listener.activity.adInfo.action));
	  // Cancelling the timer drops its pending tasks.
	  if(listener.activity.timer != null)
		  listener.activity.timer.cancel();
	}
}
