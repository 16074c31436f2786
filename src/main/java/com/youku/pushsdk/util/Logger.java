/*
 * Wraps android.util.Log so that one static flag, DEBUG, turns all SDK logging on or off. Null
 * messages are logged as an empty string.
 */
package com.youku.pushsdk.util;

import android.util.Log;

public class Logger {
	
	/**
	 * Public and mutable, defaulting to true. It can be changed through setDebug or written
	 * directly, and it affects every tag at once.
	 */
	public static boolean DEBUG = true;
	
	public static void d(String tag, String message) {
		if (DEBUG) {
			Log.d(tag, message == null ? "" : message);
		}
	}
	
	public static void d(String tag, String message, Throwable t) {
		if (DEBUG) {
			Log.d(tag, message == null ? "" : message, t);
		}
	}
	
	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg == null ? "" : msg);
		}
	}
	
	public static void setDebug(boolean debug) {
		DEBUG = debug;
	}

	public static void v(String tag, String message) {
		if (DEBUG) {
			Log.v(tag, message == null ? "" : message);
		}
	}

	public static void v(String tag, String message, Throwable t) {
		if (DEBUG) {
			Log.v(tag, message == null ? "" : message, t);
		}
	}

}
