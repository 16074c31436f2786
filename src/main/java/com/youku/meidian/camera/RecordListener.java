/*
 * Notified once the first recorded frame reaches the mixer after recording starts.
 */
package com.youku.meidian.camera;

public interface RecordListener {
	void onRecordStarted();
}
