/*
 * Base preview view that ties a camera's lifetime to its drawing surface: surfaceCreated marks the
 * surface alive and starts the camera on a new thread, surfaceDestroyed saves the torch state and
 * releases it. startCamera opens the front or back camera, calls the subclass hooks
 * configureCamera then setupPreviewCallback, attaches the surface, starts preview and runs an
 * initial autofocus, reporting each outcome to the CameraListener. autoFocusAt maps a touch point
 * into the camera's -1000..1000 area space for focus and metering. The recording flag is stored
 * here and read by subclasses from other threads, hence volatile.
 */
package com.youku.meidian.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.util.Logger2;

import java.util.ArrayList;

public abstract class CustomSurfaceView extends SurfaceView implements
		Camera.AutoFocusCallback, SurfaceHolder.Callback {
	protected CameraListener listener;
	protected volatile boolean recording = false;
	protected Camera camera;
	protected Context context;
	protected boolean frontCamera;
	protected SurfaceHolder holder;
	protected boolean torchWasOn;
	private volatile boolean surfaceAlive;
	private Matrix matrix = new Matrix();

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setKeepScreenOn(true);
	}

	/**
	 * The back camera uses Camera.open(); for front, the loop keeps the last camera whose facing
	 * is 1. With no front camera the handle stays null, setDisplayOrientation throws, the
	 * exception is caught and null is returned. Orientation 90 suits a portrait display.
	 */
	private static Camera openCamera(boolean front) {
		Camera camera = null;
		int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraId = -1;
		int facing;
		if (front) {
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				facing = cameraInfo.facing;
				if (facing == 1) {
					cameraId = i;
				}
			}
		}
		try {
			if (!front) {
				camera = Camera.open();
			} else if (cameraId >= 0) {
				camera = Camera.open(cameraId);
			}
			camera.setDisplayOrientation(90);
			return camera;
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
		}
		return camera;
	}

	/**
	 * Gives the default camera only when the device declares a camera feature; an open failure
	 * also yields null.
	 */
	private Camera getCameraInstance() {
		Camera camera = null;
		boolean isSupported = context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
		if (isSupported) {
			try {
				camera = Camera.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return camera;
	}

	/**
	 * The preview callback is cleared before stopping so no further frames reach it. The listener
	 * is told even when no camera was open. Synchronized with startCamera so opening and releasing
	 * don't interleave.
	 */
	private synchronized void releaseCamera() {
		if (this.camera != null) {
			this.camera.setPreviewCallback(null);
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
		if (this.listener != null) {
			this.listener.onRelease();
		}
	}

	public final boolean isRecording() {
		return this.recording;
	}

	/**
	 * Returns false when there is no camera or the current focus mode can't be driven by
	 * autoFocus; otherwise it cancels any running focus, sets a touch focus and metering area when
	 * an event is given, and starts autoFocus with this view as callback.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected final boolean autoFocusAt(MotionEvent event) {
		if (this.camera == null) {
			return false;
		}
		// 先确保支持自动对焦
		String focusMode = this.camera.getParameters().getFocusMode();
		if (!focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
				&& !focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
				&& !focusMode
						.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
				&& !focusMode
						.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			return false;
		}
		this.camera.cancelAutoFocus();
		if (event != null) {
			Camera.Parameters parameters = this.camera.getParameters();
			float x;
			float y;

			x = event.getX();
			y = event.getY();
			Rect focusArea = new Rect();
			float[] points = new float[2];
			points[0] = x;
			points[1] = y;

			Matrix matrix = this.matrix;
			int width = getWidth();
			int height = getHeight();
			boolean isFrontCamera = frontCamera;

			// mapping surface to camera dimension
			matrix.setTranslate(-width / 2.0F, -height / 2.0F);
			// Example: on a 720x1280 view a tap at (720, 0) becomes (360, -640) after translating,
			// (1000, -1000) after scaling, and (-1000, -1000) after the -90 degree rotation; the
			// front camera then mirrors x to 1000.
			float unit = 2000F;
			matrix.postScale(unit / (float) width, unit / (float) height);
			matrix.postRotate(-90);
			matrix.postScale(isFrontCamera ? -1 : 1, 1);

			matrix.mapPoints(points);

			x = points[0];
			y = points[1];

			// A 100-unit square centred on the mapped point is shifted back inside -1000..1000
			// keeping its size; e.g. x -990 gives left -1040, which becomes -1000..-900.
			int areaSize = 100;
			int halfAreaSize = areaSize / 2;
			focusArea.left = (int) x - halfAreaSize;
			focusArea.right = (int) x + halfAreaSize;
			focusArea.top = (int) y - halfAreaSize;
			focusArea.bottom = (int) y + halfAreaSize;
			if (focusArea.left < -1000) {
				focusArea.left = -1000;
				focusArea.right = focusArea.left + areaSize;
			} else if (focusArea.right > 1000) {
				focusArea.right = 1000;
				focusArea.left = focusArea.right - areaSize;
			}
			if (focusArea.top < -1000) {
				focusArea.top = -1000;
				focusArea.bottom = focusArea.top + areaSize;
			} else if (focusArea.bottom > 1000) {
				focusArea.bottom = 1000;
				focusArea.top = focusArea.bottom - areaSize;
			}

			ArrayList<Camera.Area> areas = new ArrayList<Camera.Area>();
			areas.add(new Camera.Area(focusArea, 1000));

			// Areas are set only where the camera reports support for them, and a rejected
			// parameter set is just logged so focusing still starts.
			if (parameters.getMaxNumFocusAreas() > 0) {
				parameters.setFocusAreas(areas);
			}
			if (parameters.getMaxNumMeteringAreas() > 0) {
				parameters.setMeteringAreas(areas);
			}

			try {
				this.camera.setParameters(parameters);
			} catch (RuntimeException e) {
				Logger2.warning(e);
			}
		}

		// Also reached with a null event, as from startCamera, to focus without changing the
		// areas.
		this.camera.autoFocus(this);

		return true;
	}

	/**
	 * Returns true only when it changed the flash mode; false without a flash feature, on the
	 * front camera, with no open camera, when already in the requested state, or on any exception.
	 */
	public final boolean setTorch(boolean on) {
		try {
			boolean isSupported = MDApplication.appContext.getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			if (!isSupported || frontCamera || camera == null) {
				return false;
			}
			Camera.Parameters parameters = camera.getParameters();
			boolean isTorchOn = "torch".equals(parameters.getFlashMode());
			if (on != isTorchOn) {
				if (on) {
					parameters.setFlashMode("torch");
					camera.setParameters(parameters);
				} else {
					parameters.setFlashMode("off");
					camera.setParameters(parameters);
				}
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public final boolean isFrontCamera() {
		return frontCamera;
	}

	/**
	 * Reads the live flash mode; false with no camera or on error.
	 */
	public final boolean isTorchOn() {
		try {
			if (camera != null) {
				String flashMode = camera.getParameters().getFlashMode();
				if (flashMode != null && flashMode.equals("torch")) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The flag flips before release so startCamera reopens the other camera; if the surface is not
	 * alive the camera stays released.
	 */
	public final void toggleCamera() {
		frontCamera = !frontCamera;
		releaseCamera();
		startCamera();
	}

	/**
	 * Returns early until surfaceCreated has marked the surface alive. Order matters:
	 * configureCamera picks the preview size that setupPreviewCallback sizes its buffers from, and
	 * the display is attached before startPreview. onStarted fires before the initial
	 * autoFocusAt(null).
	 */
	protected final synchronized void startCamera() {
		if (!surfaceAlive) {
			return;
		}
		camera = openCamera(frontCamera);
		if (camera == null) {
			if (listener != null) {
				listener.onError();
			}
			return;
		}
		camera.setDisplayOrientation(90);
		configureCamera();
		setupPreviewCallback();
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			if (listener != null) {
				listener.onStarted();
			}
			autoFocusAt(null);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError();
			}
		}
	}

	protected abstract void configureCamera();

	protected abstract void setupPreviewCallback();

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		Logger2.debug(String.format("Auto focus success=%s. Focus mode: '%s'",
				success, camera.getParameters().getFocusMode()));
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void setIsRecording(boolean isRecording) {
		recording = isRecording;
	}

	public void setOnCameraListener(CameraListener l) {
		this.listener = l;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
	}

	/**
	 * The camera starts on a new thread through CameraStarter, which also restores the torch.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceAlive = true;
		new Thread(new CameraStarter(this)).start();
	}

	/**
	 * surfaceAlive is cleared first so a later startCamera returns early; the torch state is read
	 * before release, since it can't be read from a released camera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceAlive = false;
		torchWasOn = isTorchOn();
		try {
			releaseCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
