/*
 * Builds the JSON object of device id, channel id and version name that statistics requests start
 * from; each value comes from Utils and can be null when Utils finds nothing.
 */
package com.velralio.android.hybird.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class JSONInterfaceManager {

	/**
	 * The public fields that every statistics request carries.
	 */
	public static JSONObject buildPublicJSONV3(Context context) {
		JSONObject json = new JSONObject();
		json.put("DeviceId", Utils.getDeviceID(context));
		json.put("ChannelId", Utils.getChannelID(context));
		json.put("Version", Utils.getVersionName(context));
		return json;
	}
}
