/*
 * Click handler that finishes SplashActivity; it does not touch the timer or the ad.
 */
package com.youku.meidian.activity;

import android.view.View;

final class SplashSkipListener implements View.OnClickListener {
	final SplashActivity activity;

	SplashSkipListener(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void onClick(View view) {
	  activity.finish();
	}
}
