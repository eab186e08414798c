package com.dalribex.intelligentlamp.lamp;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; the first argument is the tag and the second the message.
 */
public class Logger {

	public static void logError(String paramString1, String paramString2) {
		Log.e(paramString1, paramString2);
	}

	public static void logInfoWithThrowable(String paramString1, String paramString2,
			Throwable paramThrowable) {
		Log.i(paramString1, paramString2, paramThrowable);
	}

	public static void logDebug(String paramString1, String paramString2) {
		Log.d(paramString1, paramString2);
	}

	public static void logInfo(String paramString1, String paramString2) {
		Log.i(paramString1, paramString2);
	}
}
