/*
 * Orders camera sizes so that, under Collections.max, the winner has the aspect ratio closest to
 * targetAspect, with ties going to the wider size. A smaller distance compares as greater: for
 * target 1.777, 1920x1080 (distance near 0) beats 1600x1200 (0.444).
 */
package com.youku.meidian.camera;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeComparator implements Comparator {
	final ShortCameraSurfaceView view;
	final float targetAspect;

	PreviewSizeComparator(ShortCameraSurfaceView view,
			float targetAspect) {
		this.view = view;
		this.targetAspect = targetAspect;
	}

	@Override
	public final int compare(Object first, Object second) {
		Camera.Size pictureSize1 = (Camera.Size) first;
		Camera.Size pictureSize2 = (Camera.Size) second;

		float sizeAspect1 = (float) pictureSize1.width / pictureSize1.height;
		sizeAspect1 = Math.abs(sizeAspect1 - this.targetAspect);
		float sizeAspect2 = (float) pictureSize2.width / pictureSize2.height;
		sizeAspect2 = Math.abs(sizeAspect2 - this.targetAspect);

		if (sizeAspect1 < sizeAspect2) {
			return 1;
		} else if (sizeAspect1 > sizeAspect2) {
			return -1;
		} else {
			return pictureSize1.width - pictureSize2.width;
		}
	}
}
