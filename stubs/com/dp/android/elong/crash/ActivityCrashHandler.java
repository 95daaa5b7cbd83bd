package com.dp.android.elong.crash;

import android.app.Activity;

/**
 * Stand-in for the host app's crash handler. The host reports crashes of the screen in front; this
 * stand-in reports nothing, so init has no work to do.
 */
public class ActivityCrashHandler {
	private static final ActivityCrashHandler INSTANCE = new ActivityCrashHandler();

	public static ActivityCrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity) {
	}
}
