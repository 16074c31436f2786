/*
 * Applies a message's what code as the view's focusState and redraws; the view sends code 3 after
 * a delay to hide the focus marker.
 */
package com.youku.meidian.camera;

import android.os.Handler;
import android.os.Message;

final class PreviewHandler extends Handler {
	final ShortCameraSurfaceView view;

	PreviewHandler(ShortCameraSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message) {
		this.view.focusState = message.what;
		this.view.invalidate();
	}
}
