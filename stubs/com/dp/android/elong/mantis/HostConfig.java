package com.dp.android.elong.mantis;

/**
 * Stand-in for the host app's plug-in framework: it keeps the app's host settings.
 */
public class HostConfig {
	private static IHostConfig sHostConfig;

	public static void initHostConfig(IHostConfig hostConfig) {
		sHostConfig = hostConfig;
	}

	public static IHostConfig getHostConfig() {
		return sHostConfig;
	}
}
