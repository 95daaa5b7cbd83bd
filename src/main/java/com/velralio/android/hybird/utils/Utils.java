/*
 * Static helpers shared by the hybrid screens: device, channel and version identifiers for
 * requests and statistics, the WebView user agent, the entry URL built from the launch extras,
 * request parameters built from page JSON, and a stack of open activities kept in one static list.
 * The identifiers come from system settings, package metadata and a private preferences file. The
 * stack is only as accurate as the callers' pairing of pushActivity and popActivity, because
 * nothing else adds or removes entries.
 */
package com.velralio.android.hybird.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

public class Utils {

	/** The module's open screens, the newest last. */
	private static final LinkedList<Activity> ACTIVITIES = new LinkedList<Activity>();

	/**
	 * The device's ANDROID_ID, or, on a device without one, a random id kept for the app.
	 */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			SharedPreferences preferences = context.getSharedPreferences("hybrid_device", Context.MODE_PRIVATE);
			id = preferences.getString("deviceId", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// commit writes to disk before returning, so the next call, even in a new process,
				// reads this id and does not make a second one.
				preferences.edit().putString("deviceId", id).commit();
			}
		}
		return id;
	}

	public static String getVersionName(Context context) {
		try {
			// Returns null if the package cannot be found, and getUserAgent then ends its string
			// in "Hybrid/null".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getUserAgent(Context context, WebSettings webSettings) {
		// A version name of 1.2 gives the WebView's default agent followed by " Hybrid/1.2".
		return webSettings.getUserAgentString() + " Hybrid/" + getVersionName(context);
	}

	/**
	 * Adds every value of the bundle to the entry URL's query.
	 */
	public static String buildHyBirdUrl(String entryUrl, Bundle bundle) {
		Uri.Builder builder = Uri.parse(entryUrl).buildUpon();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value != null) {
				// Every value is turned into text with String.valueOf, and a null value is skipped
				// rather than sent as "null".
				builder.appendQueryParameter(key, String.valueOf(value));
			}
		}
		return builder.build().toString();
	}

	/**
	 * Each field of the page's JSON object becomes a request parameter.
	 */
	public static RequestParams getRequestParamsForJson(String dataJsonStr) {
		RequestParams params = new RequestParams();
		// An empty or "{}" string skips parsing and returns a RequestParams with no entries.
		if (!StringUtils.isEmptyJSONString(dataJsonStr)) {
			JSONObject json = JSON.parseObject(dataJsonStr);
			for (Map.Entry<String, Object> entry : json.entrySet()) {
				// Nested values are not expanded: {"a":1,"b":{"c":2}} gives a=1 and b={"c":2}, and
				// a JSON null becomes the text "null".
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return params;
	}

	public static void pushActivity(Activity activity) {
		ACTIVITIES.add(activity);
	}

	public static void popActivity() {
		if (!ACTIVITIES.isEmpty()) {
			// Always removes the newest entry, whichever activity is closing; on an empty stack it
			// does nothing.
			ACTIVITIES.removeLast();
		}
	}

	public static Activity getTopActivity() {
		// Returns null when no activity has been pushed.
		return ACTIVITIES.peekLast();
	}

	public static void hidenputKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden for the window that the given view belongs to.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The channel is the manifest's UMENG_CHANNEL meta-data, or null.
	 */
	public static String getChannelID(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// getString returns null when the value was not stored as text, so a channel written
			// in the manifest as a bare number reads as null.
			return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
