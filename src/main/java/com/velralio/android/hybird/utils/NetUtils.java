/*
 * Checks the active network for a WAP access point and reads the proxy host that the JVM is set to
 * use.
 */
package com.velralio.android.hybird.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetUtils {

	/**
	 * A WAP connection is a mobile one whose access point name holds "wap", such as cmwap.
	 */
	public static boolean isWap(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& info.getExtraInfo() != null
				&& info.getExtraInfo().toLowerCase(Locale.US).contains("wap");
	}

	public static String getWapProxyIP(Context context) {
		// Reads the JVM's http.proxyHost property and ignores the context; the result is null when
		// the property is unset.
		return System.getProperty("http.proxyHost");
	}
}
