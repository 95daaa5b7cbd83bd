package com.velralio.utils;

import android.content.Context;
import android.location.Location;

/**
 * Stand-in for the host app's location service on the map SDK. No device locates here, so no fix
 * is ever made and isLocateSuccess stays false.
 */
public class BDLocationManager {
	private static final BDLocationManager INSTANCE = new BDLocationManager();

	public Location mCurrentLocation;
	public String mCityName;
	public String mAddressName;

	public static BDLocationManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
	}

	public boolean isLocateSuccess() {
		return mCurrentLocation != null;
	}
}
