package com.youku.analytics.core;

import android.util.Log;

/**
 * 全局log输出开关。
 * 
 */
public final class Logger2 {
	/**
	 * Log输出开关
	 */
	private static boolean enabled = false;

	/**
	 * debug log
	 * 
	 * @param message
	 *            log的内容
	 * @return represents the number of bytes that were written, 0 if disabled
	 */
	public static int debug(String message) {
		return enabled ? Log.d("Youku_Analytics", formatMessage(message)) : 0;
	}

	/**
	 * 设置(使能)Log是否开启
	 * 
	 * @param enabled
	 *            是否开启
	 */
	public static void setEnabled(boolean enabled) {
		Logger2.enabled = enabled;
	}

	/**
	 * 打印错误日志
	 */
	public static int error(String message) {
		return enabled ? Log.e("Youku_Analytics", formatMessage(message)) : 0;
	}

	/**
	 * 打印Info
	 */
	public static int info(String message) {
		return enabled ? Log.i("Youku_Analytics", formatMessage(message)) : 0;
	}

	/**
	 * 打印警告信息
	 */
	public static int warn(String message) {
		return enabled ? Log.w("Youku_Analytics", formatMessage(message)) : 0;
	}

	/**
	 * 日志格式化，加上当前线程信息
	 */
	private static String formatMessage(String message) {
		return Thread.currentThread().toString() + ": " + message;
	}

}
