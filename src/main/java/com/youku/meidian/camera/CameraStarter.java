/*
 * Opens the camera off the UI thread, then restores the torch state saved when the surface was
 * last destroyed.
 */
package com.youku.meidian.camera;

final class CameraStarter implements Runnable {
	final CustomSurfaceView view;

	CameraStarter(CustomSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.startCamera();
		view.setTorch(view.torchWasOn);
	}
}
