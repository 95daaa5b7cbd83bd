/*
 * Thin wrapper that sends trace messages to Logcat at debug level.
 */
package com.velralio.android.hybird.utils;

import android.util.Log;

public class Debug {

	/**
	 * Logs a user-action trace.
	 */
	public static void u(String tag, String message) {
		Log.d(tag, message);
	}
}
