package com.dp.android.elong.crash.support;

/**
 * Stand-in for the host app's log settings.
 */
public class LogConfig {
	public boolean openAutoTest;
	public boolean openDebug;
	public boolean openMonitor;
	public boolean openSendHttpException;
	public int WRITE_LOG_TO_WHERE;
}
