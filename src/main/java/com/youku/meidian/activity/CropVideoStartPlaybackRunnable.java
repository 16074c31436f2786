/*
 * Runnable that calls the owner activity's startPlayback whenever it is run, so playback can be
 * posted to a handler or view.
 */
package com.youku.meidian.activity;

/**
 * Starts playback when it is posted.
 */
final class CropVideoStartPlaybackRunnable implements Runnable {
	@Override
	public final void run() {
		owner.startPlayback();
	}

	final CropVideoActivity owner;

	CropVideoStartPlaybackRunnable(CropVideoActivity cropvideoactivity) {
		this.owner = cropvideoactivity;
	}
}
