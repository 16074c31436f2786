/*
 * Camera view for square video: it configures a 1280x720 preview on the back camera when supported
 * and 640x480 otherwise, a picture size matching that ratio, a fixed frame rate and autofocus, and
 * registers PreviewFrameCallback with three queued buffers. Square frame buffers are filled by
 * that callback starting at previewOffset. Tapping focuses at the touch point and shows a marker
 * until autofocus finishes or 1.5 s pass. setIsRecording marks a pending start so the callback can
 * notify the RecordListener.
 */
package com.youku.meidian.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.util.Logger2;

import java.util.Collections;
import java.util.List;

public class ShortCameraSurfaceView extends CustomSurfaceView {
	/**
	 * Defaults; configureCamera overwrites both with the chosen preview size.
	 */
	int previewWidth = 1280;
	int previewHeight = 720;
	/**
	 * Column where the square crop starts in each preview row; set by setPreviewOffset.
	 */
	int previewOffset;
	/**
	 * Holds a previewHeight-sided square at 1.5 bytes per pixel: 720*720*3/2 = 777600 bytes,
	 * allocated once from the initial height.
	 */
	byte[] frameBuffer = new byte[(previewHeight * previewHeight * 3) >> 1];
	byte[] mirrorBuffer = new byte[(previewHeight * previewHeight * 3) >> 1];
	/**
	 * 0 shows the focus marker in onDraw; 3 hides it.
	 */
	int focusState = 3;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap focusBitmap = null;
	private Handler handler = new PreviewHandler(this);
	RecordListener recordListener;
	/**
	 * Written by setIsRecording and cleared by PreviewFrameCallback after it notifies the
	 * listener.
	 */
	volatile boolean pendingRecordStart;
	private float touchX;
	private float touchY;

	public ShortCameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		try {
			focusBitmap = BitmapFactory.decodeResource(
					MDApplication.appContext.getResources(),
					R.drawable.video_focus_normal);
		} catch (OutOfMemoryError e) {
			// the focus indicator is optional
		}
	}

	/**
	 * Called by startCamera after the camera opens and before setupPreviewCallback, which relies
	 * on the preview size chosen here.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	protected final void configureCamera() {
		Camera.Parameters parameters = camera.getParameters();
		if (MDApplication.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
				&& parameters.isVideoStabilizationSupported()) {
			parameters.setVideoStabilization(true);
		}

		// Use 720p for the back camera when available, otherwise VGA
		if (!frontCamera && parameters.getSupportedPreviewSizes().contains(
				camera.new Size(1280, 720))) {
			previewWidth = 1280;
			previewHeight = 720;
		} else {
			previewWidth = 640;
			previewHeight = 480;
		}
		parameters.setPreviewSize(previewWidth, previewHeight);

		// Set Picture size
		List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
		float previewRatio = (float) previewWidth / (float) previewHeight;
		// Collections.max with PreviewSizeComparator picks the supported picture size closest to
		// the preview's ratio, widest on ties.
		Camera.Size biggestSize = (Camera.Size) Collections.max(pictureSizes,
				new PreviewSizeComparator(this, previewRatio));
		parameters.setPictureSize(biggestSize.width, biggestSize.height);

		List<Integer> framerates = parameters.getSupportedPreviewFrameRates();
		if (framerates != null && !framerates.isEmpty()) {
			// An unsupported rate is replaced by 15, then 30, then the last listed rate; the
			// choice is written back to the shared CameraConfig.frameRate, so it stays for later
			// cameras and callbacks.
			if (!framerates.contains(CameraConfig.frameRate)) {
				if (framerates.contains(15)) {
					CameraConfig.frameRate = 15;
				} else if (framerates.contains(30)) {
					CameraConfig.frameRate = 30;
				} else {
					// last supported framerate
					CameraConfig.frameRate = framerates.get(framerates.size() - 1);
				}
			}
		} else if (listener != null) {
			// With no rate list an error is reported, but a range is still set from the current
			// frameRate.
			listener.onError();
		}
		// Range values are frames per second times 1000, so 25 becomes 25000..25000.
		parameters.setPreviewFpsRange(CameraConfig.frameRate * 1000,
				CameraConfig.frameRate * 1000);

		if (parameters.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		} else {
			Logger2.debug("NOT SUPPORT AUTO FOCUS!!!");
		}
		try {
			camera.setParameters(parameters);
		} catch (RuntimeException e) {
			Logger2.warning(e);
			// We will relax fps setting
			List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
			if (ranges != null && !ranges.isEmpty()) {
				parameters.setPreviewFpsRange(ranges.get(0)[0],
						ranges.get(0)[1]);
			}
			parameters.setPreviewFrameRate(CameraConfig.frameRate);
			try {
				camera.setParameters(parameters);
			} catch (RuntimeException e1) {
				Logger2.warning(e);
				if (listener != null) {
					listener.onError();
				}
			}
		}
	}

	@Override
	protected final void setupPreviewCallback() {
		// Each buffer holds one full 4:2:0 frame, e.g. 1280*720*3/2 = 1382400 bytes; three are
		// queued, and PreviewFrameCallback requeues each after use.
		int bufferSize = previewWidth * previewHeight * 3 >> 1;
		camera.addCallbackBuffer(new byte[bufferSize]);
		camera.addCallbackBuffer(new byte[bufferSize]);
		camera.addCallbackBuffer(new byte[bufferSize]);

		camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(this));
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	public Camera.Size getPreviewSize() {
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}

	/**
	 * Hides the focus marker as soon as autofocus finishes, before the 1.5 s timer would.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		super.onAutoFocus(success, camera);
		focusState = 3;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (focusState == 0) {
			if (focusBitmap != null) {
				canvas.drawBitmap(focusBitmap, touchX - focusBitmap.getWidth()
						/ 2, touchY - focusBitmap.getHeight() / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			boolean focused = this.autoFocusAt(event);
			if (focused) {
				handler.removeMessages(3);
				focusState = 0;
				handler.sendEmptyMessageDelayed(3, 1500L);
				touchX = event.getX();
				touchY = event.getY();
				invalidate();
			}
			break;
		}
		return true;
	}

	@Override
	public void setIsRecording(boolean isRecording) {
		// Only a false-to-true change marks a pending start.
		if (!recording && isRecording) {
			pendingRecordStart = true;
		}
		super.setIsRecording(isRecording);
	}

	public void setOnRecordListener(RecordListener l) {
		recordListener = l;
	}

	/**
	 * Scales a screen x offset into preview columns using the current previewHeight: with height
	 * 720 and MDApplication.screenWidth 1080, an input of 200 gives 720*200/1080 = 133, then
	 * (133+1)/2*2 = 134.
	 */
	public void setPreviewOffset(int screenWidth) {
		// rounded down to an even value
		previewOffset = ((previewHeight * screenWidth / MDApplication.screenWidth) + 1) / 2 * 2;
	}
}
