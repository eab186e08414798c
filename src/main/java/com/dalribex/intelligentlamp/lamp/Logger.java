/*
 * Thin wrappers that pass the tag and message straight to android.util.Log at error, info and
 * debug levels.
 */
package com.dalribex.intelligentlamp.lamp;

import android.util.Log;

public class Logger {

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logInfoWithThrowable(String tag, String msg,
			Throwable tr) {
		Log.i(tag, msg, tr);
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}
}
