package com.velralio.mobile.plugin.hr;

import android.util.Log;

/**
 * Stand-in for the host app's screen stack, which the plug-in tells when one of its screens
 * finishes. It writes each report to the Android log.
 */
public class ActivityStackManager {
	private static final ActivityStackManager INSTANCE = new ActivityStackManager();

	public static ActivityStackManager getInstance() {
		return INSTANCE;
	}

	public void onActivityFinish(String packageName, String className, int code) {
		Log.i("ActivityStackManager", packageName + " " + className + " " + code);
	}
}
