package com.youku.meidian.activity;

/**
 * Starts playback through the play controller when it is posted.
 */
final class CropVideoStartPlaybackRunnable implements Runnable {
	@Override
	public final void run() {
		since.playController.start();
	}

	final CropVideoActivity since;

	CropVideoStartPlaybackRunnable(CropVideoActivity cropvideoactivity) {
		this.since = cropvideoactivity;
	}
}
