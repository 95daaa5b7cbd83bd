package com.dp.android.elong.mantis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the host app's plug-in framework. A plug-in is an installed package here: its
 * screen is reached by an explicit intent, and a missing plug-in throws NameNotFoundException.
 */
public class Mantis {
	public static Intent getPluginIntent(Context context, String packageName, String activityName)
			throws PackageManager.NameNotFoundException {
		context.getPackageManager().getPackageInfo(packageName, 0);
		return new Intent().setClassName(packageName, packageName + "." + activityName);
	}
}
