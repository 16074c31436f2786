/*
 * Shows the cached splash file in adImageView through Universal Image Loader as a file URI, then
 * makes the view clickable to open the ad.
 */
package com.youku.meidian.activity;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

final class SplashImageLoader implements Runnable {
	final SplashActivity activity;

	SplashImageLoader(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void run() {
	  ImageLoader.getInstance().displayImage(Uri.fromFile(activity.splashCacheFile).toString(), activity.adImageView);
	  activity.adImageView.setOnClickListener(new SplashAdClickListener(this));
	}
}
