/*
 * Callback for a play-URL fetch: onSuccess once the data is cached, onError with the JsonResult
 * error or -1 when PlayUrlTask fails.
 */
package com.youku.meidian.util;

public interface UrlCallback {
	void onSuccess();
	void onError(int code);
}
