/*
 * Reports whether any camera on the device faces front by scanning each camera's info; the
 * matching id is kept only to test whether one was found.
 */
package com.youku.meidian.camera;

import android.hardware.Camera;

public final class CameraUtils {
	public static boolean hasFrontCamera() {
		boolean hasFrontCamera = false;
		int frontCameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				frontCameraId = i;
			}
		}
		if (frontCameraId >= 0) {
			hasFrontCamera = true;
		}
		return hasFrontCamera;
	}
}
