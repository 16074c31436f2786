/*
 * Callbacks a camera view uses to report camera release, preview start and errors.
 */
package com.youku.meidian.camera;

public interface CameraListener {
	void onRelease();

	void onStarted();

	void onError();
}
