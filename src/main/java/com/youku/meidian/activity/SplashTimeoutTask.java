/*
 * Timer task that calls SplashActivity.startMainActivity when it fires, on the timer's own thread.
 */
package com.youku.meidian.activity;

import java.util.TimerTask;

final class SplashTimeoutTask extends TimerTask {
	final SplashActivity activity;

	SplashTimeoutTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void run() {
	  activity.startMainActivity();
	}
}
