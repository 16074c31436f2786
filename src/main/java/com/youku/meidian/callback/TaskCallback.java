/*
 * Callback contract for a long-running task: progress updates, then failure or completion.
 */
package com.youku.meidian.callback;

public interface TaskCallback {
	void onProgress(int progress);

	void onError();

	void onComplete();
}
