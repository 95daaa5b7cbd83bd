package com.dp.android.elong.mantis;

/**
 * Stand-in for the host app's plug-in framework: the settings that the app hands to its host.
 */
public interface IHostConfig {
	String getAPIKey();

	String getWechatKey();

	boolean isDebugOn();

	boolean isCrashDefaulUnChecked();

	void setCountlyRootText(String rootText);

	String getCountlyRootText();

	int getIndexContainerId();
}
