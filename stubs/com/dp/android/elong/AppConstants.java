package com.dp.android.elong;

/**
 * Stand-in for the host app's AppConstants, with only the fields that this module reads. The
 * server URLs come from the system property "appconstants.server", which defaults to a server on
 * this machine.
 */
public class AppConstants {
	public static String SERVER_URL = System.getProperty("appconstants.server", "http://127.0.0.1:8080/");
	public static String SERVER_URL_MTOOLS = SERVER_URL + "mtools/";
	public static boolean isMonitor = false;
	public static boolean isSendHttpsExceptionOpen = false;
}
