/*
 * Reads and writes strings and booleans in the app's private "hybrid_update" preferences file, one
 * key per name; the file is looked up again on every call, and each getter returns the given
 * default when the key is missing.
 */
package com.velralio.android.update.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesUtil {
	private static final String NAME = "hybrid_update";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getStringByName(Context context, String name, String defaultValue) {
		return get(context).getString(name, defaultValue);
	}

	/**
	 * commit writes to disk before returning, so it blocks the calling thread, and the next
	 * getStringByName already sees the value.
	 */
	public static void setStringByName(Context context, String name, String value) {
		get(context).edit().putString(name, value).commit();
	}

	public static boolean getBooleanByName(Context context, String name, boolean defaultValue) {
		return get(context).getBoolean(name, defaultValue);
	}

	/**
	 * Same as setStringByName: a synchronous commit, and the value is visible to the next read.
	 */
	public static void setBooleanByName(Context context, String name, boolean value) {
		get(context).edit().putBoolean(name, value).commit();
	}
}
