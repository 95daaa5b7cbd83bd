package com.velralio.framework.netmid;

import android.content.Context;

import com.velralio.framework.netmid.process.ISessionClient;

/**
 * Stand-in for the host app's net framework settings: the API key and the session that each
 * request carries in its headers. The stand-in needs no context.
 */
public class NetConfig {
	static String sApiKey;
	static ISessionClient sSessionClient;

	public static void init(Context context) {
	}

	public static void setApiKey(String apiKey) {
		sApiKey = apiKey;
	}

	public static void setSessionClient(ISessionClient sessionClient) {
		sSessionClient = sessionClient;
	}
}
