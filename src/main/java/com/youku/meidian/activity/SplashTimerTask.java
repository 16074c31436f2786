/*
 * On firing, shows the ad when ad info exists and the cached splash file is a regular file;
 * otherwise it starts the main activity.
 */
package com.youku.meidian.activity;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
	final SplashActivity activity;

	SplashTimerTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void run() {
		if(activity.adInfo != null && activity.splashCacheFile.isFile())
		  activity.showAd();
		else
		{
			activity.startMainActivity();
		}
	}
}
