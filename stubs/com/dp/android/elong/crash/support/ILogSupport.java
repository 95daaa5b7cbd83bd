package com.dp.android.elong.crash.support;

import android.app.Activity;

/**
 * Stand-in for the host app's log support: what the app tells the log writer about its state.
 */
public interface ILogSupport {
	String getUserPhoneNo();

	String getSessionToken();

	double getLongitude();

	double getLatitude();

	String getDeviceId();

	long getUserCardNo();

	Activity getTopActivity();

	boolean isLogin();

	boolean isLocateSuccess();

	String getCityName();

	String getAddressName();

	String getNewApiKey();

	String getPluginsVersionInfo();
}
