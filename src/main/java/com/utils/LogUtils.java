/*
 * Static pass-throughs to android.util.Log that keep tag and message as given: i, info and log all
 * reach Log.i, d and debug both reach Log.d, and w reaches Log.w.
 */
package com.utils;

import android.util.Log;

/**
 * The SDK's log calls, over android.util.Log: debug goes to Log.d, info and log to Log.i.
 */
public final class LogUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
