package com.dp.android.elong.crash;

import android.content.Context;
import android.util.Log;

import com.dp.android.elong.crash.support.ILogSupport;
import com.dp.android.elong.crash.support.LogConfig;

/**
 * Stand-in for the host app's log writer. The host uploads its logs; this stand-in writes them to
 * the Android log only.
 */
public class LogWriter {
	private static LogConfig sConfig = new LogConfig();

	public static void init(Context context, ILogSupport support) {
	}

	public static void config(LogConfig config) {
		sConfig = config;
	}

	public static void logException(String tag, int code, Exception e) {
		if (sConfig.openDebug) {
			Log.e(tag, "code " + code, e);
		}
	}
}
