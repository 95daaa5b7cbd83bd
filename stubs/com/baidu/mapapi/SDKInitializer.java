package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the map SDK, which is a native service SDK that no registry serves. There is no map
 * engine here to start.
 */
public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
