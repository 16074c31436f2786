package com.youku.meidian.activity;

/**
 * Starts playback when it is posted.
 */
final class CropVideoStartPlaybackRunnable implements Runnable {
	@Override
	public final void run() {
		since.startPlayback();
	}

	final CropVideoActivity since;

	CropVideoStartPlaybackRunnable(CropVideoActivity cropvideoactivity) {
		this.since = cropvideoactivity;
	}
}
