package com.youku.meidian.activity;

/**
 * Runs runCropVideo. Any Throwable is sent to the default uncaught exception handler instead of
 * being thrown out of execute().
 */
final class CropVideoSafeTask extends org.androidannotations.api.BackgroundExecutor.Task {
	@Override
	public final void execute() {
		try {
			CropVideoActivity_.runCropVideo(owner);
			return;
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), throwable);
		}
		return;
	}

	final CropVideoActivity_ owner;

	CropVideoSafeTask(CropVideoActivity_ cropvideoactivity_, String s1,
			String s2) {
		// Both strings go to the superclass unchanged.
		super(s1, 0, s2);
		this.owner = cropvideoactivity_;
	}
}
