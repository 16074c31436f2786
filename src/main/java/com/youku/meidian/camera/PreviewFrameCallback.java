/*
 * Receives each preview frame and, while the view is recording and more than minIntervalMs has
 * passed since the last sent frame, crops a square previewHeight wide starting at previewOffset
 * from each of the previewHeight*3/2 rows of the 4:2:0 frame and passes it to MediaMixer.putImage.
 * For the front camera each row is reversed to mirror the image; the rest is a straight row copy.
 * Every buffer goes back to the camera afterwards.
 */
package com.youku.meidian.camera;

import android.hardware.Camera;

import com.youku.meidian.jni.MediaMixer;

final class PreviewFrameCallback implements Camera.PreviewCallback {
	final ShortCameraSurfaceView view;
	long fpsWindowStart = 0;
	/**
	 * Read once at construction: with frameRate 25 this is 2000/75 = 26 ms, so sent frames are at
	 * least 27 ms apart.
	 */
	int minIntervalMs = 2000 / (CameraConfig.frameRate * 3);
	long lastRecordTime = 0;

	PreviewFrameCallback(ShortCameraSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		long currTime = System.currentTimeMillis();
		long frameInterval = currTime - lastRecordTime;

		// 按照不同的限制平均帧率，发给编码器
		if (this.view.isRecording() && frameInterval > minIntervalMs) {
			if (this.view.frontCamera) {
				// Luma rows are reversed byte by byte: with width 1280, height 720 and offset 280,
				// row 0 takes input bytes 999 down to 280.
				int framesize2 = this.view.previewHeight * 3 >> 1;
				for (int i = 0; i < framesize2; i++) {
					if (i < this.view.previewHeight) {
						for (int y1 = 0; y1 < this.view.previewHeight; y1++) {
							this.view.mirrorBuffer[i * this.view.previewHeight
									+ y1] = data[(i + 1)
									* this.view.previewWidth - y1 - 1
									- this.view.previewOffset];
						}
					} else {
						// Chroma rows are reversed in two-byte pairs: output pair (y1, y1+1) takes
						// input (end-y1-2, end-y1-1), so each pair keeps its byte order while the
						// pair order flips.
						for (int y1 = 0; y1 < this.view.previewHeight; y1 += 2) {
							this.view.mirrorBuffer[i * this.view.previewHeight
									+ y1] = data[(i + 1)
									* this.view.previewWidth - y1 - 2
									- this.view.previewOffset];
							this.view.mirrorBuffer[i * this.view.previewHeight
									+ y1 + 1] = data[(i + 1)
									* this.view.previewWidth - y1 - 1
									- this.view.previewOffset];
						}
					}
				}
				MediaMixer.putImage(this.view.mirrorBuffer);
			} else {
				int framesize3 = this.view.previewHeight * 3 >> 1;
				for (int index = 0; index < framesize3; index++) {
					System.arraycopy(data, index
							* this.view.previewWidth + this.view.previewOffset,
							this.view.frameBuffer, index
									* this.view.previewHeight,
							this.view.previewHeight);
				}
				MediaMixer.putImage(this.view.frameBuffer);
			}

			lastRecordTime = currTime;
			// The record-started listener fires once, on the first frame sent after recording
			// began.
			if (this.view.pendingRecordStart) {
				if (this.view.recordListener != null) {
					this.view.recordListener.onRecordStarted();
				}
				this.view.pendingRecordStart = false;
			}
		}

		if (fpsWindowStart == 0) {
			fpsWindowStart = currTime;
		}
		if (currTime - fpsWindowStart >= 1000) {
			fpsWindowStart = 0;
		}

		// Returns the buffer to the camera's queue; without it the three queued buffers run out
		// and frames stop arriving.
		camera.addCallbackBuffer(data);
	}
}
